package france.football.json.objects.alerts;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class CompetitionAlert.
 */
public class CompetitionAlert {

    /** The compet. */
    @Expose
    private String COMPET;

    /** The clubs. */
    @Expose
    private List<Club> CLUBS = new ArrayList<Club>();

    /**
     * Gets the compet.
     *
     * @return The COMPET
     */
    public String getCOMPET() {
	// The JSON key is the upper-case field name "COMPET", matched case-sensitively.
	return COMPET;
    }

    /**
     * Sets the compet.
     *
     * @param COMPET
     *            The COMPET
     */
    public void setCOMPET(final String COMPET) {
	this.COMPET = COMPET;
    }

    /**
     * Gets the clubs.
     *
     * @return The CLUBS
     */
    public List<Club> getCLUBS() {
	// This returns the stored list, not a copy. It is empty when the key is missing, and null
	// after an explicit JSON null or setCLUBS(null).
	return CLUBS;
    }

    /**
     * Sets the clubs.
     *
     * @param CLUBS
     *            The CLUBS
     */
    public void setCLUBS(final List<Club> CLUBS) {
	this.CLUBS = CLUBS;
    }
}
