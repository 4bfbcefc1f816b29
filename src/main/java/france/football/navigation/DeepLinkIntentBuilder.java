/*
 * Builds an intent that leads to another app: it opens the app's launcher activity when the app is
 * installed and launchable, and otherwise opens its store listing. The InstallationChecker decides
 * which case applies, and both intents add FLAG_ACTIVITY_NEW_TASK so they can be started from
 * outside an activity.
 */
package france.football.navigation;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class DeepLinkIntentBuilder {
    private static final Uri LINK_TO_MARKET_PREFIX = Uri.parse("market://details");
    private final PackageManager packageManager;
    private final String applicationPackage;
    private final InstallationChecker installationChecker;

    public DeepLinkIntentBuilder(PackageManager packageManager,
                                 String applicationPackage,
                                 InstallationChecker installationChecker) {
        this.packageManager = packageManager;
        this.applicationPackage = applicationPackage;
        this.installationChecker = installationChecker;
    }

    private Intent buildIntentToApplication() {
        return installationChecker.isApplicationInstalled(applicationPackage)?buildIntentToAppHome():buildIntentToPlayStoreListing();
    }

    /**
     * Starts from the package's own launch intent and adds the launcher category, so the app opens
     * at its home screen.
     */
    private Intent buildIntentToAppHome() {
        final Intent intentToApp = packageManager.getLaunchIntentForPackage(applicationPackage);
        intentToApp.addCategory(Intent.CATEGORY_LAUNCHER);
        intentToApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intentToApp;
    }

    public Intent buildDeepIntent() {
        boolean appInstalled = installationChecker.isApplicationInstalled(applicationPackage);
        return appInstalled ? buildIntentToApplication() : buildIntentToPlayStoreListing();
    }

    /**
     * This method is protected so that a subclass can supply a different store target. CLEAR_TASK
     * together with NEW_TASK opens the store in a fresh task.
     */
    protected Intent buildIntentToPlayStoreListing() {
        Uri marketUri = LINK_TO_MARKET_PREFIX.buildUpon().appendQueryParameter("id", applicationPackage).build();
        Intent intentToMarket = new Intent(Intent.ACTION_VIEW, marketUri);
        intentToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intentToMarket;
    }


}
