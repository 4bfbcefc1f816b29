package france.football.json.objects.lefil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the other side of a match, read under the "ext" key of Specifics. It matches Dom
 * field for field, so keep the two in step.
 */
public class Ext {

    @Expose
    private String id;
    @Expose
    @SerializedName("lib_club")
    private String libClub;
    /**
     * Stays 0 when the key is absent, so a missing score reads as 0. A non-numeric value makes
     * Gson throw during parsing.
     */
    @Expose
    private int score;
    /**
     * This is an int here, while Specifics.tab, which has the same name, is a boolean.
     */
    @Expose
    private int tab;

    /**
     * 
     * @return
     *     The id
     */
    public String getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The libClub
     */
    public String getLibClub() {
        return libClub;
    }

    /**
     * 
     * @param libClub
     *     The lib_club
     */
    public void setLibClub(String libClub) {
        this.libClub = libClub;
    }

    /**
     * 
     * @return
     *     The score
     */
    public int getScore() {
        return score;
    }

    /**
     * 
     * @param score
     *     The score
     */
    public void setScore(int score) {
        this.score = score;
    }

    /**
     * 
     * @return
     *     The tab
     */
    public int getTab() {
        return tab;
    }

    /**
     * 
     * @param tab
     *     The tab
     */
    public void setTab(int tab) {
        this.tab = tab;
    }

}
