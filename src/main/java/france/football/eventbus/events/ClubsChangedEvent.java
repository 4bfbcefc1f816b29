/*
 * Carries one Clubs object in a final field.
 */
package france.football.eventbus.events;

import france.football.json.objects.club.Clubs;

public class ClubsChangedEvent {

    public final Clubs freshClubs;

    public ClubsChangedEvent(Clubs freshClubs) {
        this.freshClubs = freshClubs;
    }
}
