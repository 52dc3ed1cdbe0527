/*
 * Wraps one static BillingProcessor for the app's billing catalogue: a single one-time product and
 * four subscription ids. The constructor builds and initializes the processor, and its handler
 * callbacks recompute the static upgraded flag. Each recomputation writes the flag to
 * Application's config, saves user data and posts a REMOVE_ADS MessageEvent on the default
 * EventBus when the flag is true. subscribe and purchase start Play flows only after
 * onBillingInitialized has set the ready flag. Because the fields are static, every instance
 * shares whichever processor was created last.
 */
package com.norlavan.screenmirroring.iap;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.SkuDetails;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.norlavan.screenmirroring.Application;
import com.norlavan.screenmirroring.MyUtils;
import com.norlavan.screenmirroring.R;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class NewIAPManager {

	/**
	 * Config key under which Application stores the upgraded flag.
	 */
	static final String USER_UPGRADED = "user_upgraded";

	/**
	 * Replaced each time billing() runs, so creating a second manager redirects all instances to
	 * the new processor.
	 */
	private static BillingProcessor mBillingProcessor;

	/**
	 * Order matters: allPriceLoaded reads index 0 as the monthly plan and index 2 as the yearly
	 * plan, while isSubscribed and isAppSubscriptionId scan all four entries.
	 */
	private static String[] mListSubs = new String[]{"sub.monthly", "sub.monthly.trial", "sub.yearly", "sub.yearly.trial"};
	/**
	 * Only index 0 is read, by isPurchased, isAppNonConsumeProductId and allPriceLoaded.
	 */
	private static String[] mListIAP = new String[]{"onenoads"};
	/**
	 * The purchase and restore callbacks can only raise this to true; only checkUpgradedProducts
	 * can set it back to false.
	 */
	private static boolean mIsUpgraded;
	/**
	 * Set to true in onBillingInitialized and never cleared here, so it stays true for the life of
	 * the process.
	 */
	private static boolean mReadyToPurchase;

	public BillingProcessor getBillingProcessor() {
		return mBillingProcessor;
	}

	/**
	 * The trial id should also appear in mListSubs, otherwise a trial purchase fails
	 * isAppPurchaseProductId and is ignored.
	 */
	private static String currentTrialID = "sub.yearly.trial"; //Use "" for no trial

	public String getTrialSubID() {
		return currentTrialID;
	}

	/**
	 * Checks "month" before "year", so "sub.yearly.trial" gives "year" and an empty trial id gives
	 * "".
	 */
	public String getTrialSubType() {
		if(currentTrialID.contains("month"))
			return "month";
		else if(currentTrialID.contains("year"))
			return "year";
		else return "";
	}

	public boolean shouldHideAds() {
		return mIsUpgraded;
	}

	public boolean isReadyToPurchase() {
		return mReadyToPurchase;
	}

	public void tryReloadPurchaseInfo() {
		if (mReadyToPurchase) {
			getBillingProcessor().tryReloadPurchaseInfor();
		}
	}

	/**
	 * Reads listings the processor has already cached and makes no network request, so it returns
	 * false until they arrive and billing is ready.
	 */
	public boolean allPriceLoaded() {
		SkuDetails skuDetails_noads = getBillingProcessor().getPurchaseListingDetails(mListIAP[0]);
		SkuDetails skuDetails_monthly = getBillingProcessor().getSubscriptionListingDetails(mListSubs[0]);
		SkuDetails skuDetails_yearly = getBillingProcessor().getSubscriptionListingDetails(mListSubs[2]);
		SkuDetails skuDetails_trial = getBillingProcessor().getSubscriptionListingDetails(getTrialSubID());
		return skuDetails_noads != null && skuDetails_monthly != null && skuDetails_yearly != null && skuDetails_trial != null && mReadyToPurchase;
	}

	Context mContext;

	/**
	 * Construction immediately creates and initializes billing, so the ready flag and upgraded
	 * state fill in later through callbacks.
	 */
	public NewIAPManager(Context context) {
		mContext = context;

		billing(context);
	}

	/**
	 * Only updates the in-memory config; saveUserDataToDisk must follow for the value to be
	 * written out.
	 */
	void setUpgradedToPremiumUser(boolean upgraded) {
		Application.putConfigKeyValue(USER_UPGRADED, upgraded);
	}

	void saveUserDataToDisk() {
		Application.saveUserData();
	}

	/**
	 * Posts nothing when the user is not upgraded, so listeners never hear about a downgrade.
	 */
	void notifyUpgradePremium() {
		if (mIsUpgraded) {
			EventBus.getDefault().post(new MessageEvent(MessageEvent.REMOVE_ADS));
		}
	}

	public void billing(Context context) {
		// The handler below is the only path by which billing results reach this class; every
		// state change happens inside its callbacks.
		mBillingProcessor = new BillingProcessor(context, context.getResources().getString(R.string.iap_key), new BillingProcessor.IBillingHandler() {
			@Override
			public void onProductPurchased(String productId, TransactionDetails details, boolean isShowingToast) {
				Log.d("text", "onProductPurchased" + productId);
				// Ids outside both product lists are ignored, so the upgraded flag is left
				// untouched.
				if (isAppPurchaseProductId(productId)) {
					mIsUpgraded = true;
					setUpgradedToPremiumUser(mIsUpgraded);
					saveUserDataToDisk();
					notifyUpgradePremium();

					// The confirmation toast appears only when the caller of this callback passes
					// isShowingToast as true.
					if (isShowingToast) showToast("You have successfully upgraded to Premium!", Toast.LENGTH_LONG);
				}
			}

			@Override
			public void onPurchaseHistoryRestored() {
				// Subscriptions are checked before the one-time product. The flag is not reset
				// first, so an earlier true survives even when nothing is found here.
				for (String subscriptionId : mBillingProcessor.listOwnedSubscriptions()) {
					if (isAppSubscriptionId(subscriptionId) && !isCanceledSubscription(subscriptionId)) {
						mIsUpgraded = true;
						break;
					}
				}

				if (!mIsUpgraded) {
					for (String productId : mBillingProcessor.listOwnedProducts()) {
						if (isAppNonConsumeProductId(productId) && mBillingProcessor.isPurchased(productId)) {
							mIsUpgraded = true;
							break;
						}
					}
				}
				Log.d("text", "onPurchaseHistoryRestored" + mIsUpgraded + "-" + mShowToast);
				if (!mIsUpgraded) {
					// mShowToast is set by restorePurchase and never cleared, so every restore
					// after the first also shows a toast.
					if(mShowToast) showToast("No previous purchases were found.", Toast.LENGTH_SHORT);
				} else {
					setUpgradedToPremiumUser(true);
					saveUserDataToDisk();
					notifyUpgradePremium();

					if(mShowToast) showToast("All purchases have been restored.", Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void noMoreActiveSub() {
				// Recomputes from scratch, which is how an expired subscription turns the upgraded
				// flag back to false.
				checkUpgradedProducts();
			}

			@Override
			public void onBillingError(int errorCode, Throwable error) {

			}

			@Override
			public void onBillingInitialized() {
				// Ready must be set before the check so that callers polling isReadyToPurchase see
				// a usable processor.
				mReadyToPurchase = true;
				checkUpgradedProducts();
			}
		}, Arrays.asList(mListIAP), Arrays.asList(mListSubs));

		// Connects asynchronously; callbacks arrive after this returns.
		mBillingProcessor.initialize();
	}

	private void checkUpgradedProducts() {
		// A one-time purchase counts on its own; otherwise a subscription must be active and
		// auto-renewing.
		mIsUpgraded = isPurchased() || isSubscribed();

		setUpgradedToPremiumUser(mIsUpgraded);
		saveUserDataToDisk();
		notifyUpgradePremium();
	}

	private boolean isSubscribed() {
		if(mBillingProcessor == null) return false;

		// Example: if "sub.monthly" is subscribed but has auto-renew off, it is skipped and the
		// loop moves on to "sub.monthly.trial".
		for (String subID : mListSubs) {
			if(mBillingProcessor.isSubscribed(subID)) {
				if(!isCanceledSubscription(subID))
					return true;
			}
		}
		return false;
	}

	private boolean isPurchased() {
		return mBillingProcessor != null && mBillingProcessor.isPurchased(mListIAP[0]);
	}

	private boolean mShowToast = false;
	private void showToast(final String text, final int len) {
		// Posting to the main looper lets this be called from any thread while the Toast is still
		// built on the UI thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mContext, text, len).show();
			}
		});

	}

	/**
	 * The availability warning does not stop the flow. Of the three branches that follow, only the
	 * last subscribes, and nothing is shown when subscriptions are unsupported. A null processor
	 * throws into the catch block, which only prints the stack trace.
	 */
	public void subscribe(Activity activity, String subscriptionId) {
		try {
			if (!mBillingProcessor.isIabServiceAvailable(mContext)) {
				showToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16", Toast.LENGTH_SHORT);
			}
			if (!mReadyToPurchase) {
				showToast("Failed to purchase, please check your internet connection.", Toast.LENGTH_SHORT);
			} else if(! MyUtils.isConnected()) {
				showToast("Failed to purchase, please check your internet connection.", Toast.LENGTH_SHORT);
			} else if (mBillingProcessor.isSubscriptionSupported()) {
				mBillingProcessor.subscribe(activity, subscriptionId);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Follows the same gating as subscribe, but checks one-time purchase support instead of
	 * subscription support.
	 */
	public void purchase(Activity activity, String productId) {
		try {
			mBillingProcessor.isOneTimePurchaseSupported();
			if (!mBillingProcessor.isIabServiceAvailable(mContext)) {
				showToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16", Toast.LENGTH_SHORT);
			}
			if (!mReadyToPurchase) {
				showToast("Failed to purchase, please check your internet connection.", Toast.LENGTH_SHORT);
			} else if(! MyUtils.isConnected()) {
				showToast("Failed to purchase, please check your internet connection.", Toast.LENGTH_SHORT);
			} else if (mBillingProcessor.isOneTimePurchaseSupported()) {
				mBillingProcessor.purchase(activity, productId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true when there is no processor or no transaction details, so an unknown state
	 * counts as canceled. Otherwise a subscription counts as canceled once auto-renew is off.
	 */
	public boolean isCanceledSubscription(String productId) {
		if (mBillingProcessor != null) {
			TransactionDetails transactionDetails = mBillingProcessor.getSubscriptionTransactionDetails(productId);
			if (transactionDetails != null) {
				return ! transactionDetails.purchaseInfo.purchaseData.autoRenewing;
			}
		}
		return true;
	}

	private boolean isAppPurchaseProductId(String productId) {
		if(isAppSubscriptionId(productId)) return true;
		if(isAppNonConsumeProductId(productId)) return true;

		return false;
	}

	private boolean isAppSubscriptionId(String subscriptionId) {
		for (String appSubId : mListSubs) {
			// Exact string match; a null id throws a NullPointerException.
			if (subscriptionId.equals(appSubId))
				return true;
		}
		return false;
	}

	protected boolean isAppNonConsumeProductId(String productId) {
		return productId.equals(mListIAP[0]);
	}

	/**
	 * The outcome arrives later through onPurchaseHistoryRestored, which shows a toast because of
	 * the flag set here.
	 */
	public void restorePurchase(boolean showDialog) {
		Log.d("text", "restorePurchase");
		mShowToast = true;
		mBillingProcessor.restorePurchase();
	}
}
