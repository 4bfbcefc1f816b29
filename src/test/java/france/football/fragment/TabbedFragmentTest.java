/*
 * Puts a TabbedFragment into content_main and checks that its indicator shows three numbered tabs
 * and that the first page shows "1". It then checks that replacing the fragment leaves no
 * TabbedContentFragment in the activity's fragment manager.
 */
package france.football.fragment;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import france.football.R;
import france.football.StandIn;
import france.football.activity.MainActivity;
import france.football.fragment.home.Drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TabbedFragmentTest {

    @Test
    public void tabbedFragmentShowsThreeNumberedPagesThatGoWithIt() {
        MainActivity activity = Drawer.start();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_main, TabbedFragment.newInstance()).commitNow();
        ViewPager pager = activity.findViewById(R.id.pager);
        // The indicator's first child holds one view per tab, so index 2 reads "3".
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("3", ((TextView) tabs.getChildAt(2)).getText().toString());
        // Pages attach after the pager lays out, so the test waits for a child before reading
        // section_content.
        StandIn.waitFor(() -> pager.getChildCount() > 0);
        assertEquals("1", ((TextView) activity.findViewById(R.id.section_content)).getText().toString());

        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_main, new Fragment()).commitNow();
        // The pages must be gone once their host is replaced, not left behind in the activity's
        // manager.
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof TabbedFragment.TabbedContentFragment));
    }
}
