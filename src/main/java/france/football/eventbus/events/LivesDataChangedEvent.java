/*
 * Pairs a Lives object with a date string; both are final and unchecked.
 */
package france.football.eventbus.events;

import france.football.json.objects.live.Lives;

public class LivesDataChangedEvent {

    public final Lives lives;
    public final String date;

    public LivesDataChangedEvent(Lives lives, String date) {
        this.lives = lives;
        this.date = date;
    }
}
