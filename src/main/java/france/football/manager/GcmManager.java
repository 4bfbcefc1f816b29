/*
 * Obtains a GCM registration id for the device and caches it in shared preferences together with
 * the app version code it was obtained under. register() is the entry point. It checks Play
 * Services and reads the cached id through getRegistrationId. Only when that yields an empty
 * string does it start registerInBackground, which registers on a worker thread and then calls
 * storeRegistrationId. A cached id is reused only while its stored version code matches the
 * installed one, so an app upgrade forces a new registration.
 */
package france.football.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import france.football.application.FranceFootballApplication;
import france.football.utils.Constants;
import france.football.utils.Ln;

import java.io.IOException;

public class GcmManager {

    private static final String TAG = GcmManager.class.getSimpleName();

    /**
     * Holds the cached id after register(), or the new id once background registration succeeds;
     * empty when neither applies.
     */
    public String registrationId;
    private GoogleCloudMessaging gcm;

    private Context context;
    private SharedPreferences prefs;

    /**
     * Request code passed to the Play Services error dialog so the hosting activity can recognise
     * the dialog's result.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    public GcmManager(Context context) {
        this.context = context;
        prefs = FranceFootballApplication.getPrefs();
    }

    /**
     * Returns an empty string for both a missing id and a stale one, and register() treats both
     * the same way by registering again.
     */
    private String getRegistrationId(Context context) {
        String registrationId = prefs.getString(Constants.PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            Ln.i(TAG, "Registration not found.");
            return "";
        }
        // Integer.MIN_VALUE as the default makes a stored id with no stored version count as
        // stale. Example: an id saved under version 3 with the app now at 4 gives 3 != 4, so the
        // method returns empty.
        int registeredVersion = prefs.getInt(Constants.PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            Ln.i(TAG, "App version changed.");
            return "";
        }
        return registrationId;
    }

    /**
     * Any failure to find this app's own package is wrapped in an unchecked exception, so callers
     * never handle it.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    private void registerInBackground() {
        // gcm.register blocks on the network, so it runs in doInBackground; onPostExecute only
        // logs the outcome on the main thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg;
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(context);
                    }
                    registrationId = gcm.register(Constants.SENDER_ID);
                    msg = "Device registered, registration ID=" + registrationId;
                    Ln.d(TAG, "Device registered, registration ID=" + registrationId);

                    sendRegistrationIdToBackend();

                    // Reached only after a successful register call. On IOException nothing is
                    // stored, so the next register() finds no cached id and tries again.
                    storeRegistrationId(context, registrationId);
                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                Ln.d(TAG, "msg " + msg);
            }
        }.execute(null, null, null);
    }

    private void sendRegistrationIdToBackend() {
    }

    private void storeRegistrationId(Context context, String regId) {
        int appVersion = getAppVersion(context);
        Ln.i(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(Constants.PROPERTY_REG_ID, regId);
        editor.putInt(Constants.PROPERTY_APP_VERSION, appVersion);
        editor.apply();
    }

    /**
     * Must be called from an activity, to be able to handle
     * {@link #PLAY_SERVICES_RESOLUTION_REQUEST}
     */
    public void register() {
        if (checkPlayServices()) {
            gcm = GoogleCloudMessaging.getInstance(this.context);
            registrationId = getRegistrationId(context);
            Ln.d(TAG, "get registration ID=" + registrationId);
            if (registrationId.isEmpty()) {
                registerInBackground();
            }
        } else {
            Ln.i(TAG, "No valid Google Play Services APK found.");
        }
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                // The cast requires the constructor's context to be an Activity whenever Play
                // Services need a user fix; otherwise it throws ClassCastException.
                GooglePlayServicesUtil.getErrorDialog(resultCode, (Activity) this.context,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Ln.i(TAG, "This device is not supported.");
            }
            // Returns false for both recoverable and unsupported cases, so register() skips
            // registration even while the dialog is showing.
            return false;
        }
        return true;
    }
}
