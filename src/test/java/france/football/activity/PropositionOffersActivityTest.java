/*
 * Robolectric tests for PropositionOffersActivity, reached from AccountActivity's discover-offer
 * button. Each test starts from reset billing state and sets up the reader with InAppTesting. It
 * then checks texts, visibilities, analytics hits, toasts, and the purchase check sent to the test
 * server.
 */
package france.football.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.atinternet.tag.ATTag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import france.football.R;
import france.football.StandIn;
import france.football.manager.inapp.InAppManager;
import france.football.manager.inapp.InAppTesting;
import france.football.utils.FeatureProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PropositionOffersActivityTest {

    /**
     * Resets billing before each test so state left by one test does not affect the next.
     */
    @Before
    public void freshBilling() throws Exception {
        InAppTesting.reset();
    }

    /**
     * Checks that the button targets the offers screen, then launches it with that same Intent so
     * its extras carry over.
     */
    private static PropositionOffersActivity offersFromAccountScreen() {
        AccountActivity account = StandIn.launch(AccountActivity.class, new Intent());
        account.findViewById(R.id.account_discover_offer_button).performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(PropositionOffersActivity.class.getName(), next.getComponent().getClassName());
        return StandIn.launch(PropositionOffersActivity.class, next);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutReaderSeesTheStorePriceAndAPurchaseFails() {
        // Clears earlier hits so the later contains check can only match this screen's hit.
        ATTag.sentHits().clear();
        PropositionOffersActivity offers = offersFromAccountScreen();
        // The price arrives asynchronously, so the test waits for the formatted monthly price.
        StandIn.waitFor(() -> text(offers, R.id.price_per_month_tv).equals("4,99 € par mois"));

        assertEquals("Toute l'actualité du football en illimité", text(offers, R.id.bullet_point_1_tv));
        assertEquals("Sans engagement", text(offers, R.id.bullet_point_3_tv));
        assertEquals(View.VISIBLE, offers.findViewById(R.id.already_subscribed_ll).getVisibility());
        assertEquals(View.GONE, offers.findViewById(R.id.consume_button).getVisibility());
        assertEquals("S'abonner", text(offers, R.id.purchase_button));
        assertTrue(ATTag.sentHits().contains("xtn2=4&p=abonnement::formulaire_abonnement"));

        offers.findViewById(R.id.purchase_button).performClick();
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // throwing.
        StandIn.waitFor(() -> "Échec de l'achat".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The failed purchase leaves no purchase recorded for the monthly SKU.
        assertFalse(InAppManager.getInstance().hasPurchase("fr.lequipe.francefoot.abo1mois"));
    }

    @Test
    public void loggedInReaderHasNoLoginPromptAndSubscriberSeesTheHeaderOnly() {
        InAppTesting.storeUser("4242", false);
        PropositionOffersActivity offers = offersFromAccountScreen();
        assertEquals(View.GONE, offers.findViewById(R.id.already_subscribed_ll).getVisibility());
        assertEquals(View.VISIBLE, offers.findViewById(R.id.purchase_button).getVisibility());

        // The same account, now subscribed, opens a fresh offers screen.
        InAppTesting.storeUser("4242", true);
        PropositionOffersActivity subscribed = offersFromAccountScreen();
        assertEquals("Vous êtes abonné", text(subscribed, R.id.limit_article_reach_tv));
        assertEquals(View.VISIBLE, subscribed.findViewById(R.id.limit_article_reach_tv).getVisibility());
        assertEquals(View.GONE, subscribed.findViewById(R.id.purchase_button).getVisibility());
        assertEquals(View.GONE, subscribed.findViewById(R.id.price_per_month_tv).getVisibility());
    }

    @Test
    public void aPaidPurchaseIsSentForCheckingAndTheRefusalLeavesTheReaderUnsubscribed() throws Exception {
        InAppTesting.storeUser("4242", false);
        InAppTesting.paidStore();
        PropositionOffersActivity offers = offersFromAccountScreen();
        StandIn.waitFor(() -> text(offers, R.id.price_per_month_tv).equals("4,99 € par mois"));

        offers.findViewById(R.id.purchase_button).performClick();
        int requestCode = shadowOf(offers).getLastIntentSenderRequest().requestCode;
        shadowOf(offers).callOnActivityResult(requestCode, Activity.RESULT_OK, StandIn.billing().purchaseResult());
        StandIn.waitFor(() -> "Échec de la validation".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // The last entry of the checked list is the most recent purchase check.
        Map<String, String> checked = StandIn.server().purchases.checked().get(StandIn.server().purchases.checked().size() - 1);
        assertEquals("fr.lequipe.francefoot.abo1mois", checked.get("sku"));
        assertEquals("4242", checked.get("account_id"));
        // Both toasts appear: the purchase succeeds first, then the server's validation fails.
        assertTrue(ShadowToast.showedToast("Achat réussi"));
        // After the refusal the reader stays unsubscribed and the purchase button stays visible.
        assertFalse(FeatureProvider.Companion.getInstance().getAccountFeature().getUser().isSubscribed());
        assertEquals(View.VISIBLE, offers.findViewById(R.id.purchase_button).getVisibility());
    }
}
