/*
 * Checks that launching MainActivity registers for GCM once, stores the id in the app preferences,
 * and that a second launch keeps the stored id.
 */
package france.football.manager;

import france.football.PlayServicesShadow;

import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import france.football.StandIn;
import france.football.activity.MainActivity;
import france.football.application.FranceFootballApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class GcmManagerTest {

    @Test
    public void startRegistersOnceAndTheNextStartReusesTheId() {
        SharedPreferences prefs = FranceFootballApplication.getPrefs();
        StandIn.launch(MainActivity.class, new Intent());
        // Registration can finish after launch returns, so the test waits until an id appears
        // instead of reading it at once.
        StandIn.waitFor(() -> !prefs.getString("registration_id", "").isEmpty());
        String id = prefs.getString("registration_id", "");

        assertTrue(id, id.startsWith("gcm-"));
        // Registration stores the app version, here expected to be 10, next to the id.
        assertEquals(10, prefs.getInt("appVersion", 0));

        StandIn.launch(MainActivity.class, new Intent());
        // GoogleCloudMessaging.register returns a new id on every call, so an unchanged id shows
        // the second start reused the stored one.
        assertEquals(id, prefs.getString("registration_id", ""));
    }
}
