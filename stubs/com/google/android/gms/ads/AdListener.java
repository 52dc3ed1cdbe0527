/* Stand-in for the ad SDK's AdListener: the callbacks the native ad loader overrides. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdOpened() {}

    public void onAdFailedToLoad(LoadAdError loadAdError) {}
}
