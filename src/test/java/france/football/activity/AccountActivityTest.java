/*
 * Drives the account screen against the local API server. It checks which fragment fills
 * content_account when the user is logged out and when logged in, and which activity each button
 * starts. It also checks the contents of the contact mail. Finally it checks how logging in or out
 * shows up on this screen and in the main drawer. Each screen is started through StandIn, which
 * installs the billing service and the image provider first.
 */
package france.football.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import france.football.PlayServicesShadow;
import france.football.R;
import france.football.StandIn;
import france.football.application.FranceFootballApplication;
import france.football.fragment.account.LoggedInAccountFragment;
import france.football.fragment.account.LoggedOutAccountFragment;
import france.football.utils.AccountFeature;
import france.football.utils.FeatureProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class AccountActivityTest {

    /**
     * Returns the class name of the activity the click asked to start and consumes that intent; a
     * click that starts nothing makes getNextStartedActivity return null, and the call then
     * throws.
     */
    private static String clickAndGetStarted(AccountActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Only the fragment currently in the content_account container is checked, by its class.
     */
    private static boolean shows(AccountActivity activity, Class<?> fragment) {
        return fragment.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.content_account));
    }

    @Test
    public void loggedOutScreenLinksToLogInRegisterOffersAndContact() {
        // This registration id must appear in the contact mail body that is checked below.
        FranceFootballApplication.getPrefs().edit().putString("registration_id", "gcm-abc").apply();
        AccountActivity activity = StandIn.launch(AccountActivity.class, new Intent());

        assertTrue(shows(activity, LoggedOutAccountFragment.class));
        assertEquals(View.GONE, activity.findViewById(R.id.account_name_tv).getVisibility());
        assertEquals("Se connecter", ((Button) activity.findViewById(R.id.account_connect_button)).getText().toString());
        assertEquals(LoginActivity.class.getName(), clickAndGetStarted(activity, R.id.account_connect_button));
        assertEquals(RegisterActivity.class.getName(), clickAndGetStarted(activity, R.id.create_account_tv));
        assertEquals(PropositionOffersActivity.class.getName(), clickAndGetStarted(activity, R.id.account_discover_offer_button));

        // The contact button wraps a SENDTO mailto intent in a chooser, and the test reads the
        // inner intent back from EXTRA_INTENT.
        activity.findViewById(R.id.account_contact_us_button).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Nous contacter", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("contact@example.com", mail.getData().getSchemeSpecificPart());
        assertEquals("Support France Football Android", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body starts with an empty line, then the version, the registration id and the device
        // model; the model and the Android version depend on the device, so the test checks only
        // the prefix and whether the second label is there.
        assertTrue(body, body.startsWith("\nVersion : 1.3.0\nIdentifiant : gcm-abc\nModèle : "));
        assertTrue(body, body.contains("\nVersion Android : "));
    }

    @Test
    public void logInFromTheAccountScreenShowsThePseudoThereAndInTheDrawer() {
        // The controller is kept so that the screen can be paused and stopped while login covers
        // it, then restarted, as the system does.
        ActivityController<AccountActivity> controller = StandIn.start(AccountActivity.class, new Intent());
        AccountActivity activity = controller.get();
        activity.findViewById(R.id.account_connect_button).performClick();
        Intent toLogin = shadowOf(activity).getNextStartedActivity();
        controller.pause().stop();

        // Hands the intent started by the connect button to LoginActivityTest.logIn, then waits
        // until that login activity is finishing before bringing this screen back.
        LoginActivity login = LoginActivityTest.logIn(toLogin, "Jo", "secret");
        StandIn.waitFor(login::isFinishing);
        // Idling after the restart and resume runs whatever the screen posted on its return,
        // before the checks below.
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shows(activity, LoggedInAccountFragment.class));
        TextView name = activity.findViewById(R.id.account_name_tv);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("Jo", name.getText().toString());

        // A newly launched main activity also shows the name in its drawer header, so the
        // logged-in state outlasts the account screen.
        MainActivity main = StandIn.launch(MainActivity.class, new Intent());
        TextView header = main.findViewById(R.id.drawer_header_name_tv);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("Jo", header.getText().toString());
    }

    @Test
    public void loggedInScreenLinksToAlertsAndOffersAndLogsOut() {
        // Logs in through the account feature itself, without the login screen, and waits for it
        // to report connected before opening the account screen.
        AccountFeature account = FeatureProvider.Companion.getInstance().getAccountFeature();
        account.login("lea@example.com", "lecteur");
        StandIn.waitFor(account::isConnected);
        AccountActivity activity = StandIn.launch(AccountActivity.class, new Intent());

        assertTrue(shows(activity, LoggedInAccountFragment.class));
        assertEquals(AlertsActivity.class.getName(), clickAndGetStarted(activity, R.id.account_my_alerts_button));
        assertEquals(PropositionOffersActivity.class.getName(), clickAndGetStarted(activity, R.id.account_discover_offer_button));
        activity.findViewById(R.id.account_contact_us_button).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        // The logout finishes asynchronously, so the test waits for the fragment swap instead of
        // checking at once.
        activity.findViewById(R.id.account_disconnect_button).performClick();
        StandIn.waitFor(() -> shows(activity, LoggedOutAccountFragment.class));

        assertEquals("Logout Success", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.account_name_tv).getVisibility());
        assertFalse(account.isConnected());
        // Logging out also removes the stored user from the preferences.
        assertNull(FranceFootballApplication.getPrefs().getString("user", null));
        assertNotNull(activity.findViewById(R.id.account_connect_button));
    }
}
