/*
 * Tests the home feed list. home() opens the app through the Screens rule and waits until the
 * adapter holds rows from the StandIn server, and the tests then read rows through Screens.row and
 * text. The tests cover the look of each row type, redraws after an item is changed, taps that
 * start NewsActivity or MatchActivity, debate votes counted by the server, one analytics hit per
 * tab, stored-vote cookies and the texts for an empty or failed feed. home() sets the activity
 * field, which shown() and emptyTextOf read, so a test calls it first.
 */
package france.football.fragment.alaune;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.atinternet.tag.ATTag;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import france.football.R;
import france.football.Screens;
import france.football.StandIn;
import france.football.activity.MainActivity;
import france.football.activity.MatchActivity;
import france.football.activity.NewsActivity;
import france.football.adapter.alaune.ALaUneAdapter;
import france.football.fragment.home.Drawer;
import france.football.json.objects.alaune.Item;
import france.football.json.objects.alaune.Items;
import france.football.utils.Constants;

import static france.football.Screens.next;
import static france.football.Screens.row;
import static france.football.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ALaUneFragmentTest {

    /**
     * The rule provides home(), and its static row, text and next helpers are used throughout.
     */
    @Rule
    public final Screens screens = new Screens();

    private MainActivity activity;

    /**
     * Sets the shared activity field, and waits for rows so tests can index them at once.
     */
    private ListView home() {
        activity = screens.home();
        ListView list = activity.findViewById(R.id.a_la_une_list);
        StandIn.waitFor(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    /**
     * The feed is the first child fragment of the screen in content_main, not content_main's own
     * fragment.
     */
    private ALaUneFragment shown() {
        return (ALaUneFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_main)
                .getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void homeFeedDrawsEachRowTypeWithScoresAndStatus() {
        ListView list = home();
        int[] types = new int[list.getAdapter().getCount()];
        for (int i = 0; i < types.length; i++) {
            types[i] = list.getAdapter().getItemViewType(i);
        }
        assertArrayEquals(new int[] {ALaUneAdapter.ITEM_TYPE_LEADER, ALaUneAdapter.ITEM_TYPE_CO_LEADER,
                ALaUneAdapter.ITEM_TYPE_NO_IMAGE_CO_LEADER, ALaUneAdapter.ITEM_TYPE_NO_IMAGE_CO_LEADER,
                ALaUneAdapter.ITEM_TYPE_DIAPO, ALaUneAdapter.ITEM_TYPE_DEBATE, ALaUneAdapter.ITEM_TYPE_BALLON_OR}, types);

        View leader = row(list, 0);
        assertEquals("Le PSG s'impose dans le Classique", text(leader, R.id.a_la_une_leader_title_tv));
        assertEquals("Ligue 1", text(leader, R.id.a_la_une_leader_cartouche));

        // Row 1 is a match level at "1 - 1" after a shoot-out, so its status shows "4 T.A.B 3".
        View shootOut = row(list, 1);
        assertEquals("1 - 1", text(shootOut, R.id.a_la_une_co_leader_score_or_hour_tv));
        assertEquals("4 T.A.B 3", text(shootOut, R.id.a_la_une_co_leader_current_status_tv));
        assertEquals("Lens", text(shootOut, R.id.a_la_une_co_leader_lib_club_dom_tv));
        assertEquals(View.GONE, shootOut.findViewById(R.id.picto_diapo).getVisibility());

        // Row 2's layout has no image view at all, so findViewById gives null. Before kick-off the
        // score slot shows the hour, and the status turns INVISIBLE and keeps its space.
        View beforeKickOff = row(list, 2);
        assertNull(beforeKickOff.findViewById(R.id.a_la_une_co_leader_image_view));
        assertEquals(View.GONE, beforeKickOff.findViewById(R.id.a_la_une_co_leader_cartouche).getVisibility());
        assertEquals("21h00", text(beforeKickOff, R.id.a_la_une_co_leader_score_or_hour_tv));
        assertEquals(View.INVISIBLE, beforeKickOff.findViewById(R.id.a_la_une_co_leader_current_status_tv).getVisibility());

        View extraTime = row(list, 3);
        assertEquals("3 - 1", text(extraTime, R.id.a_la_une_co_leader_score_or_hour_tv));
        assertEquals("Prol.", text(extraTime, R.id.a_la_une_co_leader_current_status_tv));

        View diapo = row(list, 4);
        assertEquals(View.VISIBLE, diapo.findViewById(R.id.picto_diapo).getVisibility());
        assertEquals(View.GONE, diapo.findViewById(R.id.a_la_une_co_leader_match).getVisibility());

        View debate = row(list, 5);
        assertEquals("Le PSG sera-t-il champion ?", text(debate, R.id.a_la_une_debat_title_tv));
        assertEquals("Oui", text(debate, R.id.a_la_une_debat_answer_one_button));
        assertEquals("Non", text(debate, R.id.a_la_une_debat_answer_two_button));
        // The vote count is checked against the server's live count for debate "42", not against a
        // constant.
        assertEquals(String.valueOf(StandIn.server().votes.count("42")), text(debate, R.id.a_la_une_debat_data_number_of_votes_tv));
        assertEquals("12", text(debate, R.id.a_la_une_debat_data_number_of_arguments_tv));

        View ballonDor = row(list, 6);
        int[] names = {R.id.a_la_une_ballon_or_first_player_name_text_view,
                R.id.a_la_une_ballon_or_second_player_name_text_view, R.id.a_la_une_ballon_or_third_player_name_text_view};
        // Players A, B and C expect the up, stable and down icons, read from each name's left
        // compound drawable.
        int[] trends = {R.drawable.barometer_up, R.drawable.barometer_stable, R.drawable.barometer_down};
        for (int i = 0; i < 3; i++) {
            // 'A' + i gives "Joueur A", "Joueur B", "Joueur C".
            assertEquals("Joueur " + (char) ('A' + i), text(ballonDor, names[i]));
            Drawable trend = ((TextView) ballonDor.findViewById(names[i])).getCompoundDrawables()[0];
            assertEquals(trends[i], shadowOf(trend).getCreatedFromResId());
        }
    }

    @Test
    public void aRowRedrawnForAMatchWithoutExtraTimeShowsNoStatus() {
        ListView list = home();
        View extraTime = row(list, 3);
        ((ALaUneAdapter) list.getAdapter()).getItem(3).getMatch().getSpecifics().setProl(false);
        // Passes the row back as convertView so the same views are rebound, and the old "Prol."
        // must be cleared to "".
        list.getAdapter().getView(3, extraTime, list);
        assertEquals("", text(extraTime, R.id.a_la_une_co_leader_current_status_tv));
    }

    @Test
    public void aPodiumOfTwoWithAnUnknownTrendIsDrawnInTheRowOfAnEmptyOne() {
        ListView list = home();
        // Position 6 is the podium item.
        Item podium = ((ALaUneAdapter) list.getAdapter()).getItem(6);
        List<Items> players = podium.getItems();
        podium.setItems(new ArrayList<>());
        // First binds with an empty player list, then rebinds two players into that same view, so
        // leftovers from the empty state would show.
        View empty = list.getAdapter().getView(6, null, list);

        // With quote "2" the second player gets no left drawable, as the assertion below expects.
        players.get(1).setQUOTE("2");
        podium.setItems(players.subList(0, 2));
        View two = list.getAdapter().getView(6, empty, list);
        assertEquals("Joueur B", text(two, R.id.a_la_une_ballon_or_second_player_name_text_view));
        assertNull(((TextView) two.findViewById(R.id.a_la_une_ballon_or_second_player_name_text_view)).getCompoundDrawables()[0]);
        // The slot with no player is cleared to "".
        assertEquals("", text(two, R.id.a_la_une_ballon_or_third_player_name_text_view));
    }

    @Test
    public void tapsOpenArticlesWithTheFFMarkerLiveMatchesAndCoLeadersWithoutImage() {
        ListView list = home();
        String host = StandIn.server().url();

        // Position and id are equal. Row 1 opens NewsActivity with the article URL plus "#FF" and
        // the competition as its title.
        list.performItemClick(null, 1, 1);
        Intent article = next();
        assertEquals(NewsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(host + "/actualites/coupe-de-france/1002#FF", article.getStringExtra(Constants.ARG_NEWS_URL));
        assertEquals("Coupe de France", article.getStringExtra(Constants.ARG_NEWS_TITLE));

        // Row 2 is a live match and opens MatchActivity with the match id.
        list.performItemClick(null, 2, 2);
        Intent live = next();
        assertEquals(MatchActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("445568", live.getStringExtra(Constants.ARG_ID_DIRECT));

        // Row 3, a co-leader without image, opens the article URL with no "#FF".
        list.performItemClick(null, 3, 3);
        assertEquals(host + "/actualites/ligue-1/1004", next().getStringExtra(Constants.ARG_NEWS_URL));
    }

    @Test
    public void debateVoteIsCountedOpensTheDebateAndShowsAfterRefresh() {
        ListView list = home();
        // The same check runs on two feeds: the home feed's debate at position 5 and a competition
        // feed's debate at position 2.
        vote(list, 5, "le-psg-champion/42", shown());

        // The same row in a competition's news tab: drawer, Ligue 1 (the first server group), its first tab.
        MainActivity started = Drawer.start();
        // Pages are created after the pager lays out, so the test waits until page 0 exists and
        // has a view.
        Fragment ligue1 = Drawer.open(started, 7);
        ViewPager pager = started.findViewById(R.id.pager);
        StandIn.waitFor(() -> Drawer.page(ligue1, pager, 0) != null && Drawer.page(ligue1, pager, 0).getView() != null);
        ALaUneFragment feed = (ALaUneFragment) Drawer.page(ligue1, pager, 0);
        ListView news = feed.getView().findViewById(R.id.a_la_une_list);
        // The competition feed holds three items, with its debate at position 2.
        StandIn.waitFor(() -> news.getAdapter().getCount() == 3);
        vote(news, 2, "lyon-sur-le-podium/44", feed);
    }

    /** Votes on the debate row: counted by the stand-in, the debate page opens, and the row shows the count after a refresh. */
    private void vote(ListView list, int position, String debatePath, ALaUneFragment feed) {
        // The id is the text after the first '/', so "le-psg-champion/42" gives "42".
        String id = debatePath.substring(debatePath.indexOf('/') + 1);
        int before = StandIn.server().votes.count(id);
        assertEquals(String.valueOf(before), text(row(list, position), R.id.a_la_une_debat_data_number_of_votes_tv));

        row(list, position).findViewById(R.id.a_la_une_debat_answer_one_button).performClick();
        Intent debate = next();
        assertEquals(NewsActivity.class.getName(), debate.getComponent().getClassName());
        assertEquals("http://app.sportsnews.example/debats/" + debatePath, debate.getStringExtra(Constants.ARG_NEWS_URL));
        assertEquals(before + 1, StandIn.server().votes.count(id));

        // The row keeps the old count until onRefresh reloads the feed, and the reload is
        // asynchronous, hence the wait.
        feed.onRefresh();
        StandIn.waitFor(() -> String.valueOf(before + 1).equals(text(row(list, position), R.id.a_la_une_debat_data_number_of_votes_tv)));
    }

    @Test
    public void eachTabShownCountsOneViewWhetherShownBeforeOrAfterItResumes() {
        // sentHits is a shared static list, so clearing it keeps earlier tests out of these
        // counts.
        ATTag.sentHits().clear();
        home();
        ((ViewPager) activity.findViewById(R.id.accueil_pager)).setCurrentItem(1);
        // The first tab is shown before the screen resumes and the second after a swipe, and each
        // must send its page hit exactly once.
        assertEquals(1, Collections.frequency(ATTag.sentHits(), "xtn2=1&p=general::accueil"));
        assertEquals(1, Collections.frequency(ATTag.sentHits(), "xtn2=1&p=general::le_fil"));
    }

    @Test
    public void storedVoteLocksTheDebateButtons() {
        ListView list = home();
        // The cookie exists while row() binds the row, and it is removed before the asserts. The
        // buttons keep the state from binding time.
        CookieManager.getInstance().setCookie(StandIn.server().url() + "/debats/le-psg-champion/42", "lequipe-debats-42=1");
        View debate = row(list, 5);
        CookieManager.getInstance().removeAllCookies(null);
        assertFalse(debate.findViewById(R.id.a_la_une_debat_answer_one_button).isEnabled());
        assertFalse(debate.findViewById(R.id.a_la_une_debat_answer_two_button).isEnabled());
    }

    @Test
    public void emptyFeedAndFailedRequestShowTheirTexts() {
        home();
        // One path is served as a feed with no items and the other is not served, giving the empty
        // text and the error text.
        TextView empty = emptyTextOf("/json/home/v1/vide.json");
        StandIn.waitFor(() -> "Aucun article".equals(empty.getText().toString()));
        TextView error = emptyTextOf("/json/home/v1/absente.json");
        StandIn.waitFor(() -> "Erreur de chargement".equals(error.getText().toString()));
    }

    /**
     * Replaces the screen with a feed for path and starts a load. It returns the list's empty
     * view, whose text arrives later, so callers wait on it.
     */
    private TextView emptyTextOf(String path) {
        ALaUneFragment feed = ALaUneFragment.newInstance(path);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_main, feed).commitNow();
        feed.onRefresh();
        return feed.getView().findViewById(android.R.id.empty);
    }
}
