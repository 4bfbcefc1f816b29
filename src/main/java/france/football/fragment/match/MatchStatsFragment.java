/*
 * Shows a match statistics page in a web view, loading the URL that was passed when the fragment
 * was created. The page is loaded in onCreateView, reloaded on each pull-to-refresh, and reloaded
 * again every time the base class reports the fragment visible. A custom web view client stops the
 * refresh indicator both when the page finishes and when loading fails.
 */
package france.football.fragment.match;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import france.football.R;
import france.football.activity.MatchActivity;
import france.football.config.LogConfig;
import france.football.fragment.AbstractRefreshableFragment;
import france.football.utils.Constants;
import france.football.utils.Ln;
import france.football.webview.FFWebview;
import france.football.webview.FranceFootballWebViewClient;

public class MatchStatsFragment extends AbstractRefreshableFragment {

    private static final String TAG = "MatchStatsFragment";
    /**
     * Read from the arguments in onCreateView and reused by every later reload.
     */
    String urlStats;
    FFWebview webView;


    public static MatchStatsFragment newInstance(String urlStats) {
        MatchStatsFragment fragment = new MatchStatsFragment();
        Bundle args = new Bundle();
        // ARG_URL_STATS_MATCH holds the same key as ARG_DATE_MATCH; onCreateView reads it back.
        args.putString(Constants.ARG_URL_STATS_MATCH, urlStats);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_match_stats, container, false);
        // getArguments must not be null here, which only holds when the fragment was built through
        // newInstance.
        urlStats = getArguments().getString(Constants.ARG_URL_STATS_MATCH);

        webView = rootView.findViewById(R.id.match_stats_web_view);

        // The anonymous client stops the indicator on both success and failure, so a failed load
        // does not leave it spinning.
        webView.setWebViewClient(new FranceFootballWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MatchStatsFragment.this.stopRefreshing();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                MatchStatsFragment.this.stopRefreshing();
            }
        });
        // The first load starts as soon as the view is created.
        webView.loadUrl(urlStats);

        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void startRefreshing() {
        super.startRefreshing();
        // A refresh reloads the same URL and then asks the host activity to handle stats and ads.
        webView.loadUrl(urlStats);
        requestActivityForStatsAndAds();
    }

    private void requestActivityForStatsAndAds() {
        // Calls handleStatsAndAds only when the fragment is attached to a MatchActivity whose
        // runtime class itself declares that method. When it is absent, getDeclaredMethod throws,
        // and the catch logs it in debug builds.
        try {
            if (isAdded() && getActivity() != null &&
                    getActivity() instanceof MatchActivity &&
                    getActivity().getClass().getDeclaredMethod("handleStatsAndAds") != null) {
                ((MatchActivity) getActivity()).handleStatsAndAds();
            }
        } catch (NoSuchMethodException e) {
            if (LogConfig.D){
                Ln.d(TAG, getActivity().getLocalClassName() + " do not implement method handleStatsAndAds");
            }
        }
    }
    @Override
    protected void onFragmentVisibilityChanged(boolean visible) {
        super.onFragmentVisibilityChanged(visible);
        // Every change to visible reloads the page. For example, leaving the tab and returning
        // reloads it once more. The isAdded check skips the reload while the fragment is detached.
        if (visible && isAdded()) {
            webView.loadUrl(urlStats);
        }
    }

    @Override
    protected int getRefreshLayout() {
        return R.id.match_stats_web_view_refresh_layout;
    }


}
