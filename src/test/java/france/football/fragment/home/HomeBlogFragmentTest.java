/*
 * Checks the Blog screen reached from the drawer: its toolbar title, its three feed rows, and that
 * voting on a debate row both records a vote on the served backend and opens the debate page. The
 * vote count is read from the server before and after the click, so the test does not depend on
 * how many votes earlier runs left.
 */
package france.football.fragment.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import france.football.R;
import france.football.Screens;
import france.football.StandIn;
import france.football.activity.MainActivity;
import france.football.utils.Constants;

import static france.football.Screens.next;
import static france.football.Screens.row;
import static france.football.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeBlogFragmentTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void drawerEntryThreeShowsTheBlogWhoseDebateVoteOpensTheDebate() {
        MainActivity activity = screens.home();
        ExpandableListView drawer = activity.findViewById(R.id.expandable_drawer_list);
        // Position and id 3 select the fourth drawer row; idling the main looper runs the fragment
        // change it posts before the toolbar is read.
        drawer.performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Blog", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        ListView list = activity.findViewById(R.id.a_la_une_list);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("Le 4-3-3 est-il dépassé ?", text(row(list, 0), R.id.a_la_une_leader_title_tv));
        // The co-leader row hides its match block for an item without one, so GONE rather than
        // INVISIBLE is expected.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.a_la_une_co_leader_match).getVisibility());
        // The count shown on row 1 must equal the server's count for debate 43 at this moment.
        int before = StandIn.server().votes.count("43");
        assertEquals(String.valueOf(before), text(row(list, 1), R.id.a_la_une_debat_data_number_of_votes_tv));

        row(list, 1).findViewById(R.id.a_la_une_debat_answer_two_button).performClick();
        // next returns the intent started by the click; its URL ends in 43, the same debate the
        // vote was counted for.
        Intent debate = next();
        assertEquals("http://app.sportsnews.example/debats/faut-il-la-video/43", debate.getStringExtra(Constants.ARG_NEWS_URL));
        assertEquals(before + 1, StandIn.server().votes.count("43"));
    }
}
