package france.football.json.objects.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the details nested in a Direct.
 */
public class Specifics {

    /**
     * Prol and tab are primitive booleans, so an absent or null key reads as false. A false cannot
     * show whether the key was sent.
     */
    @Expose
    private boolean prol;
    @Expose
    private boolean tab;
    /**
     * Stored as a String, as are the Dom and Ext ids.
     */
    @SerializedName("id_vainqueur")
    @Expose
    private String idVainqueur;
    /**
     * Dom and ext stay null when their keys are absent, so read them through a null check.
     */
    @Expose
    private Dom dom;
    @Expose
    private Ext ext;

    /**
     * 
     * @return
     *     The prol
     */
    public boolean isProl() {
        return prol;
    }

    /**
     * 
     * @param prol
     *     The prol
     */
    public void setProl(boolean prol) {
        this.prol = prol;
    }

    /**
     * 
     * @return
     *     The tab
     */
    public boolean isTab() {
        return tab;
    }

    /**
     * 
     * @param tab
     *     The tab
     */
    public void setTab(boolean tab) {
        this.tab = tab;
    }

    /**
     * 
     * @return
     *     The idVainqueur
     */
    public String getIdVainqueur() {
        return idVainqueur;
    }

    /**
     * 
     * @param idVainqueur
     *     The id_vainqueur
     */
    public void setIdVainqueur(String idVainqueur) {
        this.idVainqueur = idVainqueur;
    }

    /**
     * 
     * @return
     *     The dom
     */
    public Dom getDom() {
        return dom;
    }

    /**
     * 
     * @param dom
     *     The dom
     */
    public void setDom(Dom dom) {
        this.dom = dom;
    }

    /**
     * 
     * @return
     *     The ext
     */
    public Ext getExt() {
        return ext;
    }

    /**
     * 
     * @param ext
     *     The ext
     */
    public void setExt(Ext ext) {
        this.ext = ext;
    }

}
