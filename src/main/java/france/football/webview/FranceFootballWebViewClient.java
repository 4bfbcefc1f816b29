/*
 * Lets the first page load inside the WebView and hands later navigations to
 * UrlUtils.dispatchLink, whose return value decides whether the WebView skips them. Its page
 * callbacks drive an FFWebview's loading overlay: shown on start, hidden on finish or error. For
 * any other WebView these callbacks only call the base class.
 */
package france.football.webview;

import android.graphics.Bitmap;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import france.football.utils.UrlUtils;

public class FranceFootballWebViewClient extends WebViewClient {

    private static final String TAG = FranceFootballWebViewClient.class.getSimpleName();

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // While there is no history (canGoBack false), every URL loads in the WebView. After that,
        // a URL differing from the original URL, compared case-insensitively, goes to
        // dispatchLink, and so does any URL when the original URL is null. A URL equal to the
        // original still loads here.
        if (view.canGoBack()) {
            if (view.getOriginalUrl() == null || !url.equalsIgnoreCase(view.getOriginalUrl())) {
                return UrlUtils.dispatchLink(url, "", "");
            }
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        if (webView instanceof FFWebview) {
            FFWebview ffWebview = (FFWebview) webView;
            ffWebview.showProgress();
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (webView instanceof FFWebview) {
            FFWebview ffWebview = (FFWebview) webView;
            ffWebview.hideProgress();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The overlay is hidden on error as well; otherwise onPageFinished alone would leave it on
        // screen when a load fails.
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (view instanceof FFWebview) {
            FFWebview ffWebview = (FFWebview) view;
            ffWebview.hideProgress();
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
    }

}
