/*
 * A mutable row model for the live list that either marks a header or carries a Direct. The level
 * name and id and the competition name sit beside it, likely for grouping and titles. It has no
 * logic of its own, only a full constructor, a no-argument constructor and getter and setter
 * pairs.
 */
package france.football.adapter.live;

import france.football.json.objects.live.Direct;

public class DirectItem {

    private boolean isHeader;
    private Direct direct;

    private String niveauName;
    private String competitionName;
    private String idNiveau;

    public DirectItem(String niveauName, String competitionName, boolean isHeader, String idNiveau, Direct direct) {
        this.niveauName = niveauName;
        this.competitionName = competitionName;
        this.isHeader = isHeader;
        this.direct = direct;
        this.idNiveau = idNiveau;
    }

    /**
     * Leaves every reference null and isHeader false until the setters are called.
     */
    public DirectItem() {}

    /**
     * Named getIsHeader rather than isHeader, so it does not implement LesPlusItemInterface's
     * method.
     */
    public boolean getIsHeader() {
        return isHeader;
    }

    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public Direct getDirect() {
        return direct;
    }

    public void setDirect(Direct direct) {
        this.direct = direct;
    }

    public String getNiveauName() {
        return niveauName;
    }

    public void setNiveauName(String niveauName) {
        this.niveauName = niveauName;
    }

    public String getCompetitionName() {
        return competitionName;
    }

    public void setCompetitionName(String competitionName) {
        this.competitionName = competitionName;
    }

    public String getIdNiveau() {
        return idNiveau;
    }

    public void setIdNiveau(String idNiveau) {
        this.idNiveau = idNiveau;
    }
}
