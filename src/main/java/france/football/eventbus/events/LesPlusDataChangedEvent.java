/*
 * Carries a list of LesPlus objects as given; the list itself is not copied.
 */
package france.football.eventbus.events;

import france.football.json.objects.lesplus.LesPlus;

import java.util.List;

public class LesPlusDataChangedEvent {

    public final List<LesPlus> freshLesPlusList;

    public LesPlusDataChangedEvent(List<LesPlus> freshLesPlusList) {
        this.freshLesPlusList = freshLesPlusList;
    }
}
