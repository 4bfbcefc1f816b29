/*
 * Carries one MeteredConf object, set once at construction.
 */
package france.football.eventbus.events;

import france.football.json.objects.metered.MeteredConf;

public class MeteredConfChangedEvent {

    public final MeteredConf meteredConf;

    public MeteredConfChangedEvent(MeteredConf meteredConf) {
        this.meteredConf = meteredConf;
    }
}
