/*
 * Drives the login screen: the connect button reads the login and password fields and passes them
 * to AccountFeature, and the outcome comes back as Otto bus events. While a request is pending the
 * loader animation runs and the connect button is disabled; each result handler stops this again.
 * The forgotten-password dialog reports the entered mail through onFinishEnteringMail, which
 * starts the same loading state and sends a reset request. A successful login returns RESULT_OK to
 * the caller and closes the screen.
 */
package france.football.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.squareup.otto.Subscribe;

import france.football.R;
import france.football.activity.base.AbstractBaseActivity;
import france.football.eventbus.BusProvider;
import france.football.eventbus.events.ErrorEvent;
import france.football.eventbus.events.ForgottenPassworChangedEvent;
import france.football.eventbus.events.LoginSuccessEvent;
import france.football.fragment.ForgottenPasswordPopupFragment;
import france.football.json.objects.login.LoginResponse;
import france.football.manager.advert.AdvertManager;
import france.football.manager.xiti.XitiManager;
import france.football.navigation.ContactUsClickListener;
import france.football.utils.AccountFeature;
import france.football.utils.FeatureProvider;
import france.football.utils.Ln;

public class LoginActivity extends AbstractBaseActivity implements ForgottenPasswordPopupFragment.ForgottenPasswordDialogListener {

    private static final String TAG = LoginActivity.class.getSimpleName();

    private ImageView loaderImageView;
    private Button connectButton;
    private TextView registerTextView;
    /**
     * Obtained once from the FeatureProvider singleton and used for both login and
     * forgotten-password requests.
     */
    private AccountFeature accountFeature;
    private ImageButton forgottenPasswordButton;
    private Button contactUsButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before any request so the success and error events are received.
        BusProvider.getInstance().register(this);
        loaderImageView = findViewById(R.id.loader_image);
        // The loader stays hidden until a request is started.
        loaderImageView.setVisibility(View.GONE);
        connectButton = findViewById(R.id.login_connect_button);
        registerTextView = findViewById(R.id.login_create_account_tv);
        forgottenPasswordButton = findViewById(R.id.forgot_password_image_button);
        contactUsButton = findViewById(R.id.account_contact_us_button);
        accountFeature = FeatureProvider.Companion.getInstance().getAccountFeature();
        setupConnectButtonClickListener();
        setupRegisterTextViewClickListener();
        setupForgottenPasswordButton();
        setupContactUsButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stats and ads are sent on every resume, not only on first display.
        handleStatsAndAds();
    }

    private void setupConnectButtonClickListener() {
        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                queryLogin();
            }
        });
    }

    private void setupRegisterTextViewClickListener() {
        registerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                // The register screen is started without expecting a result, so returning from it
                // does not close this screen.
                startActivity(intent);
            }
        });
    }

    private void setupForgottenPasswordButton() {
        forgottenPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayForgottenPasswordPopup();
            }
        });
    }

    private void setupContactUsButton() {
        contactUsButton.setOnClickListener(new ContactUsClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        setToolbarBackgroundColor(getResources().getColor(R.color.france_football_red));
        setActionBarIcon(R.drawable.ic_arrow_back_white_24dp);
        setToolbarTitleTextColor(getResources().getColor(R.color.white));
    }

    @Subscribe
    public void onLoginSuccessEvent(LoginSuccessEvent loginSuccessEvent) {
        Ln.d(TAG, "onLoginSuccessEvent");
        stopLoading();
        LoginResponse response = loginSuccessEvent.newLoginResponse;
        // Only code 200 counts as success; any other code keeps the screen open and shows the
        // server message in a toast.
        if (response.getCode() == 200) {
            setResult(RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, response.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Subscribe
    public void onForgottenPasswordSuccessEvent(ForgottenPassworChangedEvent forgottenPassworChangedEvent) {
        Ln.d(TAG, "onForgottenPasswordSuccessEvent");
        stopLoading();
        Toast.makeText(this, forgottenPassworChangedEvent.forgottenPasswordEvent.getMessage(), Toast.LENGTH_LONG).show();
        // The screen closes after any forgotten-password response, whatever its message says.
        finish();
    }

    @Subscribe
    public void onErrorEvent(ErrorEvent errorEvent) {
        Ln.d(TAG, "onErrorEvent : " + errorEvent.error.toString());
        stopLoading();
        // Every error shows the same generic login message, even when it came from a
        // forgotten-password request.
        Toast.makeText(this, getResources().getString(R.string.login_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the loader here leaves the views in the idle state if the activity is destroyed
        // mid-request.
        stopLoading();
        BusProvider.getInstance().unregister(this);
    }

    private void queryLogin() {
        startLoading();
        // Values are read at click time and passed unchecked, so empty fields are sent as empty
        // strings.
        String login = ((EditText)findViewById(R.id.login_login_edit_text)).getText().toString();
        String password = ((EditText)findViewById(R.id.login_password_edit_text)).getText().toString();
        accountFeature.login(login, password);
    }

    private void displayForgottenPasswordPopup() {
        FragmentManager fm = getSupportFragmentManager();
        ForgottenPasswordPopupFragment forgottenPasswordFragment = new ForgottenPasswordPopupFragment();
        // The tag identifies the dialog in the fragment manager; its result returns through
        // onFinishEnteringMail because this activity implements the dialog's listener.
        forgottenPasswordFragment.show(fm, "forgotten_password_dialog_tag");
    }

    @Override
    public void onFinishEnteringMail(String mail) {
        startLoading();
        accountFeature.forgottenPassword(mail);
    }

    private void startLoading() {
        // Disabling the button means no second login can be sent while one is pending; the
        // forgotten-password button stays active.
        connectButton.setEnabled(false);
        loaderImageView.setVisibility(View.VISIBLE);
        loaderImageView.setBackgroundResource(R.drawable.loading_animation);
        // The cast relies on loading_animation being an AnimationDrawable.
        AnimationDrawable frameAnimation = (AnimationDrawable) loaderImageView.getBackground();
        frameAnimation.start();
    }

    private void stopLoading() {
        loaderImageView.setVisibility(View.GONE);
        // Re-enables the button that startLoading disabled, so every path that ends a request must
        // call this.
        connectButton.setEnabled(true);
    }

    private void handleStatsAndAds() {
        XitiManager.getInstance().sendTag(R.string.xiti_xtn2_compte, new int[]{R.string .xiti_tag_compte, R.string .xiti_tag_accueil });
        AdvertManager.getInstance().loadAds(R.string.ad_unit_id_accueil);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.login_activity;
    }
}
