package france.football.manager.inapp;

import android.util.Base64;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;

import france.football.StandIn;
import france.football.application.FranceFootballApplication;
import france.football.inappbilling.util.IabHelper;
import france.football.utils.FeatureProvider;
import france.football.utils.User;

/** Test-only set-up of the billing side: a fresh InAppManager per test, the paid store, a stored user. */
public final class InAppTesting {

    private InAppTesting() {
    }

    /** Forgets the InAppManager of earlier tests (their helper and listeners), as a new process would. */
    public static void reset() throws Exception {
        field("manager").set(null, null);
    }

    /** Sets the billing stand-in paid, signing with a test key that the app's helper is given in place of its own. */
    public static void paidStore() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        StandIn.billing().paid(keys.getPrivate());
        InAppManager.getInstance();
        field("iabHelper").set(null, new IabHelper(FranceFootballApplication.getContext(),
                Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP)));
    }

    public static void storeUser(String accountId, boolean subscribed) {
        FeatureProvider.Companion.getInstance().getStorage().put("user", new Gson().toJson(
                new User("jo@x.example", "secret", "Jo", "", "t0k", accountId, subscribed, new ArrayList<>())));
    }

    private static Field field(String name) throws Exception {
        Field field = InAppManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
