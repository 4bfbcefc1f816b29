/*
 * Carries a list of MatchResults objects as given, without copying the list.
 */
package france.football.eventbus.events;

import france.football.json.objects.match.MatchResults;

import java.util.List;

public class MatchResultsChangedEvent {

    public final List<MatchResults> matchResults;

    public MatchResultsChangedEvent(List<MatchResults> matchResults) {
        this.matchResults = matchResults;
    }
}
