/* Stand-in for the in-app billing service (a billing service, which can't be had here). It answers
 * unpaid: initialization succeeds, nothing is owned, no listing is known, and a purchase or
 * subscription never completes. Only a test's own calls to the static add... methods add listings
 * or owned items; no app code calls them. */
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingProcessor {
    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details, boolean isShowingToast);

        void onPurchaseHistoryRestored();

        void noMoreActiveSub();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private static final Map<String, SkuDetails> sProductListings = new HashMap<>();
    private static final Map<String, SkuDetails> sSubscriptionListings = new HashMap<>();
    private static final List<String> sOwnedProducts = new ArrayList<>();
    private static final Map<String, TransactionDetails> sOwnedSubscriptions = new LinkedHashMap<>();

    private final IBillingHandler mHandler;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * This stub ignores the context, the license key and the product lists and keeps only the
     * handler, unlike the library, which uses the key to verify purchase signatures.
     */
    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler,
                            List<String> products, List<String> subscriptions) {
        mHandler = handler;
    }

    /** Test-only: a listing for a one-time product. */
    public static void addPurchaseListing(SkuDetails details) {
        sProductListings.put(details.getSku(), details);
    }

    /** Test-only: a listing for a subscription. */
    public static void addSubscriptionListing(SkuDetails details) {
        sSubscriptionListings.put(details.getSku(), details);
    }

    /** Test-only: the user owns this one-time product. */
    public static void addOwnedProduct(String productId) {
        sOwnedProducts.add(productId);
    }

    /** Test-only: the user owns this subscription, renewing or cancelled. */
    public static void addOwnedSubscription(String subscriptionId, boolean autoRenewing) {
        TransactionDetails details = new TransactionDetails();
        details.purchaseInfo.purchaseData.autoRenewing = autoRenewing;
        sOwnedSubscriptions.put(subscriptionId, details);
    }

    /** Test-only: back to unpaid, with no listings. */
    public static void reset() {
        sProductListings.clear();
        sSubscriptionListings.clear();
        sOwnedProducts.clear();
        sOwnedSubscriptions.clear();
    }

    /**
     * Here initialization only posts onBillingInitialized to the main looper, whereas the library
     * connects to the Play billing service and reports once that connection is ready.
     */
    public void initialize() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mHandler.onBillingInitialized();
            }
        });
    }

    public static boolean isIabServiceAvailable(Context context) {
        // Always true in this stub, whereas the library checks whether the device's Play billing
        // service can be reached.
        return true;
    }

    public boolean isSubscriptionSupported() {
        return true;
    }

    public boolean isOneTimePurchaseSupported() {
        return true;
    }

    /** The purchase flow never completes here. */
    public boolean subscribe(Activity activity, String productId) {
        return false;
    }

    /** The purchase flow never completes here. */
    public boolean purchase(Activity activity, String productId) {
        return false;
    }

    public boolean restorePurchase() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mHandler.onPurchaseHistoryRestored();
            }
        });
        return true;
    }

    public void tryReloadPurchaseInfor() {
        if (sOwnedSubscriptions.isEmpty()) {
            mHandler.noMoreActiveSub();
        }
    }

    public boolean isPurchased(String productId) {
        return sOwnedProducts.contains(productId);
    }

    public boolean isSubscribed(String productId) {
        return sOwnedSubscriptions.containsKey(productId);
    }

    public List<String> listOwnedProducts() {
        return new ArrayList<>(sOwnedProducts);
    }

    public List<String> listOwnedSubscriptions() {
        return new ArrayList<>(sOwnedSubscriptions.keySet());
    }

    public SkuDetails getPurchaseListingDetails(String productId) {
        return sProductListings.get(productId);
    }

    public SkuDetails getSubscriptionListingDetails(String productId) {
        return sSubscriptionListings.get(productId);
    }

    public TransactionDetails getSubscriptionTransactionDetails(String productId) {
        return sOwnedSubscriptions.get(productId);
    }
}
