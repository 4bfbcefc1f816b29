/*
 * Robolectric tests of the reading meter around NewsActivity. Each test seeds the application's
 * shared preferences with a read count and other meter state, then launches an article through an
 * Intent. It advances the main looper's virtual clock to stand in for reading time. It then checks
 * the stored count, the title of the fragment in the popin container, and which proposition screen
 * is started. Each test relies on the rules written in the @Before method.
 */
package france.football.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;

import france.football.R;
import france.football.StandIn;
import france.football.application.FranceFootballApplication;
import france.football.fragment.NewsFragment;
import france.football.fragment.PopinFragment;
import france.football.manager.inapp.InAppTesting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityMeterTest {

    /**
     * The application's shared preferences; the helpers, the setup and every assertion read and
     * write this one store.
     */
    private SharedPreferences prefs;

    @Before
    public void rules() {
        prefs = FranceFootballApplication.getPrefs();
        // 2592000000 ms is 30 × 24 × 3600 × 1000, a 30-day window that begins now. With a limit of
        // 10 and a countdown of 3, eight articles already read shows the popin and two do not.
        prefs.edit().putInt("metered_max_readable", 10).putInt("metered_alert_countdown", 3)
                .putInt("metered_account_number_of_bonus_article", 5).putLong("metered_timestamp_interval", 2592000000L)
                .putLong("metered_timestamp_beginning", System.currentTimeMillis()).apply();
    }

    /**
     * Builds an article URL on the test server. The trailing "#FF" is what the unmetered case
     * strips, and tests expect a URL without it to be left alone by the meter.
     */
    private static String url(String id) {
        return StandIn.server().url() + "/actualites/ligue-1/" + id + "#FF";
    }

    /**
     * Writes the count before launching, so the activity sees it as soon as it starts.
     */
    private NewsActivity open(String url, int alreadyRead) {
        prefs.edit().putInt("metered_article_already_read", alreadyRead).apply();
        return open(url);
    }

    private static NewsActivity open(String url) {
        Intent intent = new Intent().putExtra("france.football.ARG_NEWS_URL", url)
                .putExtra("france.football.ARG_NEWS_TITLE", "News").putExtra("france.football.ARG_NEWS_TYPE", "article");
        return StandIn.launch(NewsActivity.class, intent);
    }

    /**
     * Returns null when nothing sits in the popin container; otherwise it returns the popin's
     * title text. Tests use null to mean no popin was shown.
     */
    private static String popin(NewsActivity news) {
        Fragment popin = news.getSupportFragmentManager().findFragmentById(R.id.content_popin);
        return popin == null ? null : ((TextView) popin.getView().findViewById(R.id.title_tv)).getText().toString();
    }

    private int read() {
        return prefs.getInt("metered_article_already_read", 0);
    }

    /**
     * Runs main-looper tasks whose delay falls within the given seconds of virtual time, without
     * real waiting.
     */
    private static void readFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void anArticleUnderTheLimitIsCountedAfterFiveSecondsOfReading() {
        NewsActivity news = open(url("1001"), 2);
        assertTrue(news.getSupportFragmentManager().findFragmentById(R.id.content_news) instanceof NewsFragment);
        assertNull(popin(news));
        // Four seconds leave the count at 2 and one more second makes it 3, so the article is
        // counted exactly at the five-second mark.
        readFor(4);
        assertEquals(2, read());
        readFor(1);
        assertEquals(3, read());
        // The counted URL, with its "#FF", is recorded so a later visit is not counted again.
        assertTrue(prefs.getStringSet("metered_set_of_articles_already_read", null).contains(url("1001")));
    }

    @Test
    public void nearTheLimitTheCountdownPopinShowsAndItsTapOpensTheProposition() {
        NewsActivity news = open(url("1002"), 8);
        // Eight already read is within the countdown of 3 before the limit of 10, so the countdown
        // popin appears.
        assertEquals("Article 8 sur 15", popin(news));
        news.findViewById(R.id.title_tv).performClick();
        assertEquals(PropositionCreateAccountActivity.class.getName(),
                shadowOf(news).getNextStartedActivity().getComponent().getClassName());
        // Tapping the popin also finishes the article screen.
        assertTrue(news.isFinishing());
    }

    @Test
    public void subscribersArticlesAlreadyReadAndUnmeteredArticlesPass() {
        // Pre-records article 1003 so reopening it counts as a visit already paid for.
        prefs.edit().putStringSet("metered_set_of_articles_already_read", new HashSet<>(Collections.singleton(url("1003")))).apply();
        NewsActivity again = open(url("1003"), 10);
        // Removing "#FF" makes the unmetered variant of the URL.
        NewsActivity unmetered = open(url("1004").replace("#FF", ""), 10);
        // The offers tests show that true marks this user as subscribed.
        InAppTesting.storeUser("4242", true);
        NewsActivity subscriber = open(url("1005"), 10);
        // Six seconds pass the five-second mark for all three screens, yet the count must stay at
        // 10.
        readFor(6);
        for (NewsActivity news : new NewsActivity[]{again, unmetered, subscriber}) {
            assertFalse(news.isFinishing());
            assertNull(shadowOf(news).getNextStartedActivity());
            assertNull(popin(news));
        }
        assertEquals(10, read());
    }

    @Test
    public void atTheLimitALoggedOutReaderGetsTheCreateAccountProposition() {
        // At 10 read a logged-out reader is blocked: the screen finishes before any news fragment
        // is added.
        NewsActivity news = open(url("1006"), 10);
        assertTrue(news.isFinishing());
        assertNull(news.getSupportFragmentManager().findFragmentById(R.id.content_news));
        Intent next = shadowOf(news).getNextStartedActivity();
        assertEquals(PropositionCreateAccountActivity.class.getName(), next.getComponent().getClassName());

        // The same Intent is launched twice, because the first instance has already started
        // RegisterActivity and its next-started activity is used up.
        PropositionCreateAccountActivity proposition = StandIn.launch(PropositionCreateAccountActivity.class, next);
        assertEquals("Profitez de 5 articles gratuits en plus",
                ((TextView) proposition.findViewById(R.id.benefit_from_more_article_tv)).getText().toString());
        proposition.findViewById(R.id.create_france_football_account_button).performClick();
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(proposition).getNextStartedActivity().getComponent().getClassName());
        PropositionCreateAccountActivity again = StandIn.launch(PropositionCreateAccountActivity.class, next);
        again.findViewById(R.id.connect_tv).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onceTheBonusIsUsedThePropositionShowsTheOffersSentence() {
        // Only the bonus-used flag is set; the Intent carries no extras.
        prefs.edit().putBoolean("metered_already_benefits_from_bonus", true).apply();
        PropositionCreateAccountActivity proposition = StandIn.launch(PropositionCreateAccountActivity.class, new Intent());
        TextView sentence = proposition.findViewById(R.id.benefit_from_more_article_tv);
        assertEquals(View.VISIBLE, sentence.getVisibility());
        assertEquals("Lisez plus avec nos offres", sentence.getText().toString());
    }

    @Test
    public void aPopinWithoutTitleShowsAndItsTapOpensTheProposition() {
        NewsActivity news = open(url("1012"), 2);
        // commitNow makes the fragment's view exist at once, so popin() can read its empty title.
        news.getSupportFragmentManager().beginTransaction().replace(R.id.content_popin, PopinFragment.newInstance()).commitNow();
        assertEquals("", popin(news));
        news.findViewById(R.id.title_tv).performClick();
        assertEquals(PropositionCreateAccountActivity.class.getName(),
                shadowOf(news).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void atTheLimitALoggedInReaderGetsTheBonusOnceThenTheOffers() {
        // false gives a logged-in reader who is not subscribed.
        InAppTesting.storeUser("4242", false);
        NewsActivity bonus = open(url("1007"), 10);
        // The middle of the title holds an end date that depends on the current time, so only its
        // prefix and suffix are checked.
        assertTrue(popin(bonus).startsWith("10 articles lus. Jusqu'au "));
        assertTrue(popin(bonus).endsWith(", 5 articles offerts."));
        assertTrue(prefs.getBoolean("metered_already_benefits_from_bonus", false));
        readFor(5);
        // The bonus article is still counted, moving the count from 10 to 11.
        assertEquals(11, read());

        assertEquals("Article 12 sur 15", popin(open(url("1008"), 12)));
        // With the bonus already used, reaching 15 sends a logged-in reader to the offers screen
        // instead.
        NewsActivity limit = open(url("1009"), 15);
        assertTrue(limit.isFinishing());
        assertEquals(PropositionOffersActivity.class.getName(),
                shadowOf(limit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterTheWindowsEndTheNextReturnHomeStartsANewWindowWithNothingRead() {
        // Seeds a read set and both bonus flags so the test can show the new window clears them.
        prefs.edit().putStringSet("metered_set_of_articles_already_read", new HashSet<>(Collections.singleton(url("1010"))))
                .putBoolean("metered_already_benefits_from_bonus", true)
                .putBoolean("metered_currently_benefits_from_bonus", true).apply();
        // Going home while the window is still open keeps the reader blocked; the second open
        // reuses the stored count of 15.
        assertTrue(open(url("1011"), 15).isFinishing());
        StandIn.launch(MainActivity.class, StandIn.launcher());
        assertTrue(open(url("1011")).isFinishing());

        // One millisecond more than the window ago, so the window has ended.
        long ended = System.currentTimeMillis() - 2592000001L;
        prefs.edit().putLong("metered_timestamp_beginning", ended).apply();
        StandIn.launch(MainActivity.class, StandIn.launcher());
        // The test waits until the beginning timestamp moves past the old one, which shows the new
        // window was started.
        StandIn.waitFor(() -> prefs.getLong("metered_timestamp_beginning", 0) > ended);
        NewsActivity news = open(url("1011"));
        assertFalse(news.isFinishing());
        assertNull(popin(news));
        readFor(5);
        assertEquals(1, read());
        // The set holds only the article just read; 1010 from the old window is gone.
        assertEquals(Collections.singleton(url("1011")), prefs.getStringSet("metered_set_of_articles_already_read", null));
        assertFalse(prefs.getBoolean("metered_already_benefits_from_bonus", false));
    }
}
