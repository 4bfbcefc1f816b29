/*
 * Carries a RegisterAlert together with two int positions, group and child. The positions are
 * passed through as given, with no range check.
 */
package france.football.eventbus.events;

import france.football.json.objects.alerts.RegisterAlert;

public class RegisterChangedEvent {

    public final RegisterAlert registerAlert;
    public final int groupPosition;
    public final int childPosition;

    public RegisterChangedEvent(RegisterAlert registerAlert, int groupPosition, int childPosition) {
        this.registerAlert = registerAlert;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }
}
