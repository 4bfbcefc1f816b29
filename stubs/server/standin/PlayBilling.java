// Stand-in for the Google Play Store's in-app billing service (IInAppBillingService, API 3), registered by the host as
// the device's billing service. It sells from its own small catalogue and answers unpaid: billing supported, nothing
// owned, prices given, no purchase possible. Only a test can set it paid (it then sells and signs with the test's key).
package standin;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PlayBilling extends IInAppBillingService.Stub {

    public static final Intent BIND = new Intent("com.android.vending.billing.InAppBillingService.BIND")
            .setPackage("com.android.vending");
    /** SKU, type, price, title. */
    private static final String[][] CATALOGUE = {
            {"fr.lequipe.francefoot.abo1mois", "subs", "4,99 €", "Abonnement 1 mois"},
            {"ff_fake_abo", "inapp", "0,99 €", "Achat test"}};

    public final Context context;
    /** SKU → {type, purchase JSON, signature}. */
    private final Map<String, String[]> owned = new LinkedHashMap<>();
    private PrivateKey key;
    private Intent lastResult;

    public PlayBilling(Context context) {
        this.context = context;
    }

    /** Test only: the store takes payments and signs what it sells with key. */
    public void paid(PrivateKey key) {
        this.key = key;
    }

    /** The answer of the store's buy screen to the last buy intent it gave. */
    public Intent purchaseResult() {
        return lastResult;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && ("inapp".equals(type) || "subs".equals(type)) ? 0 : 3;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skus.getStringArrayList("ITEM_ID_LIST")) {
            String[] product = product(sku, type);
            if (product != null) {
                // Each entry carries only productId, type, price, title and description, while the
                // Play Store's details also include price_amount_micros and price_currency_code.
                details.add(json("productId", sku, "type", type, "price", product[2], "title", product[3], "description", product[3]));
            }
        }
        Bundle answer = response(0);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
        if (product(sku, type) == null) {
            return response(4);
        }
        if (key == null) {
            return response(3);
        }
        if (owned.containsKey(sku)) {
            return response(7);
        }
        // Unlike the Play Store, which records a purchase only after the user completes the buy
        // screen, this stub adds the item to owned as soon as the buy intent is requested, so the
        // item counts as owned even if the screen is never shown.
        long now = System.currentTimeMillis();
        String purchase = json("orderId", "GPA." + now, "packageName", packageName, "productId", sku, "purchaseTime", now,
                "purchaseState", 0, "developerPayload", payload, "purchaseToken", "token." + sku + "." + now);
        String signature = sign(purchase);
        owned.put(sku, new String[]{type, purchase, signature});
        lastResult = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", purchase)
                .putExtra("INAPP_DATA_SIGNATURE", signature);
        Bundle answer = response(0);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, new Intent(BIND.getAction()), PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<>(), data = new ArrayList<>(), signatures = new ArrayList<>();
        for (Map.Entry<String, String[]> purchase : owned.entrySet()) {
            if (purchase.getValue()[0].equals(type)) {
                skus.add(purchase.getKey());
                data.add(purchase.getValue()[1]);
                signatures.add(purchase.getValue()[2]);
            }
        }
        Bundle answer = response(0);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (Map.Entry<String, String[]> purchase : owned.entrySet()) {
            if (purchase.getValue()[0].equals("inapp") && purchase.getValue()[1].contains("\"" + purchaseToken + "\"")) {
                owned.remove(purchase.getKey());
                return 0;
            }
        }
        return 8;
    }

    private static String[] product(String sku, String type) {
        for (String[] product : CATALOGUE) {
            if (product[0].equals(sku) && product[1].equals(type)) {
                return product;
            }
        }
        return null;
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    private static String json(Object... pairs) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                object.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object.toString();
    }

    private String sign(String data) {
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(key);
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
