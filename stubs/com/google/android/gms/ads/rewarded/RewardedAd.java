/* Stand-in for the ad SDK's RewardedAd: a load fills only after a test's own AdsStandIn.fill call;
 * show() counts the showing, grants the reward and closes the ad on the main thread. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdsStandIn;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends AdsStandIn.FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request,
                            final RewardedAdLoadCallback callback) {
        AdsStandIn.load(new RewardedAd(), callback);
    }

    /**
     * The activity is unused; the ad SDK shows the ad over it.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        showAndClose(listener);
    }
}
