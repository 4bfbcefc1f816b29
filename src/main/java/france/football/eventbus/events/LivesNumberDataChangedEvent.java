/*
 * Carries one LivesNumber object, set once at construction.
 */
package france.football.eventbus.events;

import france.football.json.objects.LivesNumber;

public class LivesNumberDataChangedEvent {

    public final LivesNumber livesNumber;

    public LivesNumberDataChangedEvent(LivesNumber livesNumber) {
        this.livesNumber = livesNumber;
    }
}
