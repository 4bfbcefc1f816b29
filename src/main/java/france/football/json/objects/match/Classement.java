/*
 * Holds one entry of the classement list that InfosMatch carries, filled by Gson from JSON. Each
 * field marked @Expose maps to a JSON key: the @SerializedName key where one is given, and the
 * field name otherwise. The getters and setters only read and write the fields, with no checks or
 * derived values.
 */
package france.football.json.objects.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Classement {
    /**
     * Ints stay 0 and Strings stay null when Gson finds no key for them, so a missing count reads
     * the same as a real zero.
     */
    @Expose
    private int diff;
    @Expose
    private String evolution;
    @Expose
    @SerializedName("id_club")
    private String idClub;
    @Expose
    private String name;
    @Expose
    @SerializedName("nb_matches_joue")
    private int nbMatchesJoue;
    @Expose
    @SerializedName("nb_points")
    private int nbPoints;
    @Expose
    private int rang;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdClub() {
        return idClub;
    }

    public void setIdClub(String idClub) {
        this.idClub = idClub;
    }

    /**
     * @return The nbPoints
     */
    public int getNbPoints() {
        return nbPoints;
    }

    /**
     * @param nbPoints The nb_points
     */
    public void setNbPoints(int nbPoints) {
        this.nbPoints = nbPoints;
    }

    /**
     * @return The nbMatchesJoue
     */
    public int getNbMatchesJoue() {
        return nbMatchesJoue;
    }

    /**
     * @param nbMatchesJoue The nb_matches_joue
     */
    public void setNbMatchesJoue(int nbMatchesJoue) {
        this.nbMatchesJoue = nbMatchesJoue;
    }

    /**
     * @return The diff
     */
    public int getDiff() {
        return diff;
    }

    /**
     * @param diff The diff
     */
    public void setDiff(int diff) {
        this.diff = diff;
    }

    /**
     * @return The rang
     */
    public int getRang() {
        return rang;
    }

    /**
     * @param rang The rang
     */
    public void setRang(int rang) {
        this.rang = rang;
    }

    /**
     * @return The evolution
     */
    public String getEvolution() {
        return evolution;
    }

    /**
     * @param evolution The evolution
     */
    public void setEvolution(String evolution) {
        this.evolution = evolution;
    }

}
