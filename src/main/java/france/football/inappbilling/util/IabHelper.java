/*
 * Wraps the Play billing service for buying, listing and consuming items. startSetup binds the
 * service and checks in-app and subscription support, and the later calls use the service it
 * bound. A purchase runs through an activity result: launchPurchaseFlow starts the buy intent and
 * records the pending request, and the host must pass its activity results to handleActivityResult
 * to finish it. Queries and consumes each run on a new thread under one shared slot (mAsyncOp with
 * the counter mAsyncId) and report back through onMain. Purchase data is accepted only when its
 * signature verifies against the constructor's key.
 */
package france.football.inappbilling.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Client of the Play in-app billing service (API 3). Every result reaches its listener on the main
 * thread; calls made before setup, or while another async operation runs, fail through their listener.
 */
public class IabHelper {
    /**
     * The service's own response codes. handleActivityResult, consumeAsync and the setup check
     * pass them on unchanged inside an IabResult.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE = 2;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    public static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    /**
     * The helper's own codes lie at -1000 and below, so they never overlap the service codes 0 to
     * 8 above.
     */
    public static final int IABHELPER_ERROR_BASE = -1000;
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_MISSING_TOKEN = -1007;
    public static final int IABHELPER_UNKNOWN_ERROR = -1008;
    public static final int IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE = -1009;
    public static final int IABHELPER_INVALID_CONSUMPTION = -1010;
    public static final int IABHELPER_NOT_SET_UP = -1011;
    public static final int IABHELPER_ASYNC_IN_PROGRESS = -1012;

    /**
     * Item types sent to the service; only inapp purchases pass the check in consumeAsync.
     */
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";

    private static final String TAG = "IabHelper";
    /**
     * The billing API version passed with every service call.
     */
    private static final int API = 3;
    /**
     * The Bundle key that responseCode reads.
     */
    private static final String RESPONSE_CODE = "RESPONSE_CODE";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    /**
     * Takes the purchase first and the result second, the reverse of the purchase listener's
     * order.
     */
    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * Used for binding and for the package name sent with each call.
     */
    private final Context mContext;
    private final PublicKey mPublicKey;
    /**
     * onMain posts results through this handler when it is called off the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set once setup succeeds and cleared on disconnect or unbind. Worker threads copy it before
     * they start, so a later unbind does not change the service a running call uses.
     */
    private volatile IInAppBillingService mService;
    /**
     * Non-null from startSetup until unbind, which also marks a setup in progress. The callbacks
     * of a replaced connection compare themselves with it to detect that they are stale.
     */
    private ServiceConnection mServiceConn;
    /**
     * The listener of the setup in flight; finishSetup or dispose takes it and clears it, so it is
     * called at most once.
     */
    private OnIabSetupFinishedListener mSetupListener;
    /**
     * mSetupDone turns true only after the in-app check returns OK. mSubsSupported holds the
     * result of the second check.
     */
    private volatile boolean mSetupDone, mDisposed, mSubsSupported;
    /**
     * The name of the running query or consume, or null when idle; read and written under this
     * object's lock.
     */
    private String mAsyncOp;
    /**
     * Raised by each beginAsync. A finishing operation clears mAsyncOp only if its id is still
     * current. For example, a query with id 3 that ends after dispose and a new consume with id 4
     * leaves "consume" in place.
     */
    private int mAsyncId;

    // Pending purchase flow; kept across dispose() since its result needs no service.
    private int mPurchaseRequestCode;
    /**
     * The item type recorded at launch; handleActivityResult builds the Purchase with it.
     */
    private String mPurchaseItemType;
    /**
     * A non-null value means a purchase is waiting for its activity result.
     */
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context ctx, String base64PublicKey) {
        // Prefers the application context, so the binding is not held through the caller's
        // activity.
        mContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        // The key is decoded once here; a null key makes verify reject every purchase.
        mPublicKey = decodeKey(base64PublicKey);
    }

    public boolean isSetupDone() {
        return mSetupDone;
    }

    public boolean isDisposed() {
        return mDisposed;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        // A completed setup reports OK again without binding a second time.
        if (mSetupDone) {
            deliverSetup(listener, new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup already done."));
            return;
        }
        // A connection without a completed setup means binding is still under way, so a second
        // setup is refused.
        if (mServiceConn != null) {
            deliverSetup(listener, new IabResult(IABHELPER_ASYNC_IN_PROGRESS, "Setup already in progress."));
            return;
        }
        // Clears the flag that dispose set, so the helper can be used again.
        mDisposed = false;
        mSetupListener = listener;
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // Callbacks from a connection that dispose or a failed setup replaced are ignored.
                if (mServiceConn != this) return; // disposed meanwhile
                IInAppBillingService service = binder == null ? null : IInAppBillingService.Stub.asInterface(binder);
                // After the service died and came back, only the service reference is restored;
                // the listener was already answered.
                if (mSetupDone) { // reconnection after the service died
                    mService = service;
                    return;
                }
                IabResult result;
                try {
                    // A null binder counts as billing unavailable (3), and the service is then
                    // never called.
                    int code = service == null ? BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE
                            : service.isBillingSupported(API, mContext.getPackageName(), ITEM_TYPE_INAPP);
                    if (code == BILLING_RESPONSE_RESULT_OK) {
                        // The subscription check runs only after the in-app check succeeds. If
                        // either call throws, the catch leaves setup undone, because mService and
                        // mSetupDone are set only after both checks.
                        mSubsSupported = service.isBillingSupported(API, mContext.getPackageName(), ITEM_TYPE_SUBS)
                                == BILLING_RESPONSE_RESULT_OK;
                        mService = service;
                        mSetupDone = true;
                        result = new IabResult(code, "Setup successful.");
                    } else {
                        result = new IabResult(code, "In-app billing not available.");
                    }
                } catch (RemoteException | RuntimeException e) {
                    // A RuntimeException from the binder is reported the same way as a
                    // RemoteException.
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Error checking billing support: " + e);
                }
                finishSetup(result);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only the current connection clears the service. mSetupDone stays true, so
                // checkReady reports not set up until the service reconnects.
                if (mServiceConn == this) mService = null;
            }
        };
        // Setting the package makes the intent explicit, which bindService requires for service
        // intents on recent Android.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        boolean bound;
        try {
            // bindService can throw, for example a SecurityException, and that case counts as not
            // bound.
            bound = mContext.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE);
        } catch (RuntimeException e) {
            bound = false;
        }
        if (!bound) {
            // finishSetup unbinds here; the catch in unbind covers a connection that was never
            // bound.
            finishSetup(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        }
    }

    private void finishSetup(IabResult result) {
        OnIabSetupFinishedListener listener = mSetupListener;
        mSetupListener = null;
        // A failed setup releases the binding and nulls mServiceConn, so startSetup can be called
        // again.
        if (result.isFailure()) {
            unbind();
        }
        deliverSetup(listener, result);
    }

    private void unbind() {
        if (mServiceConn != null) {
            try {
                // unbindService throws for a connection it does not know, which happens after a
                // failed bind.
                mContext.unbindService(mServiceConn);
            } catch (RuntimeException ignored) {
                // never bound
            }
        }
        mServiceConn = null;
        mService = null;
        mSetupDone = false;
        mSubsSupported = false;
    }

    /** Unbinds the service and resets the state; startSetup can be called again afterwards. */
    public void dispose() {
        // The pending setup listener is taken before unbind, so dispose can still answer it.
        OnIabSetupFinishedListener pending = mSetupListener;
        mSetupListener = null;
        unbind();
        // Uses the same lock as beginAsync and endAsync; a worker that finishes later then finds
        // the slot already free.
        synchronized (this) {
            mAsyncOp = null;
        }
        mDisposed = true;
        // Runs only if a setup was in flight; otherwise pending is null and nothing is called.
        deliverSetup(pending, new IabResult(IABHELPER_UNKNOWN_ERROR, "Helper disposed during setup."));
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        launchPurchaseFlow(act, sku, ITEM_TYPE_INAPP, requestCode, listener);
    }

    public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        launchPurchaseFlow(act, sku, ITEM_TYPE_SUBS, requestCode, listener);
    }

    private void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
            OnIabPurchaseFinishedListener listener) {
        // The checks run in order: set up, then no async operation running, then subscription
        // support. The first failure is the one reported.
        IabResult error = checkReady("launchPurchaseFlow");
        synchronized (this) {
            // Checks the async slot without taking it, so a pending purchase does not stop a query
            // or consume from starting.
            if (error == null && mAsyncOp != null) error = busy("launchPurchaseFlow");
        }
        if (error == null && ITEM_TYPE_SUBS.equals(itemType) && !mSubsSupported) {
            error = new IabResult(IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE, "Subscriptions are not available.");
        }
        if (error == null) {
            try {
                Bundle buy = mService.getBuyIntent(API, mContext.getPackageName(), sku, itemType, "");
                // A null bundle gives IABHELPER_BAD_RESPONSE, and a missing code gives OK.
                int code = responseCode(buy);
                PendingIntent pendingIntent = buy == null ? null : buy.getParcelable("BUY_INTENT");
                if (code != BILLING_RESPONSE_RESULT_OK) {
                    error = new IabResult(code, "Unable to buy item.");
                } else if (pendingIntent == null) {
                    error = new IabResult(IABHELPER_BAD_RESPONSE, "No buy intent returned.");
                } else {
                    // The request is recorded before the intent is sent, so the activity result,
                    // which arrives after this call returns, can be matched by requestCode.
                    mPurchaseRequestCode = requestCode;
                    mPurchaseItemType = itemType;
                    mPurchaseListener = listener;
                    act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
                }
            } catch (IntentSender.SendIntentException | RuntimeException e) {
                // Clears the pending purchase, so a later activity result with the same request
                // code is not taken for one that never started.
                mPurchaseListener = null;
                error = new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send buy intent: " + e);
            } catch (RemoteException e) {
                // getBuyIntent threw before anything was recorded, so there is no pending state to
                // clear.
                error = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow.");
            }
        }
        if (error != null && listener != null) {
            final IabResult result = error;
            // On the main thread onMain runs this at once, so the listener fires before
            // launchPurchaseFlow returns.
            onMain(() -> listener.onIabPurchaseFinished(result, null));
        }
    }

    /** Handles the result of the purchase flow; returns false if requestCode is not the pending purchase's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // Returning false leaves the result to the caller's other handlers.
        if (listener == null || requestCode != mPurchaseRequestCode) return false;
        // Cleared before any check, so one purchase result is handled only once.
        mPurchaseListener = null;
        IabResult result;
        Purchase purchase = null;
        // Cancel is tested before the null-data check, so a cancel with no data still reports a
        // user cancel.
        if (resultCode == Activity.RESULT_CANCELED) {
            result = new IabResult(IABHELPER_USER_CANCELLED, "Purchase canceled.");
        } else if (data == null) {
            result = new IabResult(IABHELPER_BAD_RESPONSE, "Null data in purchase result.");
        } else {
            // Missing extras give IABHELPER_BAD_RESPONSE, and a missing code gives OK.
            int code = responseCode(data.getExtras());
            String json = data.getStringExtra("INAPP_PURCHASE_DATA");
            String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            if (resultCode != Activity.RESULT_OK) {
                result = new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase result code " + resultCode + ".");
            } else if (code != BILLING_RESPONSE_RESULT_OK) {
                // For example, RESULT_OK with a code of 7 reports 7, item already owned.
                result = new IabResult(code, "Problem purchasing item.");
            } else if (json == null) {
                result = new IabResult(IABHELPER_UNKNOWN_ERROR, "No purchase data returned.");
            } else if (!verify(json, signature)) {
                result = new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed.");
            } else {
                try {
                    purchase = new Purchase(mPurchaseItemType, json, signature);
                    result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Purchase successful.");
                } catch (JSONException e) {
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
                }
            }
        }
        // Called directly on the calling thread, not through onMain.
        listener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
            final QueryInventoryFinishedListener listener) {
        // Takes the async slot, or returns the reason it could not.
        final IabResult error = beginAsync("queryInventory");
        if (error != null) {
            if (listener != null) onMain(() -> listener.onQueryInventoryFinished(error, null));
            return;
        }
        // The service, subscription flag and id are copied on the calling thread, so the worker
        // keeps them even if dispose runs meanwhile.
        final IInAppBillingService service = mService;
        final boolean subs = mSubsSupported;
        final int id = mAsyncId;
        new Thread(() -> {
            IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
            Inventory inventory = null;
            try {
                inventory = queryInventory(service, subs, querySkuDetails, moreSkus);
            } catch (IabException e) {
                result = e.getResult();
            }
            final IabResult r = result;
            final Inventory inv = inventory;
            // The operation ends on the main thread, as its result is delivered.
            onMain(() -> {
                // endAsync runs before the listener, so the listener can start another operation
                // right away.
                endAsync(id);
                if (listener != null) listener.onQueryInventoryFinished(r, inv);
            });
        }, "IabHelper-query").start();
    }

    private Inventory queryInventory(IInAppBillingService service, boolean subs, boolean details,
            List<String> moreSkus) throws IabException {
        // Order of work: in-app purchases, then subscriptions when supported, then details of the
        // same types if requested.
        Inventory inv = new Inventory();
        try {
            queryPurchases(service, inv, ITEM_TYPE_INAPP);
            if (subs) queryPurchases(service, inv, ITEM_TYPE_SUBS);
            if (details) {
                // In-app details cover only owned in-app SKUs; moreSkus is added only to the
                // subscription query.
                querySkuDetails(service, inv, ITEM_TYPE_INAPP, null);
                if (subs) querySkuDetails(service, inv, ITEM_TYPE_SUBS, moreSkus);
            }
        } catch (RemoteException | RuntimeException e) {
            // RuntimeExceptions are reported as remote errors. An IabException thrown by a step is
            // not caught here and keeps its own code.
            throw new IabException(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.", e);
        } catch (JSONException e) {
            throw new IabException(IABHELPER_BAD_RESPONSE, "Error parsing JSON while refreshing inventory.", e);
        }
        return inv;
    }

    private void queryPurchases(IInAppBillingService service, Inventory inv, String itemType)
            throws RemoteException, JSONException, IabException {
        String token = null;
        do {
            // A null token fetches the first page; each later call passes the continuation token
            // of the previous page.
            Bundle owned = service.getPurchases(API, mContext.getPackageName(), itemType, token);
            int code = responseCode(owned);
            // An error on any page aborts the whole query, and no partial inventory is returned.
            if (code != BILLING_RESPONSE_RESULT_OK) throw new IabException(code, "Error querying owned items.");
            ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            for (int i = 0; data != null && i < data.size(); i++) {
                // A missing or short signature list gives a null signature, which verify rejects,
                // so that purchase is skipped.
                String signature = signatures != null && i < signatures.size() ? signatures.get(i) : null;
                if (verify(data.get(i), signature)) {
                    inv.addPurchase(new Purchase(itemType, data.get(i), signature));
                } else {
                    Log.w(TAG, "Purchase not verified, skipped: " + data.get(i));
                }
            }
            token = owned.getString("INAPP_CONTINUATION_TOKEN");
        } while (!TextUtils.isEmpty(token));
    }

    private void querySkuDetails(IInAppBillingService service, Inventory inv, String itemType, List<String> moreSkus)
            throws RemoteException, JSONException, IabException {
        List<String> skus = inv.getOwnedSkus(itemType);
        if (moreSkus != null) {
            // Extra SKUs already in the list are not added a second time.
            for (String sku : moreSkus) if (!skus.contains(sku)) skus.add(sku);
        }
        // For example, 45 SKUs make three calls, covering indices 0 to 19, 20 to 39 and 40 to 44.
        // An empty list makes no call at all.
        for (int i = 0; i < skus.size(); i += 20) { // the service takes at most 20 SKUs per call
            Bundle query = new Bundle();
            query.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(skus.subList(i, Math.min(i + 20, skus.size()))));
            Bundle details = service.getSkuDetails(API, mContext.getPackageName(), itemType, query);
            int code = responseCode(details);
            if (code != BILLING_RESPONSE_RESULT_OK) throw new IabException(code, "Error querying item details.");
            ArrayList<String> list = details.getStringArrayList("DETAILS_LIST");
            // A missing details list adds nothing for that batch.
            if (list != null) {
                for (String json : list) inv.addSkuDetails(new SkuDetails(itemType, json));
            }
        }
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        IabResult error = null;
        // These argument checks come before beginAsync, so a bad purchase never takes the async
        // slot.
        if (purchase == null || !ITEM_TYPE_INAPP.equals(purchase.getItemType())) {
            error = new IabResult(IABHELPER_INVALID_CONSUMPTION, "Only in-app items can be consumed.");
        } else if (TextUtils.isEmpty(purchase.getToken())) {
            error = new IabResult(IABHELPER_MISSING_TOKEN, "Purchase has no token.");
        }
        if (error == null) error = beginAsync("consume");
        if (error != null) {
            final IabResult r = error;
            if (listener != null) onMain(() -> listener.onConsumeFinished(purchase, r));
            return;
        }
        final IInAppBillingService service = mService;
        final int id = mAsyncId;
        new Thread(() -> {
            IabResult result;
            try {
                // The service's code is passed on as is; for example, 8 reports the item as not
                // owned.
                int code = service.consumePurchase(API, mContext.getPackageName(), purchase.getToken());
                result = new IabResult(code, code == BILLING_RESPONSE_RESULT_OK
                        ? "Consumed " + purchase.getSku() + "." : "Error consuming " + purchase.getSku() + ".");
            } catch (RemoteException | RuntimeException e) {
                result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming.");
            }
            final IabResult r = result;
            onMain(() -> {
                endAsync(id);
                if (listener != null) listener.onConsumeFinished(purchase, r);
            });
        }, "IabHelper-consume").start();
    }

    private IabResult checkReady(String operation) {
        // Both fields are checked, because after a disconnect mService is null while mSetupDone
        // stays true.
        if (!mSetupDone || mService == null) {
            return new IabResult(IABHELPER_NOT_SET_UP, "Billing not set up, can't " + operation + ".");
        }
        return null;
    }

    private IabResult busy(String operation) {
        return new IabResult(IABHELPER_ASYNC_IN_PROGRESS, "Can't " + operation + " while " + mAsyncOp + " is in progress.");
    }

    /**
     * Synchronized, so the check and the taking of the slot happen as one step and two threads
     * cannot both start.
     */
    private synchronized IabResult beginAsync(String operation) {
        IabResult error = checkReady(operation);
        if (error == null && mAsyncOp != null) error = busy(operation);
        if (error == null) {
            mAsyncOp = operation;
            mAsyncId++;
        }
        return error;
    }

    private synchronized void endAsync(int id) {
        // An id from an older operation leaves a newer operation's slot alone.
        if (id == mAsyncId) mAsyncOp = null;
    }

    private void deliverSetup(final OnIabSetupFinishedListener listener, final IabResult result) {
        if (listener != null) onMain(() -> listener.onIabSetupFinished(result));
    }

    private void onMain(Runnable r) {
        // Already on the main thread, the runnable runs at once; otherwise it is posted to the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else mMainHandler.post(r);
    }

    private static int responseCode(Bundle b) {
        // A null bundle yields IABHELPER_BAD_RESPONSE, a missing code yields OK (0), any Number
        // yields its int value, and any other type yields IABHELPER_BAD_RESPONSE.
        Object o = b == null ? IABHELPER_BAD_RESPONSE : b.get(RESPONSE_CODE);
        if (o == null) return BILLING_RESPONSE_RESULT_OK;
        return o instanceof Number ? ((Number) o).intValue() : IABHELPER_BAD_RESPONSE;
    }

    private static PublicKey decodeKey(String base64) {
        try {
            // Any failure, such as a null string, bad Base64 or a bad key encoding, falls to the
            // catch and leaves the key null.
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64, Base64.DEFAULT)));
        } catch (Exception e) {
            Log.w(TAG, "Invalid public key: purchases will not be verified.");
            return null;
        }
    }

    /** True only for a valid SHA1withRSA signature of data under the app's key. */
    private boolean verify(String data, String signature) {
        // A missing key, empty data or empty signature fails without any decoding.
        if (mPublicKey == null || TextUtils.isEmpty(data) || TextUtils.isEmpty(signature)) return false;
        try {
            // A new Signature object is made per call, since such objects hold state between
            // calls.
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(mPublicKey);
            sig.update(data.getBytes(StandardCharsets.UTF_8));
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
