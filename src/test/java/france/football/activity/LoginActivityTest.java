/*
 * Checks LoginActivity against the StandIn server. A good sign-in stores the user from the answer
 * in AccountFeature and finishes with RESULT_OK. Bad or empty credentials keep the screen open and
 * show the login_error toast. The forgotten-password dialog shows the server's message for both a
 * known and an unknown address. logIn only fills the two fields and taps connect; each caller then
 * waits for the outcome it expects, either the activity finishing or a toast appearing.
 */
package france.football.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import france.football.PlayServicesShadow;
import france.football.R;
import france.football.StandIn;
import france.football.utils.AccountFeature;
import france.football.utils.FeatureProvider;
import france.football.utils.User;
import france.football.utils.UserRoles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class LoginActivityTest {

    static LoginActivity logIn(Intent intent, String login, String password) {
        LoginActivity activity = StandIn.launch(LoginActivity.class, intent);
        ((EditText) activity.findViewById(R.id.login_login_edit_text)).setText(login);
        ((EditText) activity.findViewById(R.id.login_password_edit_text)).setText(password);
        activity.findViewById(R.id.login_connect_button).performClick();
        return activity;
    }

    private static AccountFeature account() {
        return FeatureProvider.Companion.getInstance().getAccountFeature();
    }

    @Test
    public void logInStoresTheUserTheStandInAnswersAndCloses() {
        LoginActivity activity = logIn(new Intent(), "jo@example.com", "secret");
        StandIn.waitFor(activity::isFinishing);

        // Robolectric keeps the result set before finish, so it can be read from the finished
        // activity.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        User user = account().getUser();
        assertTrue(account().isConnected());
        assertEquals("Jo", user.getPseudo());
        assertEquals("4242", user.getAccountId());
        // The avatar is expected as an absolute address built on the test server's base url.
        assertEquals(StandIn.server().url() + "/images/avatar.png", user.getAvatar());
        assertEquals("jo@example.com", user.getEmail());
        assertTrue(user.isSubscribed());
        // Roles are compared as an ordered list, STANDARD then SUPER_USER.
        assertEquals(java.util.Arrays.asList(UserRoles.STANDARD, UserRoles.SUPER_USER), user.getUserRoles());
        assertFalse(user.getToken().isEmpty());
    }

    @Test
    public void wrongPasswordOrEmptyFieldIsRefusedWithTheLoginError() {
        // The three attempts are a wrong password, an empty password and an empty login, and all
        // share one expected outcome.
        for (String[] attempt : new String[][]{{"jo@example.com", "wrong"}, {"jo@example.com", ""}, {"", "secret"}}) {
            // Clearing the toasts first matters: otherwise the previous attempt's toast would end
            // the wait below at once.
            ShadowToast.reset();
            LoginActivity activity = logIn(new Intent(), attempt[0], attempt[1]);
            StandIn.waitFor(() -> ShadowToast.getLatestToast() != null);

            assertEquals(activity.getString(R.string.login_error), ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
            // The connect button must be usable again so the user can retry.
            assertTrue(activity.findViewById(R.id.login_connect_button).isEnabled());
            assertFalse(account().isConnected());
        }
    }

    @Test
    public void forgottenPasswordSendsTheMailAndShowsTheAnswer() {
        // One known and one unknown address. Each must end with the activity closing and the
        // server's message shown as the toast.
        for (String[] mailAndMessage : new String[][]{{"lea@example.com", "Un e-mail de réinitialisation vous a été envoyé"},
                {"nobody@example.com", "Aucun compte pour cette adresse"}}) {
            LoginActivity activity = StandIn.launch(LoginActivity.class, new Intent());
            activity.findViewById(R.id.forgot_password_image_button).performClick();
            // Runs the pending fragment transaction so the dialog can be found by its tag.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            DialogFragment popup = (DialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("forgotten_password_dialog_tag");
            Dialog dialog = popup.getDialog();
            ((EditText) dialog.findViewById(R.id.your_mail_edit_text)).setText(mailAndMessage[0]);
            ((Button) dialog.findViewById(R.id.send_forgotten_password_button)).performClick();
            StandIn.waitFor(activity::isFinishing);

            assertEquals(mailAndMessage[1], ShadowToast.getTextOfLatestToast());
        }
    }
}
