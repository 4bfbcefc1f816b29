package france.football.json.objects.alaune;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Dom has the same fields as Ext but is a separate class, so a change to one does not carry over
 * to the other. The score and tab values are kept as strings and never parsed here.
 */
public class Dom {

    @Expose
    private String id;
    /**
     * The JSON key is "lib_club". Every other key in Dom is the field name itself.
     */
    @Expose
    @SerializedName("lib_club")
    private String libClub;
    @Expose
    private String score;
    @Expose
    private String tab;

    /**
     *
     * @return The id
     */
    public String getId() {
	return id;
    }

    /**
     *
     * @param id
     *            The id
     */
    public void setId(String id) {
	this.id = id;
    }

    /**
     *
     * @return The libClub
     */
    public String getLibClub() {
	return libClub;
    }

    /**
     *
     * @param libClub
     *            The lib_club
     */
    public void setLibClub(String libClub) {
	this.libClub = libClub;
    }

    /**
     *
     * @return The score
     */
    public String getScore() {
	return score;
    }

    /**
     *
     * @param score
     *            The score
     */
    public void setScore(String score) {
	this.score = score;
    }

    /**
     *
     * @return The tab
     */
    public String getTab() {
	return tab;
    }

    /**
     *
     * @param tab
     *            The tab
     */
    public void setTab(String tab) {
	this.tab = tab;
    }

}
