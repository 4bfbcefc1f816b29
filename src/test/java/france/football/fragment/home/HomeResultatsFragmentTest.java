/*
 * Tests the Résultats drawer screen against the results directory served at PATH. It checks the
 * section and competition rows, and whether tapping a leaf or a child opens the competition screen
 * or the web view screen. It also covers how empty, failing and refreshed loads show up. Tests
 * that replace the PATH route rely on serveDocuments, which runs after each test, to put back a
 * handler returning null, after which the six-group directory loads again. openResultats must run
 * before title and tap, which read the list field it sets.
 */
package france.football.fragment.home;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import france.football.R;
import france.football.StandIn;
import france.football.activity.CompetitionActivity;
import france.football.activity.MainActivity;
import france.football.activity.WebViewActivity;
import france.football.json.objects.resultats.Onglet;
import france.football.utils.Constants;
import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeResultatsFragmentTest {

    private static final String PATH = "/json/resultats/v1/";
    /**
     * activity, fragment and list are set by openResultats and stay null until it runs.
     */
    private MainActivity activity;
    private HomeResultatsFragment fragment;
    private ExpandableListView list;

    private void openResultats() {
        activity = Drawer.start();
        fragment = (HomeResultatsFragment) Drawer.open(activity, 1);
        list = activity.findViewById(R.id.resultats_list);
    }

    @After
    public void serveDocuments() {
        StandIn.server().route(PATH, request -> null);
    }

    /**
     * Groups 0 and 4 are section headers with their own text view id; every other group uses the
     * competition title view, a mapping that holds for the directory these tests serve.
     */
    private String title(int group) {
        return ((TextView) list.getExpandableListAdapter().getGroupView(group, false, null, list)
                .findViewById(group == 0 || group == 4 ? R.id.resultats_section_item_tv : R.id.resultats_item_title)).getText().toString();
    }

    /**
     * Taps the packed position, then returns the next activity the application started, or null if
     * none was started.
     */
    private Intent tap(long packed) {
        Drawer.tap(list, packed);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void drawerEntryShowsSectionsAndCompetitionsThatExpand() {
        openResultats();
        // Six groups: section headers at 0 and 4, and four competition rows.
        StandIn.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 6);
        assertEquals("Résultats", ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals("Championnats", title(0));
        assertEquals("Ligue 1", title(1));
        assertEquals("Étranger", title(2));
        assertEquals("Coupes d'Europe", title(4));
        // Group 2 has children, so its row shows an expand arrow.
        assertNotNull(((android.widget.ImageView) list.getExpandableListAdapter().getGroupView(2, false, null, list)
                .findViewById(R.id.resultats_item_expand_iv)).getDrawable());

        // A group with children expands on a tap instead of starting an activity, and here it has
        // two children.
        Drawer.tap(list, ExpandableListView.getPackedPositionForGroup(2));
        assertTrue(list.isGroupExpanded(2));
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(2));
    }

    @Test
    public void rowsOpenWebViewOrCompetitionScreen() {
        openResultats();
        StandIn.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 6);

        // Group 1 is a leaf with tabs, so it opens the competition screen carrying five tabs,
        // whose URLs are built on the server address.
        Intent leafWithTabs = tap(ExpandableListView.getPackedPositionForGroup(1));
        assertEquals(CompetitionActivity.class.getName(), leafWithTabs.getComponent().getClassName());
        assertEquals("Ligue 1", leafWithTabs.getStringExtra("france.football.ARG_COMPETITION_NAME"));
        ArrayList<Onglet> onglets = leafWithTabs.getParcelableArrayListExtra("france.football.ARG_ONGLETS");
        assertEquals(5, onglets.size());
        assertEquals(StandIn.server().url() + "/json/competitions/ligue-1/resultats.json", onglets.get(1).getUrl());

        // Group 3 has no tabs, so its page opens in the web view screen instead.
        Intent leafWithoutTabs = tap(ExpandableListView.getPackedPositionForGroup(3));
        assertEquals(WebViewActivity.class.getName(), leafWithoutTabs.getComponent().getClassName());
        assertEquals(StandIn.server().url() + "/coupe-de-france/tableau.html", leafWithoutTabs.getStringExtra(Constants.ARG_WEB_VIEW_URL));

        // The group is expanded first so that its child positions exist in the list before they
        // are tapped.
        Drawer.tap(list, ExpandableListView.getPackedPositionForGroup(2));
        Intent child = tap(ExpandableListView.getPackedPositionForChild(2, 0));
        assertEquals(CompetitionActivity.class.getName(), child.getComponent().getClassName());
        assertEquals("Angleterre", child.getStringExtra("france.football.ARG_COMPETITION_NAME"));
        Intent webviewChild = tap(ExpandableListView.getPackedPositionForChild(2, 1));
        assertEquals(WebViewActivity.class.getName(), webviewChild.getComponent().getClassName());
        assertEquals(StandIn.server().url() + "/italie/resultats.html", webviewChild.getStringExtra(Constants.ARG_WEB_VIEW_URL));
    }

    @Test
    public void anErrorReachesAResultsScreenWhoseViewIsNotYetCreated() {
        // Every results request fails with a 500 for the whole of this test.
        StandIn.server().route(PATH, request -> {
            throw new ApiServer.HttpError(500, ApiServer.error(500, "panne"));
        });
        activity = Drawer.start();
        HomeResultatsFragment held = HomeResultatsFragment.newInstance("Résultats");
        // Kept at CREATED, the held fragment has no view when the error arrives, so the test
        // checks that the failure reaching it does not break the visible results screen.
        activity.getSupportFragmentManager().beginTransaction().add(held, null).setMaxLifecycle(held, Lifecycle.State.CREATED).commitNow();
        Drawer.open(activity, 1);
        TextView empty = activity.findViewById(android.R.id.empty);
        // The wait also requires StandIn.settled, so the test does not end while the failed load
        // is still being handed out.
        StandIn.waitFor(() -> "Erreur de chargement".contentEquals(empty.getText()) && StandIn.settled());
        activity.getSupportFragmentManager().beginTransaction().remove(held).commitNow(); // leaves the bus
    }

    @Test
    public void emptyDirectoryErrorAndPullToRefresh() {
        // An empty items array makes the screen show its empty-list text.
        StandIn.server().route(PATH, request -> new com.google.gson.JsonParser().parse("{\"items\":[]}"));
        openResultats();
        TextView empty = activity.findViewById(android.R.id.empty);
        StandIn.waitFor(() -> "Aucun article".contentEquals(empty.getText()));

        StandIn.server().route(PATH, request -> {
            throw new ApiServer.HttpError(500, ApiServer.error(500, "panne"));
        });
        // onRefresh is called directly rather than by a swipe; with the route now failing, the
        // same empty view switches to the error text.
        fragment.onRefresh();
        StandIn.waitFor(() -> "Erreur de chargement".contentEquals(empty.getText()));

        // Restoring the route and refreshing again brings back the six groups, and the refresh
        // indicator must be off once loading has ended.
        serveDocuments();
        fragment.onRefresh();
        StandIn.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 6);
        assertFalse(((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) activity.findViewById(R.id.fragment_refresh_resultats_layout)).isRefreshing());
    }
}
