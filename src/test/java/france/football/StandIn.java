package france.football;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import france.football.config.UrlConfig;
import standin.ApiServer;
import standin.PlayBilling;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the API stand-in once, before Robolectric creates the application, and points the app's
 * settings at it (registered as a Robolectric plugin in META-INF/services).
 */
public final class StandIn implements TestEnvironmentLifecyclePlugin {

    private static ApiServer server;
    private static PlayBilling billing;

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
        // An earlier test's screens may still wait for answers, whose callbacks would reach the main looper
        // after Robolectric resets it for this test and run there against that test's views, or reach this
        // test's screens through the app's bus. Once no call is in flight, the reset drops what they posted.
        long end = System.currentTimeMillis() + 10000;
        while (calling() && System.currentTimeMillis() < end) {
            sleep();
        }
    }

    /** No call in flight (see calling) and nothing due on the main looper: the screens have what they asked for. */
    public static boolean settled() {
        return !calling() && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /**
     * Whether another thread runs a Retrofit call or the app's code (its own threads, Pusher's deliveries, the
     * Twitter stand-in's lookups), each of which ends by posting to the main looper.
     */
    private static boolean calling() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getKey() == Thread.currentThread() ? new StackTraceElement[0] : thread.getValue()) {
                String name = frame.getClassName();
                if (name.startsWith("retrofit.CallbackRunnable") || name.startsWith("france.football.") || name.startsWith("com.twitter.sdk.")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts an activity as the system does, after installing the content provider that a phone
     * creates from the libraries' manifests (Picasso's, which gives it the context), and the Play billing stand-in.
     */
    public static <T extends Activity> ActivityController<T> start(Class<T> activityClass, Intent intent) {
        Robolectric.setupContentProvider(PicassoProvider.class);
        billing();
        return Robolectric.buildActivity(activityClass, intent).setup();
    }

    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        return start(activityClass, intent).get();
    }

    /** The manifest's launcher intent, as the home screen gives it. */
    public static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** The Play billing stand-in, registered as this application's billing service (unpaid; a test may set it paid). */
    public static PlayBilling billing() {
        Application app = RuntimeEnvironment.getApplication();
        if (billing == null || billing.context != app) {
            billing = new PlayBilling(app);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(PlayBilling.BIND,
                    new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), billing);
        }
        return billing;
    }

    /**
     * Runs the main looper, its clock 20 ms further each turn (animations, posted work), until the
     * condition holds, as answers from the stand-in arrive.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep();
        }
        assertTrue("timed out waiting for the stand-in's answer", condition.getAsBoolean());
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
