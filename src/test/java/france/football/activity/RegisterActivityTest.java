/*
 * Robolectric tests drive the registration form and check its result in the field errors, the
 * latest alert dialog or the StandIn server's account store. fillAndSend types four values into
 * the form and taps the register button. The tests cover local validation, a sign-up followed by a
 * login with the new account, and server refusals for a login or mail already in use.
 * PlayServicesShadow is installed for every test in the class.
 */
package france.football.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import france.football.PlayServicesShadow;
import france.football.R;
import france.football.StandIn;
import france.football.utils.FeatureProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class RegisterActivityTest {

    /**
     * The order matters: fillAndSend puts values[i] into FIELDS[i], so arguments go login, mail,
     * password, confirmation.
     */
    private static final int[] FIELDS = {R.id.register_login_edit_text, R.id.register_mail_edit_text,
            R.id.register_password_edit_text, R.id.register_confirm_password_edit_text};

    /**
     * Launches a fresh activity on each call, so separate calls in one test share no form state.
     * values needs at least four entries, or the loop throws ArrayIndexOutOfBoundsException.
     */
    private static RegisterActivity fillAndSend(String... values) {
        RegisterActivity activity = StandIn.launch(RegisterActivity.class, new Intent());
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) activity.findViewById(FIELDS[i])).setText(values[i]);
        }
        activity.findViewById(R.id.register_register_button).performClick();
        return activity;
    }

    private static CharSequence error(RegisterActivity activity, int field) {
        return ((EditText) activity.findViewById(field)).getError();
    }

    /**
     * Waits for a dialog to exist and then resets the shadow, so the next call waits for a new
     * dialog rather than returning this one again.
     */
    private static String dialogMessage() {
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog.reset();
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void theFormShowsEveryEmptyOrMismatchedFieldAtOnceAndSendsNothing() {
        // A mail of one space gets the same error as an empty one, so blank text counts as empty.
        RegisterActivity empty = fillAndSend("", " ", "", "");
        assertEquals("Saisissez votre identifiant", error(empty, R.id.register_login_edit_text).toString());
        assertEquals("Saisissez votre e-mail", error(empty, R.id.register_mail_edit_text).toString());
        assertEquals("Saisissez votre mot de passe", error(empty, R.id.register_password_edit_text).toString());
        assertEquals("Saisissez votre mot de passe", error(empty, R.id.register_confirm_password_edit_text).toString());

        // A mismatch puts its error on the password field only. The button stays enabled and no
        // "Zoe" account reaches the server.
        RegisterActivity mismatch = fillAndSend("Zoe", "zoe@example.com", "abc", "abd");
        assertEquals("Les mots de passe ne correspondent pas", error(mismatch, R.id.register_password_edit_text).toString());
        assertNull(error(mismatch, R.id.register_login_edit_text));
        assertNull(error(mismatch, R.id.register_confirm_password_edit_text));
        assertTrue(mismatch.findViewById(R.id.register_register_button).isEnabled());
        assertNull(StandIn.server().accounts.find("Zoe"));
    }

    @Test
    public void aValidFormCreatesAnAccountThatCanThenLogIn() {
        fillAndSend("Nouveau", "nouveau@example.com", "motdepasse", "motdepasse");
        assertEquals("Votre compte a été créé", dialogMessage());

        // The proof that the account works is a login by mail whose signed-in user has the pseudo
        // chosen at registration.
        LoginActivity login = LoginActivityTest.logIn(new Intent(), "nouveau@example.com", "motdepasse");
        StandIn.waitFor(login::isFinishing);
        assertEquals("Nouveau", FeatureProvider.Companion.getInstance().getAccountFeature().getUser().getPseudo());
    }

    @Test
    public void aTakenLoginOrMailIsRefusedWithTheStandInsMessage() {
        fillAndSend("jo", "autre@example.com", "x", "x");
        assertEquals("Ce pseudo est déjà pris", dialogMessage());
        fillAndSend("Autre", "LEA@example.com", "x", "x");
        assertEquals("Cette adresse est déjà utilisée", dialogMessage());
        assertNull(StandIn.server().accounts.find("Autre"));
    }
}
