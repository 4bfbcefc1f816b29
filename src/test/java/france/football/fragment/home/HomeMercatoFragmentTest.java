/*
 * Covers the Mercato drawer entry and how home screens handle a missing title. The first test
 * checks that the pager holds a feed page followed by five web pages. It also checks that the tab
 * strip shows six titles in the custom font with only the first selected, and that tapping a tab
 * moves the pager and loads that tab's transfer page. The second test builds several home screens
 * without arguments and checks that each one clears the toolbar title. family reads the font a
 * typeface came from through Robolectric's shadow.
 */
package france.football.fragment.home;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

import java.util.Arrays;

import france.football.R;
import france.football.StandIn;
import france.football.activity.MainActivity;
import france.football.fragment.GenericWebViewFragment;
import france.football.fragment.alaune.ALaUneFragment;

import static france.football.fragment.home.Drawer.kinds;
import static france.football.fragment.home.Drawer.loaded;
import static france.football.fragment.home.Drawer.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeMercatoFragmentTest {

    @Test
    public void mercatoShowsTransferFeedThenFiveWebTabsInTheTabStrip() {
        MainActivity activity = Drawer.start();
        // The fragment returned for entry 2 is kept because page needs it to reach the fragments
        // the pager created.
        HomeMercatoFragment mercato = (HomeMercatoFragment) Drawer.open(activity, 2);
        assertEquals("Mercato", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        ViewPager pager = activity.findViewById(R.id.accueil_pager);
        assertTrue(Arrays.equals(new Class<?>[]{ALaUneFragment.class, GenericWebViewFragment.class, GenericWebViewFragment.class,
                GenericWebViewFragment.class, GenericWebViewFragment.class, GenericWebViewFragment.class}, kinds(pager)));
        StandIn.waitFor(() -> activity.findViewById(R.id.a_la_une_list) != null
                && ((ListView) activity.findViewById(R.id.a_la_une_list)).getCount() == 2);
        ListView list = activity.findViewById(R.id.a_la_une_list);
        assertEquals("Un attaquant signe à Marseille", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.a_la_une_leader_title_tv)).getText().toString());

        // The indicator's first child holds one TextView per tab in page order, so child i is the
        // tab for page i.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.accueil_indicator)).getChildAt(0);
        String[] titles = {"À la une", "France", "Angleterre", "Espagne", "Italie", "Allemagne"};
        for (int i = 0; i < titles.length; i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            assertEquals(titles[i], tab.getText().toString());
            assertEquals("fonts/Memphian-Regular.ttf", family(tab.getTypeface()));
            // Before any tap only index 0 is selected, matching the pager's starting page.
            assertEquals(i == 0, tab.isSelected());
        }
        // Tapping index 2 (Angleterre) should move the pager there; its web fragment appears
        // later, so the test waits until it exists and has a view.
        tabs.getChildAt(2).performClick();
        StandIn.waitFor(() -> page(mercato, pager, 2) != null && page(mercato, pager, 2).getView() != null);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected() && !tabs.getChildAt(0).isSelected());
        // loaded reports the URL the web view was asked to load, here the English league transfer
        // page.
        assertEquals("http://app.magazine.example/championnat-d-angleterre/transferts/",
                loaded(page(mercato, pager, 2).getView().findViewById(R.id.generic_fragment_web_view)));
    }

    @Test
    public void homeScreensBuiltWithoutArgumentsShowAnEmptyTitle() {
        MainActivity activity = Drawer.start();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (Fragment screen : new Fragment[] {HomeMercatoFragment.newInstance(), HomeAccueilFragment.newInstance(),
                HomeBallonOrFragment.newInstance(), new HomeResultatsFragment()}) {
            // Setting a known title first means an empty title afterwards can only have been set
            // by the new screen.
            toolbar.setTitle("France Football");
            // Each screen replaces the previous one in the same container, so one activity serves
            // all four.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_main, screen).commitNow();
            assertEquals("", toolbar.getTitle());
        }
    }

    private static String family(Typeface typeface) {
        // The family name recorded by ShadowTypeface for an asset font is the asset path, which is
        // what the assertion above compares.
        return ((ShadowTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName();
    }
}
