/*
 * Flat Gson record of one match result in which every value, scores and minutes included, is kept
 * as a String, so callers must parse numbers themselves. Fields without @SerializedName are
 * matched by their exact field name, so uppercase names such as IDMATCH and EQUIPE1 are the JSON
 * keys themselves. The setters just assign, with no conversion or checks.
 */
package france.football.json.objects.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MatchResults {
    /**
     * Renaming any of these unannotated fields, even only changing its case, changes the JSON key
     * Gson looks for and leaves the value null.
     */
    @Expose
    private String COMMENT;
    @Expose
    @SerializedName("DATE_DU_MATCH")
    private String DATEDUMATCH;
    @Expose
    private String EQ1;
    @Expose
    private String EQ2;
    @Expose
    private String EQUIPE1;
    @Expose
    private String EQUIPE2;
    @Expose
    private String HEURE;
    @Expose
    private String IDCLUB1;
    @Expose
    private String IDCLUB2;
    @Expose
    private String IDMATCH;
    @Expose
    private String IDNIVEAU;
    @Expose
    private String IDSTATUT;
    @Expose
    @SerializedName("LIBSTATUT_MATCH")
    private String LIBSTATUTMATCH;
    @Expose
    @SerializedName("MIN_EN_COURS")
    private String MINENCOURS;
    /**
     * SCORE is stored next to SCORE_RECEVEUR and SCORE_VISITEUR as separate strings. The class
     * does not derive one from the others, so they agree only if the JSON does.
     */
    @Expose
    private String SCORE;
    @Expose
    @SerializedName("SCORE_RECEVEUR")
    private String SCORERECEVEUR;
    @Expose
    @SerializedName("SCORE_VISITEUR")
    private String SCOREVISITEUR;
    @Expose
    private String urlEQ;
    /**
     * Kept as a String, not a boolean, so whatever text the JSON holds is passed through
     * unchanged.
     */
    @Expose
    @SerializedName("urlEQ_exist")
    private String urlEQExist;

    public String getIDMATCH() {
        return IDMATCH;
    }

    /**
     * The parameter name differs from the field, so the plain assignment needs no this qualifier;
     * the same holds for the other uppercase setters.
     */
    public void setIDMATCH(String idMatch) {
        IDMATCH = idMatch;
    }

    public String getIDCLUB1() {
        return IDCLUB1;
    }

    public void setIDCLUB1(String idClub1) {
        IDCLUB1 = idClub1;
    }

    public String getIDCLUB2() {
        return IDCLUB2;
    }

    public void setIDCLUB2(String idClub2) {
        IDCLUB2 = idClub2;
    }

    public String getEQUIPE1() {
        return EQUIPE1;
    }

    public void setEQUIPE1(String equipe1) {
        EQUIPE1 = equipe1;
    }

    public String getEQ1() {
        return EQ1;
    }

    public void setEQ1(String eq1) {
        EQ1 = eq1;
    }

    public String getEQUIPE2() {
        return EQUIPE2;
    }

    public void setEQUIPE2(String equipe2) {
        EQUIPE2 = equipe2;
    }

    public String getEQ2() {
        return EQ2;
    }

    public void setEQ2(String eq2) {
        EQ2 = eq2;
    }

    public String getSCORE() {
        return SCORE;
    }

    public void setSCORE(String score) {
        SCORE = score;
    }

    public String getSCORERECEVEUR() {
        return SCORERECEVEUR;
    }

    public void setSCORERECEVEUR(String scoreReceveur) {
        SCORERECEVEUR = scoreReceveur;
    }

    public String getSCOREVISITEUR() {
        return SCOREVISITEUR;
    }

    public void setSCOREVISITEUR(String scoreVisiteur) {
        SCOREVISITEUR = scoreVisiteur;
    }

    public String getIDSTATUT() {
        return IDSTATUT;
    }

    public void setIDSTATUT(String idStatut) {
        IDSTATUT = idStatut;
    }

    public String getLIBSTATUTMATCH() {
        return LIBSTATUTMATCH;
    }

    public void setLIBSTATUTMATCH(String libStatutMatch) {
        LIBSTATUTMATCH = libStatutMatch;
    }

    public String getDATEDUMATCH() {
        return DATEDUMATCH;
    }

    public void setDATEDUMATCH(String dateDuMatch) {
        DATEDUMATCH = dateDuMatch;
    }

    public String getCOMMENT() {
        return COMMENT;
    }

    public void setCOMMENT(String comment) {
        COMMENT = comment;
    }

    public String getIDNIVEAU() {
        return IDNIVEAU;
    }

    public void setIDNIVEAU(String idNiveau) {
        IDNIVEAU = idNiveau;
    }

    public String getMINENCOURS() {
        return MINENCOURS;
    }

    public void setMINENCOURS(String minEnCours) {
        MINENCOURS = minEnCours;
    }

    public String getHEURE() {
        return HEURE;
    }

    public void setHEURE(String heure) {
        HEURE = heure;
    }

    public String getUrlEQ() {
        return urlEQ;
    }

    public void setUrlEQ(String urlEQ) {
        this.urlEQ = urlEQ;
    }

    public String getUrlEQExist() {
        return urlEQExist;
    }

    public void setUrlEQExist(String urlEQExist) {
        this.urlEQExist = urlEQExist;
    }
}
