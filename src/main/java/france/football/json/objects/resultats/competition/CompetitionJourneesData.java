/*
 * Gson fills this from a competition's matchday feed: journees lists the matchdays in order and
 * select names the one to show first, counting from 1, so select 2 means journees.get(1).
 */
package france.football.json.objects.resultats.competition;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CompetitionJourneesData {

    /**
     * 1-based index of the matchday to show first.
     */
    @Expose
    private int select;
    @Expose
    private List<Journee> journees = new ArrayList<>();

    public int getSelect() {
        return select;
    }

    public List<Journee> getJournees() {
        return journees;
    }
}
