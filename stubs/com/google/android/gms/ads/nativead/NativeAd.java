/* Stand-in for the ad SDK's NativeAd: only the headline a test gave through AdsStandIn.fill. */
package com.google.android.gms.ads.nativead;

public class NativeAd {
    private final String mHeadline;

    public NativeAd(String headline) {
        mHeadline = headline;
    }

    public String getHeadline() {
        return mHeadline;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
