/*
 * Holds one competition from a live-scores JSON feed, as Gson fills it, and offers plain getters
 * and setters. Each instance owns a list of Niveaux, and each of those owns its Direct entries, so
 * callers walk from Competition to Niveaux to Direct. The class has no logic of its own.
 */
package france.football.json.objects.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Competition {

    /**
     * The annotation maps the snake_case JSON key onto this camelCase field. Renaming the Java
     * field is safe, but changing the string breaks parsing.
     */
    @SerializedName("id_competition")
    @Expose
    private String idCompetition;
    @SerializedName("code_competition")
    @Expose
    private String codeCompetition;
    @SerializedName("lib_competition")
    @Expose
    private String libCompetition;
    /**
     * This is parsed as an int, so an absent key leaves 0, and a fractional or non-numeric value
     * makes parsing fail.
     */
    @SerializedName("sexe_competition")
    @Expose
    private int sexeCompetition;
    /**
     * Starts as an empty list, so getNiveaux returns an empty list rather than null when the key
     * is absent. The getter hands out this same list, so changes made by callers show up in this
     * object.
     */
    @Expose
    private List<Niveaux> niveaux = new ArrayList<>();

    /**
     * 
     * @return
     *     The idCompetition
     */
    public String getIdCompetition() {
        return idCompetition;
    }

    /**
     * 
     * @param idCompetition
     *     The id_competition
     */
    public void setIdCompetition(String idCompetition) {
        this.idCompetition = idCompetition;
    }

    /**
     * 
     * @return
     *     The codeCompetition
     */
    public String getCodeCompetition() {
        return codeCompetition;
    }

    /**
     * 
     * @param codeCompetition
     *     The code_competition
     */
    public void setCodeCompetition(String codeCompetition) {
        this.codeCompetition = codeCompetition;
    }

    /**
     * 
     * @return
     *     The libCompetition
     */
    public String getLibCompetition() {
        return libCompetition;
    }

    /**
     * 
     * @param libCompetition
     *     The lib_competition
     */
    public void setLibCompetition(String libCompetition) {
        this.libCompetition = libCompetition;
    }

    /**
     * 
     * @return
     *     The sexeCompetition
     */
    public int getSexeCompetition() {
        return sexeCompetition;
    }

    /**
     * 
     * @param sexeCompetition
     *     The sexe_competition
     */
    public void setSexeCompetition(int sexeCompetition) {
        this.sexeCompetition = sexeCompetition;
    }

    /**
     * 
     * @return
     *     The niveaux
     */
    public List<Niveaux> getNiveaux() {
        return niveaux;
    }

    /**
     * 
     * @param niveaux
     *     The niveaux
     */
    public void setNiveaux(List<Niveaux> niveaux) {
        this.niveaux = niveaux;
    }

}
