/*
 * Parses one product listing's JSON into an id, price, title and description, and keeps the raw
 * text for toString. Any missing key reads as an empty string.
 */
package france.football.inappbilling.util;

import org.json.JSONException;
import org.json.JSONObject;

/** Store listing of a product (JSON from getSkuDetails' DETAILS_LIST). */
public class SkuDetails {
    private final String mItemType, mJson, mSku, mType, mPrice, mTitle, mDescription;

    public SkuDetails(String itemType, String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        mItemType = itemType;
        mJson = json;
        mSku = o.optString("productId");
        // A "type" key in the JSON wins. When it is absent, the caller's itemType is used, so
        // getType and getItemType differ only when the JSON names a type of its own.
        mType = o.optString("type", itemType);
        mPrice = o.optString("price");
        mTitle = o.optString("title");
        mDescription = o.optString("description");
    }

    public String getItemType() { return mItemType; }
    public String getSku() { return mSku; }
    public String getType() { return mType; }
    public String getPrice() { return mPrice; }
    public String getTitle() { return mTitle; }
    public String getDescription() { return mDescription; }

    @Override
    public String toString() {
        return "SkuDetails:" + mJson;
    }
}
