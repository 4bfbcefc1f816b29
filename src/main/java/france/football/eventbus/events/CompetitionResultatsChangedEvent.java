/*
 * Carries one CompetitionJourneesData object, set once at construction and never replaced.
 */
package france.football.eventbus.events;

import france.football.json.objects.resultats.competition.CompetitionJourneesData;

public class CompetitionResultatsChangedEvent {

    public final CompetitionJourneesData newCompetitionJourneesData;

    public CompetitionResultatsChangedEvent(CompetitionJourneesData newCompetitionJourneesData) {
        this.newCompetitionJourneesData = newCompetitionJourneesData;
    }
}
