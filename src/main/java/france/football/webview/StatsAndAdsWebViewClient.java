/*
 * Intercepts URLs whose scheme equals Constants.URI_SCHEME_STAT_AND_ADS and stops the WebView from
 * loading them. The URL's host and path become a Xiti stat and tag, and a banner ad is requested
 * with that tag. Other URLs follow the parent's rules. The article id, set through setArticleId
 * before such URLs arrive, selects the ad unit.
 */
package france.football.webview;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import france.football.R;
import france.football.config.LogConfig;
import france.football.manager.advert.AdvertManager;
import france.football.manager.xiti.XitiManager;
import france.football.utils.Constants;
import france.football.utils.Ln;

public class StatsAndAdsWebViewClient extends FranceFootballWebViewClient {

    private static final String TAG = StatsAndAdsWebViewClient.class.getSimpleName();

    /**
     * A null or empty value selects the results ad unit; any other value selects the article ad
     * unit and is passed to the ad request.
     */
    private String articleId;

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri calledUri = Uri.parse(url);
        String scheme = calledUri.getScheme();
        if (isAdvertAndStat(scheme)) {
            if (LogConfig.D) {
                Ln.d(TAG, "received stat url : " + url);
            }
            // For a URL of the form <scheme>://results/live#x, the host is "results" and the path
            // "/live" becomes the tag "live". Only the first slash is removed, so "/a/b" becomes
            // "a/b".
            String tagName = calledUri.getPath().replaceFirst("/", "");
            sendStatFromUri(calledUri.getHost(), tagName);
            loadAds(calledUri, tagName, articleId);
            // Returning true keeps the WebView from navigating to this URL.
            return true;
        }
        else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Load ads, this method allows to load ads with articleId,
     * if articleId is not set, it will use the classic advertisement
     *
     */
    private void loadAds(Uri calledUri, String stat, String articleId) {
        String fragment  = calledUri.getFragment();
        if (fragment != null) {
            // The fragment only gates the request; its parts are never used. split drops trailing
            // empty strings, so only a fragment made only of slashes gives length 0 and skips the
            // ad; an empty fragment gives one empty element and still loads it.
            String[] splitedFragment = fragment.split("/");
            if (splitedFragment.length > 0) {
                int adId = R.string.ad_unit_id_resultats;
                if (!TextUtils.isEmpty(articleId)) {
                    adId = R.string.ad_unit_id_articles;
                }

                // The stat argument here is the tag name taken from the path, not the host.
                AdvertManager.getInstance().loadBannerAd(adId, stat, articleId);
            }
        }
    }

    private void sendStatFromUri(String stat, String tag) {
        // A stat is sent only when both the host and the tag are non-empty.
        if (!TextUtils.isEmpty(stat) && !TextUtils.isEmpty(tag)) {
            XitiManager.getInstance().sendTag(stat, new String[]{tag});
        }
    }

    private boolean isAdvertAndStat(String scheme) {
        // The comparison is case-sensitive against the scheme as written in the URL.
        return (scheme != null && scheme.equals(Constants.URI_SCHEME_STAT_AND_ADS));
    }
}
