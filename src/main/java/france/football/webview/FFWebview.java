/*
 * A WebView with JavaScript enabled, the application's custom user agent and a
 * FranceFootballWebViewClient. On top of it sits a full-size layout holding an animated loading
 * image. Every constructor ends in init. The client shows the overlay when a page starts and hides
 * it when the page finishes or fails, through showProgress and hideProgress.
 */
package france.football.webview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import france.football.R;
import france.football.application.FranceFootballApplication;

public class FFWebview extends WebView {

    private RelativeLayout progressLayout;

    public FFWebview(Context context) {
        super(context);
        init(context);
    }

    public FFWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FFWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public FFWebview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context){
        getSettings().setUserAgentString(FranceFootballApplication.getCustomUserAgent());
        // The progress overlay depends on this client or a subclass such as
        // StatsAndAdsWebViewClient. Replacing it with an unrelated WebViewClient leaves the
        // overlay hidden for good.
        setWebViewClient(new FranceFootballWebViewClient());
        getSettings().setJavaScriptEnabled(true);

        // LOADING SCREEN
        ImageView loadingView = new ImageView(context);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setBackgroundResource(R.drawable.loading_animation);
        // The cast requires loading_animation to be an animation-list drawable; any other drawable
        // type throws ClassCastException here.
        AnimationDrawable doorAnimation = (AnimationDrawable) loadingView.getBackground();
        // The animation is started once at construction and keeps running whether or not the
        // overlay is visible.
        doorAnimation.start();

        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        progressLayout = new RelativeLayout(context);
        progressLayout.setGravity(Gravity.CENTER);
        // The overlay starts hidden and only appears at the first onPageStarted.
        progressLayout.setVisibility(GONE);
        progressLayout.addView(loadingView);
        // The overlay is added as a child of the WebView itself and fills it, so it covers the
        // page content while visible.
        addView(progressLayout, imgParams);
    }

    public void showProgress() {
        progressLayout.setVisibility(VISIBLE);
    }

    public void hideProgress() {
        progressLayout.setVisibility(GONE);
    }
}
