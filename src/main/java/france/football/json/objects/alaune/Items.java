package france.football.json.objects.alaune;

import com.google.gson.annotations.Expose;

/**
 * Every value in Items, including the ids and URLMEDIA, is kept as a String and never parsed here.
 */
@SuppressWarnings("PublicField")
public class Items {

    @Expose
    private String IDJOUEUR;
    @Expose
    private String NOM;
    @Expose
    private String QUOTE;
    @Expose
    private String BALLONOR;
    @Expose
    private String IDMEDIA;
    @Expose
    private String URLMEDIA;

    /**
     *
     * @return The IDJOUEUR
     */
    public String getIDJOUEUR() {
	return IDJOUEUR;
    }

    /**
     *
     * @param IDJOUEUR
     *            The IDJOUEUR
     */
    public void setIDJOUEUR(final String IDJOUEUR) {
	// The parameter has the same name as the field, so this. is required here. Without it the line
	// assigns the parameter to itself and the field stays unchanged.
	this.IDJOUEUR = IDJOUEUR;
    }

    /**
     *
     * @return The NOM
     */
    public String getNOM() {
	return NOM;
    }

    /**
     *
     * @param NOM
     *            The NOM
     */
    public void setNOM(final String NOM) {
	this.NOM = NOM;
    }

    /**
     *
     * @return The QUOTE
     */
    public String getQUOTE() {
	return QUOTE;
    }

    /**
     *
     * @param QUOTE
     *            The QUOTE
     */
    public void setQUOTE(final String QUOTE) {
	this.QUOTE = QUOTE;
    }

    /**
     *
     * @return The BALLONOR
     */
    public String getBALLONOR() {
	return BALLONOR;
    }

    /**
     *
     * @param BALLONOR
     *            The BALLONOR
     */
    public void setBALLONOR(final String BALLONOR) {
	this.BALLONOR = BALLONOR;
    }

    /**
     *
     * @return The IDMEDIA
     */
    public String getIDMEDIA() {
	return IDMEDIA;
    }

    /**
     *
     * @param IDMEDIA
     *            The IDMEDIA
     */
    public void setIDMEDIA(final String IDMEDIA) {
	this.IDMEDIA = IDMEDIA;
    }

    /**
     *
     * @return The URLMEDIA
     */
    public String getURLMEDIA() {
	return URLMEDIA;
    }

    /**
     *
     * @param URLMEDIA
     *            The URLMEDIA
     */
    public void setURLMEDIA(final String URLMEDIA) {
	this.URLMEDIA = URLMEDIA;
    }

}
