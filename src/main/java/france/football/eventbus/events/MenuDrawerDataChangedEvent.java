/*
 * Carries a list of MenuSection objects as given, without copying the list.
 */
package france.football.eventbus.events;

import france.football.json.objects.menu.MenuSection;

import java.util.List;

public class MenuDrawerDataChangedEvent {

    public final List<MenuSection> menuSections;

    public MenuDrawerDataChangedEvent(List<MenuSection> menuSections) {
        this.menuSections = menuSections;
    }
}
