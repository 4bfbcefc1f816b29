/*
 * Drives Google Play in-app billing through one shared IabHelper. It sets the helper up, queries
 * the inventory, launches purchase and consume flows, and reports outcomes to registered
 * PurchaseFlowListeners. After a successful purchase it queries the inventory again. Once the
 * bought SKU is listed, it asks AppService to check the purchase, and the verdict arrives as a
 * PurchaseValidityEvent on the Otto bus, which the singleton joins when it is created. Results
 * from the purchase screen come back through handleActivityResult, and the cached inventory and
 * listener list are shared by all these steps.
 */
package france.football.manager.inapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.squareup.otto.Subscribe;

import france.football.api.AppService;
import france.football.application.FranceFootballApplication;
import france.football.config.LogConfig;
import france.football.eventbus.BusProvider;
import france.football.eventbus.events.PurchaseValidityEvent;
import france.football.inappbilling.util.IabHelper;
import france.football.inappbilling.util.IabResult;
import france.football.inappbilling.util.Inventory;
import france.football.inappbilling.util.Purchase;
import france.football.inappbilling.util.SkuDetails;
import france.football.utils.FeatureProvider;
import france.football.utils.FranceFootUtils;
import france.football.utils.Ln;

import java.util.ArrayList;
import java.util.Random;

public class InAppManager {

	/**
	 * Static and created together with the singleton in getInstance, so every caller drives the
	 * same billing connection.
	 */
	private static IabHelper iabHelper;
	private static InAppManager manager;
	/**
	 * Set by refreshInventoryAfterPurchase so that the next successful inventory query starts
	 * validation of lastPurchase instead of calling onQueryInventorySucceed; that query clears it
	 * again.
	 */
	private boolean refreshInventory;
	/**
	 * Created on the first registration and null until then, which is why every notification loop
	 * checks for null. The same listener added twice gets each callback twice, and one unregister
	 * call removes one copy.
	 */
	private ArrayList<PurchaseFlowListener> flowListeners;
	private Inventory inventory;
	/**
	 * Holds the code of the latest purchase launch; handleActivityResult forwards only results
	 * that carry it.
	 */
	private int lastRequestCode;
	private Purchase lastPurchase;

    public static final int STATE_PURCHASE_SUCCESSFULL =0 ;
    public static final int STATE_PURCHASE_CANCELED = 1;
    public static final int STATE_PURCHASE_REFUNDED = 2 ;
    public static final int STATE_PURCHASE_EXPIRED = 3 ;

	public interface PurchaseFlowListener {
		void onPurchaseFlowInitialized();

		void onPurchaseFlowAlreadyInitialized();

		void onPurchaseSucceed(Purchase purchase);

		void onPurchaseFailed(IabResult result);

		void onPurchaseConsumptionSucceed(Purchase purchase);

		void onPurchaseConsumptionFailed(IabResult result);

		void onQueryInventorySucceed(Inventory inventory);

		void onQueryInventoryFailed(IabResult result);

		void onPurchaseValidityCheckLaunched();

		void onPurchaseValidityCheckSucceed();

		void onPurchaseValidityCheckFailed();

		void onSkuDetailsReceived(SkuDetails skuDetails);

		void onSkuDetailsFailed(SkuDetails skuDetails);
	}

	public void registerPurchaseFlowListener(PurchaseFlowListener listener) {
		if (flowListeners == null) {
			flowListeners = new ArrayList<>();
		}

		flowListeners.add(listener);
	}

	public void unregisterPurchaseFlowListener(PurchaseFlowListener listener) {
		if (flowListeners != null && flowListeners.contains(listener)) {
			flowListeners.remove(listener);
		}
	}

	private static final String TAG = "InAppManager";

	/**
	 * Synchronized so that concurrent first calls build a single manager; the bus registration is
	 * what routes PurchaseValidityEvent to onPurchaseValidityChanged.
	 */
	public static synchronized InAppManager getInstance() {
		if (manager == null) {
			manager = new InAppManager();
			iabHelper = new IabHelper(FranceFootballApplication.getContext(),
					"YOUR_BASE64_ENCODED_PUBLIC_KEY");
			BusProvider.getInstance().register(manager);
		}
		return manager;
	}

	public void dispose() {
		iabHelper.dispose();
	}

	public void setInventory(Inventory inventory) {
		this.inventory = inventory;
	}

	public Inventory getInventory() {
		return inventory;
	}

	/**
	 * Returns false until an inventory has been stored, then true only if it lists a non-null
	 * purchase for the SKU.
	 */
	public boolean hasPurchase(String sku) {
		return inventory != null && inventory.hasPurchase(sku) && inventory.getPurchase(sku) != null;
	}

	public void initalizePurchaseFlow() {
		// If the helper is already set up and live, listeners are told at once and no second setup
		// runs. A failed setup is only logged, and listeners get no callback.
		if (iabHelper.isSetupDone() && !iabHelper.isDisposed()) {
			if (flowListeners != null) {
				for (PurchaseFlowListener flowListener : flowListeners) {
					flowListener.onPurchaseFlowInitialized();
				}
			}
		} else {
			iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

				@Override
				public void onIabSetupFinished(IabResult result) {
					if (!result.isSuccess()) {
						Ln.e(TAG, "In-app Billing setup failed: " + result, new Throwable());
					} else {
						Ln.d(TAG, "In-app Billing is set up OK");
						if (flowListeners != null) {
							for (PurchaseFlowListener flowListener : flowListeners) {
								flowListener.onPurchaseFlowInitialized();
							}
						}
					}
				}
			});
		}
	}

	/**
	 * For example, after a launch with code 4321 a result with 4321 goes to the helper, which ends
	 * in purchaseFinishedListener; any other code returns false so the caller can handle it.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == lastRequestCode)
			return iabHelper.handleActivityResult(requestCode, resultCode, data);
		return false;
	}

	IabHelper.QueryInventoryFinishedListener queryInventoryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			// Stored before the result is checked, so a failed query also replaces the cached
			// inventory.
			manager.setInventory(inventory);
			if (result.isFailure()) {
				Ln.e(TAG, "queryInventoryFinishedListener onQueryInventoryFinished failure", new Throwable());
				if (flowListeners != null) {
					for (PurchaseFlowListener flowListener : flowListeners) {
						flowListener.onQueryInventoryFailed(result);
					}
				}
			} else {
				if (refreshInventory) {
					// inventory refreshed after a purchase: validate the purchase once it is listed
					refreshInventory = false;
					if (getInventory() != null) {
						// Validation starts only when the refreshed inventory lists the bought
						// SKU; otherwise no listener is told anything.
						if (getInventory().hasPurchase(lastPurchase.getSku())) {
							checkPurchaseValidity(lastPurchase);
						}
					}
				} else {
					Ln.d(TAG, "queryInventoryFinishedListener onQueryInventoryFinished success");
					if (flowListeners != null) {
						for (PurchaseFlowListener flowListener : flowListeners) {
							flowListener.onQueryInventorySucceed(inventory);
						}
					}
				}
			}
		}
	};

	public void queryInventory() {
		ArrayList<String> itemList = new ArrayList<String>();
		itemList.add("fr.lequipe.francefoot.abo1mois");
		// Passing true asks the helper for SKU details as well, which is what lets getInAppDetails
		// find them later.
		iabHelper.queryInventoryAsync(true, itemList,queryInventoryFinishedListener);
	}

	private void refreshInventoryAfterPurchase() {
		refreshInventory = true;
		queryInventory();
	}

	IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			if (result.isFailure()) {
				Ln.e(TAG, "onIabPurchaseFinished failure", new Throwable());
				if (flowListeners != null) {
					for (PurchaseFlowListener flowListener : flowListeners) {
						flowListener.onPurchaseFailed(result);
					}
				}
				return;
			}
			// Listeners learn of the success first; then the purchase is kept and the refresh
			// begins, which leads to the validity check.
			Ln.d(TAG, "onIabPurchaseFinished purchase.getSku().equals(ITEM_SKU)");
			if (flowListeners != null) {
				for (PurchaseFlowListener flowListener : flowListeners) {
					flowListener.onPurchaseSucceed(purchase);
				}
				lastPurchase = purchase;
				refreshInventoryAfterPurchase();
			}
		}
	};

	IabHelper.OnConsumeFinishedListener consumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (result.isSuccess()) {
				Ln.d(TAG, "consumeFinishedListener onConsumeFinished success");
				// Drops the consumed SKU from the cached inventory so hasPurchase reports false
				// for it afterwards.
				if (inventory.hasPurchase(purchase.getSku())) {
					inventory.erasePurchase(purchase.getSku());
				}
				if (flowListeners != null) {
					for (PurchaseFlowListener flowListener : flowListeners) {
						flowListener.onPurchaseConsumptionSucceed(purchase);
					}
				}
			} else {
				Ln.d(TAG, "consumeFinishedListener onConsumeFinished failure");
				if (flowListeners != null) {
					for (PurchaseFlowListener flowListener : flowListeners) {
						flowListener.onPurchaseConsumptionFailed(result);
					}
				}
			}
		}
	};

	private int generateRequestCode() {
		// The code lies between 0 and 9998, and it replaces the one kept for handleActivityResult.
		lastRequestCode = new Random().nextInt(9999);
		return lastRequestCode;
	}

	public void purchaseSubscription(Activity activity, String sku) {
		// That one SKU goes through the one-time purchase flow and all others through the
		// subscription flow; both report to purchaseFinishedListener.
		switch (sku) {
		case "ff_fake_abo":
			iabHelper.launchPurchaseFlow(activity, sku, generateRequestCode(), purchaseFinishedListener);
			break;
		default:
			iabHelper.launchSubscriptionPurchaseFlow(activity, sku, generateRequestCode(), purchaseFinishedListener);
			break;
		}
	}

	private void checkPurchaseValidity(Purchase purchase) {
		// Sends the device id, SKU, device name, Android version, account id (an empty string when
		// no user is connected), the purchase JSON and its signature. Listeners hear of the launch
		// right away, and the answer comes later in onPurchaseValidityChanged.
		AppService.getInstance().checkPurchaseValidity(FranceFootUtils.getUdid(),
				purchase.getSku(), FranceFootUtils.getDeviceName(),
				FranceFootUtils.getAndroidVersion(), FeatureProvider.Companion.getInstance().getAccountFeature().isConnected() ?
						FeatureProvider.Companion.getInstance().getAccountFeature().getUser().getAccountId() : "", purchase.getOriginalJson(),
				purchase.getSignature());
		if (flowListeners != null) {
			for (PurchaseFlowListener flowListener : flowListeners) {
				flowListener.onPurchaseValidityCheckLaunched();
			}
		}
	}

	@Subscribe
	public void onPurchaseValidityChanged(PurchaseValidityEvent event) {
		if (event.response.isSuccess()) {
			if (flowListeners != null) {
				for (PurchaseFlowListener flowListener : flowListeners) {
					flowListener.onPurchaseValidityCheckSucceed();
				}
			}
		} else {
			if (flowListeners != null) {
				for (PurchaseFlowListener flowListener : flowListeners) {
					flowListener.onPurchaseValidityCheckFailed();
				}
			}
		}
	}

	public void consumeInApp(String itemSku) {
		Purchase purchase = getInventory().getPurchase(itemSku);
		// Only purchases of type "inapp" are consumed; subscriptions and unknown SKUs are ignored
		// without a callback. An inventory must have been stored first.
		if (purchase != null && purchase.getItemType().equalsIgnoreCase("inapp")) {
			iabHelper.consumeAsync(purchase, consumeFinishedListener);
		}
	}

	/**
	 * When the inventory is missing or lacks details for the SKU, this logs (in debug builds only)
	 * and returns with no listener callback.
	 */
	public void getInAppDetails(String itemSku) {
		if (inventory == null) {
			if (LogConfig.D) {
				Ln.d(TAG, "inventory is null, maybe you should request it before");
			}
		} else if (!inventory.hasDetails(itemSku)) {
			if (LogConfig.D) {
				Ln.d(TAG, "inventory does not contain item '" + itemSku + "'");
			}
		} else {
			getInAppDetails(inventory, itemSku);
		}
	}

	private void getInAppDetails(final Inventory inventory, final String itemSku) {
		if (LogConfig.D) {
			Ln.d(TAG, "Requesting in-app detail for item '" + itemSku + "'");
		}
		// Built on the calling thread's looper, so the callback below runs back on that thread.
		// The caller therefore needs a Looper, such as the main thread.
		final Handler handler = new Handler();
		new Thread(new Runnable() {

			@Override
			public void run() {
				SkuDetails skuDetails;
				try {
					skuDetails = inventory.getSkuDetails(itemSku);
				} catch (Exception e) {
					e.printStackTrace();
					skuDetails = null;
				}
				final SkuDetails receivedDetails = skuDetails;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (flowListeners != null) {
							for (PurchaseFlowListener flowListener : flowListeners) {
								flowListener.onSkuDetailsReceived(receivedDetails);
							}
						}
					}
				});
			}
		}).start();
	}

}
