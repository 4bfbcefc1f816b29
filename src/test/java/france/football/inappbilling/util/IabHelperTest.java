/*
 * Tests IabHelper against the billing service returned by StandIn.billing(), covering setup,
 * inventory queries, purchase results, and the guards on calls made before setup or during another
 * async call. Every listener in these tests appends an Object array to the shared results list.
 * The array holds the IabResult first and, for inventory queries, the Inventory second. setUp,
 * query and last read the newest entry of that list, so each step must finish and report before
 * the next helper call reads it.
 */
package france.football.inappbilling.util;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import france.football.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IabHelperTest {

    private static final String SUB = "fr.lequipe.francefoot.abo1mois";
    /**
     * JUnit makes a new test instance for each test method, so this list starts empty in every
     * test; each listener call adds one entry, newest last.
     */
    private final List<Object[]> results = new ArrayList<>();

    private IabHelper helper(String key) {
        StandIn.billing();
        return new IabHelper(RuntimeEnvironment.getApplication(), key);
    }

    private IabResult setUp(IabHelper helper) {
        helper.startSetup(result -> results.add(new Object[]{result}));
        // Runs the work queued on the main looper so the setup listener has reported before
        // last(0) reads it; with results still empty, last would call get(-1) and throw.
        shadowOf(Looper.getMainLooper()).idle();
        return last(0);
    }

    private Inventory query(IabHelper helper) {
        helper.queryInventoryAsync(true, Collections.singletonList(SUB), (result, inventory) -> results.add(new Object[]{result, inventory}));
        // The query reports later than setup, so this waits for a two-element entry; after setUp
        // the list is [[setupResult]], whose newest entry has length 1, so waiting continues until
        // [result, inventory] is added.
        StandIn.waitFor(() -> results.size() > 0 && results.get(results.size() - 1).length == 2);
        // The inventory can be null when the query fails, as after dispose below; callers that
        // only check last(0) ignore it.
        return (Inventory) results.get(results.size() - 1)[1];
    }

    /**
     * Index 0 is an IabResult in every listener of this test, so the cast holds for last(0).
     */
    private IabResult last(int index) {
        return (IabResult) results.get(results.size() - 1)[index];
    }

    @Test
    public void inventoryListsOnlyPurchasesSignedWithTheAppKeyAndTheCatalogueDetails() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // The store signs its purchase data with this private key, so only a helper given the
        // matching public key should accept the purchases.
        StandIn.billing().paid(keys.getPrivate());
        // Asks the service directly for a buy intent on SUB with API version 3, type "subs" and an
        // empty payload, so a purchase of SUB exists before any helper queries.
        StandIn.billing().getBuyIntent(3, "france.football", SUB, "subs", "");

        // This helper is given the literal key string as written, which does not match the signing
        // key.
        IabHelper placeholder = helper("YOUR_BASE64_ENCODED_PUBLIC_KEY");
        assertTrue(setUp(placeholder).isSuccess());
        Inventory unverified = query(placeholder);
        assertTrue(last(0).isSuccess());
        // The query itself succeeds and the catalogue details are present, but the purchase is
        // left out because its signature does not verify with this key.
        assertFalse(unverified.hasPurchase(SUB));
        assertEquals("4,99 €", unverified.getSkuDetails(SUB).getPrice());
        assertEquals("subs", unverified.getSkuDetails(SUB).getType());

        // The X.509 encoding of the matching public key, in Base64 with NO_WRAP so no line breaks
        // enter the key string.
        IabHelper keyed = helper(Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
        setUp(keyed);
        Purchase purchase = query(keyed).getPurchase(SUB);
        assertEquals(SUB, purchase.getSku());
        assertEquals("subs", purchase.getItemType());
        assertTrue(purchase.getToken().startsWith("token." + SUB));
        // The purchase keeps exactly the purchase-data JSON from the result intent, the same text
        // that was signed.
        assertEquals(StandIn.billing().purchaseResult().getStringExtra("INAPP_PURCHASE_DATA"), purchase.getOriginalJson());
    }

    @Test
    public void aPurchaseResultThatTheKeyCannotVerifyFailsThroughItsListener() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        StandIn.billing().paid(keys.getPrivate());
        IabHelper helper = helper("YOUR_BASE64_ENCODED_PUBLIC_KEY");
        setUp(helper);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        helper.launchSubscriptionPurchaseFlow(activity, SUB, 42, (result, purchase) -> results.add(new Object[]{result, purchase}));
        // Request code 41 does not match the 42 passed to the purchase flow, so the helper returns
        // false and leaves the result to other handlers.
        assertFalse(helper.handleActivityResult(41, Activity.RESULT_OK, StandIn.billing().purchaseResult()));
        // A matching code returns true even though handling fails: the listener gets
        // IABHELPER_VERIFICATION_FAILED and a null purchase, because the placeholder key cannot
        // verify the signature.
        assertTrue(helper.handleActivityResult(42, Activity.RESULT_OK, StandIn.billing().purchaseResult()));
        assertEquals(IabHelper.IABHELPER_VERIFICATION_FAILED, last(0).getResponse());
        assertNull(results.get(results.size() - 1)[1]);
    }

    @Test
    public void callsBeforeSetupOrDuringAnotherOneFailThroughTheirListeners() {
        IabHelper helper = helper("YOUR_BASE64_ENCODED_PUBLIC_KEY");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Before setup, the failure reaches the listener during the call itself, so last(0) can be
        // read at once with no looper idling.
        helper.queryInventoryAsync(false, null, (result, inventory) -> results.add(new Object[]{result, inventory}));
        assertEquals(IabHelper.IABHELPER_NOT_SET_UP, last(0).getResponse());
        assertNull(results.get(0)[1]);
        helper.launchPurchaseFlow(activity, "ff_fake_abo", 1, (result, purchase) -> results.add(new Object[]{result}));
        assertEquals(IabHelper.IABHELPER_NOT_SET_UP, last(0).getResponse());

        setUp(helper);
        // A second startSetup after setup has finished reports success straight away, without
        // idling the looper.
        helper.startSetup(result -> results.add(new Object[]{result}));
        assertTrue(last(0).isSuccess());
        // This query is not waited for, so it still holds the async slot when the next two calls
        // arrive and they fail with IABHELPER_ASYNC_IN_PROGRESS.
        helper.queryInventoryAsync(false, null, (result, inventory) -> { });
        helper.queryInventoryAsync(false, null, (result, inventory) -> results.add(new Object[]{result, inventory}));
        assertEquals(IabHelper.IABHELPER_ASYNC_IN_PROGRESS, last(0).getResponse());
        helper.launchSubscriptionPurchaseFlow(activity, SUB, 2, (result, purchase) -> results.add(new Object[]{result}));
        assertEquals(IabHelper.IABHELPER_ASYNC_IN_PROGRESS, last(0).getResponse());
    }

    @Test
    public void theUnpaidStoreSellsNothingAndSetupWorksAgainAfterDispose() {
        IabHelper helper = helper("YOUR_BASE64_ENCODED_PUBLIC_KEY");
        setUp(helper);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        helper.launchSubscriptionPurchaseFlow(activity, SUB, 3, (result, purchase) -> results.add(new Object[]{result}));
        // paid() was never called here, so the store reports billing unavailable and, as the next
        // assert shows, no purchase screen is started.
        assertEquals(IabHelper.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, last(0).getResponse());
        assertNull(shadowOf(activity).getLastIntentSenderRequest());

        // dispose clears the setup state; a later query then fails with IABHELPER_NOT_SET_UP until
        // setup is run again.
        helper.dispose();
        assertTrue(helper.isDisposed());
        assertFalse(helper.isSetupDone());
        query(helper);
        assertEquals(IabHelper.IABHELPER_NOT_SET_UP, last(0).getResponse());
        // Setting up again after dispose succeeds and clears the disposed flag, so the same helper
        // object can be reused.
        assertTrue(setUp(helper).isSuccess());
        assertFalse(helper.isDisposed());
        assertFalse(query(helper).hasPurchase(SUB));
        assertTrue(last(0).isSuccess());
    }
}
