/*
 * Checks two syncs that MainActivity makes when it starts. The first is the in-app store check,
 * which sets the user's subscribed flag and records its time in the preferences. The second stores
 * the reading rules under the metered_ keys. Each test starts the activity twice, and the second
 * start must leave the stored values alone. settle checks this by letting time pass, because no
 * change is expected and so there is nothing to wait for.
 */
package france.football.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import france.football.StandIn;
import france.football.application.FranceFootballApplication;
import france.football.manager.inapp.InAppTesting;
import france.football.utils.FeatureProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivitySyncTest {

    private static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    /**
     * Billing state is reset before each test so that one test's store user does not carry into
     * the next.
     */
    @Before
    public void freshBilling() throws Exception {
        InAppTesting.reset();
    }

    private static boolean subscribed() {
        return FeatureProvider.Companion.getInstance().getAccountFeature().getUser().isSubscribed();
    }

    /** Lets any answer of the stand-in arrive. */
    private static void settle() throws InterruptedException {
        // Twenty-five rounds of idling the main looper and sleeping 20 ms give late answers about
        // half a second to arrive.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theStartSetsTheSubscribedFlagFromTheUnpaidStoreAtMostOnceADay() throws Exception {
        InAppTesting.storeUser("4242", true);
        StandIn.launch(MainActivity.class, LAUNCHER);
        StandIn.waitFor(() -> !subscribed());
        long synced = FranceFootballApplication.getPrefs().getLong("in_app_inventory_last_request_timestamp", 0);
        assertTrue(synced > 0);

        // The flag is set again before the second start, and it must stay set. The timestamp
        // staying equal shows that no second sync was recorded.
        InAppTesting.storeUser("4242", true);
        StandIn.launch(MainActivity.class, LAUNCHER);
        settle();
        assertTrue(subscribed());
        assertEquals(synced, FranceFootballApplication.getPrefs().getLong("in_app_inventory_last_request_timestamp", 0));
    }

    @Test
    public void theStartAsksForObsoleteReadingRulesAndStoresThem() throws Exception {
        SharedPreferences prefs = FranceFootballApplication.getPrefs();
        StandIn.launch(MainActivity.class, LAUNCHER);
        StandIn.waitFor(() -> prefs.getInt("metered_max_readable", 0) == 10);
        assertEquals(3, prefs.getInt("metered_alert_countdown", 0));
        assertEquals(5, prefs.getInt("metered_account_number_of_bonus_article", 0));
        assertEquals(2592000000L, prefs.getLong("metered_timestamp_interval", 0));
        long beginning = prefs.getLong("metered_timestamp_beginning", 0);
        assertTrue(beginning > 0);

        // A local edit made after the first start must survive the second start, and so must the
        // beginning timestamp.
        prefs.edit().putInt("metered_max_readable", 7).apply();
        StandIn.launch(MainActivity.class, LAUNCHER);
        settle();
        assertEquals(7, prefs.getInt("metered_max_readable", 0));
        assertEquals(beginning, prefs.getLong("metered_timestamp_beginning", 0));
    }
}
