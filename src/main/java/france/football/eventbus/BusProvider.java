package france.football.eventbus;

import com.squareup.otto.Bus;

/**
 * Holds the app's single Otto bus (default ThreadEnforcer.MAIN: post and register on the main thread).
 */
public final class BusProvider {

    private static final Bus BUS = new Bus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
