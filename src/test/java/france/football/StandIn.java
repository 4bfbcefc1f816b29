package france.football;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import france.football.config.UrlConfig;
import standin.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the API stand-in once, before Robolectric creates the application, and points the app's
 * settings at it (registered as a Robolectric plugin in META-INF/services).
 */
public final class StandIn implements TestEnvironmentLifecyclePlugin {

    private static ApiServer server;

    public static synchronized ApiServer server() {
        if (server == null) {
            try {
                server = new ApiServer().start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(UrlConfig.HOST_PROPERTY, server.url());
            System.setProperty("france.football.twitter.api", server.url() + "/twitter");
            System.setProperty(UrlConfig.PUSHER_PROPERTY, server.pusher.address());
        }
        return server;
    }

    @Override
    public void onSetupApplicationState() {
        server();
    }

    /**
     * Starts an activity as the system does, after installing the content provider that a phone
     * creates from the libraries' manifests (Picasso's, which gives it the context).
     */
    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        Robolectric.setupContentProvider(PicassoProvider.class);
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, as answers from the stand-in arrive. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out waiting for the stand-in's answer", condition.getAsBoolean());
    }
}
