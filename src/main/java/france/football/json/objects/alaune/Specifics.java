package france.football.json.objects.alaune;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Specifics {

    /**
     * prol and tab are primitive booleans, so a missing key reads as false.
     */
    @Expose
    private boolean prol;
    @Expose
    private boolean tab;
    /**
     * This maps the JSON key "id_vainqueur". The value is kept as a String.
     */
    @SerializedName("id_vainqueur")
    @Expose
    private String idVainqueur;
    /**
     * dom and ext are separate types even though they share one shape. Each one is null when its
     * key is missing.
     */
    @Expose
    private Dom dom;
    @Expose
    private Ext ext;

    /**
     *
     * @return The prol
     */
    public boolean isProl() {
	return prol;
    }

    /**
     *
     * @param prol
     *            The prol
     */
    public void setProl(final boolean prol) {
	this.prol = prol;
    }

    /**
     *
     * @return The tab
     */
    public boolean isTab() {
	return tab;
    }

    /**
     *
     * @param tab
     *            The tab
     */
    public void setTab(final boolean tab) {
	this.tab = tab;
    }

    /**
     *
     * @return The idVainqueur
     */
    public String getIdVainqueur() {
	return idVainqueur;
    }

    /**
     *
     * @param idVainqueur
     *            The id_vainqueur
     */
    public void setIdVainqueur(final String idVainqueur) {
	this.idVainqueur = idVainqueur;
    }

    /**
     *
     * @return The dom
     */
    public Dom getDom() {
	return dom;
    }

    /**
     *
     * @param dom
     *            The dom
     */
    public void setDom(final Dom dom) {
	this.dom = dom;
    }

    /**
     *
     * @return The ext
     */
    public Ext getExt() {
	return ext;
    }

    /**
     *
     * @param ext
     *            The ext
     */
    public void setExt(final Ext ext) {
	this.ext = ext;
    }

}
