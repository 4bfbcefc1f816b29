/*
 * Account screen for a signed-in user, with buttons to log out, open alerts, browse offers and
 * contact support. The fragment registers on the event bus in onCreate and unregisters in
 * onDestroy, because logout results come back as bus events rather than as return values. A logout
 * click calls startLoading, which disables the disconnect button and plays a loader animation,
 * then asks the account feature to log out with the stored credentials. A LogoutSuccessEvent or
 * ErrorEvent ends the wait through stopLoading, and on a 200 code the host activity is told the
 * user disconnected.
 */
package france.football.fragment.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.squareup.otto.Subscribe;

import france.football.R;
import france.football.activity.AlertsActivity;
import france.football.activity.PropositionOffersActivity;
import france.football.eventbus.BusProvider;
import france.football.eventbus.events.ErrorEvent;
import france.football.eventbus.events.LogoutSuccessEvent;
import france.football.json.objects.login.LoginResponse;
import france.football.navigation.ContactUsClickListener;
import france.football.utils.AccountFeature;
import france.football.utils.FeatureProvider;
import france.football.utils.Ln;

public class LoggedInAccountFragment extends Fragment {

    private static final String TAG = LoggedInAccountFragment.class.getSimpleName();
    
    private ImageView	loaderImageView;

    private Button      disconnectButton;
    private Button      alertsButton;
    private Button      offersButton;
    private Button      contactUsButton;

    private AccountFeature accountFeature;
    /**
     * The host activity, cast in onAttach, and called only after a logout answered with code 200.
     */
    private OnDisconnectionListener disconnectionListener;

    /**
     * The host activity must implement this, or onAttach throws before the fragment can be used.
     */
    public interface OnDisconnectionListener {
        public void onUserDisconnected();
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
        BusProvider.getInstance().register(this);

        accountFeature = FeatureProvider.Companion.getInstance().getAccountFeature();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            disconnectionListener = (OnDisconnectionListener) activity;
        } catch (ClassCastException e) {
            // Rethrown with a message naming the activity, so a host that lacks the interface
            // fails at attach time instead of when logout succeeds.
            throw new ClassCastException(activity.toString() + " must implement OnDisconnectionListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLoading();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.logged_in_fragment, container,
                false);

        disconnectButton = view.findViewById(R.id.account_disconnect_button);
        alertsButton = view.findViewById(R.id.account_my_alerts_button);
        offersButton = view.findViewById(R.id.account_discover_offer_button);
        contactUsButton = view.findViewById(R.id.account_contact_us_button);

        loaderImageView = view.findViewById(R.id.loader_image);
        // The loader stays hidden until a logout starts; startLoading shows it and stopLoading
        // hides it again.
        loaderImageView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Set listeners on various buttons
        setupButtonsListener();
    }

    /**
     * Runs from onActivityCreated, after onCreateView has assigned all four buttons, so none of
     * them is null here.
     */
    private void setupButtonsListener() {
        disconnectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryLogout();
            }
        });

        alertsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMyAlertsActivity();
            }
        });
        offersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToOffersActivity();
            }
        });

        // Need to pass activity to the listener
        contactUsButton.setOnClickListener(new ContactUsClickListener(getActivity()));
    }

    @Subscribe
    public void onLogoutSuccessEvent(LogoutSuccessEvent event) {
        Ln.d(TAG, "onLogoutSuccessEvent");
        stopLoading();

        LoginResponse response = event.newLoginResponse;
        // Only code 200 counts as logged out; any other code shows the server's message, and since
        // stopLoading already re-enabled the button the user can try again.
        if (response.getCode() == 200) {
            Toast.makeText(getActivity(), "Logout Success", Toast.LENGTH_LONG).show();
            disconnectionListener.onUserDisconnected();
        } else {
            Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Subscribe
    public void onErrorEvent(ErrorEvent event) {
        // ALaUneFragment subscribes to the same event type, so while both are registered an error
        // posted for either screen reaches both; only one while a logout is pending is its failure.
        Ln.d(TAG, "onErrorEvent : " + event.error.toString());
        // The disconnect button doubles as the pending flag: startLoading disables it and
        // stopLoading enables it. An enabled button therefore means no logout from this fragment
        // is waiting, and the error returns here without a toast.
        if (disconnectButton.isEnabled()) {
            return;
        }
        stopLoading();
        Toast.makeText(getActivity(), "Logout Failure ! " + "\n" + event.error.toString(), Toast.LENGTH_LONG).show();
    }

    private void queryLogout() {
        // Lock Activity
        startLoading();
        // The credentials come from the account feature's current user; the outcome does not come
        // back here but arrives later as a bus event.
        accountFeature.logout(accountFeature.getUser().getEmail(), accountFeature.getUser().getPassword());
    }

    private void goToMyAlertsActivity() {
        startActivity(new Intent(getActivity(), AlertsActivity.class));
    }

    private void goToOffersActivity() {
        startActivity(new Intent(getActivity(), PropositionOffersActivity.class));
    }

    /**
     * The background must be set before getBackground is cast, and the cast holds only while
     * loading_animation is an AnimationDrawable; otherwise a ClassCastException is thrown.
     */
    private void startLoading() {
        disconnectButton.setEnabled(false);
        loaderImageView.setVisibility(View.VISIBLE);
        loaderImageView.setBackgroundResource(R.drawable.loading_animation);
        AnimationDrawable frameAnimation = (AnimationDrawable) loaderImageView.getBackground();
        frameAnimation.start();
    }

    /**
     * Re-enabling the button here is what onErrorEvent reads as no logout pending.
     */
    private void stopLoading() {
        loaderImageView.setVisibility(View.GONE);
        disconnectButton.setEnabled(true);
    }
}
