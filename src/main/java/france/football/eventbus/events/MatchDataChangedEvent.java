/*
 * Carries one Match object in a final field.
 */
package france.football.eventbus.events;

import france.football.json.objects.match.Match;

public class MatchDataChangedEvent {

    public final Match newMatch;

    public MatchDataChangedEvent(Match newMatch) {
        this.newMatch = newMatch;
    }
}
