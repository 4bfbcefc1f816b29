/*
 * Covers MainActivity's home screen under Robolectric: the three home tabs and the feed, and the
 * drawer opened from the toolbar. It checks the drawer's seven fixed entries followed by sections
 * from the server, navigation from drawer groups, the live counter, and the actions that start
 * other activities. launch runs before every test and keeps the drawer list in a field for
 * sectionHeader, clickGroup and content. Server-backed parts fill in after launch, so they are
 * checked through StandIn.waitFor. One test edits the lives the server holds and restores them in
 * a finally block.
 */
package france.football.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import france.football.R;
import france.football.StandIn;
import france.football.adapter.menu.MenuAdapter;
import france.football.fragment.DrawerFragment;
import france.football.fragment.competitions.CompetitionsFragment;
import france.football.fragment.home.Drawer;
import france.football.fragment.home.HomeAccueilFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private ExpandableListView drawerList;

    @Before
    public void launch() {
        Intent launcher = StandIn.launcher();
        // The launcher intent must resolve to MainActivity, so every test starts the app the way a
        // launcher tap would.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        activity = StandIn.launch(MainActivity.class, launcher);
        drawerList = activity.findViewById(R.id.expandable_drawer_list);
    }

    @Test
    public void launchShowsDrawerAndTheHomeTabsWithTheFeed() {
        assertTrue(activity.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer) instanceof DrawerFragment);
        PagerAdapter tabs = ((ViewPager) activity.findViewById(R.id.accueil_pager)).getAdapter();
        assertEquals(3, tabs.getCount());
        assertEquals("À la une", tabs.getPageTitle(0).toString());
        assertEquals("Le fil", tabs.getPageTitle(1).toString());
        assertEquals("Les plus", tabs.getPageTitle(2).toString());

        ListView feed = activity.findViewById(R.id.a_la_une_list);
        // The feed fills after launch, and 7 items are expected once the answer is in.
        StandIn.waitFor(() -> feed.getAdapter().getCount() == 7);
        assertEquals("Le PSG s'impose dans le Classique", ((TextView) feed.getChildAt(0)
                .findViewById(R.id.a_la_une_leader_title_tv)).getText().toString());
    }

    @Test
    public void toolbarIconOpensAndClosesTheDrawer() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        View drawerChild = activity.findViewById(R.id.drawer_fragment);
        // The drawer slides as it is drawn, frame after frame.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // android.R.id.home is the toolbar's navigation icon. The same item toggles the drawer
        // open and then closed.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        StandIn.waitFor(() -> {
            activity.getWindow().getDecorView().draw(canvas);
            return drawer.isDrawerOpen(drawerChild);
        });
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        StandIn.waitFor(() -> {
            activity.getWindow().getDecorView().draw(canvas);
            // isDrawerVisible stays true while the drawer slides out, so waiting for false means
            // the drawer is fully closed.
            return !drawer.isDrawerVisible(drawerChild);
        });
    }

    @Test
    public void drawerListsTheFixedEntriesThenTheServerSections() {
        MenuAdapter menu = (MenuAdapter) drawerList.getExpandableListAdapter();
        // More than 7 groups means the server sections have joined the fixed entries.
        StandIn.waitFor(() -> menu.getGroupCount() > 7);
        String[] fixed = activity.getResources().getStringArray(R.array.permanent_menu_item_title_array);
        assertEquals(7, fixed.length);
        for (int i = 0; i < fixed.length; i++) {
            assertEquals(fixed[i], menu.getGroup(i).getLibelle());
        }
        // Championnats: Ligue 1, Étranger (with children); Coupes d'Europe: Ligue des champions.
        assertEquals(10, menu.getGroupCount());
        // Group 7 opens a section and shows its header. Group 8 belongs to the same section and
        // shows none, and group 9 opens the next section.
        assertEquals("Championnats", sectionHeader(menu, 7));
        assertNull(sectionHeader(menu, 8));
        assertEquals("Coupes d'Europe", sectionHeader(menu, 9));
        assertFalse(menu.getGroup(7).hasChild());
        assertTrue(menu.getGroup(8).hasChild());
        // Group 8 carries two children, so tapping it expands it, as checked below.
        assertEquals(2, menu.getChildrenCount(8));
        assertEquals("Espagne", menu.getChild(8, 1).getLibelle());

        clickGroup(8);
        assertTrue(drawerList.isGroupExpanded(8));
    }

    @Test
    public void competitionEntryShowsItsTabsAndAccueilBringsTheHomeBack() {
        MenuAdapter menu = (MenuAdapter) drawerList.getExpandableListAdapter();
        StandIn.waitFor(() -> menu.getGroupCount() > 7);

        clickGroup(7);
        // Group 7 has no children, so the tap puts a CompetitionsFragment in the content, titled
        // with the group's label.
        Fragment content = content();
        assertTrue(content instanceof CompetitionsFragment);
        PagerAdapter tabs = ((ViewPager) content.getView().findViewById(R.id.pager)).getAdapter();
        assertEquals(5, tabs.getCount());
        assertEquals("Ligue 1", activity.getSupportActionBar().getTitle());

        // Group 0, the first fixed entry, brings the home fragment back into content_main.
        clickGroup(0);
        assertTrue(content() instanceof HomeAccueilFragment);
    }

    @Test
    public void liveCounterShowsTheServersCountAndOpensTheLives() {
        TextView counter = activity.findViewById(R.id.live_icon_counter_value);
        // getText returns a CharSequence, so contentEquals compares it with the expected count.
        StandIn.waitFor(() -> "2".contentEquals(counter.getText()));

        activity.findViewById(R.id.live_icon_background).performClick();
        assertEquals(LiveActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void liveCountFollowsTheMatchesTheServerHolds() {
        TextView counter = activity.findViewById(R.id.live_icon_counter_value);
        StandIn.waitFor(() -> "2".contentEquals(counter.getText()));
        // Takes the third match of the first level in the first held entry, which other tests read
        // too.
        JsonObject status = StandIn.server().lives.held().get(0).getAsJsonObject().getAsJsonArray("niveaux")
                .get(0).getAsJsonObject().getAsJsonArray("directs").get(2).getAsJsonObject().getAsJsonObject("status");
        status.addProperty("status_direct", "encours");
        try {
            // onResume is called directly so that the activity asks the server for the count
            // again.
            activity.onResume();
            StandIn.waitFor(() -> "3".contentEquals(counter.getText()));
        } finally {
            // Restored so that later tests still find a count of 2.
            status.addProperty("status_direct", "avenir");
        }
    }

    @Test
    public void alertsActionAndDrawerHeaderOpenTheirScreens() {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_alerts));
        assertEquals(AlertsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.drawer_header_container).performClick();
        assertEquals(AccountActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds a fresh group row and returns its section header text, or null when the header layout
     * is hidden.
     */
    private String sectionHeader(MenuAdapter menu, int group) {
        View row = menu.getGroupView(group, false, null, drawerList);
        return row.findViewById(R.id.drawer_parent_item_header_layout).getVisibility() == View.VISIBLE
                ? ((TextView) row.findViewById(R.id.drawer_parent_item_header)).getText().toString() : null;
    }

    private void clickGroup(int group) {
        // Drawer.tap is given the group's packed position, not its index.
        Drawer.tap(drawerList, ExpandableListView.getPackedPositionForGroup(group));
    }

    private Fragment content() {
        // Fragment commits run asynchronously, so running them here lets findFragmentById see the
        // content the click chose.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }
}
