package france.football.json.objects.alaune;

import com.google.gson.annotations.Expose;

/**
 * Every value in Params is a String, including nbArguments and nbVote. Callers that need a number
 * must parse it themselves and handle null, since a missing key leaves the field null.
 */
public class Params {

    @Expose
    private String id;
    @Expose
    private String titre;
    /**
     * The capitalised names Rep1 and Rep2 are the JSON keys as written. Gson matches them
     * case-sensitively, so "rep1" would not be read.
     */
    @Expose
    private String Rep1;
    @Expose
    private String Rep2;
    @Expose
    private String nbArguments;
    @Expose
    private String nbVote;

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
     * @return The titre
     */
    public String getTitre() {
	return titre;
    }

    /**
     *
     * @param titre
     *            The titre
     */
    public void setTitre(String titre) {
	this.titre = titre;
    }

    /**
     *
     * @return The Rep1
     */
    public String getRep1() {
	return Rep1;
    }

    /**
     *
     * @param Rep1
     *            The Rep1
     */
    public void setRep1(String Rep1) {
	this.Rep1 = Rep1;
    }

    /**
     *
     * @return The Rep2
     */
    public String getRep2() {
	return Rep2;
    }

    /**
     *
     * @param Rep2
     *            The Rep2
     */
    public void setRep2(String Rep2) {
	this.Rep2 = Rep2;
    }

    /**
     *
     * @return The nbArguments
     */
    public String getNbArguments() {
	return nbArguments;
    }

    /**
     *
     * @param nbArguments
     *            The nbArguments
     */
    public void setNbArguments(String nbArguments) {
	this.nbArguments = nbArguments;
    }

    /**
     *
     * @return The nbVote
     */
    public String getNbVote() {
	return nbVote;
    }

    /**
     *
     * @param nbVote
     *            The nbVote
     */
    public void setNbVote(String nbVote) {
	this.nbVote = nbVote;
    }

}
