package france.football.json.objects.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class InfosMatch {
    @Expose
    private int affluence;
    @Expose
    private String arbitre;
    @Expose
    @SerializedName("code_compet")
    private String codeCompet;
    /**
     * The boolean fields commente, prolongation and tab read as false when their key is missing.
     */
    @Expose
    private boolean commente;
    /**
     * Kept as the raw string from the JSON; no date parsing happens here.
     */
    @Expose
    private String date;
    @Expose
    private String diffuseur;
    @Expose
    private String id;
    @Expose
    @SerializedName("id_niveau")
    private String idNiveau;
    @Expose
    @SerializedName("libelle_competition")
    private String libelleCompetition;
    @Expose
    @SerializedName("libelle_journee")
    private String libelleJournee;
    @Expose
    private String liver;
    /**
     * minute and minute_add are separate ints. Both are 0 when absent, and nothing here adds them
     * together.
     */
    @Expose
    private int minute;
    @Expose
    @SerializedName("minute_add")
    private int minuteAdd;
    @Expose
    private boolean prolongation;
    @Expose
    private String stade;
    /**
     * statut is a free string, and no set of values is checked here.
     */
    @Expose
    private String statut;
    @Expose
    private boolean tab;
    /**
     * Null when the JSON has no "taggage" object.
     */
    @Expose
    private Taggage taggage;
    @Expose
    @SerializedName("url_stats")
    private String urlStats;
    /**
     * The three lists start empty and stay empty when their key is missing, but an explicit JSON
     * null sets them to null. Elements keep the order of the JSON array.
     */
    @Expose
    private List<Equipe> equipes = new ArrayList<Equipe>();
    @Expose
    private List<Commentaire> commentaires = new ArrayList<Commentaire>();
    @Expose
    private List<Classement> classement = new ArrayList<Classement>();

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return The date
     */
    public String getDate() {
        return date;
    }

    /**
     * @param date The date
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * @return The libelleCompetition
     */
    public String getLibelleCompetition() {
        return libelleCompetition;
    }

    /**
     * @param libelleCompetition The libelle_competition
     */
    public void setLibelleCompetition(String libelleCompetition) {
        this.libelleCompetition = libelleCompetition;
    }

    /**
     * @return The codeCompet
     */
    public String getCodeCompet() {
        return codeCompet;
    }

    /**
     * @param codeCompet The code_compet
     */
    public void setCodeCompet(String codeCompet) {
        this.codeCompet = codeCompet;
    }

    /**
     * @return The libelleJournee
     */
    public String getLibelleJournee() {
        return libelleJournee;
    }

    /**
     * @param libelleJournee The libelle_journee
     */
    public void setLibelleJournee(String libelleJournee) {
        this.libelleJournee = libelleJournee;
    }

    /**
     * @return The idNiveau
     */
    public String getIdNiveau() {
        return idNiveau;
    }

    /**
     * @param idNiveau The id_niveau
     */
    public void setIdNiveau(String idNiveau) {
        this.idNiveau = idNiveau;
    }

    /**
     * @return The prolongation
     */
    public boolean isProlongation() {
        return prolongation;
    }

    /**
     * @param prolongation The prolongation
     */
    public void setProlongation(boolean prolongation) {
        this.prolongation = prolongation;
    }

    /**
     * @return The tab
     */
    public boolean isTab() {
        return tab;
    }

    /**
     * @param tab The tab
     */
    public void setTab(boolean tab) {
        this.tab = tab;
    }

    /**
     * @return The stade
     */
    public String getStade() {
        return stade;
    }

    /**
     * @param stade The stade
     */
    public void setStade(String stade) {
        this.stade = stade;
    }

    /**
     * @return The arbitre
     */
    public String getArbitre() {
        return arbitre;
    }

    /**
     * @param arbitre The arbitre
     */
    public void setArbitre(String arbitre) {
        this.arbitre = arbitre;
    }

    /**
     * @return The liver
     */
    public String getLiver() {
        return liver;
    }

    /**
     * @param liver The liver
     */
    public void setLiver(String liver) {
        this.liver = liver;
    }

    /**
     * @return The affluence
     */
    public int getAffluence() {
        return affluence;
    }

    /**
     * @param affluence The affluence
     */
    public void setAffluence(int affluence) {
        this.affluence = affluence;
    }

    /**
     * @return The minute
     */
    public int getMinute() {
        return minute;
    }

    /**
     * @param minute The minute
     */
    public void setMinute(int minute) {
        this.minute = minute;
    }

    /**
     * @return The minuteAdd
     */
    public int getMinuteAdd() {
        return minuteAdd;
    }

    /**
     * @param minuteAdd The minute_add
     */
    public void setMinuteAdd(int minuteAdd) {
        this.minuteAdd = minuteAdd;
    }

    /**
     * @return The statut
     */
    public String getStatut() {
        return statut;
    }

    /**
     * @param statut The statut
     */
    public void setStatut(String statut) {
        this.statut = statut;
    }

    /**
     * @return The urlStats
     */
    public String getUrlStats() {
        return urlStats;
    }

    /**
     * @param urlStats The url_stats
     */
    public void setUrlStats(String urlStats) {
        this.urlStats = urlStats;
    }

    /**
     * @return The taggage
     */
    public Taggage getTaggage() {
        return taggage;
    }

    /**
     * @param taggage The taggage
     */
    public void setTaggage(Taggage taggage) {
        this.taggage = taggage;
    }

    /**
     * @return The equipes
     */
    public List<Equipe> getEquipes() {
        // Returns the live list with no copy, so edits made by the caller change this object.
        return equipes;
    }

    /**
     * @param equipes The equipes
     */
    public void setEquipes(List<Equipe> equipes) {
        // Replaces the list reference without copying; null is stored as given.
        this.equipes = equipes;
    }

    /**
     * @return The commentaires
     */
    public List<Commentaire> getCommentaires() {
        return commentaires;
    }

    /**
     * @param commentaires The commentaires
     */
    public void setCommentaires(List<Commentaire> commentaires) {
        this.commentaires = commentaires;
    }

    /**
     * @return The classement
     */
    public List<Classement> getClassement() {
        return classement;
    }

    /**
     * @param classement The classement
     */
    public void setClassement(List<Classement> classement) {
        this.classement = classement;
    }

    public boolean isCommente() {
        return commente;
    }

    public void setCommente(boolean commente) {
        this.commente = commente;
    }

    public String getDiffuseur() {
        return diffuseur;
    }

    public void setDiffuseur(String diffuseur) {
        this.diffuseur = diffuseur;
    }
}
