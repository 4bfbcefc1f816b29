package france.football.eventbus.events;

import france.football.json.objects.competition.Classement;

/**
 * Carries one Classement object, set once at construction.
 */
public class ClassementChangedEvent {

    public final Classement newClassement;

    public ClassementChangedEvent(Classement newClassement) {
        this.newClassement = newClassement;
    }
}
