/*
 * Carries one int position, passed through without any range check.
 */
package france.football.eventbus.events;

public class HorizontalAdapterPositionChangedEvent {

    public final int position;

    public HorizontalAdapterPositionChangedEvent(int position) {
        this.position = position;
    }
}
