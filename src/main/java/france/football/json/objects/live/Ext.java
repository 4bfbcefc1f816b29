package france.football.json.objects.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Has the same fields and JSON keys as Dom but is a separate type, so a change to one does not
 * carry over to the other.
 */
public class Ext {

    @Expose
    private String id;
    @SerializedName("lib_club")
    @Expose
    private String libClub;
    /**
     * Kept as a String, not a number, so the value stays as sent.
     */
    @Expose
    private String rang;
    /**
     * Score and tab are primitive ints, so an absent or null key reads as 0. Here tab is a number,
     * while Specifics.tab is a boolean.
     */
    @Expose
    private int score;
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
     *     The rang
     */
    public String getRang() {
        return rang;
    }

    /**
     * 
     * @param rang
     *     The rang
     */
    public void setRang(String rang) {
        this.rang = rang;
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
