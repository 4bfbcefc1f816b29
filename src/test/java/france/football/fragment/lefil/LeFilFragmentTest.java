/*
 * Exercises the Le fil feed on the second home pager page. It covers how each row type is drawn,
 * paging by scrolling to the end, taps on rows and on the loading footer, and how recycled rows
 * drop the state of the item they showed before. leFil opens the page and waits for five items,
 * and twoPages adds one scroll to the end and waits for ten. items leaves out the footer row that
 * the adapter also counts. Several tests pass an already drawn row to getView for another
 * position, acting out the list's own view recycling.
 */
package france.football.fragment.lefil;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import france.football.R;
import france.football.Screens;
import france.football.StandIn;
import france.football.activity.MainActivity;
import france.football.activity.MatchActivity;
import france.football.fragment.home.Drawer;
import france.football.json.objects.lefil.Item;
import france.football.utils.Constants;
import france.football.widget.view.LoadMoreListView;

import static france.football.Screens.next;
import static france.football.Screens.row;
import static france.football.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeFilFragmentTest {

    @Rule
    public final Screens screens = new Screens();

    /**
     * Set by leFil so later steps can reach the fragment manager and the pager.
     */
    private MainActivity activity;

    private LoadMoreListView leFil() {
        activity = screens.home();
        ((ViewPager) activity.findViewById(R.id.accueil_pager)).setCurrentItem(1);
        LoadMoreListView list = activity.findViewById(R.id.le_fil_list);
        StandIn.waitFor(() -> items(list) == 5);
        return list;
    }

    private LoadMoreListView twoPages() {
        LoadMoreListView list = leFil();
        scrollToEnd(list);
        StandIn.waitFor(() -> items(list) == 10);
        return list;
    }

    private static int items(LoadMoreListView list) {
        // The minus one drops the loading footer row from the count, so a count of 6 means 5
        // items.
        return list.getAdapter().getCount() - 1;
    }

    /** From the top, scrolls to the last row as a finger does: the list is scrolling while the end comes into view. */
    private static void scrollToEnd(LoadMoreListView list) {
        // Five full-height upward scrolls take the list back toward its top before the downward
        // pass.
        for (int i = 0; i < 5; i++) {
            list.scrollListBy(-list.getHeight());
        }
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // Ten half-height steps cover five list heights, which these tests rely on to reach the
        // last loaded row.
        for (int i = 0; i < 10; i++) {
            list.scrollListBy(list.getHeight() / 2);
        }
        // Returning to idle ends the gesture, as lifting the finger would.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void rowsAreDrawnByTypeAndTheTweetRowShowsTheFetchedTweet() {
        LoadMoreListView list = leFil();
        View fil = row(list, 0);
        // Row 0 is an important video article: it must use the important text colour, and the
        // video icon must sit in slot 2 of the compound drawables, the right-hand one.
        assertEquals("14:32", text(fil, R.id.le_fil_hour_tv));
        assertEquals("Mercato", text(fil, R.id.le_fil_cartouche_tv));
        TextView title = fil.findViewById(R.id.le_fil_article_tv);
        assertEquals("L'OM tient son attaquant", title.getText().toString());
        assertEquals(list.getResources().getColor(R.color.le_fil_important_text_color), title.getCurrentTextColor());
        assertEquals(R.drawable.ico_fil_video, shadowOf(title.getCompoundDrawables()[2]).getCreatedFromResId());

        assertEquals("Joueur A", text(row(list, 1), R.id.le_fil_declaration_about_tv));
        View comment = row(list, 2);
        assertEquals("But de Nantes !", text(comment, R.id.le_fil_commentaire_text_tv));
        assertEquals("2 - 1", text(comment, R.id.le_fil_score_tv));
        assertEquals("45'", text(comment, R.id.le_fil_current_status_tv));
        assertEquals(R.drawable.ico_fil_diapo,
                shadowOf(((TextView) row(list, 4).findViewById(R.id.le_fil_article_tv)).getCompoundDrawables()[2]).getCreatedFromResId());

        // The tweet row fills its two text views only once the tweet has been fetched, so the test
        // waits for the body text first.
        ViewGroup tweet = row(list, 3).findViewById(R.id.le_fil_tweetview);
        StandIn.waitFor(() -> ((TextView) tweet.getChildAt(1)).getText().length() > 0);
        assertEquals("Rédaction foot @redacfoot", ((TextView) tweet.getChildAt(0)).getText().toString());
        assertEquals("Coup d'envoi au stade !", ((TextView) tweet.getChildAt(1)).getText().toString());
    }

    @Test
    public void scrollingToTheEndPagesThroughNextUriUntilItIsEmpty() {
        // After two pages, a third scroll brings the total to 12 items, and a fourth scroll adds
        // nothing because that page ends the paging.
        LoadMoreListView list = twoPages();
        scrollToEnd(list);
        StandIn.waitFor(() -> items(list) == 12);
        scrollToEnd(list);
        assertEquals(12, items(list));

        // Only the twelve item positions are read; the footer lies past them.
        int[] types = new int[12];
        for (int i = 0; i < types.length; i++) {
            types[i] = list.getAdapter().getItemViewType(i);
        }
        // fil 2, declaration 1, commentaire 0, tweet 5, folio 6, debat 4, blog 3
        assertArrayEquals(new int[] {2, 1, 0, 5, 6, 2, 4, 3, 5, 2, 1, 2}, types);
    }

    @Test
    public void tapsOpenTheLiveMatchOrTheArticle() {
        LoadMoreListView list = leFil();
        // Position 2 is the comment row tied to a live match, so tapping it opens the match screen
        // with its direct id.
        list.performItemClick(null, 2, 2);
        Intent live = next();
        assertEquals(MatchActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("445570", live.getStringExtra(Constants.ARG_ID_DIRECT));

        // Row 0 is an article, so the tap opens its URL built on the server address, with the
        // row's category as the title.
        list.performItemClick(null, 0, 0);
        Intent article = next();
        assertEquals(StandIn.server().url() + "/actualites/mercato/2001", article.getStringExtra(Constants.ARG_NEWS_URL));
        assertNotNull(article.getComponent());
        assertEquals("Mercato", article.getStringExtra(Constants.ARG_NEWS_TITLE));
    }

    @Test
    public void aPlainRowRecycledFromAnImportantOneLooksPlain() {
        // Waiting for row 0's logo ensures the view really holds image state before it is reused.
        LoadMoreListView list = twoPages();
        View important = row(list, 0);
        ImageView picto = important.findViewById(R.id.le_fil_logo_image_view);
        StandIn.waitFor(() -> picto.getDrawable() != null);

        // Binding position 5, a plain article, into the important row's view must reset the
        // colour, the right-hand icon and the logo, or the plain item would show the old state.
        TextView title = list.getAdapter().getView(5, important, list).findViewById(R.id.le_fil_article_tv);
        assertEquals("Ligue 1 : le programme", title.getText().toString());
        assertEquals(list.getResources().getColor(R.color.le_fil_text_color), title.getCurrentTextColor());
        assertNull(title.getCompoundDrawables()[2]);
        assertNull(picto.getDrawable());
    }

    @Test
    public void aRefusedTweetRecycledFromALoadedOneShowsNoTweet() {
        LoadMoreListView list = twoPages();
        // Row 3 holds the first tweet; the wait ensures its text is in place before the view is
        // reused for position 8.
        View loaded = row(list, 3);
        ViewGroup tweet = loaded.findViewById(R.id.le_fil_tweetview);
        StandIn.waitFor(() -> ((TextView) tweet.getChildAt(1)).getText().length() > 0);

        list.getAdapter().getView(8, loaded, list);
        // The refusal's answer has arrived when the failure has marked the view.
        StandIn.waitFor(() -> tweet.getBackground() != null);
        // Both text views must be cleared rather than keep the first tweet's author and body.
        assertEquals("", ((TextView) tweet.getChildAt(0)).getText().toString());
        assertEquals("", ((TextView) tweet.getChildAt(1)).getText().toString());
    }

    @Test
    public void afterARefreshOfTheLastPageScrollingToTheEndPagesAgain() {
        LoadMoreListView list = twoPages();
        scrollToEnd(list);
        StandIn.waitFor(() -> items(list) == 12);
        // The last page's empty next_uri ends the paging.
        scrollToEnd(list);

        ((LeFilFragment) Drawer.page(activity.getSupportFragmentManager().findFragmentById(R.id.content_main),
                activity.findViewById(R.id.accueil_pager), 1)).onRefresh();
        // onRefresh reloads from the first page, so the count falls back to five and scrolling
        // must page again instead of staying stopped.
        StandIn.waitFor(() -> items(list) == 5);
        scrollToEnd(list);
        StandIn.waitFor(() -> items(list) == 10);
    }

    @Test
    public void aTapOnARowWithoutContentTypeOpensItsArticle() {
        LoadMoreListView list = leFil();
        ((Item) list.getAdapter().getItem(0)).setTypeContenu(null);
        // With the content type cleared, the tap must still fall back to opening the article URL.
        list.performItemClick(null, 0, 0);
        assertEquals(StandIn.server().url() + "/actualites/mercato/2001", next().getStringExtra(Constants.ARG_NEWS_URL));
    }

    @Test
    public void aTweetArrivingAfterItsRowWasReusedIsNotShown() {
        LoadMoreListView list = twoPages();
        View row = row(list, 3);
        ViewGroup tweet = row.findViewById(R.id.le_fil_tweetview);
        // Reused for the refused tweet before the first tweet's answer has come.
        list.getAdapter().getView(8, row, list);
        // Waiting until StandIn is settled lets both answers arrive; the late first tweet must not
        // be written into the reused view.
        StandIn.waitFor(StandIn::settled);
        assertEquals("", ((TextView) tweet.getChildAt(0)).getText().toString());
        assertEquals("", ((TextView) tweet.getChildAt(1)).getText().toString());
    }

    @Test
    public void aTapOnTheLoadingFooterOpensNothing() {
        LoadMoreListView list = leFil();
        // Scrolling five heights down brings the footer into view as the last child, and idling
        // runs the pending layout.
        list.scrollListBy(5 * list.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        View footer = list.getChildAt(list.getChildCount() - 1);
        float x = footer.getWidth() / 2f, y = footer.getTop() + footer.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and up pair 50 ms apart goes through the list's real touch handling, unlike
        // performItemClick, so the footer's own tap path is what gets tested.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling for a second lets any delayed click run before checking that no activity was
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
