/*
 * Shows a news article in a web view and routes the page's login links to the app's LoginActivity.
 * onCreateView reads the article URL and id, and removes a "#FF" marker when the URI fragment is
 * "FF". onViewCreated attaches NewsWebViewClient, and onActivityCreated then loads the URL. When a
 * navigation targets the login host, the client starts LoginActivity for a result instead, and
 * onActivityResult reloads the article only after a successful login.
 */
package france.football.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import france.football.R;
import france.football.activity.LoginActivity;
import france.football.utils.Constants;
import france.football.webview.FFWebview;
import france.football.webview.StatsAndAdsWebViewClient;

public class NewsFragment extends Fragment {

    //Constants
    private static final String TAG = "NewsFragment";

    //Views
    private FFWebview webView;

    //Variables
    private String urlNews;
    /**
     * The client's constructor reads this field, and onCreateView sets it before setupWebView
     * creates the client.
     */
    private String articleId;

    public static NewsFragment newInstance(String url, String articleId) {
        NewsFragment newsFragment = new NewsFragment();

        Bundle args = new Bundle();
        args.putString(Constants.ARG_NEWS_URL, url);
        args.putString(Constants.ARG_NEWS_ARTICLE_ID, articleId);
        newsFragment.setArguments(args);

        return newsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        urlNews = getArguments().getString(Constants.ARG_NEWS_URL);
        articleId = getArguments().getString(Constants.ARG_NEWS_ARTICLE_ID);
        Uri uri = Uri.parse(urlNews);
        String fragment = uri.getFragment();
        // The fragment test ignores case, but the replace is case-sensitive. ".../article.html#FF"
        // becomes ".../article.html".
        boolean hasFFMarker = fragment != null && fragment.equalsIgnoreCase("FF");
        if (hasFFMarker) {
            urlNews = urlNews.replace("#FF","");
        }
        return inflater.inflate(R.layout.generic_web_view_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The client is attached here, before onActivityCreated calls loadUrl.
        setupWebView(view);
    }

    private void setupWebView(View v) {
        webView = v.findViewById(R.id.generic_fragment_web_view);
        webView.setWebViewClient(new NewsWebViewClient());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onActivityCreated runs after onViewCreated, so webView is already set.
        webView.loadUrl(urlNews);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // REQUEST_CODE_LOG_IN is passed to startActivityForResult for LoginActivity below. The
        // page reloads only on RESULT_OK.
        if(requestCode == Constants.REQUEST_CODE_LOG_IN){
            if(resultCode == Activity.RESULT_OK){
                // Reloads the same article URL after the login screen returns.
                webView.loadUrl(urlNews);
            }
        }

    }

    private class NewsWebViewClient extends StatsAndAdsWebViewClient {

        public NewsWebViewClient() {
            super();

            setArticleId(articleId);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                Uri uri = Uri.parse(url);

                // The host comparison ignores case. A URL with no host skips this test, and every
                // URL that doesn't match falls through to the parent client's handling.
                if ((uri.getHost() != null) && uri.getHost().equalsIgnoreCase(Constants.URI_HOST_LOGIN)) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // Starting from the fragment sends the result back to this fragment's
                    // onActivityResult.
                    startActivityForResult(intent, Constants.REQUEST_CODE_LOG_IN);
                    return true;
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
