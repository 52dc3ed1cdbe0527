/* Stand-in for the ad SDK's full-screen InterstitialAd: a load fills only after a test's own
 * AdsStandIn.fill call; show() counts the showing and the ad is closed at once on the main
 * thread, as if the user closed it. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdsStandIn;

public class InterstitialAd extends AdsStandIn.FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request,
                            final InterstitialAdLoadCallback callback) {
        AdsStandIn.load(new InterstitialAd(), callback);
    }

    /**
     * The activity is unused; the ad SDK shows the ad over it.
     */
    public void show(Activity activity) {
        showAndClose(null);
    }
}
