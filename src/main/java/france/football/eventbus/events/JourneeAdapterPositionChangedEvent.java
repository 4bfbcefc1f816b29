/*
 * Carries one int position; no range is checked.
 */
package france.football.eventbus.events;

public class JourneeAdapterPositionChangedEvent {

    public final int position;

    public JourneeAdapterPositionChangedEvent(int position) {
        this.position = position;
    }
}
