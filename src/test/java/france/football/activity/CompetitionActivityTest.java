/*
 * Opens the competition screen from drawer rows given as packed ExpandableListView positions,
 * either a group alone or a group followed by one of its children. It checks the toolbar title,
 * the starting tab and the fragment class behind each tab. It also checks the results tab's
 * matchday strip, with its highlight and centring, and the loading view on the web tab.
 */
package france.football.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import france.football.R;
import france.football.StandIn;
import france.football.fragment.AdaptativeCompetitionFragment;
import france.football.fragment.GenericWebViewFragment;
import france.football.fragment.alaune.ALaUneFragment;
import france.football.fragment.competitions.ClassementFragment;
import france.football.fragment.competitions.CompetitionResultatsFragment;
import france.football.fragment.competitions.CompetitionsClubsFragment;
import france.football.fragment.home.Drawer;
import france.football.webview.FFWebview;

import static france.football.fragment.home.Drawer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompetitionActivityTest {

    /**
     * Launches the screen with the intent that Drawer.resultatsRow builds from the packed
     * positions.
     */
    private CompetitionActivity open(long... rows) {
        return StandIn.launch(CompetitionActivity.class, Drawer.resultatsRow(rows));
    }

    @Test
    public void competitionFromResultatsOpensOnResultsTabWithTabsByLabel() {
        // Group 1 opens Ligue 1 on tab 1, with five tabs of which the fifth is titled Calendrier.
        CompetitionActivity activity = open(ExpandableListView.getPackedPositionForGroup(1));
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals("Ligue 1", ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Calendrier", pager.getAdapter().getPageTitle(4));
        assertTrue(java.util.Arrays.equals(new Class<?>[]{ALaUneFragment.class, CompetitionResultatsFragment.class,
                ClassementFragment.class, CompetitionsClubsFragment.class, GenericWebViewFragment.class}, kinds(pager)));
    }

    @Test
    public void labelsNotPositionsPickTabKindAndStart() {
        // Group 2 followed by its child 0 gives three tabs in another order, because the tab kinds
        // and the starting tab follow the labels and not the positions.
        CompetitionActivity activity = open(ExpandableListView.getPackedPositionForGroup(2), ExpandableListView.getPackedPositionForChild(2, 0));
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals("Angleterre", ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(java.util.Arrays.equals(new Class<?>[]{ClassementFragment.class, CompetitionResultatsFragment.class,
                ALaUneFragment.class}, kinds(pager)));
    }

    @Test
    public void resultsTabHighlightsSelectedMatchdayAndFollowsTaps() {
        CompetitionActivity activity = open(ExpandableListView.getPackedPositionForGroup(1));
        RecyclerView strip = activity.findViewById(R.id.competition_resultats_recycler_view);
        WebView webView = activity.findViewById(R.id.competition_resultats_web_view);
        String host = StandIn.server().url();
        // Waits until the strip holds eight matchdays and position 1 has a bound view; position 1,
        // the second matchday, is the page loaded first.
        StandIn.waitFor(() -> strip.getAdapter().getItemCount() == 8 && strip.findViewHolderForAdapterPosition(1) != null);
        assertEquals(host + "/ligue-1/journee-2.html", loaded(webView));
        // The selected matchday is drawn with RED and the others with 0xFFE0E0E0.
        assertEquals(RED, background(strip.findViewHolderForAdapterPosition(1).itemView));
        assertEquals(0xFFE0E0E0, background(strip.findViewHolderForAdapterPosition(0).itemView));

        // Tapping position 3 selects the fourth matchday, which loads its page and moves the
        // highlight there.
        strip.findViewHolderForAdapterPosition(3).itemView.performClick();
        StandIn.waitFor(() -> background(strip.findViewHolderForAdapterPosition(3).itemView) == RED);
        assertEquals(host + "/ligue-1/journee-4.html", loaded(webView));
        assertEquals(0xFFE0E0E0, background(strip.findViewHolderForAdapterPosition(1).itemView));
        View row = strip.findViewHolderForAdapterPosition(3).itemView;
        // The tapped row is scrolled to the centre, so its left edge sits half a row width to the
        // left of the strip's middle.
        assertEquals(strip.getWidth() / 2 - row.getWidth() / 2, strip.getLayoutManager().getDecoratedLeft(row));
    }

    @Test
    public void webTabShowsItsPageWithLoadingUntilTheEnd() {
        CompetitionActivity activity = open(ExpandableListView.getPackedPositionForGroup(1));
        ViewPager pager = activity.findViewById(R.id.pager);
        // The tab views are children of the indicator's first child, and clicking the fifth one
        // should switch the pager to page 4.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
        tabs.getChildAt(4).performClick();
        // The wait needs both the page change and that page's fragment to have a view.
        StandIn.waitFor(() -> pager.getCurrentItem() == 4 && page(adaptative(activity), pager, 4).getView() != null);
        FFWebview webView = page(adaptative(activity), pager, 4).getView().findViewById(R.id.generic_fragment_web_view);
        assertEquals(StandIn.server().url() + "/ligue-1/calendrier.html", loaded(webView));
        // The loading view is the web view's first child; the test calls the client's page start
        // and page finish callbacks directly to switch it on and off.
        View loading = webView.getChildAt(0);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, loaded(webView), null);
        assertEquals(View.VISIBLE, loading.getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, loaded(webView));
        assertEquals(View.GONE, loading.getVisibility());
    }

    /**
     * page() is given this fragment, the one in content_competition, instead of the activity.
     */
    private static Fragment adaptative(CompetitionActivity activity) {
        return (AdaptativeCompetitionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_competition);
    }
}
