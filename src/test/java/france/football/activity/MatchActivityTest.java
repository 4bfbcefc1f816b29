/*
 * Opens MatchActivity from a live row, from a deep link and directly by match id. It checks the
 * header, the clock text for each status, the timeline and the menu. It also checks each tab's
 * list with pull to refresh, and the events pushed on channel match-445566. Every activity opened
 * through open is kept in opened, and closeMatches destroys them after each test and waits until
 * that channel has no subscriber, so each test starts from zero. Tests that edit the server's
 * match data restore it in a finally block. publish acts as the sending side of the push channel.
 */
package france.football.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import france.football.R;
import france.football.StandIn;
import france.football.adapter.match.TimelineEvent;
import france.football.fragment.match.MatchClassementFragment;
import france.football.fragment.match.MatchCommentFragment;
import france.football.fragment.match.MatchCompositionFragment;
import france.football.fragment.match.MatchResultatsFragment;
import france.football.fragment.match.MatchStatsFragment;
import france.football.fragment.match.TimelineFragment;
import france.football.utils.UrlUtils;

import static france.football.activity.LiveActivityTest.shown;
import static france.football.activity.LiveActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchActivityTest {

    private final List<ActivityController<MatchActivity>> opened = new ArrayList<>();

    @After
    public void closeMatches() {
        for (ActivityController<MatchActivity> controller : opened) {
            // pause, stop and destroy run in lifecycle order. The wait below then checks that the
            // channel has lost its subscriber.
            controller.pause().stop().destroy();
        }
        // Only the channel of match 445566 is checked, because that is the match whose events the
        // tests publish and count.
        StandIn.waitFor(() -> StandIn.server().pusher.subscribers("match-445566") == 0);
    }

    private MatchActivity open(Intent intent) {
        ActivityController<MatchActivity> controller = StandIn.start(MatchActivity.class, intent);
        opened.add(controller);
        MatchActivity match = controller.get();
        // Each tab asks for the match too: a later answer would replace the comments pushed meanwhile.
        StandIn.waitFor(() -> chrono(match).length() > 0 && StandIn.settled());
        return match;
    }

    private MatchActivity open(String id) {
        // Opening by id passes only the match id and a level id. A live row, by contrast, passes
        // 11 extras.
        return open(new Intent(RuntimeEnvironment.getApplication(), MatchActivity.class)
                .putExtra("france.football.ARG_ID_DIRECT", id).putExtra("france.football.ARG_NIVEAU_ID", "1234"));
    }

    private static String chrono(MatchActivity match) {
        // Reads the clock from the root view, so the lookup covers the whole window and not only
        // the header container.
        return text(match.findViewById(R.id.header_container).getRootView(), R.id.match_status_header_chrono_text);
    }

    private static View header(MatchActivity match) {
        // Returns the window's decor view, from which any view of the activity can be found.
        return match.getWindow().getDecorView();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(MatchActivity match, int position, Class<T> type) {
        ((ViewPager) match.findViewById(R.id.accueil_pager)).setCurrentItem(position);
        // The fragment for a page may be created after setCurrentItem returns, so the test waits
        // for an instance of that type to appear.
        StandIn.waitFor(() -> match.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        // The unchecked cast holds because the stream kept only instances of type. The first one
        // found is returned.
        return (T) match.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    private static ListView list(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row that reflects its current data.
        return list.getAdapter().getView(position, null, list);
    }

    private static void publish(String channel, String name, String data) throws Exception {
        // Posts to the path /apps/1/events; the tests below rely on events posted there reaching
        // the screens subscribed to channel.
        HttpURLConnection post = (HttpURLConnection) new URL(StandIn.server().url() + "/apps/1/events").openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            // The body is form-encoded, but only data is URL-encoded, so channel and name must not
            // hold characters that need escaping.
            out.write(("channel=" + channel + "&name=" + name + "&data=" + URLEncoder.encode(data, "UTF-8")).getBytes("UTF-8"));
        }
        assertEquals(200, post.getResponseCode());
    }

    private static String shared(MatchActivity match) {
        // The share action starts a chooser, and the shared text sits on the intent wrapped in
        // EXTRA_INTENT.
        shadowOf(match).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(match).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void liveRowOpensTheMatchWithItsExtrasHeaderAndToolbar() {
        LiveActivity live = LiveActivityTest.openLives();
        ListView rows = live.findViewById(R.id.live_list);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent intent = shadowOf(live).getNextStartedActivity();
        // A live row passes 11 extras, among them today's date as yyyyMMdd; the deep link test
        // below expects only one.
        assertEquals(11, intent.getExtras().size());
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), intent.getStringExtra("france.football.ARG_DATE_MATCH"));
        MatchActivity match = open(intent);
        assertEquals("Ligue 1", match.getSupportActionBar().getTitle().toString());
        assertEquals("12e journée", match.getSupportActionBar().getSubtitle().toString());
        View header = header(match);
        assertEquals("PSG", text(header, R.id.match_status_dom_name));
        assertEquals("OM", text(header, R.id.match_status_ext_name));
        assertEquals("2", text(header, R.id.match_status_dom_score));
        assertEquals("2", text(header, R.id.match_status_dom_yellow_cards));
        assertEquals("1", text(header, R.id.match_status_ext_red_cards));
        // The two card counts that the test does not check as numbers are hidden.
        assertTrue(!shown(header, R.id.match_status_dom_red_cards) && !shown(header, R.id.match_status_ext_yellow_cards));
        assertEquals("67'", chrono(match));
    }

    @Test
    public void matchLinkOpensTheMatchFromItsIdAlone() {
        MainActivity main = StandIn.launch(MainActivity.class, StandIn.launcher());
        assertTrue(UrlUtils.dispatchLink("francefoot://match/556601", null, null));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(1, intent.getExtras().size());
        MatchActivity match = open(intent);
        assertEquals("Lens", text(header(match), R.id.match_status_dom_name));
        assertEquals("Brest", text(header(match), R.id.match_status_ext_name));
        // This match's clock reads t.a.b, the same text the clock cases expect for termine with
        // both prolongation and tab set.
        assertEquals("t.a.b", chrono(match));
    }

    @Test
    public void clockTextPerStatusFollowsTheRequeryEveryMinute() throws Exception {
        MatchActivity match = open("445566");
        JsonObject infos = StandIn.server().matches.match("445566").getAsJsonObject("infos_match");
        // Each case holds statut, minute, minute_add, prolongation, tab and the expected clock
        // text. For example, encours at minute 45 with minute_add 2 must read 45+2'.
        Object[][] cases = {
                {"termine", 90, 0, false, false, "Term."}, {"termine", 120, 0, true, false, "a.p"},
                {"termine", 120, 0, true, true, "t.a.b"}, {"mi-temps", 45, 0, false, false, "MT"},
                {"encours", 95, 0, true, false, "prol."}, {"20h45", 0, 0, false, false, "20h45"},
                {"avenir", 0, 0, false, false, ""}, {"encours", 45, 2, false, false, "45+2'"}};
        try {
            for (Object[] c : cases) {
                infos.addProperty("statut", (String) c[0]);
                infos.addProperty("minute", (Integer) c[1]);
                infos.addProperty("minute_add", (Integer) c[2]);
                infos.addProperty("prolongation", (Boolean) c[3]);
                infos.addProperty("tab", (Boolean) c[4]);
                // Sixty seconds of main-looper time trigger the next request for the match. The
                // wait then looks for the text that the edited data should produce.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
                StandIn.waitFor(() -> chrono(match).equals(c[5]));
            }
        } finally {
            // prolongation and tab need no reset, because the last case leaves both false.
            infos.addProperty("statut", "encours");
            infos.addProperty("minute", 67);
            infos.addProperty("minute_add", 0);
        }
    }

    @Test
    public void timelineShowsEventsLatestFirstWithMarkersAndPenaltyTakers() {
        MatchActivity match = open("445566");
        ((ToggleButton) match.findViewById(R.id.match_status_header_toggle_details)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView events = list(match.getSupportFragmentManager().findFragmentByTag("TimelineFragment"), R.id.timeline_list);
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < events.getAdapter().getCount(); i++) {
            TimelineEvent event = (TimelineEvent) events.getAdapter().getItem(i);
            // Away events get a ~ mark, so the string records both the order, latest first, and
            // the side of each event.
            order.append(event.isDom() ? "" : "~").append(event.getText()).append(" ");
        }
        assertEquals("~Marquinhos Hakimi ~Rongier ~2 MT 0 Barcola Vitinha Dembélé ", order.toString());
        assertEquals("Marquinhos", text(row(events, 0), R.id.timeline_ext_name));
        assertEquals("60'", text(row(events, 0), R.id.timeline_ext_minute));
        // Row 3 is a special event, and its text 2 MT 0 goes in its own view.
        assertEquals("2 MT 0", text(row(events, 3), R.id.timeline_special_event_tv));
        ((ToggleButton) match.findViewById(R.id.match_status_header_toggle_details)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A second tap on the toggle hides the container again.
        assertTrue(!shown(header(match), R.id.timeline_fragment_container));

        MatchActivity shootout = open("556601");
        // For this match the details are opened through the header's text instead of the toggle.
        shootout.findViewById(R.id.match_status_header_text_details).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimelineFragment timeline = (TimelineFragment) shootout.getSupportFragmentManager().findFragmentByTag("TimelineFragment");
        ListView shootoutEvents = list(timeline, R.id.timeline_list);
        // The list has one header view, so adapter item 0 is that header and events start at item
        // 1.
        assertEquals(1, shootoutEvents.getHeaderViewsCount());
        assertEquals("TAB", ((TimelineEvent) shootoutEvents.getAdapter().getItem(1)).getText());
        assertEquals("PROL", ((TimelineEvent) shootoutEvents.getAdapter().getItem(4)).getText());
        // The home penalty takers are inflated into this group, one child each.
        android.view.ViewGroup takers = timeline.getView().findViewById(R.id.tab_dom_viewGroup);
        assertEquals(2, takers.getChildCount());
        assertEquals("Thomasson", text(takers.getChildAt(1), R.id.inflated_tireurs_dom_tv));
    }

    @Test
    public void menuCollapsesAndExpandsTheHeaderAndSharesKickOffOrScore() {
        MatchActivity match = open("445566");
        shadowOf(match).clickMenuItem(R.id.expand_or_collapse);
        // Two seconds of looper time let the header's change complete before its visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, match.findViewById(R.id.header_container).getVisibility());
        shadowOf(match).clickMenuItem(R.id.expand_or_collapse);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, match.findViewById(R.id.header_container).getVisibility());
        // A started match shares its score in the form home score - score away.
        assertEquals("PSG 2 - 1 OM", shared(match));

        // A match not yet started shares its two teams and its kick-off time instead.
        assertEquals("Nantes - Rennes à 21:00", shared(open("445568")));
    }

    @Test
    public void commentTabShowsRowsIconsFiltersAndPreGamePage() {
        MatchActivity match = open("445566");
        MatchCommentFragment comments = tab(match, 0, MatchCommentFragment.class);
        ListView list = list(comments, R.id.match_comment_list);
        // The comment list fills from the server after the tab appears. It should hold 6 rows, the
        // last being the pre-game page.
        StandIn.waitFor(() -> list.getAdapter().getCount() == 6);
        View goal = row(list, 0);
        assertEquals("60'", text(goal, R.id.match_icons_minute));
        // A goal row shows its minute in the red color, a picture, and the goal icon resource.
        assertEquals(match.getResources().getColor(R.color.france_football_red), ((TextView) goal.findViewById(R.id.match_icons_minute)).getCurrentTextColor());
        assertTrue(shown(goal, R.id.match_picture_event));
        assertEquals(R.drawable.ico_live_but, shadowOf(goal.findViewById(R.id.match_icons_event).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.ico_live_carton_rouge, shadowOf(row(list, 1).findViewById(R.id.match_icons_event).getBackground()).getCreatedFromResId());
        // Added time in the list reads 45' + 2, unlike the 45+2' shown by the header clock.
        assertEquals("45' + 2", text(row(list, 2), R.id.match_icons_minute));
        assertTrue(!shown(row(list, 1), R.id.match_picture_event));
        // The last row is a WebView that loads the pre-game page from the test server.
        WebView preGame = (WebView) row(list, 5);
        assertEquals(StandIn.server().url() + "/avantmatch/445566.html", shadowOf(preGame).getLastLoadedUrl());

        RadioGroup filters = comments.getView().findViewById(R.id.match_tab_radio_group);
        // The filters shrink the list: 2 rows for pre-game, 3 for highlights, and all 6 again for
        // the full list.
        filters.check(R.id.match_comment_pregame_button);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Les compositions sont tombées.", text(row(list, 0), R.id.match_icons_comments_text));
        filters.check(R.id.match_comment_highlights_button);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 3);
        filters.check(R.id.match_comment_all_button);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 6);
    }

    @Test
    public void pushedCommentsAndBoardReachTheScreenAlsoUnderAFilter() throws Exception {
        MatchActivity match = open("445566");
        MatchCommentFragment comments = tab(match, 0, MatchCommentFragment.class);
        ListView list = list(comments, R.id.match_comment_list);
        // Publishing must also wait for the screen's subscription, or the first event could reach
        // no subscriber.
        StandIn.waitFor(() -> list.getAdapter().getCount() == 6 && StandIn.server().pusher.subscribers("match-445566") > 0);

        publish("match-445566", "comment", "{\"OR\":6,\"TE\":\"Corner pour l'OM.\",\"TY\":\"CO\",\"MI\":70,\"MA\":0,\"TF\":false}");
        StandIn.waitFor(() -> text(row(list, 0), R.id.match_icons_comments_text).equals("Corner pour l'OM."));
        // A second comment with the same OR value replaces the first instead of adding a row, so
        // the count stays at 7 (6 + 1).
        publish("match-445566", "comment", "{\"OR\":6,\"TE\":\"Corner repoussé.\",\"TY\":\"CO\",\"MI\":70,\"MA\":0,\"TF\":false}");
        StandIn.waitFor(() -> text(row(list, 0), R.id.match_icons_comments_text).equals("Corner repoussé."));
        assertEquals(7, list.getAdapter().getCount());
        // removeCom with OR 4 takes one row out, bringing the count from 7 to 6.
        publish("match-445566", "removeCom", "{\"OR\":4}");
        StandIn.waitFor(() -> list.getAdapter().getCount() == 6);
        publish("match-445566", "board", "{\"scoreDom\":3,\"scoreExt\":1}");
        StandIn.waitFor(() -> text(header(match), R.id.match_status_dom_score).equals("3"));

        RadioGroup filters = comments.getView().findViewById(R.id.match_tab_radio_group);
        // Under the highlights filter, the comment with TF false is left out and the one with TF
        // true enters at the top. Removing the TF true comment brings the count back to 3.
        filters.check(R.id.match_comment_highlights_button);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 3);
        publish("match-445566", "comment", "{\"OR\":7,\"TE\":\"Frappe de Greenwood.\",\"TY\":\"\",\"MI\":72,\"MA\":0,\"TF\":false}");
        // A second of looper time lets the TF false comment arrive, so the count of 3 is checked
        // after it has been handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIn.waitFor(() -> list.getAdapter().getCount() == 3);
        publish("match-445566", "comment", "{\"OR\":8,\"TE\":\"Poteau de Greenwood !\",\"TY\":\"\",\"MI\":73,\"MA\":0,\"TF\":true}");
        StandIn.waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("Poteau de Greenwood !", text(row(list, 0), R.id.match_icons_comments_text));
        publish("match-445566", "removeCom", "{\"OR\":8}");
        StandIn.waitFor(() -> list.getAdapter().getCount() == 3);
        filters.check(R.id.match_comment_all_button);
        // Back on all, the count is 7: the 6 rows left after removing OR 4, plus the TF false
        // comment, which is now first.
        StandIn.waitFor(() -> list.getAdapter().getCount() == 7);
        assertEquals("Frappe de Greenwood.", text(row(list, 0), R.id.match_icons_comments_text));
    }

    @Test
    public void liveEventsStopWhileTheScreenIsAwayAndStartAgainOnItsReturn() throws Exception {
        open("445566");
        ActivityController<MatchActivity> controller = opened.get(0);
        StandIn.waitFor(() -> StandIn.server().pusher.subscribers("match-445566") > 0);
        // Pausing alone must drop the subscription.
        controller.pause();
        StandIn.waitFor(() -> StandIn.server().pusher.subscribers("match-445566") == 0);
        Thread.sleep(2000); // a first reconnection would be at once
        // The count is still zero after two seconds, so no reconnection happened while the screen
        // was paused.
        assertEquals(0, StandIn.server().pusher.subscribers("match-445566"));
        controller.resume();
        StandIn.waitFor(() -> StandIn.server().pusher.subscribers("match-445566") > 0);
    }

    @Test
    public void pitchAsWideAsItsParentPlacesLineUpsWithoutPositionsAndNoTeamWithoutPlayers() throws Exception {
        MatchActivity match = open("556601");
        JsonObject away = StandIn.server().matches.match("556601").getAsJsonObject("infos_match").getAsJsonArray("equipes").get(1).getAsJsonObject();
        // remove returns the players, and the finally block puts them back for later tests that
        // read this match.
        JsonElement players = away.remove("joueurs");
        try {
            // With a JsonNull players value for the away side, the line-up tab must still lay out
            // its pitch.
            away.add("joueurs", JsonNull.INSTANCE);
            MatchCompositionFragment lineUps = tab(match, 3, MatchCompositionFragment.class);
            android.view.ViewGroup pitch = lineUps.getView().findViewById(R.id.match_field_view);
            // The pitch takes its width from its parent.
            pitch.getLayoutParams().width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            // With no away players, the pitch must settle at 2 children.
            StandIn.waitFor(() -> pitch.getChildCount() == 2 && StandIn.settled());
        } finally {
            away.add("joueurs", players);
        }
    }

    @Test
    public void tabsFromTheirNoArgumentFactoriesShowWithoutAMatch() {
        MatchActivity match = open("445568");
        // Each factory is called with no arguments, so these fragments have no match to show.
        for (Fragment tab : new Fragment[]{MatchResultatsFragment.newInstance(), MatchCommentFragment.newInstance(),
                MatchClassementFragment.newInstance(), MatchCompositionFragment.newInstance()}) {
            // commitNow attaches the fragment synchronously, so its view exists when it is
            // checked.
            match.getSupportFragmentManager().beginTransaction().add(R.id.timeline_fragment_container, tab).commitNow();
            assertTrue(tab.getView() != null);
        }
        // Waits until StandIn reports that the loads are settled, before the teardown runs.
        StandIn.waitFor(StandIn::settled);
    }

    @Test
    public void standingsResultsLineUpsAndStatsTabsWithPull() throws Exception {
        MatchActivity match = open("445566");
        ListView standings = list(tab(match, 1, MatchClassementFragment.class), R.id.fragment_match_classement_list);
        // The standings hold 3 rows with 30 points on the first. The refresh step later raises
        // that to 31 on the server, and the finally block resets it.
        StandIn.waitFor(() -> standings.getAdapter().getCount() == 3);
        assertEquals("PSG", text(row(standings, 0), R.id.classement_name_club_tv));
        assertEquals("30", text(row(standings, 0), R.id.classement_points_number_tv));

        MatchResultatsFragment resultsTab = tab(match, 2, MatchResultatsFragment.class);
        ListView results = list(resultsTab, R.id.fragment_match_resultats_list);
        StandIn.waitFor(() -> results.getAdapter().getCount() == 4);
        View live = row(results, 0);
        assertEquals("67'", text(live, R.id.match_results_commented_min_passed_tv));
        // Nothing is drawn yet, so the crests are checked through the requests Picasso still has
        // pending. The home address holds /15/ and the away address holds /16/.
        assertTrue(pendingImage((ImageView) live.findViewById(R.id.match_results_club_dom_image)).contains("/15/"));
        assertTrue(pendingImage((ImageView) live.findViewById(R.id.match_results_club_ext_image)).contains("/16/"));
        View upcoming = row(results, 2);
        assertEquals("21h00", text(upcoming, R.id.match_results_commented_beginning_hour_tv));
        // An upcoming match shows its kick-off hour and status text, but no score.
        assertTrue(shown(upcoming, R.id.match_results_commented_comment_status_tv) && !shown(upcoming, R.id.match_results_club_dom_score_tv));
        assertEquals("Terminé", text(row(results, 3), R.id.match_results_commented_reason_tv));
        assertEquals("3", text(row(results, 3), R.id.match_results_club_dom_score_tv));

        MatchCompositionFragment lineUps = tab(match, 3, MatchCompositionFragment.class);
        ListView players = list(lineUps, R.id.match_composition_list);
        StandIn.waitFor(() -> players.getAdapter().getCount() == 6);
        android.view.ViewGroup pitch = lineUps.getView().findViewById(R.id.match_field_view);
        // The pitch holds 7 children once the line-ups are in.
        assertEquals(7, pitch.getChildCount());
        View dembele = row(players, 2);
        // Row 2 shows the substitute icon and one goal marker, row 3 a yellow card, and row 4
        // starts a new section.
        assertTrue(shown(dembele, R.id.composition_item_player_substitute_iv));
        assertEquals(1, ((android.view.ViewGroup) dembele.findViewById(R.id.composition_item_player_goal_layout)).getChildCount());
        assertTrue(shown(row(players, 3), R.id.composition_item_player_yellow_card_iv));
        assertTrue(shown(row(players, 4), R.id.composition_section_name_layout));

        MatchStatsFragment stats = tab(match, 4, MatchStatsFragment.class);
        WebView page = stats.getView().findViewById(R.id.match_stats_web_view);
        // The stats tab loads its page from the test server.
        StandIn.waitFor(() -> (StandIn.server().url() + "/stats/445566.html").equals(shadowOf(page).getLastLoadedUrl()));

        JsonObject psg = StandIn.server().matches.match("445566").getAsJsonObject("infos_match").getAsJsonArray("classement").get(0).getAsJsonObject();
        try {
            // Raising the points to 31 on the server lets the standings refresh show that it
            // fetched again.
            psg.addProperty("nb_points", 31);
            MatchClassementFragment standingsTab = tab(match, 1, MatchClassementFragment.class);
            standingsTab.onRefresh();
            StandIn.waitFor(() -> "31".equals(text(row(standings, 0), R.id.classement_points_number_tv)));
            int[] pulls = {R.id.fragment_match_resultats_refresh, R.id.fragment_refresh_composition, R.id.match_stats_web_view_refresh_layout};
            Fragment[] tabs = {resultsTab, lineUps, stats};
            // Each remaining tab must show its spinner as soon as onRefresh is called and hide it
            // when done. pulls and tabs are paired by index.
            for (int i = 0; i < tabs.length; i++) {
                SwipeRefreshLayout pull = tabs[i].getView().findViewById(pulls[i]);
                ((SwipeRefreshLayout.OnRefreshListener) tabs[i]).onRefresh();
                assertTrue(pull.isRefreshing());
                if (tabs[i] == stats) { // the page's end, as the browser reports it
                    shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
                }
                StandIn.waitFor(() -> !pull.isRefreshing());
            }
        } finally {
            // The points go back to 30 for later tests.
            psg.addProperty("nb_points", 30);
        }
    }

    /** The address Picasso is loading into that image (its request still pending on the main looper). */
    private static String pendingImage(ImageView view) throws Exception {
        // targetToAction is Picasso's private map from a target view to the action loading into
        // it, read here through reflection.
        Field targets = Picasso.class.getDeclaredField("targetToAction");
        targets.setAccessible(true);
        Object action = ((Map<?, ?>) targets.get(Picasso.get())).get(view);
        // The request field is declared on the action's superclass, so getDeclaredField is called
        // there and not on the action's own class.
        Field request = action.getClass().getSuperclass().getDeclaredField("request");
        request.setAccessible(true);
        // String.valueOf yields "null" when the request carries no uri.
        return String.valueOf(((com.squareup.picasso.Request) request.get(action)).uri);
    }
}
