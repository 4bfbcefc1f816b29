package france.football.json.objects.alerts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The Class Club.
 */
public class Club {

    /** The idclub. */
    @Expose
    private String IDCLUB;

    /** The nomclub. */
    @SerializedName("NOM_CLUB")
    @Expose
    private String NOMCLUB;

    /** The info. */
    @Expose
    private int INFO;

    /** The buts. */
    @Expose
    private int BUTS;

    /**
     * Gets the idclub.
     *
     * @return The IDCLUB
     */
    public String getIDCLUB() {
	return IDCLUB;
    }

    /**
     * Sets the idclub.
     *
     * @param idclub
     *            The IDCLUB
     */
    public void setIDCLUB(final String idclub) {
	// The parameter is lower-case idclub, so this line writes the field IDCLUB without needing
	// this.
	IDCLUB = idclub;
    }

    /**
     * Gets the NOMCLUB.
     *
     * @return The NOM_CLUB
     */
    public String getNOMCLUB() {
	// This field is read from the JSON key "NOM_CLUB". IDCLUB, INFO and BUTS are read from their
	// own field names.
	return NOMCLUB;
    }

    /**
     * Sets the NOMCLUB.
     *
     * @param NOMCLUB
     *            The NOM_CLUB
     */
    public void setNOMCLUB(final String NOMCLUB) {
	this.NOMCLUB = NOMCLUB;
    }

    /**
     * Gets the INFO.
     *
     * @return The INFO
     */
    public int getINFO() {
	// INFO and BUTS are primitive ints, so a missing key reads as 0 and cannot be told apart from
	// an explicit zero.
	return INFO;
    }

    /**
     * Sets the INFO.
     *
     * @param INFO
     *            The INFO
     */
    public void setINFO(final int INFO) {
	this.INFO = INFO;
    }

    /**
     * Gets the BUTS.
     *
     * @return The BUTS
     */
    public int getBUTS() {
	return BUTS;
    }

    /**
     * Sets the BUTS.
     *
     * @param BUTS
     *            The BUTS
     */
    public void setBUTS(final int BUTS) {
	this.BUTS = BUTS;
    }
}
