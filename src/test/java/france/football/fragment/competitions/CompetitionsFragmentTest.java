/*
 * Tests the competition screen opened from drawer group 7. ligue1(tab) starts the app, opens that
 * screen, taps the tab in the indicator and waits for the page's view, and it sets the activity
 * and pager fields that the tests and helpers read. The tests cover tab classes per competition,
 * building fragments from no-argument factories, bus events reaching fragments that have no view,
 * the news tab, and the standings and clubs tabs. In those two tabs a selector strip loads a page
 * into a WebView and marks the chosen row RED.
 */
package france.football.fragment.competitions;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import france.football.R;
import france.football.StandIn;
import france.football.activity.MainActivity;
import france.football.eventbus.BusProvider;
import france.football.eventbus.events.ClubAdapterPositionChangedEvent;
import france.football.eventbus.events.JourneeAdapterPositionChangedEvent;
import france.football.fragment.AdaptativeCompetitionFragment;
import france.football.fragment.GenericWebViewFragment;
import france.football.fragment.alaune.ALaUneFragment;
import france.football.fragment.home.Drawer;

import static france.football.fragment.home.Drawer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CompetitionsFragmentTest {

    /**
     * Set by ligue1, or directly by tests that call Drawer.start.
     */
    private MainActivity activity;
    private ViewPager pager;

    /** Taps the drawer's Ligue 1 entry (the first server group, after the 7 fixed ones). */
    private CompetitionsFragment ligue1(int tab) {
        activity = Drawer.start();
        CompetitionsFragment fragment = (CompetitionsFragment) Drawer.open(activity, 7);
        pager = activity.findViewById(R.id.pager);
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(tab).performClick();
        // Waits until the page is current and its child fragment, found by FragmentPagerAdapter's
        // tag, has a view.
        StandIn.waitFor(() -> pager.getCurrentItem() == tab && page(fragment, pager, tab) != null && page(fragment, pager, tab).getView() != null);
        return fragment;
    }

    /**
     * Waits for count items and a laid-out first holder, so holders can be looked up by position.
     */
    private RecyclerView strip(int id, int count) {
        RecyclerView strip = activity.findViewById(id);
        StandIn.waitFor(() -> strip.getAdapter().getItemCount() == count && strip.findViewHolderForAdapterPosition(0) != null);
        return strip;
    }

    /**
     * The selection shows asynchronously, so this waits until the tapped row's background is RED.
     */
    private void tapRow(RecyclerView strip, int position) {
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
        StandIn.waitFor(() -> strip.findViewHolderForAdapterPosition(position) != null
                && background(strip.findViewHolderForAdapterPosition(position).itemView) == RED);
    }

    @Test
    public void drawerCompetitionBuildsTabsByPositionUnderItsTitle() {
        ligue1(0);
        assertEquals("Ligue 1", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // Ligue 1 yields these five tabs in this order.
        assertTrue(Arrays.equals(new Class<?>[]{ALaUneFragment.class, CompetitionResultatsFragment.class,
                ClassementFragment.class, CompetitionsClubsFragment.class, GenericWebViewFragment.class}, kinds(pager)));

        ExpandableListView drawer = activity.findViewById(R.id.expandable_drawer_list);
        // Group 8 expands on tap, and its first child opens a competition with only two tabs.
        Drawer.tap(drawer, ExpandableListView.getPackedPositionForGroup(8));
        assertTrue(drawer.isGroupExpanded(8));
        Drawer.tap(drawer, ExpandableListView.getPackedPositionForChild(8, 0));
        // Runs the pending replacement so the toolbar and pager below belong to the new screen.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals("Angleterre", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        ViewPager angleterre = activity.findViewById(R.id.pager);
        assertTrue(Arrays.equals(new Class<?>[]{ALaUneFragment.class, CompetitionResultatsFragment.class}, kinds(angleterre)));
    }

    @Test
    public void tabsFromNoArgumentFactoriesShowEmptyAndTabsWithoutViewTakeSelections() {
        activity = Drawer.start();
        FragmentManager fragments = activity.getSupportFragmentManager();
        // Each factory with no arguments must still produce a fragment that builds a view.
        for (Fragment tab : new Fragment[]{CompetitionsFragment.newInstance(), AdaptativeCompetitionFragment.newInstance(),
                ClassementFragment.newInstance(), CompetitionResultatsFragment.newInstance()}) {
            fragments.beginTransaction().replace(R.id.content_main, tab).commitNow();
            assertTrue(tab.getView() != null);
        }
        // Registered, their views not yet created: a matchday or a club is selected elsewhere.
        Fragment[] held = {CompetitionResultatsFragment.newInstance(""), CompetitionsClubsFragment.newInstance("")};
        for (Fragment tab : held) {
            // Capped at CREATED, so the fragment registers but onCreateView never runs.
            fragments.beginTransaction().add(tab, null).setMaxLifecycle(tab, Lifecycle.State.CREATED).commitNow();
        }
        // Position 1 is posted to subscribers that have no views, and the wait lets the posts
        // finish without failure.
        BusProvider.getInstance().post(new JourneeAdapterPositionChangedEvent(1));
        BusProvider.getInstance().post(new ClubAdapterPositionChangedEvent(1));
        StandIn.waitFor(StandIn::settled);
        fragments.beginTransaction().remove(held[0]).remove(held[1]).commitNow(); // they leave the bus
    }

    @Test
    public void newsTabShowsTheCompetitionFeed() {
        ligue1(0);
        ListView list = activity.findViewById(R.id.a_la_une_list);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 3);
        // Binds row 0 directly with a null convertView to read its title.
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.a_la_une_leader_title_tv);
        assertEquals("Lyon reprend la deuxième place", title.getText().toString());
    }

    @Test
    public void standingsTabShowsFirstTypeThenTheTappedOne() {
        ligue1(2);
        RecyclerView strip = strip(R.id.classement_recycler_view, 3);
        WebView webView = activity.findViewById(R.id.classement_web_view);
        // The first standings type loads by default, and row 0 is RED.
        assertEquals(StandIn.server().url() + "/ligue-1/classement.html", loaded(webView));
        assertEquals(RED, background(strip.findViewHolderForAdapterPosition(0).itemView));
        // Tapping row 2 loads its page, and row 0 loses the RED mark, so only one row is selected.
        tapRow(strip, 2);
        assertEquals(StandIn.server().url() + "/ligue-1/classement-exterieur.html", loaded(webView));
        assertTrue(background(strip.findViewHolderForAdapterPosition(0).itemView) != RED);
    }

    @Test
    public void clubsTabShowsFirstClubThenTheTappedOneCentred() {
        ligue1(3);
        RecyclerView strip = strip(R.id.competition_clubs_recycler_view, 7);
        WebView webView = activity.findViewById(R.id.competition_clubs_web_view);
        // The first club loads by default, and tapping row 3 loads Monaco's page.
        assertEquals(StandIn.server().url() + "/club/paris-sg.html", loaded(webView));
        tapRow(strip, 3);
        assertEquals(StandIn.server().url() + "/club/monaco.html", loaded(webView));
        android.view.View row = strip.findViewHolderForAdapterPosition(3).itemView;
        // A centred row has its left edge at strip width / 2 − row width / 2. For example, a strip
        // of 480 and a row of 100 gives 240 − 50 = 190, using integer division.
        assertEquals(strip.getWidth() / 2 - row.getWidth() / 2, strip.getLayoutManager().getDecoratedLeft(row));
    }
}
