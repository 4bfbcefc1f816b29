package france.football.json.objects.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Direct {

    @SerializedName("id_direct")
    @Expose
    private String idDirect;
    /**
     * Primitive boolean keyed by its field name "commente". An absent or null key reads as false.
     */
    @Expose
    private boolean commente;
    /**
     * Status and specifics stay null when their keys are absent, so null-check them before reading
     * nested fields.
     */
    @Expose
    private Status status;
    /**
     * Declared as Object, so Gson gives whatever the JSON holds: a String, a Double for any
     * number, a Boolean, a map, a list, or null. Check the type before casting.
     */
    @SerializedName("url_iphone")
    @Expose
    private Object urlIphone;
    @SerializedName("top_match")
    @Expose
    private boolean topMatch;
    @Expose
    private Specifics specifics;
    /**
     * Keyed by the field name "diffuseur". It is null when the key is absent.
     */
    @Expose
    private String diffuseur;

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
    public Object getUrlIphone() {
        return urlIphone;
    }

    /**
     * 
     * @param urlIphone
     *     The url_iphone
     */
    public void setUrlIphone(Object urlIphone) {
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
     *     The diffuseur
     */
    public String getDiffuseur() {
        return diffuseur;
    }

    /**
     * 
     * @param diffuseur
     *     The diffuseur
     */
    public void setDiffuseur(String diffuseur) {
        this.diffuseur = diffuseur;
    }

}
