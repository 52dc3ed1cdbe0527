/* Stand-in for the ad SDK's RewardedAdLoadCallback. */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdsStandIn;

public abstract class RewardedAdLoadCallback extends AdsStandIn.LoadCallback<RewardedAd> {
}
