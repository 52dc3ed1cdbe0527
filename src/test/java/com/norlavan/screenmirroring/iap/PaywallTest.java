/*
 * Drives the premium paywall through the app's real activities, while billing and ads run on
 * classes that keep their state in static fields. Each test first launches MainActivity. It then
 * opens UpgradedToPremiumActivity either directly or through a locked home tile, and seeds price
 * listings or owned items into the static billing state. Next it clicks or fires a billing
 * callback, runs the main looper, and checks visibility, toasts, activity results and the saved
 * user file. tearDown clears all static state, so listings and ownership never carry over to the
 * next test.
 */
package com.norlavan.screenmirroring.iap;

import static com.norlavan.screenmirroring.TestSupport.homeRow;
import static com.norlavan.screenmirroring.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.norlavan.screenmirroring.Application;
import com.norlavan.screenmirroring.MainActivity;
import com.norlavan.screenmirroring.MyUtils;
import com.norlavan.screenmirroring.R;
import com.norlavan.screenmirroring.TestSupport;
import com.norlavan.screenmirroring.ui.home.HomeTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class PaywallTest {
    private MainActivity mMain;

    @Before
    public void launch() {
        // Every test starts from a created and resumed MainActivity, which the tile and menu tests
        // reuse as mMain.
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    private static UpgradedToPremiumActivity openPaywall(Intent intent) {
        // setup() runs create, start and resume, and the idle then lets callbacks posted during
        // startup, such as the billing processor's, run before the caller asserts.
        UpgradedToPremiumActivity paywall = Robolectric.buildActivity(UpgradedToPremiumActivity.class, intent).setup().get();
        idle();
        return paywall;
    }

    private static void addListing(boolean subscription, String id, String price) throws Exception {
        // Builds the JSON that SkuDetails parses: productId becomes getSku, which keys the static
        // listing maps, and a type of subs or inapp marks a subscription or a one-time product.
        // price_amount_micros is just 1, because only the formatted price is asserted.
        SkuDetails details = new SkuDetails(new JSONObject().put("productId", id).put("type", subscription ? "subs" : "inapp")
                .put("price", price).put("price_amount_micros", 1).put("price_currency_code", "USD").toString());
        if (subscription) {
            BillingProcessor.addSubscriptionListing(details);
        } else {
            BillingProcessor.addPurchaseListing(details);
        }
    }

    @Test
    public void unpaidLockedTileOpensThePaywallWithoutPricesAndNothingToRestore() {
        // For an unpaid user Online Image is locked, so clicking it starts the paywall instead of
        // the feature.
        homeRow(mMain, "Online Image").performClick();
        Intent intent = shadowOf(mMain).getNextStartedActivity();
        assertEquals(UpgradedToPremiumActivity.class.getName(), intent.getComponent().getClassName());

        UpgradedToPremiumActivity paywall = openPaywall(intent);
        assertEquals(View.GONE, paywall.findViewById(R.id.layout_purchase_info).getVisibility());
        assertEquals(View.GONE, paywall.findViewById(R.id.layout_trial_info).getVisibility());
        // With nothing owned, restore shows the not-found toast and leaves the paywall open.
        paywall.findViewById(R.id.btn_restore).performClick();
        idle();
        assertEquals("No previous purchases were found.", ShadowToast.getTextOfLatestToast());
        assertFalse(paywall.isFinishing());

        shadowOf(mMain).clickMenuItem(R.id.action_upgrade);
        assertEquals(UpgradedToPremiumActivity.class.getName(), shadowOf(mMain).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listedPricesShow() throws Exception {
        addListing(false, "onenoads", "$9.99");
        addListing(true, "sub.monthly", "$2.99");
        addListing(true, "sub.yearly", "$19.99");
        // The trial line must come from the sub.yearly.trial listing, so it shows $29.99 and not
        // the $19.99 of sub.yearly.
        addListing(true, "sub.yearly.trial", "$29.99");
        UpgradedToPremiumActivity paywall = openPaywall(new Intent());
        assertEquals("Then $29.99 per year", ((TextView) paywall.findViewById(R.id.tvTrialPrice)).getText().toString());
        assertEquals("$2.99", ((TextView) paywall.findViewById(R.id.tvMonthlyPrice)).getText().toString());
        assertEquals("$9.99", ((TextView) paywall.findViewById(R.id.tvOnetimePrice)).getText().toString());
        assertEquals(View.VISIBLE, paywall.findViewById(R.id.layout_purchase_info).getVisibility());
    }

    @Test
    public void closeReturnsTheActionKeyItWasOpenedWith() {
        // 11 is any key. Closing must return whatever ACTION_KEY came in, which lets the caller
        // resume the action that led to the paywall.
        UpgradedToPremiumActivity paywall = openPaywall(new Intent().putExtra("ACTION_KEY", 11));
        paywall.findViewById(R.id.btn_close).performClick();
        assertTrue(paywall.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(paywall).getResultCode());
        assertEquals(11, shadowOf(paywall).getResultIntent().getIntExtra("ACTION_KEY", -1));
    }

    @Test
    public void renewingSubscriptionFoundAtInitializationMakesThePremiumUserAndClosesThePaywall() throws Exception {
        UpgradedToPremiumActivity paywall = openPaywall(new Intent());
        // Ownership is added after the paywall is open, and billing(...) is run again so the
        // manager finds the renewing sub.yearly as it would during initialization.
        BillingProcessor.addOwnedSubscription("sub.yearly", true);
        Application.getInstance().getIAPManager().billing(Application.getInstance());
        idle();
        assertTrue(Application.getInstance().shouldHideAds());
        assertTrue(paywall.isFinishing());
        // The upgrade must also be saved: user_upgraded is true in user_data.json under the app's
        // files directory.
        JSONObject saved = new JSONObject(MyUtils.readText(new FileInputStream(new File(paywall.getFilesDir(), "user_data.json"))));
        assertTrue(saved.getBoolean("user_upgraded"));
    }

    @Test
    public void cancelledSubscriptionDoesNotCountOnRestore() {
        UpgradedToPremiumActivity paywall = openPaywall(new Intent());
        // autoRenewing false marks the subscription as cancelled, and owning it must neither hide
        // ads nor close the paywall.
        BillingProcessor.addOwnedSubscription("sub.monthly", false);
        paywall.findViewById(R.id.btn_restore).performClick();
        idle();
        assertFalse(Application.getInstance().shouldHideAds());
        assertFalse(paywall.isFinishing());
        assertEquals("No previous purchases were found.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * FilledAdsApplication makes a rewarded ad available at startup, and the paywall then shows
     * the reward row in place of the monthly row.
     */
    @Test
    @Config(application = HomeTest.FilledAdsApplication.class)
    public void watchedRewardedAdClosesThePaywallAndUnlocksTheLockedTiles() {
        ActivityController<UpgradedToPremiumActivity> controller =
                Robolectric.buildActivity(UpgradedToPremiumActivity.class, new Intent()).setup();
        UpgradedToPremiumActivity paywall = controller.get();
        assertEquals(View.VISIBLE, paywall.findViewById(R.id.rlRewardAds).getVisibility());
        assertEquals(View.GONE, paywall.findViewById(R.id.rlMonthly).getVisibility());
        paywall.findViewById(R.id.rlRewardAds).performClick();
        idle();
        // The paywall goes through pause and resume after the ad, as when the user comes back from
        // a full-screen ad, and only then is finishing checked.
        controller.pause().resume();
        assertTrue(paywall.isFinishing());

        // Screen Mirroring then opens the system cast settings directly, which shows the reward
        // unlocked the tile.
        homeRow(mMain, "Screen Mirroring").performClick();
        assertEquals(Settings.ACTION_CAST_SETTINGS, shadowOf(mMain).getNextStartedActivity().getAction());
    }

    @Test
    public void purchaseOfflineOnlyShowsTheConnectionMessage() {
        UpgradedToPremiumActivity paywall = openPaywall(new Intent());
        // A null active network makes the device count as offline.
        shadowOf((ConnectivityManager) paywall.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Counting toasts before and after proves the click adds exactly one toast, the connection
        // message.
        int toasts = ShadowToast.shownToastCount();
        paywall.findViewById(R.id.rlOnetime).performClick();
        idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Failed to purchase, please check your internet connection.", ShadowToast.getTextOfLatestToast());
    }
}
