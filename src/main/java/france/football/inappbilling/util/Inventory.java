/*
 * Keeps one purchase and one store listing per SKU in two maps, each guarded by the instance lock
 * so that calls from different threads never interleave. Package-private add methods fill it, the
 * public methods read it or drop a purchase, and getOwnedSkus filters purchases by item type.
 * Adding a second entry for the same SKU replaces the first.
 */
package france.football.inappbilling.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Owned purchases and product details, keyed by SKU. Synchronized: read from worker threads too. */
public class Inventory {
    private final Map<String, Purchase> mPurchases = new HashMap<>();
    private final Map<String, SkuDetails> mDetails = new HashMap<>();

    public synchronized boolean hasPurchase(String sku) {
        return mPurchases.containsKey(sku);
    }

    public synchronized Purchase getPurchase(String sku) {
        return mPurchases.get(sku);
    }

    public synchronized void erasePurchase(String sku) {
        mPurchases.remove(sku);
    }

    public synchronized boolean hasDetails(String sku) {
        return mDetails.containsKey(sku);
    }

    public synchronized SkuDetails getSkuDetails(String sku) {
        return mDetails.get(sku);
    }

    synchronized void addPurchase(Purchase p) {
        mPurchases.put(p.getSku(), p);
    }

    synchronized void addSkuDetails(SkuDetails d) {
        mDetails.put(d.getSku(), d);
    }

    /** SKUs owned with the given item type. */
    synchronized List<String> getOwnedSkus(String itemType) {
        // Returns a new list, so callers can change it without touching the map. The list is empty
        // when no purchase matches.
        List<String> skus = new ArrayList<>();
        for (Purchase p : mPurchases.values()) {
            // Compares on the argument's equals, so a purchase whose item type is null simply
            // doesn't match.
            if (itemType.equals(p.getItemType())) skus.add(p.getSku());
        }
        return skus;
    }
}
