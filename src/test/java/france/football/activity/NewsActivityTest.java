/*
 * Robolectric tests for an article opened from its row in the home feed through the Screens rule.
 * They check the web view's loaded URL, its user agent, the toolbar title and the share chooser.
 * They also check that the page's login link goes through LoginActivity and reloads the article
 * only after a successful login.
 */
package france.football.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebViewClient;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import france.football.R;
import france.football.Screens;
import france.football.StandIn;
import france.football.application.FranceFootballApplication;
import france.football.webview.FFWebview;

import static france.football.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Rule
    public final Screens screens = new Screens();

    /** The FF article of the home feed, opened from its row. */
    private NewsActivity article() {
        ListView list = screens.home().findViewById(R.id.a_la_une_list);
        // The feed fills asynchronously, so the test waits for rows before clicking.
        StandIn.waitFor(() -> list.getAdapter().getCount() > 0);
        // Position 1 is the row of the FF article used by both tests; no row view is needed for
        // the click.
        list.performItemClick(null, 1, 1);
        return screens.launch(NewsActivity.class, next());
    }

    @Test
    public void articleShowsItsPageWithoutFFWithTheAppUserAgentAndShares() {
        NewsActivity news = article();
        // The expected URL has no "#FF" fragment, so the page must load without it.
        String url = StandIn.server().url() + "/actualites/coupe-de-france/1002";
        FFWebview web = news.findViewById(R.id.generic_fragment_web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(FranceFootballApplication.getCustomUserAgent(), web.getSettings().getUserAgentString());
        assertEquals("Coupe de France", ((Toolbar) news.findViewById(R.id.toolbar)).getTitle().toString());

        shadowOf(news).clickMenuItem(R.id.action_share);
        // Sharing goes through a chooser whose EXTRA_INTENT holds the actual ACTION_SEND.
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(url));
    }

    @Test
    public void loginLinkOpensLoginAndOnlyASuccessfulLoginReloadsTheArticle() {
        NewsActivity news = article();
        FFWebview web = news.findViewById(R.id.generic_fragment_web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        WebViewClient client = shadowOf(web).getWebViewClient();

        // true means the client handles the francefoot scheme itself and the web view does not
        // load it.
        assertTrue(client.shouldOverrideUrlLoading(web, "francefoot://login"));
        ShadowActivity.IntentForResult login = shadowOf(news).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        // about:blank acts as a marker: a reload would replace it, and a cancelled login must
        // leave it in place.
        web.loadUrl("about:blank");
        shadowOf(news).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web, "francefoot://login");
        // Only RESULT_OK brings back the article URL.
        shadowOf(news).receiveResult(shadowOf(news).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
