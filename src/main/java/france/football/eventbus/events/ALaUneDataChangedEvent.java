/*
 * Carries a list of Item objects as its only, final field.
 */
package france.football.eventbus.events;

import france.football.json.objects.alaune.Item;

import java.util.List;

public class ALaUneDataChangedEvent {

    public final List<Item> freshItems;

    public ALaUneDataChangedEvent(List<Item> freshItems) {
        this.freshItems = freshItems;
    }
}
