package france.football.json.objects.alaune;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Ext mirrors Dom field for field but is a separate type, so keep the two in step by hand. A
 * missing key leaves its String field null.
 */
public class Ext {

    @Expose
    private String id;
    /**
     * This reads "lib_club" from the JSON. Renaming the field is fine as long as this annotation
     * stays.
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
