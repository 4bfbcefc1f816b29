/*
 * Builds and loads publisher ads from one shared instance that remembers the current banner
 * container and activity. Callers set those two first. loadBannerAd then resolves the ad unit from
 * a string resource or a forced debug id, creates a fresh PublisherAdView, and loads it with a
 * request carrying position, article, section and keyword targeting. The banner's listener inserts
 * the view and sizes the container when an ad arrives, or hides the container on failure.
 * loadInterstitial builds a new interstitial that shows itself once loaded. Every public load
 * method does nothing unless PUBS_ACTIVATED is true.
 */
package france.football.manager.advert;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import france.football.R;
import france.football.config.LogConfig;
import france.football.utils.FeatureProvider;
import france.football.utils.Ln;

@SuppressWarnings("UnusedDeclaration")
public class AdvertManager {

    public static final String TAG = AdvertManager.class.getSimpleName();

    /**
     * Sizes the banner slot accepts; the loaded size later drives the container height.
     */
    private static final AdSize[] SMARTPHONE_AD_SIZES =
            new AdSize[]{new AdSize(1, 1), new AdSize(320, 50), new AdSize(320, 180), new AdSize(300, 250)};

    private static final String POSITION_BANNIERE_HAUTE = "BANNIERE-HAUTE";
    private static final String AD_POSITION_CUSTOM_TARGET = "position";
    private static final String ARTICLE_ID_CUSTOM_TARGET = "articleid";
    private static final String RUBRIQUE_CUSTOM_TARGET = "rubrique";
    private static final String KEYWORDS_CUSTOM_TARGET = "keyword";
    /**
     * Read through useDfpTestAds. When true, banners and interstitials switch to the fixed test ad
     * unit ids, and getBuilder registers the test devices.
     */
    private static final boolean USE_DFP_TEST_ADS = false;
    private static final String ALWAYS_PROGRAMMED_TEST_BANNER_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
    private static final String ALWAYS_PROGRAMMED_TEST_INTERSTITIAL_AD_UNIT_ID = "/6499/example/interstitial";
    /**
     * Gates loadAds, loadBannerAd and loadInterstitial; while it is false they return without
     * touching any view.
     */
    private boolean PUBS_ACTIVATED = false;

    private static AdvertManager instance = null;
    private RelativeLayout bannerContainer;
    private Activity advertActivity;

    private AdvertManager() {
    }

    /**
     * The synchronized re-check keeps two threads that both passed the null test in getInstance
     * from creating two instances.
     */
    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new AdvertManager();
        }
    }

    public static AdvertManager getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    /**
     * A forced ad unit id from the debug feature overrides whatever default is passed in.
     */
    private static String getAdUnitId(String adUnitIdDefault) {
        return FeatureProvider.Companion.getInstance().getDebugFeature().hasForcedAdUnitId() ?
                FeatureProvider.Companion.getInstance().getDebugFeature().getForcedAdUnitId() : adUnitIdDefault;
    }

    public void setCurrentBannerContainer(RelativeLayout bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public void setAdvertActivity(Activity advertActivity) {
        this.advertActivity = advertActivity;
    }

    /**
     * Loads the banner without section or article targeting, so the request carries only the
     * position and any debug keyword.
     */
    public void loadAds(int id) {
        if (PUBS_ACTIVATED) {
            loadBannerAd(id, null, null);
        }
    }

    /**
     * Only bannerContainer is checked here. getPageId still reads a string through advertActivity
     * unless a forced id is set, so setAdvertActivity must have been called as well.
     */
    public void loadBannerAd(int id, String rubrique, String articleId) {
        if (PUBS_ACTIVATED) {
            if (bannerContainer != null) {
                // Each call builds a new view; the previous banner stays in the container until
                // the new one loads and replaces it.
                getConfiguredPublisherAdView(getPageId(id)).loadAd(getBannerPublisherAdRequest(rubrique, articleId));
            } else if (LogConfig.D) {
                Ln.d(TAG, "bannerView is null");
            }
        }
    }

    /**
     * Base for every request. Interstitial requests use it unchanged, so they carry no custom
     * targeting.
     */
    private PublisherAdRequest.Builder getBuilder() {
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        if (useDfpTestAds()) {
            builder.addTestDevice("2FC8CE6DC139F95FDFA63D6926495F85");
            builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        }
        return builder;
    }

    private PublisherAdRequest getBannerPublisherAdRequest(String rubrique, String articleId) {
        PublisherAdRequest.Builder builder = getBuilder();
        // Position targeting is always set. Article id and section are added only when non-empty,
        // and TextUtils.isEmpty treats null as empty.
        builder.addCustomTargeting(AD_POSITION_CUSTOM_TARGET, POSITION_BANNIERE_HAUTE);
        if (!TextUtils.isEmpty(articleId)) {
            builder.addCustomTargeting(ARTICLE_ID_CUSTOM_TARGET, articleId);
        }
        // The keyword is sent only when the debug feature supplies a non-null, non-empty value.
        if (FeatureProvider.Companion.getInstance().getDebugFeature().getAdKeyword() != null &&
                !FeatureProvider.Companion.getInstance().getDebugFeature().getAdKeyword().isEmpty()) {
            builder.addCustomTargeting(KEYWORDS_CUSTOM_TARGET, FeatureProvider.Companion.getInstance().getDebugFeature().getAdKeyword());
        }
        if (!TextUtils.isEmpty(rubrique)) {
            builder.addCustomTargeting(RUBRIQUE_CUSTOM_TARGET, rubrique);
        }
        return builder.build();
    }

    /**
     * Create a publisherAdView from Google SDK, which will be configured to :
     * -> Use the Google DFP Ad unit for tests if {@link #useDfpTestAds()} return true
     * -> Otherwise use {@link #SMARTPHONE_AD_SIZES} and the ad unit given by pageId (or the forced debug one)
     * -> Add the ad listener provided by {@link #getBannerAdLoadingListener(PublisherAdView)}
     *
     * @param pageId Unique id of the page to display to find right ad unit on DFP
     * @return a configured {@link PublisherAdView}
     */
    private PublisherAdView getConfiguredPublisherAdView(String pageId) {
        // Created from the container's context, which is why loadBannerAd requires bannerContainer
        // to be non-null.
        final PublisherAdView publisherAdView = new PublisherAdView(bannerContainer.getContext());
        if (useDfpTestAds()) {
            publisherAdView.setAdSizes(AdSize.BANNER);
            publisherAdView.setAdUnitId(ALWAYS_PROGRAMMED_TEST_BANNER_AD_UNIT_ID);
        } else {
            publisherAdView.setAdSizes(SMARTPHONE_AD_SIZES);
            publisherAdView.setAdUnitId(getAdUnitId(pageId));
        }
        publisherAdView.setAdListener(getBannerAdLoadingListener(publisherAdView));
        return publisherAdView;
    }

    /**
     * @param bannerView view to be inserted in ad container if loading is ok
     * @return an {@link AdListener} which will handle :
     * -> onAdLoaded : add the current bannerView into our bannerContainer, then call
     * {@link #configureHeightOfContainer(int)} with the height of bannerView
     * -> onAdFailedToLoad : call {@link #configureHeightOfContainer(int)} with 0
     */
    private AdListener getBannerAdLoadingListener(final PublisherAdView bannerView) {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("Ads", "banner onAdLoaded");
                // The view is attached only after an ad arrives, so the container never shows an
                // unfilled view.
                addBannerInContainer(bannerView);
                // Uses the pixel height of the size actually served: a 320x50 ad on a 2x density
                // screen gives 100, so the container becomes 100 pixels tall.
                configureHeightOfContainer(bannerView.getAdSize().getHeightInPixels(bannerView.getContext()));
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d("Ads", "banner onAdFailedToLoad");
                configureHeightOfContainer(0);
            }
        };
    }

    /**
     * Smart method used to show or hide ad container, in function of parameter. If we have a correct
     * size (so a correct ad), we display the container, else we hide it.
     *
     * @param height new height we want to apply to container
     */
    private void configureHeightOfContainer(int height) {
        bannerContainer.setVisibility(height == 0 ? View.GONE : View.VISIBLE);
        ViewGroup.LayoutParams layoutParamsContainer = bannerContainer.getLayoutParams();
        // On zero the old height is kept, since the container is GONE anyway and a later
        // successful load overwrites it.
        layoutParamsContainer.height = height == 0 ? layoutParamsContainer.height : height;
        // Setting the params again is what makes the layout pick up the changed height.
        bannerContainer.setLayoutParams(layoutParamsContainer);
    }

    /**
     * Add the current bannerView into our bannerContainer
     *
     * @param bannerView view to insert
     */
    private void addBannerInContainer(PublisherAdView bannerView) {
        // Clears any earlier banner so the container holds one ad at a time.
        bannerContainer.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        bannerView.setLayoutParams(params);
        bannerContainer.addView(bannerView);
    }


    public void loadInterstitial() {
        if (PUBS_ACTIVATED) {
            Ln.d(TAG, "loadInterstitial");
            if (advertActivity != null) {
                getConfiguredPublisherInterstitialAd().loadAd(getBuilder().build());
            } else {
                Ln.d(TAG, "advertActivity is null");
            }
        }
    }

    private PublisherInterstitialAd getConfiguredPublisherInterstitialAd() {
        final PublisherInterstitialAd interstitialView = new PublisherInterstitialAd(advertActivity);

        if (useDfpTestAds()) {
            interstitialView.setAdUnitId(ALWAYS_PROGRAMMED_TEST_INTERSTITIAL_AD_UNIT_ID);
        } else {
            // The default unit comes from a string resource, and getAdUnitId lets a forced debug
            // id replace it.
            interstitialView.setAdUnitId(getAdUnitId(advertActivity.getResources().getString(R.string.ad_unit_id_interstitiel)));
        }
        interstitialView.setAdListener(getInterstitialAdLoadingListener(interstitialView));
        return interstitialView;
    }

    private AdListener getInterstitialAdLoadingListener(final PublisherInterstitialAd interstitialView) {
        return new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.d("Ads", "interstitial onAdClosed");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.d("Ads", "interstitial onAdLeftApplication");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.d("Ads", "interstitial onAdOpened");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d("Ads", "interstitial onAdFailedToLoad");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("Ads", "interstitial onAdLoaded");
                // Shown as soon as it loads, so one loadInterstitial call both fetches and
                // displays an ad.
                interstitialView.show();
            }
        };
    }

    /**
     * Returns the forced debug id directly when one is set; otherwise key is a string resource id
     * resolved through advertActivity.
     */
    private String getPageId(int key) {
        if (FeatureProvider.Companion.getInstance().getDebugFeature().hasForcedAdUnitId()) {
            return FeatureProvider.Companion.getInstance().getDebugFeature().getForcedAdUnitId();
        }
        return advertActivity.getString(key);
    }

    private boolean useDfpTestAds() {
        return USE_DFP_TEST_ADS;
    }
}
