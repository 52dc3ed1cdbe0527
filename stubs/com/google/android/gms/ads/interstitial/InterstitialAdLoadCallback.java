/* Stand-in for the ad SDK's InterstitialAdLoadCallback. */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdsStandIn;

public abstract class InterstitialAdLoadCallback extends AdsStandIn.LoadCallback<InterstitialAd> {
}
