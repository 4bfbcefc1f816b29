/*
 * Carries one Resultats object, set once at construction.
 */
package france.football.eventbus.events;

import france.football.json.objects.resultats.Resultats;

public class ResultatsDataChangedEvent {

    public final Resultats freshResultats;

    public ResultatsDataChangedEvent(Resultats freshResultats) {
        this.freshResultats = freshResultats;
    }
}
