package com.norlavan.screenmirroring;

import android.app.Activity;
import android.util.Log;

import com.connectsdk.discovery.DiscoveryManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.norlavan.screenmirroring.iap.NewIAPManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * The app's start: keeps the user data (one JSON object saved in a file), the in-app billing
 * manager, and the full-screen and rewarded ads with their gating.
 */
public class Application extends android.app.Application {

    private static final String TAG = "Application";
    private static final String USER_DATA_FILE = "user_data.json";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /** A full-screen ad may show on every ADS_CLICK_STEP-th counted click. */
    private static final int ADS_CLICK_STEP = 2;
    /** The least time between two full-screen ads in ads-only mode. */
    private static final long ADS_LIMIT_TIME_MS = 60 * 1000;
    private static final String FULL_ADS_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private static final String REWARDED_ADS_UNIT_ID = "YOUR_REWARDED_AD_UNIT_ID";

    private static Application sInstance;
    private static JSONObject sRootJSONObject = new JSONObject();

    public interface MyFulAdsListener {
        void onFullAdsFinish(int itemID);
    }

    public boolean hideIAPAfterWatchAds = false;
    public boolean rewardedForUser = false;

    private NewIAPManager mIAPManager;
    private MyFulAdsListener mFulAdsListener;
    private InterstitialAd mFulAds;
    private RewardedAd mRewardedAds;
    private int mItemCountClick = 0;
    private long mLastFulAdsTime = 0;

    public static Application getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        loadUserData();
        mIAPManager = new NewIAPManager(this);
        if (!shouldHideAds()) {
            loadFulAds();
            loadRewardedAds();
        }
    }

    public static JSONObject getRootJSONObject() {
        return sRootJSONObject;
    }

    public static void putConfigKeyValue(String key, Object value) {
        try {
            sRootJSONObject.put(key, value);
        } catch (JSONException e) {
            Log.e(TAG, "putConfigKeyValue " + key, e);
        }
    }

    private static File userDataFile() {
        return new File(sInstance.getFilesDir(), USER_DATA_FILE);
    }

    private static void loadUserData() {
        File file = userDataFile();
        try {
            sRootJSONObject = file.exists()
                    ? new JSONObject(MyUtils.readText(new FileInputStream(file)))
                    : new JSONObject();
        } catch (IOException | JSONException e) {
            Log.e(TAG, "loadUserData", e);
            sRootJSONObject = new JSONObject();
        }
    }

    public static void saveUserData() {
        try (OutputStream out = new FileOutputStream(userDataFile())) {
            out.write(sRootJSONObject.toString().getBytes(UTF8));
        } catch (IOException e) {
            Log.e(TAG, "saveUserData", e);
        }
    }

    public NewIAPManager getIAPManager() {
        return mIAPManager;
    }

    public boolean shouldHideAds() {
        return mIAPManager != null && mIAPManager.shouldHideAds();
    }

    public void stopDiscovery() {
        DiscoveryManager.getInstance().stop();
    }

    public int nFreeToUseScreenMirroring() {
        return 3;
    }

    public int nFreeToUseOnlineImage() {
        return 3;
    }

    public int nFreeToUseYoutube() {
        return 3;
    }

    /** Above 0: once the free uses run out, the paywall is followed by a full-screen ad. */
    public int freeToUseWithAds() {
        return 1;
    }

    /** Above 0: tiles are paid for with full-screen ads alone, at most one per ADS_LIMIT_TIME_MS. */
    public int only_monetize_with_ads() {
        return 0;
    }

    public void setMyFulAdsListener(MyFulAdsListener listener) {
        mFulAdsListener = listener;
    }

    public void increaseItemCountClick() {
        mItemCountClick++;
    }

    public boolean shouldShowAdsNow() {
        return mFulAds != null && mItemCountClick % ADS_CLICK_STEP == 0;
    }

    public boolean canShowAdsNowWithLimitTime() {
        return mFulAds != null && System.currentTimeMillis() - mLastFulAdsTime >= ADS_LIMIT_TIME_MS;
    }

    private void loadFulAds() {
        InterstitialAd.load(this, FULL_ADS_UNIT_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                mFulAds = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d(TAG, "full-screen ad: " + loadAdError.getMessage());
            }
        });
    }

    /**
     * Shows the loaded full-screen ad; when it is closed, or when none can show, the listener opens
     * the feature itemID.
     */
    public void showFulAdsNow(final int itemID, Activity activity) {
        if (shouldHideAds() || mFulAds == null) {
            onFulAdsFinish(itemID);
            return;
        }
        InterstitialAd ad = mFulAds;
        mFulAds = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                mLastFulAdsTime = System.currentTimeMillis();
                loadFulAds();
                onFulAdsFinish(itemID);
            }
        });
        ad.show(activity);
    }

    private void onFulAdsFinish(int itemID) {
        if (mFulAdsListener != null) {
            mFulAdsListener.onFullAdsFinish(itemID);
        }
    }

    private void loadRewardedAds() {
        RewardedAd.load(this, REWARDED_ADS_UNIT_ID, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                mRewardedAds = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d(TAG, "rewarded ad: " + loadAdError.getMessage());
            }
        });
    }

    public boolean isRewardedAdsAvailable() {
        return mRewardedAds != null;
    }

    /** Once the reward is earned, the locked features open and the paywall closes on resume. */
    public void showRewardedAds(Activity activity) {
        if (mRewardedAds == null) {
            return;
        }
        RewardedAd ad = mRewardedAds;
        mRewardedAds = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                loadRewardedAds();
            }
        });
        ad.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward() {
                rewardedForUser = true;
                hideIAPAfterWatchAds = true;
            }
        });
    }
}
