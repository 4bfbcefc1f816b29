/*
 * Parses one purchase's JSON text into fixed fields and keeps the raw text and signature exactly
 * as received. The constructor throws JSONException only when the text isn't a JSON object. Each
 * missing key becomes an empty string or zero through the opt* readers. The item type comes from
 * the caller, not from the JSON.
 */
package france.football.inappbilling.util;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase as returned by the billing service: its JSON, parsed, plus the original JSON and signature. */
public class Purchase {
    private final String mItemType, mOriginalJson, mSignature;
    private final String mOrderId, mPackageName, mSku, mDeveloperPayload, mToken;
    private final long mPurchaseTime;
    private final int mPurchaseState;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        mItemType = itemType;
        mOriginalJson = jsonPurchaseInfo;
        mSignature = signature;
        mOrderId = o.optString("orderId");
        mPackageName = o.optString("packageName");
        mSku = o.optString("productId");
        mPurchaseTime = o.optLong("purchaseTime");
        mPurchaseState = o.optInt("purchaseState");
        mDeveloperPayload = o.optString("developerPayload");
        // Prefers the "token" key and falls back to "purchaseToken". With neither key present, the
        // token is an empty string.
        mToken = o.optString("token", o.optString("purchaseToken"));
    }

    public String getItemType() { return mItemType; }
    public String getOrderId() { return mOrderId; }
    public String getPackageName() { return mPackageName; }
    public String getSku() { return mSku; }
    public long getPurchaseTime() { return mPurchaseTime; }
    public int getPurchaseState() { return mPurchaseState; }
    public String getDeveloperPayload() { return mDeveloperPayload; }
    public String getToken() { return mToken; }
    public String getOriginalJson() { return mOriginalJson; }
    public String getSignature() { return mSignature; }
}
