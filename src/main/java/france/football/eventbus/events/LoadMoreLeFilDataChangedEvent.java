/*
 * Carries one LeFil timeline, kept apart from LeFilDataChangedEvent by its own type.
 */
package france.football.eventbus.events;

import france.football.json.objects.lefil.LeFil;

public class LoadMoreLeFilDataChangedEvent {

    public final LeFil newTimeline;

    public LoadMoreLeFilDataChangedEvent(LeFil newTimeline) {
        this.newTimeline = newTimeline;
    }
}
