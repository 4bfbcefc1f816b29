package france.football.json.objects.lefil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Match {

    @Expose
    @SerializedName("id_direct")
    private String idDirect;
    /**
     * commente and topMatch stay false when their keys are absent, the same as an explicit false.
     */
    @Expose
    private boolean commente;
    /**
     * Null when absent. Specifics holds Dom and Ext in turn, and each of those may also be null.
     */
    @Expose
    private Specifics specifics;
    /**
     * Stays null when the key is absent.
     */
    @Expose
    private Status status;
    /**
     * Kept as the raw string sent, with no URL checks here.
     */
    @Expose
    @SerializedName("url_iphone")
    private String urlIphone;
    @Expose
    @SerializedName("top_match")
    private boolean topMatch;

    /**
     * 
     * @return
     *     The idDirect
     */
    public String getIdDirect() {
        return idDirect;
    }

    /**
     * 
     * @param idDirect
     *     The id_direct
     */
    public void setIdDirect(String idDirect) {
        this.idDirect = idDirect;
    }

    /**
     * 
     * @return
     *     The commente
     */
    public boolean isCommente() {
        return commente;
    }

    /**
     * 
     * @param commente
     *     The commente
     */
    public void setCommente(boolean commente) {
        this.commente = commente;
    }

    /**
     * 
     * @return
     *     The specifics
     */
    public Specifics getSpecifics() {
        return specifics;
    }

    /**
     * 
     * @param specifics
     *     The specifics
     */
    public void setSpecifics(Specifics specifics) {
        this.specifics = specifics;
    }

    /**
     * 
     * @return
     *     The status
     */
    public Status getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The urlIphone
     */
    public String getUrlIphone() {
        return urlIphone;
    }

    /**
     * 
     * @param urlIphone
     *     The url_iphone
     */
    public void setUrlIphone(String urlIphone) {
        this.urlIphone = urlIphone;
    }

    /**
     * 
     * @return
     *     The topMatch
     */
    public boolean isTopMatch() {
        return topMatch;
    }

    /**
     * 
     * @param topMatch
     *     The top_match
     */
    public void setTopMatch(boolean topMatch) {
        this.topMatch = topMatch;
    }

}
