/*
 * Shows the subscription offer screen, fills it from the stored metered-reading counters and the
 * user's account state, and drives in-app billing through the shared InAppManager singleton.
 * onCreate wires the buttons, reads the counters, lays out the views and then registers this
 * activity as the purchase-flow listener before starting the flow. The billing steps chain through
 * the callbacks: onPurchaseFlowInitialized requests the inventory, a successful inventory query
 * requests the subscription SKU's details, and onSkuDetailsReceived writes its price. Consumption
 * and validity-check callbacks change the account's subscribed flag and rerun configureViews. The
 * listener is unregistered in onDestroy.
 */
package france.football.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import france.football.R;
import france.football.activity.base.AbstractBaseActivity;
import france.football.application.FranceFootballApplication;
import france.football.inappbilling.util.IabResult;
import france.football.inappbilling.util.Inventory;
import france.football.inappbilling.util.Purchase;
import france.football.inappbilling.util.SkuDetails;
import france.football.manager.advert.AdvertManager;
import france.football.manager.inapp.InAppManager;
import france.football.manager.xiti.XitiManager;
import france.football.utils.AccountFeature;
import france.football.utils.FeatureProvider;
import france.football.utils.Ln;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PropositionOffersActivity extends AbstractBaseActivity implements InAppManager.PurchaseFlowListener
{
	private static final String TAG = PropositionOffersActivity.class.getSimpleName();

	private TextView headerTextView;
	private Button purchaseButton;
	private LinearLayout alreadySubscribedLayout;

	private AccountFeature accountFeature;
	private TextView connectButton;
	private Button consumeButton;
	private TextView priceTextView;

	/**
	 * Metered counters and bonus flags, read once from shared preferences in onCreate; a missing
	 * key reads as 0 or false.
	 */
	private int maxAuthorizedArticles;
	private int readArticlesCount;
	private int countDownArticles;
	private int bonusArticles;
	private boolean hasAlreadyBenefitsFromBonus;
	private boolean isCurrentlyBenefitingFromBonus;

	@Override
	protected int getLayoutResource()
	{
		return R.layout.activity_proposition_offers;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setToolbarBackgroundColor(getResources().getColor(R.color.france_football_red));
		setActionBarIcon(R.drawable.ic_arrow_back_white_24dp);
		setToolbarTitleTextColor(getResources().getColor(R.color.white));

		headerTextView = (TextView) findViewById(R.id.limit_article_reach_tv);
		purchaseButton = (Button) findViewById(R.id.purchase_button);
		alreadySubscribedLayout = (LinearLayout) findViewById(R.id.already_subscribed_ll);
		connectButton = (TextView) findViewById(R.id.connect_tv);
		consumeButton = (Button) findViewById(R.id.consume_button);
		priceTextView = (TextView) findViewById(R.id.price_per_month_tv);

		// Passes this activity to the manager so the purchase can be launched from it; the outcome
		// reaches onActivityResult and the purchase callbacks below.
		purchaseButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				InAppManager.getInstance().purchaseSubscription(PropositionOffersActivity.this,
				                                                "fr.lequipe.francefoot.abo1mois");
			}
		});

		// Consumes the "ff_fake_abo" purchase; on success onPurchaseConsumptionSucceed clears the
		// subscribed flag.
		consumeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				InAppManager.getInstance().consumeInApp("ff_fake_abo");
			}
		});

		// finish() removes this screen from the back stack, so pressing back on the login screen
		// does not return here.
		connectButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(PropositionOffersActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});

		// Must be set before configureViews, because every configure step reads the account's user
		// or connection state.
		accountFeature = FeatureProvider.Companion.getInstance().getAccountFeature();

		// Runs before configureViews because configureHeader compares readArticlesCount with
		// maxAuthorizedArticles.
		getUserMeteredStates();

		configureViews();

		// Comes last so the listener is registered before initalizePurchaseFlow can report back
		// through onPurchaseFlowInitialized.
		initializePurchaseProcess();
	}

	private void initializePurchaseProcess()
	{
		InAppManager.getInstance().registerPurchaseFlowListener(this);
		InAppManager.getInstance().initalizePurchaseFlow();
	}

	private void getUserMeteredStates()
	{
		maxAuthorizedArticles = FranceFootballApplication.getPrefs().getInt("metered_max_readable", 0);
		readArticlesCount =
				FranceFootballApplication.getPrefs().getInt("metered_article_already_read", 0);
		countDownArticles =
				FranceFootballApplication.getPrefs().getInt("metered_alert_countdown", 0);
		bonusArticles = FranceFootballApplication.getPrefs().getInt("metered_account_number_of_bonus_article", 0);

		hasAlreadyBenefitsFromBonus =
				FranceFootballApplication.getPrefs().getBoolean("metered_already_benefits_from_bonus",
				                                                false);
		isCurrentlyBenefitingFromBonus =
				FranceFootballApplication.getPrefs().getBoolean("metered_currently_benefits_from_bonus",
				                                                false);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		handleStatsAndAds();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		InAppManager.getInstance().unregisterPurchaseFlowListener(this);
	}

	/**
	 * Hands the result to the billing manager first, and calls the base implementation only when
	 * handleActivityResult returns true.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		if (InAppManager.getInstance().handleActivityResult(requestCode, resultCode, data))
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				onBackPressed();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Runs on create and again after a consumption or a validity check. The subscribed branch only
	 * hides the purchase button, the already-subscribed layout and the price, and no step here
	 * shows them again, so views hidden by one pass stay hidden on later passes.
	 */
	private void configureViews()
	{
		configureHeader();
		configureBullets();
		setAlreadySubscribedLayoutVisibility();
		changeConsumeButtonVisibility();

		if (accountFeature.getUser()
		                  .isSubscribed())
		{
			purchaseButton.setVisibility(View.GONE);
			alreadySubscribedLayout.setVisibility(View.GONE);
			priceTextView.setVisibility(View.GONE);
		}
	}

	private void configureHeader()
	{
		if (accountFeature.getUser()
		                  .isSubscribed())
		{
			headerTextView.setText(getResources().getString(R.string.has_subscribed));
			headerTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			headerTextView.setVisibility(View.VISIBLE);
		}
		else
		{
			// With both counters missing from preferences, 0 >= 0 holds and the limit message is
			// shown; with 3 read of 5 allowed, the header is hidden.
			if (readArticlesCount >= maxAuthorizedArticles)
			{
				long timestampInterval =
						FranceFootballApplication.getPrefs()
						                         .getLong("metered_timestamp_interval",
						                                  0);

				long timestampBeginning =
						FranceFootballApplication.getPrefs()
						                         .getLong("metered_timestamp_beginning", 0);

				// Both values are epoch milliseconds, so the window ends at their sum; for example
				// 1000 + 500 gives new Date(1500). It is formatted as dd/MM/yyyy in the default
				// locale and time zone, inserted into the string's format placeholder and parsed
				// as HTML.
				long timestamp = timestampInterval + timestampBeginning;

				Date date = new Date(timestamp);

				SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

				String dateString = formatter.format(date);

				String headerTemp = getResources().getString(R.string.limit_article_reach_continue);
				headerTemp = String.format(headerTemp, dateString);
				// This branch sets only the text and leaves the header's visibility unchanged.
				headerTextView.setText(Html.fromHtml(headerTemp));
			}
			else
			{
				headerTextView.setVisibility(View.GONE);
			}
		}
	}

	private void configureBullets()
	{
		// Bullet views 1 and 3 take strings _1 and _5, and both are parsed as HTML so their markup
		// renders.
		String temp1 = getResources().getString(R.string.bullet_unlimited_football_news_1);
		String temp5 = getResources().getString(R.string.bullet_unlimited_football_news_5);

		TextView bulletPoint1TextView = (TextView) findViewById(R.id.bullet_point_1_tv);
		TextView bulletPoint3TextView = (TextView) findViewById(R.id.bullet_point_3_tv);

		bulletPoint1TextView.setText(Html.fromHtml(temp1));
		bulletPoint3TextView.setText(Html.fromHtml(temp5));
	}

	private void setAlreadySubscribedLayoutVisibility()
	{
		// Hides the layout when the user is connected or subscribed, and otherwise leaves its
		// visibility unchanged.
		if (accountFeature.isConnected() || accountFeature.getUser()
		                                                  .isSubscribed())
		{
			alreadySubscribedLayout.setVisibility(View.GONE);
		}
	}

	private void changeConsumeButtonVisibility()
	{
		// Sets the visibility in both directions so the call can be repeated once the inventory
		// arrives and reflect the current ownership.
		if (InAppManager.getInstance().hasPurchase("ff_fake_abo"))
		{
			consumeButton.setVisibility(View.VISIBLE);
		}
		else
		{
			consumeButton.setVisibility(View.GONE);
		}
	}

	private void handleStatsAndAds()
	{
		// Sends the screen tag and loads the ads on every resume, not only on first creation.
		XitiManager.getInstance()
		           .sendTag(R.string.xiti_xtn2_abonnement, new int[] {
				           R.string.xiti_tag_abonnement,
				           R.string.xiti_tag_formulaire_abonnement });

		AdvertManager.getInstance()
		             .loadAds(R.string.ad_unit_id_accueil);
	}

	@Override
	public void onPurchaseFlowInitialized()
	{
		// Continues the chain: once billing is ready, the inventory query runs and its result
		// arrives in onQueryInventorySucceed or onQueryInventoryFailed.
		InAppManager.getInstance().queryInventory();
	}

	@Override
	public void onPurchaseFlowAlreadyInitialized()
	{

	}

	@Override
	public void onQueryInventorySucceed(Inventory inventory)
	{
		// Requests the subscription SKU's details, whose price arrives in onSkuDetailsReceived,
		// then refreshes the consume button now that ownership is known.
		InAppManager.getInstance().getInAppDetails("fr.lequipe.francefoot.abo1mois");
		changeConsumeButtonVisibility();
	}

	@Override
	public void onQueryInventoryFailed(IabResult result)
	{

	}

	@Override
	public void onSkuDetailsReceived(SkuDetails skuDetails)
	{
		if (skuDetails != null)
		{
			Ln.d(TAG, skuDetails.toString());
			String price = getString(R.string.price_per_month);
			// Puts the store's price string for the SKU into the price_per_month format and shows
			// it.
			price = String.format(price, skuDetails.getPrice());
			priceTextView.setText(price);
		}
		else
		{
			Ln.d(TAG, "skuDtails is null");
		}

	}

	@Override
	public void onSkuDetailsFailed(SkuDetails skuDetails)
	{

	}

	@Override
	public void onPurchaseSucceed(Purchase purchase)
	{
		Toast.makeText(this, getText(R.string.purchase_succeed), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPurchaseFailed(IabResult result)
	{
		Toast.makeText(this, getText(R.string.purchase_failed), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPurchaseConsumptionSucceed(Purchase purchase)
	{
		// Matches the SKU without regard to case, then marks the account unsubscribed and lays the
		// views out again.
		if (purchase.getSku()
		            .equalsIgnoreCase("ff_fake_abo"))
		{
			accountFeature.setSubscribed(false);
			configureViews();
		}
	}

	@Override
	public void onPurchaseConsumptionFailed(IabResult result)
	{

	}

	@Override
	public void onPurchaseValidityCheckLaunched()
	{
		Toast.makeText(this, getText(R.string.purchase_validation_launched), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPurchaseValidityCheckSucceed()
	{
		Toast.makeText(this, getText(R.string.purchase_validation_succeed), Toast.LENGTH_SHORT).show();
		// The account is marked subscribed only if the subscription SKU is owned once validation
		// succeeds.
		if (InAppManager.getInstance().hasPurchase("fr.lequipe.francefoot.abo1mois"))
		{
			accountFeature.setSubscribed(true);
			configureViews();
		}
	}

	@Override
	public void onPurchaseValidityCheckFailed()
	{
		Toast.makeText(this, getText(R.string.purchase_validation_failed), Toast.LENGTH_SHORT).show();
	}
}
