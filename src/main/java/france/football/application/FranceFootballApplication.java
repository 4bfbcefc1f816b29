package france.football.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import france.football.BuildConfig;
import france.football.api.RestClient;
import france.football.eventbus.BusProvider;
import france.football.utils.Constants;
import france.football.utils.FeatureProvider;

/**
 * Holds what the whole app shares: the application context, its preferences, the screen in front
 * and the features that FeatureProvider gives out.
 */
public class FranceFootballApplication extends Application {

    private static Context context;
    private static Activity currentActivity;
    private static final ActivityLifecycleDispatcher ACTIVITY_LIFECYCLE_CALLBACKS =
            new ActivityLifecycleDispatcher();

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        FeatureProvider.Companion.initialize(this, RestClient.getFranceFootballRestClient(),
                BusProvider.getInstance(), getPrefs());
    }

    public static Context getContext() {
        return context;
    }

    public static SharedPreferences getPrefs() {
        return context.getSharedPreferences(Constants.APP_PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * The callbacks that AbstractBaseActivity calls by hand on each of its lifecycle steps.
     */
    public static ActivityLifecycleDispatcher getActivityLifecycleCallbacks() {
        return ACTIVITY_LIFECYCLE_CALLBACKS;
    }

    /**
     * The system's user agent with the app's name and version, so that pages know they are shown
     * in the app.
     */
    public static String getCustomUserAgent() {
        return System.getProperty("http.agent") + " FranceFootballApp/" + BuildConfig.VERSION_NAME;
    }
}
