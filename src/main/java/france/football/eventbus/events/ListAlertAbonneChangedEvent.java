/*
 * Carries a list of CompetitionAlert objects, stored as passed in without copying.
 */
package france.football.eventbus.events;

import france.football.json.objects.alerts.CompetitionAlert;

import java.util.List;

public class ListAlertAbonneChangedEvent {

    public final List<CompetitionAlert> competitionAlerts;

    public ListAlertAbonneChangedEvent(List<CompetitionAlert> competitionAlerts) {
        this.competitionAlerts = competitionAlerts;
    }
}
