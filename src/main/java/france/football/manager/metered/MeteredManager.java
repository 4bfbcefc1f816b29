/*
 * Keeps the metered-reading configuration in the application preferences and refreshes it from the
 * server when its time window has run out. On each foreground entry the stored start time and
 * interval are checked; when the window is over, a new configuration is requested from the app
 * service. The answer comes back as a bus event, and the singleton is registered on the bus when
 * first created so it can receive that event. Storing a configuration resets the start time and
 * the per-window reading state.
 */
package france.football.manager.metered;

import android.content.SharedPreferences;
import android.util.Log;

import com.squareup.otto.Subscribe;

import france.football.api.AppService;
import france.football.application.FranceFootballApplication;
import france.football.eventbus.BusProvider;
import france.football.eventbus.events.MeteredConfChangedEvent;
import france.football.json.objects.metered.MeteredConf;
import france.football.utils.Ln;

public class MeteredManager {

    private static final String TAG = MeteredManager.class.getSimpleName();

    private static MeteredManager meteredManager;

    /**
     * Creates the singleton lazily and registers it on the event bus once, at creation, so a
     * configuration requested later is received here.
     */
    public static MeteredManager getInstance() {
        if(meteredManager == null) {
            meteredManager = new MeteredManager();
            BusProvider.getInstance().register(meteredManager);
        }

        return meteredManager;
    }

    public void enterForeground() {
        Ln.d(TAG, "enterForeground ");
        if (meteredConfIsObsolete()) {
            AppService.getInstance().queryForNewMeteredConf();
        }
    }

    /**
     * Called by the event bus when a new configuration arrives, usually after the request made in
     * enterForeground.
     */
    @Subscribe
    public void onMeteredConfChanged(MeteredConfChangedEvent event) {
        storeNewMeteredConf(event.meteredConf);
    }

    /**
     * The window ends at start plus interval, both in milliseconds. For example, a start of 1000
     * and an interval of 3600000 give an end of 3601000. A missing start reads as 0 and counts as
     * obsolete, so a first launch always triggers a request.
     */
    private boolean meteredConfIsObsolete() {
        long timestamp_beginning = FranceFootballApplication.getPrefs().getLong("metered_timestamp_beginning", 0);
        long timestamp_end = timestamp_beginning + FranceFootballApplication.getPrefs().getLong("metered_timestamp_interval", 0);
        long mnowTimestamp = System.currentTimeMillis();

        return  timestamp_beginning <= 0  || mnowTimestamp >= timestamp_end;
    }

    public void storeNewMeteredConf(MeteredConf meteredConf) {
        Log.d(TAG, "storeNewMeteredConf : "
                +meteredConf.getAccountBonus()+" "
                +meteredConf.getAlertCountdown()+" "
                +meteredConf.getMaxReadable()+" "
                +meteredConf.getTimestampInterval()
        );

        SharedPreferences.Editor editor = FranceFootballApplication.getPrefs().edit();
        editor.putInt("metered_account_number_of_bonus_article", meteredConf.getAccountBonus());
        editor.putInt("metered_alert_countdown", meteredConf.getAlertCountdown());
        editor.putInt("metered_max_readable", meteredConf.getMaxReadable());
        // Interval is received in seconds and stored in milliseconds
        editor.putLong("metered_timestamp_interval", meteredConf.getTimestampInterval()*1000L);
        // The start time is taken at store time, so every new configuration restarts the window
        // from now, with no article read and no bonus used.
        editor.putLong("metered_timestamp_beginning", System.currentTimeMillis());
        // These removals clear the read counters and bonus flags, so the new window starts empty.
        editor.remove("metered_article_already_read");
        editor.remove("metered_set_of_articles_already_read");
        editor.remove("metered_already_benefits_from_bonus");
        editor.remove("metered_currently_benefits_from_bonus");

        editor.apply();
    }
}
