/*
 * Lists the user's alert subscriptions in an expandable list. onCreate registers on the Otto bus,
 * asks AppService for the list tied to the stored registration id, attaches the adapter and starts
 * the loading animation. Replies come back as bus events: the list event hides the loader and
 * fills the adapter, a register event sets one child item's value, and an error event only hides
 * the loader. Registering in onCreate and unregistering in onDestroy keeps events flowing only
 * while the activity exists.
 */
package france.football.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.squareup.otto.Subscribe;

import france.football.R;
import france.football.activity.base.AbstractBaseActivity;
import france.football.adapter.alert.AlertAdapter;
import france.football.api.AppService;
import france.football.application.FranceFootballApplication;
import france.football.eventbus.BusProvider;
import france.football.eventbus.events.ErrorEvent;
import france.football.eventbus.events.ListAlertAbonneChangedEvent;
import france.football.eventbus.events.RegisterChangedEvent;
import france.football.manager.advert.AdvertManager;
import france.football.manager.xiti.XitiManager;
import france.football.utils.Constants;
import france.football.utils.Ln;

public class AlertsActivity extends AbstractBaseActivity {

    /**
     * Tag passed to every Ln.d call here.
     */
    private static final String TAG = "AlertsActivity";
    private AlertAdapter alertAdapter;
    private ImageView loaderImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarBackgroundColor(getResources().getColor(R.color.france_football_red));

        setActionBarIcon(R.drawable.ic_arrow_back_white_24dp);

        setToolbarTitleTextColor(getResources().getColor(R.color.white));

        // Registration comes before the request so that a reply posted on the bus finds this
        // subscriber.
        BusProvider.getInstance().register(this);

        // With no stored id the empty string is sent as the registration id.
        String registrationId = FranceFootballApplication.getPrefs().getString(Constants.PROPERTY_REG_ID, "");

        AppService.getInstance().getListeAlertesAbonne(registrationId);

        setupAlertListView();
        setupLoaderView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stats tag and ads are sent on every resume, not only on first display.
        handleStatsAndAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        BusProvider.getInstance().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onRegisterChangedEvent(final RegisterChangedEvent registerChangedEvent) {
        Ln.d(TAG, "onRegisterChangedEvent : " + registerChangedEvent.groupPosition + " " + registerChangedEvent.childPosition + " " + registerChangedEvent.registerAlert.getQuery().getType() + " " + Integer.parseInt(registerChangedEvent.registerAlert.getQuery().getValue()));
        // Code 200 stores the requested value in the item; any other code stores the opposite
        // value, so a failed request for "1" leaves the item at 0. Each branch, and the log call
        // above, parses the query value with Integer.parseInt, so a non-numeric value throws
        // NumberFormatException.
        if (registerChangedEvent.registerAlert.getCode() == 200) {
            updateItem(registerChangedEvent.groupPosition, registerChangedEvent.childPosition, registerChangedEvent.registerAlert.getQuery().getType(), Integer.parseInt(registerChangedEvent.registerAlert.getQuery().getValue()));
            Ln.d(TAG, "success for : " + registerChangedEvent.groupPosition + " " + registerChangedEvent.childPosition + " " + registerChangedEvent.registerAlert.getQuery().getType() + " " + Integer.parseInt(registerChangedEvent.registerAlert.getQuery().getValue()));
        } else {
            int oppositeValue = getOppositeValueAsInt(registerChangedEvent.registerAlert.getQuery().getValue());
            updateItem(registerChangedEvent.groupPosition, registerChangedEvent.childPosition, registerChangedEvent.registerAlert.getQuery().getType(), oppositeValue);
            Ln.d(TAG, "failure for : " + registerChangedEvent.groupPosition + " " + registerChangedEvent.childPosition + " " + registerChangedEvent.registerAlert.getQuery().getType() + " " + Integer.parseInt(registerChangedEvent.registerAlert.getQuery().getValue()));
        }
    }

    /**
     * Maps "1" to 0 and "0" to 1; any other string, including null, which equalsIgnoreCase never
     * matches, throws IllegalArgumentException.
     */
    private int getOppositeValueAsInt(String currentValue) {
        if ("1".equalsIgnoreCase(currentValue)) {
            return 0;
        } else if ("0".equalsIgnoreCase(currentValue)) {
            return 1;
        } else {
            throw new IllegalArgumentException("The value can only be 1 or 0 and is : " + currentValue);
        }
    }

    /**
     * Only the loader is hidden; whatever the adapter already holds stays shown.
     */
    @Subscribe
    public void onErrorEvent(ErrorEvent errorEvent) {
        Ln.d(TAG, "onErrorEvent : " + errorEvent.error.toString());
        loaderImageView.setVisibility(View.GONE);
    }

    @Subscribe
    public void onListAlertAbonneChanged(ListAlertAbonneChangedEvent listAlertAbonneChangedEvent) {
        Ln.d(TAG, "onListAlertAbonneChanged");
        // The first list response, or an error, ends the loading animation.
        loaderImageView.setVisibility(View.GONE);
        alertAdapter.updateDataItems(listAlertAbonneChangedEvent.competitionAlerts);
    }

    private void setupAlertListView() {
        alertAdapter = new AlertAdapter(this);
        ExpandableListView listView = findViewById(R.id.alert_list);
        listView.setAdapter(alertAdapter);
    }

    /**
     * The loader is visible until the first list or error event. The background must be a frame
     * animation, because the cast below throws ClassCastException for any other drawable.
     */
    private void setupLoaderView() {
        loaderImageView = findViewById(R.id.loader_image);
        loaderImageView.setVisibility(View.VISIBLE);
        loaderImageView.setBackgroundResource(R.drawable.loading_animation);

        AnimationDrawable frameAnimation =
                (AnimationDrawable) loaderImageView.getBackground();

        frameAnimation.start();

    }

    /**
     * Group and child positions are passed to the adapter unchanged, so they must still match its
     * current data.
     */
    private void updateItem(int groupPosition, int childPosition, String type, int value) {
        Ln.d(TAG, "updateItem : " + groupPosition + " " + childPosition + " " + type + " " + value);
        alertAdapter.updateItem(groupPosition, childPosition, type, value);
    }

    private void handleStatsAndAds() {
        XitiManager.getInstance().sendTag(R.string.xiti_xtn2_compte, new int[]{R.string.xiti_tag_compte, R.string.xiti_tag_compte_inscription});
        AdvertManager.getInstance().loadAds(R.string.ad_unit_id_alertes);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.alerts_activity;
    }
}
