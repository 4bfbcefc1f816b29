/*
 * Checks the push path end to end. A c2dm RECEIVE broadcast starts GcmIntentService. The service
 * posts a notification built from the message body. Tapping that notification opens MainActivity,
 * which then opens the match named in the message URL. A second test traces how
 * generateNotification splits a body into title and text.
 */
package france.football.service;

import france.football.PlayServicesShadow;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import france.football.StandIn;
import france.football.activity.MainActivity;
import france.football.activity.MatchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class GcmIntentServiceTest {

    @Test
    public void pushMessagePostsANotificationWhoseTapOpensTheMatch() {
        Application app = RuntimeEnvironment.getApplication();
        // The message extra is JSON whose aps.alert.body holds two lines and whose url names the
        // match; the category must be the app package for the receiver to take the broadcast.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("france.football")
                .putExtra("message", "{\"aps\":{\"alert\":{\"body\":\"But !\\nFrance 1-0 Brésil\"}},"
                        + "\"url\":\"francefoot://match/123456#PUSH\"}"));
        // Runs the receiver queued by the broadcast, which starts the service; without this no
        // started service would be recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // handleIntent runs the service's work on the test thread, so the notification exists when
        // the next line reads it.
        Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent();

        List<Notification> notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals("But !", notification.extras.getString(Notification.EXTRA_TITLE));
        // The two lines of the body become the title ("But !") and the text ("France 1-0 Brésil").
        assertEquals("France 1-0 Brésil", notification.extras.getString(Notification.EXTRA_TEXT));

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // The tap goes through MainActivity rather than straight to MatchActivity.
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        MainActivity main = StandIn.launch(MainActivity.class, tap);
        Intent match = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("123456", match.getStringExtra("france.football.ARG_ID_DIRECT"));
        // After MainActivity has dispatched the link, the short-URL extra is no longer on its
        // intent.
        assertFalse(main.getIntent().hasExtra("france.football.NOTIFICATION_INTENT_SHORT_URL"));
    }

    @Test
    public void twoLineBodyGivesTitleAndTextOtherwiseTheAppNameIsTheTitle() {
        GcmIntentService service = Robolectric.buildIntentService(GcmIntentService.class).create().get();
        // Each case is {body, title, text}: exactly two lines split into title and text, while one
        // line or three lines keep the whole body as text under the app name.
        String[][] cases = {{"But !\nFrance 1-0", "But !", "France 1-0"}, {"Coup d'envoi", "France Football", "Coup d'envoi"},
                {"a\nb\nc", "France Football", "a\nb\nc"}};
        for (String[] c : cases) {
            Notification notification = service.generateNotification(c[0], null);
            assertEquals(c[1], notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals(c[2], notification.extras.getString(Notification.EXTRA_TEXT));
        }
    }
}
