/* Stand-in for the ad SDK's OnUserEarnedRewardListener. */
package com.google.android.gms.ads;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward();
}
