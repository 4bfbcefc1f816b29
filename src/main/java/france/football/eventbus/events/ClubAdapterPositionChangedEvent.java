/*
 * Carries one int position; no range is checked.
 */
package france.football.eventbus.events;

public class ClubAdapterPositionChangedEvent {

    public final int position;

    public ClubAdapterPositionChangedEvent(int position) {
        this.position = position;
    }
}
