/*
 * Holds the data for one row of the composition list: a dom side and an ext side, each with a
 * name, first name, number, two card counts, a goal count and an optional Remplacement. Rows are
 * built from two Joueur objects, from two Banc objects, or filled on one side only with the other
 * side blanked. Zero numbers and counts and a null Remplacement make CompositionAdapter hide the
 * matching widgets, so Banc rows show only names. Every constructor and fill method here sets
 * goals to 0.
 */
package france.football.adapter.match;

import france.football.json.objects.match.Banc;
import france.football.json.objects.match.Joueur;
import france.football.json.objects.match.Remplacement;

public class CompositionItem {

    /**
     * When true, the adapter shows the section header layout with this row; it changes only
     * through setIsRemplacantHeader.
     */
    private boolean isRemplacantHeader = false;

    private String domNom;
    private String domPrenom;
    /**
     * A value of 0 means no number, and the adapter then shows empty text.
     */
    private int domNumero;
    /**
     * Both card fields are counts, and the adapter only tests whether they are above zero.
     */
    private int domcj;
    private int domcr;
    /**
     * Number of goal icons the adapter draws for this side.
     */
    private int domBut;
    /**
     * A null value hides the substitution icon in the adapter.
     */
    private Remplacement domRemplacement;

    private String extNom;
    private String extPrenom;
    private int extNumero;
    private int extcj;
    private int extcr;
    private int extBut;
    private Remplacement extRemplacement;


    /**
     * Leaves the names and Remplacement fields null and every count at 0 until the setters are
     * called.
     */
    public CompositionItem(){

    }

    /**
     * Copies the name, number, card counts and Remplacement from each Joueur, but sets first names
     * to "" and goals to 0 whatever the Joueur holds; both arguments must be non-null.
     */
    public CompositionItem(Joueur joueur, Joueur extJoueur){
        setDomNom(joueur.getNom());
        setDomPrenom("");
        setDomNumero(joueur.getNumero());
        setDomcj(joueur.getCj());
        setDomcr(joueur.getCr());
        setDomBut(0);
        setDomRemplacement(joueur.getRemplacement());
        setExtNom(extJoueur.getNom());
        setExtPrenom("");
        setExtNumero(extJoueur.getNumero());
        setExtcj(extJoueur.getCj());
        setExtcr(extJoueur.getCr());
        setExtBut(0);
        setExtRemplacement(extJoueur.getRemplacement());
    }

    /**
     * Takes only the two Banc names; numbers, cards and goals are zeroed and Remplacement is null,
     * so the row shows just the two names.
     */
    public CompositionItem(Banc banc, Banc extBanc){
        setDomNom(banc.getNom());
        setDomPrenom("");
        setDomNumero(0);
        setDomcj(0);
        setDomcr(0);
        setDomBut(0);
        setDomRemplacement(null);
        setExtNom(extBanc.getNom());
        setExtPrenom("");
        setExtNumero(0);
        setExtcj(0);
        setExtcr(0);
        setExtBut(0);
        setExtRemplacement(null);
    }

    /**
     * Fills a row where only the dom side has an entry; blanking the ext side means an item that
     * is reused keeps none of its earlier ext data.
     */
    public void fillDomPlayerOnly(Banc domBanc){
        setDomNom(domBanc.getNom());
        setDomPrenom("");
        setDomNumero(0);
        setDomcj(0);
        setDomcr(0);
        setDomBut(0);
        setDomRemplacement(null);
        setEmptyExtPlayer();
    }

    /**
     * Uses empty strings rather than null, so the adapter sets blank text for the ext names.
     */
    private void setEmptyExtPlayer(){
        setExtNom("");
        setExtPrenom("");
        setExtNumero(0);
        setExtcj(0);
        setExtcr(0);
        setExtBut(0);
        setExtRemplacement(null);
    }

    /**
     * Mirrors fillDomPlayerOnly: the dom side is blanked first and the ext side is filled from the
     * Banc name only.
     */
    public void fillExtPlayerOnly(Banc extBanc){
        setEmptyDomPlayer();
        setExtNom(extBanc.getNom());
        setExtPrenom("");
        setExtNumero(0);
        setExtcj(0);
        setExtcr(0);
        setExtBut(0);
        setExtRemplacement(null);
    }

    private void setEmptyDomPlayer(){
        setDomNom("");
        setDomPrenom("");
        setDomNumero(0);
        setDomcj(0);
        setDomcr(0);
        setDomBut(0);
        setDomRemplacement(null);
    }

    public boolean getIsRemplacantHeader() {
        return isRemplacantHeader;
    }
    public void setIsRemplacantHeader(boolean isRemplacantHeader) {
        this.isRemplacantHeader = isRemplacantHeader;
    }

    public String getDomNom() {
        return domNom;
    }
    public void setDomNom(String domNom) {
        this.domNom = domNom;
    }

    public String getDomPrenom() {
        return domPrenom;
    }
    public void setDomPrenom(String domPrenom) {
        this.domPrenom = domPrenom;
    }

    public int getDomNumero() {
        return domNumero;
    }
    public void setDomNumero(int domNumero) {
        this.domNumero = domNumero;
    }

    public int getDomcj() {
        return domcj;
    }
    public void setDomcj(int domcj) {
        this.domcj = domcj;
    }

    public int getDomcr() {
        return domcr;
    }
    public void setDomcr(int domcr) {
        this.domcr = domcr;
    }

    public int getDomBut() {
        return domBut;
    }
    public void setDomBut(int domBut) {
        this.domBut = domBut;
    }

    public Remplacement getDomRemplacement() {
        return domRemplacement;
    }
    public void setDomRemplacement(Remplacement domRemplacement) {
        this.domRemplacement = domRemplacement;
    }

    public String getExtNom() {
        return extNom;
    }
    public void setExtNom(String extNom) {
        this.extNom = extNom;
    }

    public String getExtPrenom() {
        return extPrenom;
    }
    public void setExtPrenom(String extPrenom) {
        this.extPrenom = extPrenom;
    }

    public int getExtNumero() {
        return extNumero;
    }
    public void setExtNumero(int extNumero) {
        this.extNumero = extNumero;
    }

    public int getExtcj() {
        return extcj;
    }
    public void setExtcj(int extcj) {
        this.extcj = extcj;
    }

    public int getExtcr() {
        return extcr;
    }
    public void setExtcr(int extcr) {
        this.extcr = extcr;
    }

    public int getExtBut() {
        return extBut;
    }
    public void setExtBut(int extBut) {
        this.extBut = extBut;
    }

    public Remplacement getExtRemplacement() {
        return extRemplacement;
    }
    public void setExtRemplacement(Remplacement extRemplacement) {
        this.extRemplacement = extRemplacement;
    }


}
