package france.football.activity;

import android.content.Intent;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import france.football.StandIn;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import france.football.R;
import france.football.fragment.DrawerFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherIntentStartsMainActivityWithDrawerAndHomeTabs() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("france.football");
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());

        MainActivity activity = StandIn.launch(MainActivity.class, launcher);

        assertTrue(activity.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer) instanceof DrawerFragment);
        PagerAdapter tabs = ((ViewPager) activity.findViewById(R.id.accueil_pager)).getAdapter();
        assertNotNull(tabs);
        assertEquals(3, tabs.getCount());
        assertEquals("À la une", tabs.getPageTitle(0).toString());
        assertEquals("Le fil", tabs.getPageTitle(1).toString());
        assertEquals("Les plus", tabs.getPageTitle(2).toString());
    }
}
