/*
 * Shows one article in a NewsFragment and, for metered articles read by non-subscribers, enforces
 * a free-article quota kept in shared preferences. onCreate reads the URL, title and type from the
 * launching intent and calls displayNewsFragment. That method loads the quota counters and then
 * shows the article, shows it with a countdown or first-bonus pop-in, or leaves for an offers or
 * account-creation screen. When a metered article that was not read before is shown, a five-second
 * timer counts it as read once it has stayed visible; onStop cancels that timer.
 */
package france.football.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.ShareActionProvider;
import androidx.fragment.app.FragmentManager;

import france.football.R;
import france.football.activity.base.AbstractBaseActivity;
import france.football.application.FranceFootballApplication;
import france.football.fragment.NewsFragment;
import france.football.fragment.PopinFragment;
import france.football.utils.FeatureProvider;
import france.football.utils.ItemType;
import france.football.utils.Ln;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class NewsActivity extends AbstractBaseActivity {

    private static final String TAG = NewsActivity.class.getSimpleName();

    /**
     * The full article URL serves as the key in the read-articles set, as the source of articleId
     * and of the fragment that marks metered content, and as the shared link.
     */
    private String urlNews;
    private String articleId;

    private String toolbarTitle;
    private ItemType itemType;

    // Management of User Release article metered
    private SharedPreferences.Editor sharedPreferencesEditor;

    /**
     * The quota state is filled by getUserMeteredStates, which only runs on the metered path, so
     * these values mean nothing for other articles.
     */
    private int readArticlesCount = 0;
    private int maxAuthorizedArticles = 0;
    private int countDownArticles = 0;
    private int bonusArticles = 0;
    private boolean benefitsFromBonus = false;
    private boolean isUsingBonus = false;
    /**
     * Read once in onCreate, so a subscription taken while this screen is open does not change the
     * outcome.
     */
    private boolean isAbonne = false;
    /**
     * Stays null until getUserMeteredStates runs; markArticleAsRead depends on the timer being
     * started only after that load.
     */
    private Set<String> readArticlesUrlsSet;
    private CountDownTimer markAsReadTimer;
    private ShareActionProvider shareActionProvider;

    /**
     * The article counts as read after 5,000 ms on screen; the 1,000 ms ticks only log.
     */
    private static final int MARK_AS_READ_INTERVAL = 5000;
    private static final int MARK_AS_READ_COUNT_DOWN_INTERVAL = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferencesEditor = FranceFootballApplication.getPrefs().edit();
        isAbonne = FeatureProvider.Companion.getInstance().getAccountFeature().getUser().isSubscribed();

        // Récupération des informations envoyées par l'Activity précédente
        Intent intent = getIntent();
        // The URL extra must be present because Uri.parse throws on null. For a path ending in
        // /abc#FF, articleId is abc, since the fragment is not part of the path.
        urlNews = intent.getStringExtra("france.football.ARG_NEWS_URL");
        Uri uri = Uri.parse(urlNews);
        articleId = uri.getLastPathSegment();
        toolbarTitle = intent.getStringExtra("france.football.ARG_NEWS_TITLE");

        itemType = ItemType.from(intent.getStringExtra("france.football.ARG_NEWS_TYPE"));

        displayProperScreen();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Initialisation du toolbar
        setToolbarTitle(toolbarTitle);
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();

        // Setup styles :
        setToolbarBackgroundColor(getResources().getColor(R.color.france_football_red));
        setActionBarIcon(R.drawable.ic_arrow_back_white_24dp);
        setToolbarTitleTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.news_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_share:
                share();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void share() {
        Intent msg = new Intent(Intent.ACTION_SEND);
        msg.setType("text/plain");
        // Swaps the app host part of the URL for the web host. The no-break space keeps the colon
        // attached to the preceding word.
        final String share = String.format("Retrouvez cet article sur FranceFootball.fr\u00a0: %s", urlNews.replace("app.francefootball", "www.francefootball"));
        msg.putExtra(Intent.EXTRA_TEXT, share);

        startActivity(Intent.createChooser(msg, getResources().getText(R.string.share_with)));
    }

    private void getUserMeteredStates() {
        // Missing keys default to 0 or false. With nothing stored, the limit in
        // displayNewsFragment is 0, so the very first metered article already reaches it.
        maxAuthorizedArticles = FranceFootballApplication.getPrefs().getInt("metered_max_readable", 0);
        readArticlesCount = FranceFootballApplication.getPrefs().getInt("metered_article_already_read", 0);
        countDownArticles = FranceFootballApplication.getPrefs().getInt("metered_alert_countdown", 0);

        bonusArticles = FranceFootballApplication.getPrefs().getInt("metered_account_number_of_bonus_article", 0);
        benefitsFromBonus = FranceFootballApplication.getPrefs().getBoolean("metered_already_benefits_from_bonus", false);
        isUsingBonus = FranceFootballApplication.getPrefs().getBoolean("metered_currently_benefits_from_bonus", false);

        readArticlesUrlsSet = FranceFootballApplication.getPrefs().getStringSet("metered_set_of_articles_already_read", new HashSet<String>());
    }

    private void initMarkAsReadTimer() {
        Ln.d(TAG, "initMarkAsReadTimer");
        // Only onFinish has an effect. A new timer is built on each metered display and started
        // right after.
        markAsReadTimer = new CountDownTimer(MARK_AS_READ_INTERVAL, MARK_AS_READ_COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                Ln.d(TAG, "onTick : " + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                markArticleAsRead();
            }
        };
    }

    private void markArticleAsRead() {
        Ln.d(TAG, "timer finished, mark article as read");
        // The count and the URL set are saved together, so hasAlreadyReadThisNews lets this URL
        // through later without counting it again.
        readArticlesCount++;
        readArticlesUrlsSet.add(urlNews);
        sharedPreferencesEditor.putInt("metered_article_already_read", readArticlesCount);
        sharedPreferencesEditor.putStringSet("metered_set_of_articles_already_read", readArticlesUrlsSet);
        sharedPreferencesEditor.apply();
        Ln.d(TAG, "Article marked as read. Read articles count : " + readArticlesCount);
        Ln.d(TAG, "Article already read : " + readArticlesUrlsSet);
    }

    private void displayProperScreen() {
        displayNewsFragment();
    }

    /**
     * Method used to display the fragment containing the news
     */
    private void displayNewsFragment() {
        // Affichage du fragment
        FragmentManager manager = getSupportFragmentManager();
        NewsFragment newsFragment = NewsFragment.newInstance(urlNews, articleId);

        // Only URLs whose fragment is FF, in any letter case, and only for non-subscribers, go
        // through the quota; everything else is shown directly.
        String fragment = Uri.parse(urlNews).getFragment();
        if (fragment != null && fragment.equalsIgnoreCase("FF") && !isAbonne) {
            getUserMeteredStates();
            // Bonus articles raise the limit only once isUsingBonus is set. For example, with max
            // 10, bonus 5 and countdown 3, the limit is 10, or 15 while the bonus is in use.
            int limit = maxAuthorizedArticles + (isUsingBonus ? bonusArticles : 0);
            boolean connected = FeatureProvider.Companion.getInstance().getAccountFeature().isConnected();
            // Already-read URLs are shown without any check, counting or timer.
            if (!hasAlreadyReadThisNews()) {
                // This branch runs the first time a connected reader reaches the limit: the bonus
                // is granted and announced, and the article is still shown and counted. In the
                // example, read count 10 with no earlier bonus leads here, and the next article is
                // checked against limit 15.
                if (readArticlesCount >= limit && connected && !benefitsFromBonus) {
                    setHasAlreadyBenefitsFromBonus();
                    setIsCurrentlyBenefitingFromBonus();
                    showFirstBonusArticlePopIn();
                } else if (readArticlesCount >= limit) {
                    if (connected) {
                        goToOffersActivity();
                    } else {
                        gotoPropositionCreateAccountActivity();
                    }
                    newsFragment = null;
                } else if (readArticlesCount >= limit - countDownArticles) {
                    showCountDownPopIn();
                }
                // newsFragment is null only when the reader was sent away, and in that case no
                // timer runs.
                if (newsFragment != null) {
                    initMarkAsReadTimer();
                    markAsReadTimer.start();
                }
            }
        }

        if (newsFragment != null) {
            manager.beginTransaction().replace(R.id.content_news, newsFragment).commit();
        }
    }

    private void goToOffersActivity() {
        Intent offersActivityIntent = new Intent(this, PropositionOffersActivity.class);
        startActivity(offersActivityIntent);
        // finish takes the blocked article screen off the back stack, so going back does not
        // return to it.
        finish();
    }

    private void gotoPropositionCreateAccountActivity() {
        Intent accountPropositionActivityIntent = new Intent(this, PropositionCreateAccountActivity.class);
        startActivity(accountPropositionActivityIntent);
        finish();
    }

    private void setHasAlreadyBenefitsFromBonus() {
        benefitsFromBonus = true;
        // Persisted at once, so the bonus is granted only once even if the activity ends before
        // the article counts as read.
        sharedPreferencesEditor.putBoolean("metered_already_benefits_from_bonus", true);
        sharedPreferencesEditor.apply();
    }

    private void setIsCurrentlyBenefitingFromBonus() {
        isUsingBonus = true;
        sharedPreferencesEditor.putBoolean("metered_currently_benefits_from_bonus", true);
        sharedPreferencesEditor.apply();
    }

    private boolean hasAlreadyReadThisNews() {
        // This is an exact string match on the full URL, fragment included.
        if (readArticlesUrlsSet.size() > 0 && readArticlesUrlsSet.contains(urlNews)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Leaving before five seconds have passed cancels the count. The timer is only built on
        // the onCreate path, so returning to the screen does not restart it.
        if (markAsReadTimer != null) {
            markAsReadTimer.cancel();
        }
        super.onStop();
    }

    private void showFirstBonusArticlePopIn() {
        String sentence = null;

        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        // The date shown is the stored beginning timestamp plus the stored interval, both in
        // milliseconds; a missing key contributes 0.
        long timestamp = FranceFootballApplication.getPrefs().getLong("metered_timestamp_interval", 0);
        timestamp += FranceFootballApplication.getPrefs().getLong("metered_timestamp_beginning", 0);
        Date date = new Date(timestamp);
        String dateStr = formatter.format(date);

        sentence = getResources().getString(R.string.popin_fragment_first_bonus_article_sentence);
        // The argument order must match the placeholders in the string resource: read count, date,
        // then bonus count.
        sentence = String.format(sentence, readArticlesCount, dateStr, bonusArticles);

        // Affichage du fragment
        showPopIn(sentence);
    }

    private void showCountDownPopIn() {
        String sentence = null;

        sentence = getResources().getString(R.string.popin_fragment_countdown_sentence);
        // The total shown is max plus bonus, whether or not the bonus is currently in use.
        sentence = String.format(sentence, readArticlesCount, maxAuthorizedArticles + bonusArticles);

        showPopIn(sentence);
    }

    private void showPopIn(String sentence) {
        // Affichage du fragment
        FragmentManager manager = getSupportFragmentManager();
        PopinFragment popinFragment = PopinFragment.newInstance(sentence);
        if (popinFragment != null) {
            // Replacing content_popin keeps at most one pop-in fragment in that container.
            manager.beginTransaction().replace(R.id.content_popin, popinFragment).commit();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_news;
    }
}
