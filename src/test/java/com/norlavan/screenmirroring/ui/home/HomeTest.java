/*
 * Checks MainActivity's home grid: its tiles and Wi-Fi row, how the Photo tile spaces shown ads
 * before the image picker, the free-use counter and paywall in front of YouTube, and removal of
 * the native ad row once the user is premium. Tests that need ads to fill run under
 * FilledAdsApplication, which fills AdsStandIn before the app's own startup; the other tests start
 * with no ad available. Each test launches a fresh activity, drives it with clicks, broadcasts and
 * activity results, and runs the main looper. tearDown then resets ads, billing and discovery.
 */
package com.norlavan.screenmirroring.ui.home;

import static com.norlavan.screenmirroring.TestSupport.homeRow;
import static com.norlavan.screenmirroring.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.dorroto.admobnativeadsadvancelib.DBNativeAdvanceAdsLoader;
import com.google.android.gms.ads.AdsStandIn;
import com.norlavan.screenmirroring.Application;
import com.norlavan.screenmirroring.MainActivity;
import com.norlavan.screenmirroring.MyUtils;
import com.norlavan.screenmirroring.R;
import com.norlavan.screenmirroring.TestSupport;
import com.norlavan.screenmirroring.iap.UpgradedToPremiumActivity;
import com.norlavan.screenmirroring.ui.demo.YoutubeFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** The app's own start, with the ad stand-in made to fill before the ads load. */
    public static class FilledAdsApplication extends Application {
        @Override
        public void onCreate() {
            // The fill must happen before super.onCreate, because the ads load during the app's
            // start and a later fill would miss that first load.
            AdsStandIn.fill("Cast faster");
            super.onCreate();
        }
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    private static ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    private static boolean picksImage(Intent intent) {
        return intent != null && Intent.ACTION_GET_CONTENT.equals(intent.getAction()) && "image/*".equals(intent.getType());
    }

    @Test
    public void homeGridShowsItsRowsAndTheWifiName() {
        MainActivity activity = launch().get();
        ViewGroup grid = activity.findViewById(R.id.recyclerView);
        // Ten children: the nine feature tiles listed below plus the Wi-Fi row.
        assertEquals(10, grid.getChildCount());
        for (String tile : new String[]{"Screen Mirroring", "Photo", "Video", "Audio", "Online Image", "PDF", "Google Photos", "YouTube", "IPTV"}) {
            assertNotNull(tile, homeRow(activity, tile));
        }
        assertNotNull(homeRow(activity, activity.getString(R.string.home_no_wifi)));

        WifiInfo info = ShadowWifiInfo.newInstance();
        // The home row must show the name without the surrounding quotes that getSSID adds, while
        // the quote inside the name stays.
        shadowOf(info).setSSID("Joe\"s Lab"); // getSSID() puts it in quotes
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // The network-state broadcast makes the home screen read the connection info again.
        activity.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        idle();
        assertNotNull(homeRow(activity, "Same Wi-Fi as your TV: Joe\"s Lab"));
    }

    @Test
    public void photoTileOpensThePickerWhenNoAdIsLoaded() {
        MainActivity activity = launch().get();
        // The count is taken first and compared at the end, so only ads shown by these clicks
        // count.
        int shown = AdsStandIn.shownCount();
        for (int click = 0; click < 2; click++) {
            homeRow(activity, "Photo").performClick();
            idle();
            assertTrue(picksImage(shadowOf(activity).getNextStartedActivityForResult().intent));
        }
        assertEquals(shown, AdsStandIn.shownCount());
    }

    @Test
    @Config(application = FilledAdsApplication.class)
    public void photoTileShowsTheAdAtItsStepThenThePicker() {
        MainActivity activity = launch().get();
        int shown = AdsStandIn.shownCount();
        homeRow(activity, "Photo").performClick();
        idle();
        // The first Photo click shows no ad and goes straight to the picker; the ad comes on the
        // second click.
        assertEquals(shown, AdsStandIn.shownCount());
        assertTrue(picksImage(shadowOf(activity).getNextStartedActivityForResult().intent));

        homeRow(activity, "Photo").performClick();
        assertEquals(shown + 1, AdsStandIn.shownCount());
        // While the ad is showing the picker has not started yet; it starts only once the queued
        // work runs in the next idle.
        assertNull("the feature waits for the ad", shadowOf(activity).getNextStartedActivityForResult());
        idle();
        assertTrue(picksImage(shadowOf(activity).getNextStartedActivityForResult().intent));
    }

    @Test
    public void youtubeFreeUsesRunOutThenThePaywallLeadsToIt() throws Exception {
        MainActivity activity = launch().get();
        // Three free uses: each opens YoutubeFragment and goes back with the home button, and each
        // use raises the counter saved in user_data.json.
        for (int use = 0; use < 3; use++) {
            homeRow(activity, "YouTube").performClick();
            idle();
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof YoutubeFragment);
            shadowOf(activity).clickMenuItem(android.R.id.home);
            idle();
        }
        JSONObject saved = new JSONObject(MyUtils.readText(new FileInputStream(new File(activity.getFilesDir(), "user_data.json"))));
        assertEquals(3, saved.getInt("FREE_TO_USE_YOUTUBE"));

        // The fourth use reaches the paywall, which is started for a result with YOUTUBE_ITEM as
        // its ACTION_KEY.
        homeRow(activity, "YouTube").performClick();
        idle();
        Intent paywall = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UpgradedToPremiumActivity.class.getName(), paywall.getComponent().getClassName());
        assertEquals(HomeItem.YOUTUBE_ITEM, paywall.getIntExtra("ACTION_KEY", -1));
        // Returning RESULT_OK with the same key, as the paywall's close button does, must resume
        // the YouTube action.
        shadowOf(activity).receiveResult(paywall, Activity.RESULT_OK, new Intent().putExtra("ACTION_KEY", HomeItem.YOUTUBE_ITEM));
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof YoutubeFragment);
    }

    @Test
    @Config(application = FilledAdsApplication.class)
    public void nativeAdRowGoesOnceTheUserIsPremium() {
        ActivityController<MainActivity> controller = launch();
        // idleFor moves the clock on 200 ms, so delayed native-ad work runs; plain idle runs only
        // the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        RecyclerView grid = controller.get().findViewById(R.id.recyclerView);
        // Eleven items: the ten tiles plus one native ad row.
        assertEquals(11, grid.getAdapter().getItemCount());
        assertNotNull(homeRow(controller.get(), "Ad: Cast faster"));

        BillingProcessor.addOwnedSubscription("sub.monthly", true);
        // restorePurchase(false) makes the manager find the renewing monthly subscription.
        Application.getInstance().getIAPManager().restorePurchase(false);
        idle();
        // The activity goes through pause and resume before the ad row is expected to be gone.
        controller.pause().resume();
        idle();
        assertNull(homeRow(controller.get(), "Ad: Cast faster"));
        assertEquals(10, grid.getAdapter().getItemCount());
    }

    @Test
    public void nativeAdsLoaderCountsFailedAttempts() {
        // An array holder, so the anonymous listener can raise a count that the test reads.
        final int[] loaded = {0};
        DBNativeAdvanceAdsLoader loader = new DBNativeAdvanceAdsLoader(Application.getInstance());
        loader.setListener(new DBNativeAdvanceAdsLoader.NativeAdvanceAdsLoaderListener() {
            @Override
            public void onNativeAdsAdvanceLoaded() {
                loaded[0]++;
            }

            @Override
            public void onNativeAdsOpened() {
            }
        });
        // Each load asks for three ads. With nothing filled, the load still calls the listener
        // once but keeps no ads.
        loader.setNumberAdsLoad(3);
        loader.loadNativeAd("unit");
        idle();
        assertEquals(1, loaded[0]);
        assertEquals(0, loader.mNativeAds.size());

        // Once ads are filled, the next load keeps all three requested ads and calls the listener
        // a second time.
        AdsStandIn.fill("Ad");
        loader.loadNativeAd("unit");
        idle();
        assertEquals(2, loaded[0]);
        assertEquals(3, loader.mNativeAds.size());
    }
}
