/*
 * Carries one LeFil timeline in a final field.
 */
package france.football.eventbus.events;

import france.football.json.objects.lefil.LeFil;

public class LeFilDataChangedEvent {

    public final LeFil newTimeline;

    public LeFilDataChangedEvent(LeFil newTimeline) {
        this.newTimeline = newTimeline;
    }
}
