/*
 * Hosts the main screen: a navigation drawer whose selections swap the fragment in content_main, a
 * toolbar live counter fed by bus events, and an in-app inventory sync, run at most once per 24
 * hours, that sets the account's subscription flag. The activity is subscribed to the shared Otto
 * bus from onCreate to onDestroy, and AppService.getLivesNumber requests are answered later
 * through onLivesNumberDataChangedEvent. On each resume it first dispatches any pending
 * notification link, then refreshes lives and metering, and only then decides whether to start the
 * purchase flow. The flow's initialized callback triggers the inventory query, and the query's
 * success callback updates the subscription flag.
 */
package france.football.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.squareup.otto.Subscribe;

import france.football.R;
import france.football.activity.base.AbstractBaseActivity;
import france.football.adapter.menu.item.ChildMenuItem;
import france.football.api.AppService;
import france.football.application.FranceFootballApplication;
import france.football.eventbus.BusProvider;
import france.football.eventbus.events.ErrorEvent;
import france.football.eventbus.events.LivesNumberDataChangedEvent;
import france.football.fragment.DrawerCallbacks;
import france.football.fragment.DrawerFragment;
import france.football.fragment.competitions.CompetitionsFragment;
import france.football.inappbilling.util.IabResult;
import france.football.inappbilling.util.Inventory;
import france.football.inappbilling.util.Purchase;
import france.football.inappbilling.util.SkuDetails;
import france.football.manager.GcmManager;
import france.football.manager.inapp.InAppManager;
import france.football.manager.metered.MeteredManager;
import france.football.utils.AccountFeature;
import france.football.utils.Constants;
import france.football.utils.FeatureProvider;
import france.football.utils.Ln;
import france.football.utils.UrlUtils;
import france.football.widget.LiveActionProvider;

public class MainActivity extends AbstractBaseActivity implements DrawerCallbacks, InAppManager.PurchaseFlowListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    private DrawerFragment drawerFragment;

    private LiveActionProvider liveButton;

    /**
     * Fetched once in onCreate; onQueryInventorySucceed writes the subscription flag into it.
     */
    private AccountFeature accountFeature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate so that views inflated afterwards pick
        // up its styles.
        setTheme(R.style.FranceFootballTheme);
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy; without it the @Subscribe methods below never
        // receive lives or error events.
        BusProvider.getInstance().register(this);

        accountFeature = FeatureProvider.Companion.getInstance().getAccountFeature();

        // Setup styles :
        setToolbarBackgroundColor(getResources().getColor(R.color.france_football_red));
        setActionBarIcon(R.drawable.ic_menu_white_24dp);
        setToolbarTitleTextColor(getResources().getColor(R.color.white));

        // Looked up after super.onCreate; the lookup relies on the activity_main layout from
        // getLayoutResource already being in place, so that the drawer fragment and drawer layout
        // exist.
        drawerFragment = (DrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        drawerFragment.setDrawerLayout(drawerLayout);

        // Push registration is started every time the activity is created, including when it is
        // recreated after a configuration change.
        new GcmManager(this).register();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        BusProvider.getInstance().unregister(this);
        // Releases the purchase manager when the activity is destroyed; the listener itself was
        // already removed in onPause.
        InAppManager.getInstance().dispose();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Check if activity resume is due to a push notification
        Intent intent = getIntent();
        // getIntent keeps returning the launching intent, so without the removal the same link
        // would be dispatched again on every later resume. The extra is removed only when a
        // non-empty URL was dispatched, so an empty extra stays in place and is ignored each time.
        if (intent.hasExtra(Constants.NOTIFICATION_INTENT_SHORT_URL) && handleNotificationIntent(intent.getStringExtra(Constants.NOTIFICATION_INTENT_SHORT_URL))) {
            intent.removeExtra(Constants.NOTIFICATION_INTENT_SHORT_URL);
        }

        // This is an asynchronous request. The count arrives later through
        // onLivesNumberDataChangedEvent, possibly before the menu exists, which is why
        // onCreateOptionsMenu repeats the call.
        AppService.getInstance().getLivesNumber();
        MeteredManager.getInstance().enterForeground();

        // If we've already synced the purchase inventory once within one 24h timespan, skip it
        long timeNow = System.currentTimeMillis();// en millisecondes
        long lastRequest = FranceFootballApplication.getPrefs().getLong("in_app_inventory_last_request_timestamp", 0);

        // Skips when a sync is recorded and is less than 86,400,000 ms old. With last = T, a
        // resume at T + 3 h gives T + 24 h > now and returns; at T + 25 h the else branch runs. A
        // stored 0 means no sync has run yet.
        if (lastRequest != 0 && (lastRequest + 24 * 60 * 60 * 1000L) > timeNow) {
            return;
        } else {
            // The timestamp is stored before the flow starts, so a failing initialization or
            // inventory query still suppresses further attempts for the next 24 hours.
            SharedPreferences.Editor editor = FranceFootballApplication.getPrefs().edit();
            editor.putLong("in_app_inventory_last_request_timestamp", timeNow);
            editor.apply();

            initializePurchaseFlow();
        }
    }

    /**
     * Method called if it has been determined that MainActivity resume was due to a push notification
     *
     * @return True if the call must consume the notification
     */
    private boolean handleNotificationIntent(String urlMatch) {
        // TextUtils.isEmpty treats null and "" alike, so a missing value is reported as not
        // consumed.
        if (!TextUtils.isEmpty(urlMatch)) {
            UrlUtils.dispatchLink(urlMatch, "", "");
            return true;
        }
        return false;
    }

    /**
     * Starts the purchase flow; once it is initialized, the purchase inventory is queried.
     * See {@link #onPurchaseFlowInitialized()}.
     */
    private void initializePurchaseFlow() {
        // The listener is registered before initialization so that the initialized callback, which
        // launches the inventory query, can reach this activity.
        InAppManager.getInstance().registerPurchaseFlowListener(this);
        InAppManager.getInstance().initalizePurchaseFlow();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This runs on every pause, even when the 24 h check skipped the flow, so purchase
        // callbacks reach this activity only between a sync started on resume and the next pause.
        InAppManager.getInstance().unregisterPurchaseFlowListener(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);

        // Kept so bus events can update the live counter; it stays null until the menu has been
        // created.
        liveButton = (LiveActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.action_direct));

        // Requested again because a reply to the onResume request may have arrived while
        // liveButton was still null, in which case it was only logged.
        AppService.getInstance().getLivesNumber();

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_alerts:
                goToAlertActivity();
                return true;
            case android.R.id.home:
                // The home icon is the menu drawable set in onCreate, so it opens or closes the
                // drawer instead of navigating up.
                if (drawerFragment != null) {
                    drawerFragment.toggleDrawer();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void goToAlertActivity() {
        Intent alertIntent = new Intent(this, AlertsActivity.class);
        startActivity(alertIntent);
    }

    @Override
    public void onDrawerGroupItemSelected(france.football.adapter.menu.item.MenuItem item) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        Fragment fragment = item.getAction();

        // if the menu item has no childitem and a fragment in attributeaction, update the main content
        if (!item.hasChild() && fragment != null) {
            // replace removes whatever fragment was in content_main, and commit applies the change
            // asynchronously.
            fragmentManager.beginTransaction().replace(R.id.content_main, fragment).commit();
        }
    }

    @Override
    public void onDrawerChildItemSelected(ChildMenuItem item) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Each child selection builds a new CompetitionsFragment from the item's getOnglets and
        // getLibelle values, with no check on the item's content.
        fragmentManager.beginTransaction().replace(R.id.content_main, CompetitionsFragment.newInstance(item.getOnglets(), item.getLibelle())).commit();

    }

    @Subscribe
    public void onLivesNumberDataChangedEvent(final LivesNumberDataChangedEvent event) {
        Ln.d(TAG, "LivesNumberDataChangedEvent : " + event.livesNumber.getNbLives());
        // This covers events that arrive before onCreateOptionsMenu has created the action
        // provider; such counts are only logged.
        if (liveButton != null) {
            liveButton.setValue(event.livesNumber.getNbLives());
        }
    }

    @Subscribe
    public void onErrorEvent(final ErrorEvent event) {
        // Errors are only logged; nothing is shown to the user.
        Ln.d(TAG, "onErrorEvent : " + event.error.toString());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    public void onPurchaseFlowAlreadyInitialized() {
        // Do nothing
    }

    @Override
    public void onPurchaseFlowInitialized() {
        // This is the second step of the chain started in initializePurchaseFlow; the result comes
        // back through onQueryInventorySucceed or onQueryInventoryFailed.
        InAppManager.getInstance().queryInventory();
    }

    @Override
    public void onPurchaseValidityCheckLaunched() {
        // Do nothing
    }

    @Override
    public void onPurchaseValidityCheckSucceed() {
        // Do nothing
    }

    @Override
    public void onPurchaseValidityCheckFailed() {
        // Do nothing
    }

    @Override
    public void onQueryInventorySucceed(Inventory inventory) {

        // If the user is subscribed, we set subscription flag to true
        if (InAppManager.getInstance().hasPurchase("fr.lequipe.francefoot.abo1mois")) {
            accountFeature.setSubscribed(true);
        } else {
            accountFeature.setSubscribed(false);
        }
    }

    @Override
    public void onPurchaseSucceed(Purchase purchase) {
        //Do nothing
    }

    @Override
    public void onPurchaseConsumptionSucceed(Purchase purchase) {
        // Do nothing
    }

    @Override
    public void onPurchaseConsumptionFailed(IabResult result) {
        // Do nothing
    }

    @Override
    public void onPurchaseFailed(IabResult result) {
        // Do nothing
    }

    @Override
    public void onQueryInventoryFailed(IabResult result) {
        // Do nothing
    }

    @Override
    public void onSkuDetailsReceived(SkuDetails skuDetails) {
        // Do nothing
    }

    @Override
    public void onSkuDetailsFailed(SkuDetails skuDetails) {
        // Do nothing
    }
}
