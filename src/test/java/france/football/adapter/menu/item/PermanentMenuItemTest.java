package france.football.adapter.menu.item;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import france.football.R;
import france.football.activity.MainActivity;
import france.football.fragment.home.Drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermanentMenuItemTest {

    private static final String ETOILES = "com.feelingsports.lcdepush";
    private static final String MAGAZINE = "com.milibris.standalone.app.francefootball";

    /**
     * Pops the next recorded activity intent from the shadow application. Each call consumes one,
     * so tests read it right after the tap that started it.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Registers pkg with a MAIN/LAUNCHER activity named pkg + ".Main", so a launch lookup for the
     * package resolves to the returned component.
     */
    private static ComponentName install(String pkg) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        return main;
    }

    @Test
    public void partnerAppEntriesOpenTheStorePageWhenNotInstalled() {
        MainActivity activity = Drawer.start();
        // Entry 5 maps to ETOILES and entry 6 maps to MAGAZINE, as the ternary below expects.
        for (int entry = 5; entry <= 6; entry++) {
            Drawer.open(activity, entry);
            Intent store = started();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(Uri.parse("market://details?id=" + (entry == 5 ? ETOILES : MAGAZINE)), store.getData());
            // A mask check: both flags must be set, and other flags may be present as well.
            assertTrue((store.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    == (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }

    @Test
    public void anEntryThatOpensAnotherAppOpensItOnEveryTapAndTheShownScreenStaysChecked() {
        MainActivity activity = Drawer.start();
        ExpandableListView drawer = activity.findViewById(R.id.expandable_drawer_list);
        int home = drawer.getCheckedItemPosition();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
        // Two taps: the second must start the store page again rather than be ignored as the
        // current selection.
        for (int tap = 0; tap < 2; tap++) {
            assertSame(shown, Drawer.open(activity, 5));
            assertEquals(Uri.parse("market://details?id=" + ETOILES), started().getData());
            assertEquals(home, drawer.getCheckedItemPosition());
        }
    }

    @Test
    public void installedPartnerAppsAreLaunched() {
        // Both packages are installed before the app starts and before any tap.
        ComponentName etoiles = install(ETOILES);
        ComponentName magazine = install(MAGAZINE);
        MainActivity activity = Drawer.start();
        Drawer.open(activity, 5);
        Intent launch = started();
        assertEquals(etoiles, launch.getComponent());
        assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
        Drawer.open(activity, 6);
        assertEquals(magazine, started().getComponent());
    }
}
