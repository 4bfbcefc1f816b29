package france.football.json.objects.alaune;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Match {

    /**
     * This maps the JSON key "id_direct". The id is kept as a String.
     */
    @SerializedName("id_direct")
    @Expose
    private String idDirect;
    /**
     * commente is a primitive, so a missing key reads as false.
     */
    @Expose
    private boolean commente;
    /**
     * status and specifics are nested objects and are null when their key is missing.
     */
    @Expose
    private Status status;
    /**
     * This maps the JSON key "url_iphone". A missing key leaves the field null.
     */
    @SerializedName("url_iphone")
    @Expose
    private String urlIphone;
    /**
     * This maps the JSON key "top_match". As a primitive boolean, it defaults to false when the
     * key is missing.
     */
    @SerializedName("top_match")
    @Expose
    private boolean topMatch;
    @Expose
    private Specifics specifics;

    /**
     *
     * @return The idDirect
     */
    public String getIdDirect() {
	return idDirect;
    }

    /**
     *
     * @param idDirect
     *            The id_direct
     */
    public void setIdDirect(final String idDirect) {
	this.idDirect = idDirect;
    }

    /**
     *
     * @return The commente
     */
    public boolean isCommente() {
	return commente;
    }

    /**
     *
     * @param commente
     *            The commente
     */
    public void setCommente(final boolean commente) {
	this.commente = commente;
    }

    /**
     *
     * @return The status
     */
    public Status getStatus() {
	return status;
    }

    /**
     *
     * @param status
     *            The status
     */
    public void setStatus(final Status status) {
	this.status = status;
    }

    /**
     *
     * @return The urlIphone
     */
    public String getUrlIphone() {
	return urlIphone;
    }

    /**
     *
     * @param urlIphone
     *            The url_iphone
     */
    public void setUrlIphone(final String urlIphone) {
	this.urlIphone = urlIphone;
    }

    /**
     *
     * @return The topMatch
     */
    public boolean isTopMatch() {
	return topMatch;
    }

    /**
     *
     * @param topMatch
     *            The top_match
     */
    public void setTopMatch(final boolean topMatch) {
	this.topMatch = topMatch;
    }

    /**
     *
     * @return The specifics
     */
    public Specifics getSpecifics() {
	return specifics;
    }

    /**
     *
     * @param specifics
     *            The specifics
     */
    public void setSpecifics(final Specifics specifics) {
	this.specifics = specifics;
    }

}
