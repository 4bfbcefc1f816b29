/*
 * Drives LiveActivity the way a user reaches it, through the live counter on MainActivity's
 * toolbar. It checks the 15-day date strip, the rows drawn for each match status, the competition
 * filter and pull to refresh. openLives, rows, row, text and shown are package-visible so that
 * MatchActivityTest can reuse them. Match data comes from the server object StandIn exposes. One
 * test edits it in place and writes values back in a finally block, because later tests read the
 * same entries. pickDay confirms a change of day by the first row's home team, not by a row count.
 */
package france.football.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import france.football.R;
import france.football.StandIn;
import france.football.adapter.live.LiveAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    /** Opens the live list from the live counter of the home screen's toolbar, and waits for today's matches. */
    static LiveActivity openLives() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the framework's clock tells "today" (AUJ)
        MainActivity main = StandIn.launch(MainActivity.class, StandIn.launcher());
        // The click waits until the view exists and carries a listener; clicking earlier would
        // start nothing.
        StandIn.waitFor(() -> main.findViewById(R.id.live_icon_background) != null
                && main.findViewById(R.id.live_icon_background).hasOnClickListeners());
        main.findViewById(R.id.live_icon_background).performClick();
        // Robolectric only records the intent MainActivity started, so StandIn.launch builds the
        // live screen from it.
        LiveActivity live = StandIn.launch(LiveActivity.class, shadowOf(main).getNextStartedActivity());
        StandIn.waitFor(() -> rows(live) > 0);
        return live;
    }

    static int rows(LiveActivity live) {
        return ((ListView) live.findViewById(R.id.live_list)).getAdapter().getCount();
    }

    static View row(LiveActivity live, int position) {
        ListView list = live.findViewById(R.id.live_list);
        // A null convertView makes the adapter inflate a fresh row, so assertions read its current
        // data without a layout pass.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static boolean shown(View view, int id) {
        return view.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Shifts today by fromToday days and formats the result with the default locale and time zone.
     * For example, day(1, "dd/MM/yy") gives tomorrow's date.
     */
    private static String day(int fromToday, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, fromToday);
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    private static void pickDay(LiveActivity live, int position, String firstHome) {
        RecyclerView strip = live.findViewById(R.id.live_recycler_view);
        strip.scrollToPosition(position);
        StandIn.waitFor(() -> strip.findViewHolderForAdapterPosition(position) != null);
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
        // rows(live) > 0 already holds before the click, so the first home team must also match to
        // show that the list now belongs to the chosen day.
        StandIn.waitFor(() -> rows(live) > 0 && text(row(live, 0), R.id.direct_club_dom_name_tv).equals(firstHome));
    }

    @Test
    public void dateStripAndTodaysMatchesByStatus() {
        LiveActivity live = openLives();
        RecyclerView strip = live.findViewById(R.id.live_recycler_view);
        // The strip holds 15 days with today at position 7. Position 8 holds tomorrow, which the
        // second test checks against day(1, ...).
        assertEquals(15, strip.getAdapter().getItemCount());
        View today = strip.findViewHolderForAdapterPosition(7).itemView;
        assertEquals("AUJ", text(today, R.id.title_day));
        assertEquals(day(0, "dd/MM"), text(today, R.id.date));
        // The selected day, today here, carries the red background.
        assertEquals(live.getResources().getColor(R.color.france_football_red),
                ((ColorDrawable) today.findViewById(R.id.root_date_item_layout).getBackground()).getColor());
        // Today's title carries a count in parentheses. On another day the title is bare, as the
        // next test asserts.
        assertEquals("Directs (2)", live.getSupportActionBar().getTitle().toString());

        assertEquals(3, rows(live));
        View inProgress = row(live, 0);
        assertTrue(shown(inProgress, R.id.direct_header_layout));
        // The trailing space and the leading space are part of these two texts, so each must match
        // exactly.
        assertEquals("Ligue 1 ", text(inProgress, R.id.direct_competition_name_tv));
        assertEquals(" 12e journée", text(inProgress, R.id.direct_niveau_name_tv));
        assertEquals("67'", text(inProgress, R.id.direct_commented_min_passed_tv));
        assertTrue(shown(inProgress, R.id.direct_commented_comment_status_tv));
        assertEquals("Canal+", text(inProgress, R.id.direct_commented_channel_tv));
        assertEquals("2", text(inProgress, R.id.direct_club_dom_score_tv));
        View notCommented = row(live, 1);
        // Row 1 shows neither the competition header nor the commentary status that row 0 shows.
        assertTrue(!shown(notCommented, R.id.direct_header_layout) && !shown(notCommented, R.id.direct_commented_comment_status_tv));
        View upcoming = row(live, 2);
        assertEquals("21h00", text(upcoming, R.id.direct_commented_beginning_hour_tv));
        assertTrue(shown(upcoming, R.id.direct_commented_comment_status_tv));
        // An upcoming match shows its kick-off hour and the commentary status, and hides both the
        // score and the channel.
        assertTrue(!shown(upcoming, R.id.direct_club_dom_score_tv) && !shown(upcoming, R.id.direct_commented_channel_tv));
    }

    @Test
    public void anotherDayShowsThatDaysMatchesWithResultsAndExtraTime() {
        LiveActivity live = openLives();
        pickDay(live, 6, "Monaco");
        assertEquals("Directs", live.getSupportActionBar().getTitle().toString());
        assertEquals(4, rows(live));
        View won = row(live, 0);
        assertEquals("Terminé", text(won, R.id.direct_commented_reason_tv));
        // Alpha 20 dims the losing side and 255 keeps the winner, so in this row the away side
        // lost. Its score also takes the lost text color.
        assertEquals(20, ((ImageView) won.findViewById(R.id.direct_club_ext_image)).getImageAlpha());
        assertEquals(255, ((ImageView) won.findViewById(R.id.direct_club_dom_image)).getImageAlpha());
        assertEquals(live.getResources().getColor(R.color.direct_item_lost_text_color),
                ((TextView) won.findViewById(R.id.direct_club_ext_score_tv)).getCurrentTextColor());
        View shootout = row(live, 1);
        // In the 4-3 t.a.b row the home crest stays at full alpha 255.
        assertEquals("4-3 t.a.b", text(shootout, R.id.prolongation_tv));
        assertEquals(255, ((ImageView) shootout.findViewById(R.id.direct_club_dom_image)).getImageAlpha());
        assertEquals("a.p", text(row(live, 2), R.id.prolongation_tv));
        // Row 2 shows a.p, and its home crest is dimmed to 20.
        assertEquals(20, ((ImageView) row(live, 2).findViewById(R.id.direct_club_dom_image)).getImageAlpha());
        View postponed = row(live, 3);
        // A postponed match hides every status, time and score text listed here.
        for (int id : new int[]{R.id.direct_commented_reason_tv, R.id.direct_commented_min_passed_tv,
                R.id.direct_commented_beginning_hour_tv, R.id.direct_club_dom_score_tv, R.id.direct_club_ext_score_tv}) {
            assertTrue(!shown(postponed, id));
        }

        pickDay(live, 8, "Reims");
        assertEquals(1, rows(live));
        // The first item's status date, formatted dd/MM/yy, ties strip position 8 to tomorrow.
        assertEquals(day(1, "dd/MM/yy"), ((LiveAdapter) ((ListView) live.findViewById(R.id.live_list)).getAdapter())
                .getItem(0).getDirect().getStatus().getDate());
    }

    @Test
    public void competitionFilterThenAnotherDayShowsThatDay() {
        LiveActivity live = openLives();
        pickDay(live, 6, "Monaco");
        Spinner spinner = live.findViewById(R.id.competitions_spinner);
        assertEquals("Coupe de France", spinner.getItemAtPosition(2));
        spinner.setSelection(2);
        // Filtering on spinner position 2 keeps 3 of the day's 4 rows and puts a different match
        // first.
        StandIn.waitFor(() -> rows(live) == 3);
        assertEquals("Lens", text(row(live, 0), R.id.direct_club_dom_name_tv));

        // Picking today again resets the filter to position 0 and brings back all 3 of today's
        // rows.
        pickDay(live, 7, "PSG");
        assertEquals(3, rows(live));
        assertEquals(0, spinner.getSelectedItemPosition());
    }

    @Test
    public void pullRefreshesTheDayShown() {
        LiveActivity live = openLives();
        // Takes the second match of the first level in the first held entry, which today's list
        // shows as row 1.
        JsonObject direct = StandIn.server().lives.held().get(0).getAsJsonObject().getAsJsonArray("niveaux").get(0)
                .getAsJsonObject().getAsJsonArray("directs").get(1).getAsJsonObject();
        try {
            direct.getAsJsonObject("specifics").addProperty("prol", true);
            direct.getAsJsonObject("status").addProperty("min_en_cours", "95");
            // onRefresh is called the way a swipe would call it. The test then waits for the
            // edited minute to appear in row 1.
            live.onRefresh();
            StandIn.waitFor(() -> text(row(live, 1), R.id.direct_commented_min_passed_tv).equals("95'"));
            assertEquals("prol.", text(row(live, 1), R.id.prolongation_tv));
            // Once the refreshed row is shown, the pull layout must have stopped its spinner.
            assertTrue(!((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) live.findViewById(R.id.activity_refresh_live_layout)).isRefreshing());
        } finally {
            // Fixed values are written back, because the held data is shared with later tests that
            // open the lives.
            direct.getAsJsonObject("specifics").addProperty("prol", false);
            direct.getAsJsonObject("status").addProperty("min_en_cours", "88");
        }
    }
}
