/*
 * Drives the WebViewClient of an article screen with one link at a time. Each link's form decides
 * whether the client loads it, opens MatchActivity or NewsActivity with an extra derived from the
 * URL, rewrites a store link, or sends a statistics tag. openArticle must run first, since it sets
 * the web view and client that follow and the asserts use. Started activities are read from the
 * application shadow one at a time.
 */
package france.football.webview;

import android.content.Intent;
import android.webkit.WebViewClient;

import com.atinternet.tag.ATTag;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import france.football.R;
import france.football.Screens;
import france.football.StandIn;
import france.football.activity.MatchActivity;
import france.football.activity.NewsActivity;
import france.football.config.UrlConfig;
import france.football.utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewClientsTest {

    @Rule
    public final Screens screens = new Screens();

    private FFWebview web;
    private WebViewClient client;

    private void openArticle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)
                .putExtra(Constants.ARG_NEWS_URL, StandIn.server().url() + "/actualites/ligue-1/1001");
        web = screens.launch(NewsActivity.class, intent).findViewById(R.id.generic_fragment_web_view);
        client = shadowOf(web).getWebViewClient();
    }

    private Intent follow(String link) {
        // The client must take the link over (return true); the activity it started is then the
        // next one recorded on the application.
        assertTrue(link, client.shouldOverrideUrlLoading(web, link));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, String extra, String value, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(extra));
    }

    @Test
    public void linksOfAVisitedPageAreDispatchedByTheirForm() {
        openArticle();
        // While the web view has no history, an ordinary link is loaded by the web view itself and
        // nothing is started.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://www.example.org/premiere-page"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // From here on the page counts as visited, so a link like the one above opens a new screen
        // instead (see the example.org case below).
        shadowOf(web).setCanGoBack(true);

        assertOpens(MatchActivity.class, Constants.ARG_ID_DIRECT, "556601", follow("francefoot://match/556601"));
        assertOpens(MatchActivity.class, Constants.ARG_ID_DIRECT, "445568", follow("francefoot://live/445568"));
        // A web match page opens MatchActivity with the trailing number as its id, as the
        // francefoot match and live links do.
        assertOpens(MatchActivity.class, Constants.ARG_ID_DIRECT, "445560",
                follow("http://www.sportsnews.example/fiche/match/monaco-nice/445560"));
        assertOpens(NewsActivity.class, Constants.ARG_NEWS_URL, UrlConfig.URL_ROOT_FF + "/actualites/ligue-1/1001",
                follow("francefoot://news/ligue-1/1001"));
        // A news link with a single segment repeats it: "mercato" gives
        // /actualites/mercato/mercato, while "ligue-1/1001" gives /actualites/ligue-1/1001.
        assertOpens(NewsActivity.class, Constants.ARG_NEWS_URL, UrlConfig.URL_ROOT_FF + "/actualites/mercato/mercato",
                follow("francefoot://news/mercato"));
        Intent player = follow("https://sportsnews.example/fiche/joueur/joueur-a/123");
        // Player and club pages keep only their path, moved onto FRANCE_FOOTBALL_ENDPOINT whatever
        // the scheme or host, and get the title "Joueur" or "Club".
        assertOpens(NewsActivity.class, Constants.ARG_NEWS_URL, Constants.FRANCE_FOOTBALL_ENDPOINT + "/fiche/joueur/joueur-a/123", player);
        assertEquals("Joueur", player.getStringExtra(Constants.ARG_NEWS_TITLE));
        assertEquals("Club", follow("http://sportsnews.example/fiche/club/lens/23").getStringExtra(Constants.ARG_NEWS_TITLE));
        Intent other = follow("https://www.example.org/autre-page");
        // Any other link opens NewsActivity with the URL unchanged and the title "News".
        assertOpens(NewsActivity.class, Constants.ARG_NEWS_URL, "https://www.example.org/autre-page", other);
        assertEquals("News", other.getStringExtra(Constants.ARG_NEWS_TITLE));

        assertFalse(client.shouldOverrideUrlLoading(web, "market://com.example.reader"));
        // A market link is rewritten to details?id= with its package name and opened, even though
        // the call returns false.
        assertEquals("market://details?id=com.example.reader",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // A debate link is neither loaded by the client nor opened in any screen.
        assertFalse(client.shouldOverrideUrlLoading(web, "francefoot://debat/le-psg-champion/42"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void statsLinksSendATagAndAreNotLoaded() {
        openArticle();
        ATTag.sentHits().clear();
        // The host gives level2 and the path gives the page, with the fragment dropped: 12 and
        // article_1001 give "xtn2=12&p=article_1001".
        assertTrue(client.shouldOverrideUrlLoading(web, "nativestatsads://12/article_1001#banniere"));
        assertTrue(client.shouldOverrideUrlLoading(web, "nativestatsads://12/"));
        // The second link has an empty page; it is still taken over but sends no hit, so only one
        // hit is recorded.
        assertEquals(1, ATTag.sentHits().size());
        assertEquals("xtn2=12&p=article_1001", ATTag.sentHits().get(0));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
