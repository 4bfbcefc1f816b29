/*
 * Carries one Vote object in a final field.
 */
package france.football.eventbus.events;

import france.football.json.objects.alaune.Vote;

public class VoteChangedEvent {

    public final Vote vote;

    public VoteChangedEvent(Vote vote) {
        this.vote = vote;
    }
}
