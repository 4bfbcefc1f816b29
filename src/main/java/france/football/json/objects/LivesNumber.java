package france.football.json.objects;

import com.google.gson.annotations.Expose;

/**
 * The Class LivesNumber.
 */
public class LivesNumber {

    /** The nb lives. */
    @Expose
    private int nbLives;

    /**
     * Gets the nb lives.
     *
     * @return The nbLives
     */
    public int getNbLives() {
	// nbLives is a primitive int, so a missing key reads as 0, the same as an explicit zero.
	return nbLives;
    }

    /**
     * Sets the nb lives.
     *
     * @param nbLives
     *            The nbLives
     */
    public void setNbLives(final int nbLives) {
	this.nbLives = nbLives;
    }

}
