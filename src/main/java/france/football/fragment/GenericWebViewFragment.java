/*
 * Shows one URL in an FFWebview whose client is StatsAndAdsWebViewClient. onCreateView reads the
 * URL and pager flag from the arguments, and onViewCreated finds the web view, so both are ready
 * before any load. When includedInViewPager is false the page loads on every resume. A visibility
 * change to visible also loads it whenever the web view exists, whatever the flag.
 */
package france.football.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import france.football.R;
import france.football.utils.Constants;
import france.football.webview.FFWebview;
import france.football.webview.StatsAndAdsWebViewClient;

public class GenericWebViewFragment extends VisibilityFragment {

    //Constants
    private static final String TAG = "GenericWebViewFragment";

    //Views
    private FFWebview webView;

    //Variables
    private String url;
    /**
     * False makes onResume load the page; true leaves loading to the visibility callback alone.
     */
    private boolean includedInViewPager;

    public static GenericWebViewFragment newInstance(String url) {

        GenericWebViewFragment genericWebViewFragment = new GenericWebViewFragment();

        Bundle args = new Bundle();
        args.putString(Constants.ARG_WEB_VIEW_URL, url);
        // Same arguments as the two-argument form called with false.
        args.putBoolean(Constants.ARG_INCLUDED_IN_PAGER, false);
        genericWebViewFragment.setArguments(args);

        return genericWebViewFragment;
    }

    public static GenericWebViewFragment newInstance(String url, boolean includedInPager) {

        GenericWebViewFragment genericWebViewFragment = new GenericWebViewFragment();

        Bundle args = new Bundle();
        args.putString(Constants.ARG_WEB_VIEW_URL, url);
        args.putBoolean(Constants.ARG_INCLUDED_IN_PAGER, includedInPager);
        genericWebViewFragment.setArguments(args);

        return genericWebViewFragment;
    }

    // Required empty public constructor
    public GenericWebViewFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.generic_web_view_fragment, container, false);

        // Both factories set these arguments, so getArguments is non-null for instances built
        // through them.
        url = getArguments().getString(Constants.ARG_WEB_VIEW_URL);
        includedInViewPager = getArguments().getBoolean(Constants.ARG_INCLUDED_IN_PAGER);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupWebView(view);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!includedInViewPager) {
            webView.loadUrl(url);
        }
    }

    private void setupWebView(View v) {
        webView = v.findViewById(R.id.generic_fragment_web_view);
        webView.setWebViewClient(new StatsAndAdsWebViewClient());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onFragmentVisibilityChanged(boolean visible) {
        super.onFragmentVisibilityChanged(visible);
        if (visible) {
            // A visibility change reported before onViewCreated finds the web view is skipped
            // here.
            if (webView != null) {
                // Loads again on each change to visible, not only the first.
                webView.loadUrl(url);
            }
        }
    }
}
