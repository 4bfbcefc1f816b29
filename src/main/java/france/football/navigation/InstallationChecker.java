/*
 * Checks whether a package is installed and can be launched. Both checks go through the
 * PackageManager that is passed in.
 */
package france.football.navigation;

import android.content.pm.PackageManager;

import france.football.utils.Ln;

public class InstallationChecker {
    private static final String TAG = InstallationChecker.class.getSimpleName();
    private static final int NO_FLAG = 0;
    private final PackageManager packageManager;

    public InstallationChecker(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    /**
     * A package that is not found returns false and logs a debug line. A package that is found is
     * then checked for a launch intent.
     */
    public boolean isApplicationInstalled(String applicationPackage) {
        try {
            packageManager.getPackageInfo(applicationPackage, NO_FLAG);
        } catch (PackageManager.NameNotFoundException e) {
            Ln.d(TAG,"Application " + applicationPackage + ", can't be found on this device");
            return false;
        }

        return applicationInstalledAndEnabled(applicationPackage);
    }

    /**
     * An installed package with no launch intent, such as one without a launcher activity, counts
     * as not installed.
     */
    private boolean applicationInstalledAndEnabled(String applicationPackage) {
        return packageManager.getLaunchIntentForPackage(applicationPackage) != null;
    }
}
