package france.football.json.objects.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One team of a match. The list fields start empty through their initialisers, and Gson keeps them
 * when a key is absent. An explicit JSON null still replaces them with null, so the lists are not
 * guaranteed to be non-null.
 */
public class Equipe{
    /**
     * Null when the JSON has no "capitaine" key.
     */
    @Expose
    private Capitaine capitaine;
    @Expose
    @SerializedName("id_eq")
    private String idEq;
    @Expose
    private String name;
    @Expose
    private String pos;
    /**
     * score, scoreAller, tabScore and tenue are ints, so a missing key reads as 0, the same as a
     * real 0.
     */
    @Expose
    private int score;
    @Expose
    @SerializedName("score_aller")
    private int scoreAller;
    @Expose
    @SerializedName("tab_score")
    private int tabScore;
    @Expose
    private int tenue;
    @Expose
    @SerializedName("tab_tireurs")
    private List<Tireur> tabTireurs = new ArrayList<Tireur>();
    @Expose
    private List<Point> points = new ArrayList<Point>();
    @Expose
    private List<Carton> cartons = new ArrayList<Carton>();
    @Expose
    private List<Joueur> joueurs = new ArrayList<Joueur>();
    @Expose
    private List<Banc> banc = new ArrayList<Banc>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The tabScore
     */
    public int getTabScore() {
        return tabScore;
    }

    /**
     * @param tabScore The tab_score
     */
    public void setTabScore(int tabScore) {
        this.tabScore = tabScore;
    }

    /**
     * @return The tabTireurs
     */
    public List<Tireur> getTabTireurs() {
        // Returns the stored list itself, not a copy, so changes made by the caller show up in
        // this object.
        return tabTireurs;
    }

    /**
     * @param tabTireurs The tab_tireurs
     */
    public void setTabTireurs(List<Tireur> tabTireurs) {
        // Stores the given reference as is. Null is accepted and later returned by the getter.
        this.tabTireurs = tabTireurs;
    }

    /**
     * @return The idEq
     */
    public String getIdEq() {
        return idEq;
    }

    /**
     * @param idEq The id_eq
     */
    public void setIdEq(String idEq) {
        this.idEq = idEq;
    }

    /**
     * @return The score
     */
    public int getScore() {
        return score;
    }

    /**
     * @param score The score
     */
    public void setScore(int score) {
        this.score = score;
    }

    /**
     * @return The scoreAller
     */
    public int getScoreAller() {
        return scoreAller;
    }

    /**
     * @param scoreAller The score_aller
     */
    public void setScoreAller(int scoreAller) {
        this.scoreAller = scoreAller;
    }

    /**
     * @return The pos
     */
    public String getPos() {
        return pos;
    }

    /**
     * @param pos The pos
     */
    public void setPos(String pos) {
        this.pos = pos;
    }

    /**
     * @return The tenue
     */
    public int getTenue() {
        return tenue;
    }

    /**
     * @param tenue The tenue
     */
    public void setTenue(int tenue) {
        this.tenue = tenue;
    }

    /**
     * @return The points
     */
    public List<Point> getPoints() {
        return points;
    }

    /**
     * @param points The points
     */
    public void setPoints(List<Point> points) {
        this.points = points;
    }

    /**
     * @return The cartons
     */
    public List<Carton> getCartons() {
        return cartons;
    }

    /**
     * @param cartons The cartons
     */
    public void setCartons(List<Carton> cartons) {
        this.cartons = cartons;
    }

    /**
     * @return The capitaine
     */
    public Capitaine getCapitaine() {
        return capitaine;
    }

    /**
     * @param capitaine The capitaine
     */
    public void setCapitaine(Capitaine capitaine) {
        this.capitaine = capitaine;
    }

    /**
     * @return The joueurs
     */
    public List<Joueur> getJoueurs() {
        return joueurs;
    }

    /**
     * @param joueurs The joueurs
     */
    public void setJoueurs(List<Joueur> joueurs) {
        this.joueurs = joueurs;
    }

    /**
     * @return The banc
     */
    public List<Banc> getBanc() {
        return banc;
    }

    /**
     * @param banc The banc
     */
    public void setBanc(List<Banc> banc) {
        this.banc = banc;
    }

}
