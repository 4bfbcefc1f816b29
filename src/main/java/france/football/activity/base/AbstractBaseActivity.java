/*
 * Base activity that inflates the layout a subclass names, registers itself and any banner
 * container with the advert manager, and installs an optional toolbar as the action bar. Every
 * lifecycle event is forwarded to the application's lifecycle callbacks. While resumed, it is
 * recorded as the application's current activity. On pause or destroy that record is cleared, but
 * only if it still points at this instance. The base context is wrapped by ViewPump before
 * attachment.
 */
package france.football.activity.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import france.football.R;
import france.football.application.FranceFootballApplication;
import france.football.manager.advert.AdvertManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public abstract class AbstractBaseActivity extends AppCompatActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before setupToolbar and setupBannerView, since both look up
        // views by id in it.
        setContentView(getLayoutResource());
        setupAdvertActity();
        setupToolbar();
        setupBannerView();
        FranceFootballApplication.getActivityLifecycleCallbacks()
                .onActivityCreated(this, savedInstanceState);
    }

    protected void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        // Layouts without a toolbar id are allowed; the field then stays null, and the toolbar
        // setters below would throw.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setupAdvertActity() {
        AdvertManager.getInstance().setAdvertActivity(this);
    }

    private void setupBannerView() {
        final RelativeLayout bannerContainer = findViewById(R.id.bannerContainer);
        // The container is registered only when the layout has one; otherwise nothing is passed to
        // the advert manager.
        if (bannerContainer != null) {
            AdvertManager.getInstance().setCurrentBannerContainer(bannerContainer);
        }
    }

    @Override
    protected void onStart() {
        FranceFootballApplication.getActivityLifecycleCallbacks().onActivityStarted(this);
        super.onStart();
    }

    @Override
    protected void onResume() {
        FranceFootballApplication.getActivityLifecycleCallbacks().onActivityResumed(this);
        // Cleared again in onPause through clearActivityReference.
        FranceFootballApplication.setCurrentActivity(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        FranceFootballApplication.getActivityLifecycleCallbacks().onActivityPaused(this);
        clearActivityReference();
        super.onPause();
    }

    @Override
    protected void onStop() {
        FranceFootballApplication.getActivityLifecycleCallbacks().onActivityStopped(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        FranceFootballApplication.getActivityLifecycleCallbacks().onActivityDestroyed(this);
        clearActivityReference();
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        FranceFootballApplication.getActivityLifecycleCallbacks()
                .onActivitySaveInstanceState(this, outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        FranceFootballApplication.getActivityLifecycleCallbacks()
                .onActivityConfigurationChanged(this, newConfig);
        super.onConfigurationChanged(newConfig);
    }

    private void clearActivityReference() {
        // The equality check keeps a newer activity's record intact: when this activity is
        // destroyed after the next one has resumed, the current activity is that one and must not
        // be cleared.
        if (FranceFootballApplication.getCurrentActivity() != null && FranceFootballApplication.getCurrentActivity().equals(this)) {
            FranceFootballApplication.setCurrentActivity(null);
        }
    }

    protected void setActionBarIcon(int iconResId) {
        // Needs setupToolbar to have found a toolbar, otherwise the field is null.
        toolbar.setNavigationIcon(iconResId);
    }

    protected void setToolbarBackgroundColor(int color) {
        toolbar.setBackgroundColor(color);
    }

    protected void setToolbarTitleTextColor(int color) {
        toolbar.setTitleTextColor(color);
    }

    protected void setToolbarSubtitleTextColor(int color) {
        toolbar.setSubtitleTextColor(color);
    }

    protected void setToolbarTitle(String title) {
        // Goes through the support action bar, so it works only after setSupportActionBar ran in
        // setupToolbar.
        getSupportActionBar().setTitle(title);
    }

    protected void setToolbarSubtitle(String subtitle) {
        toolbar.setSubtitle(subtitle);
    }

    @Override
    protected void attachBaseContext(final Context newBase) {
        // View inflation in this activity then passes through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public String getLogTag() {
        // Class name relative to the package, used as the log tag.
        return getLocalClassName();
    }

    /**
     * Layout id inflated in onCreate; the toolbar and banner features need the toolbar and
     * bannerContainer ids in it.
     */
    protected abstract int getLayoutResource();
}
