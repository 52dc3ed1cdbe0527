/* Stand-in for the ad SDK's native AdLoader: a load answers on the main thread, with a NativeAd
 * only when a test called AdsStandIn.fill, else with a "no fill" error. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener mNativeListener;
    private final AdListener mAdListener;

    AdLoader(NativeAd.OnNativeAdLoadedListener nativeListener, AdListener adListener) {
        mNativeListener = nativeListener;
        mAdListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final String headline = AdsStandIn.sFillHeadline;
        AdsStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (headline != null && mNativeListener != null) {
                    mNativeListener.onNativeAdLoaded(new NativeAd(headline));
                } else if (mAdListener != null) {
                    mAdListener.onAdFailedToLoad(AdsStandIn.noFill());
                }
            }
        });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener mNativeListener;
        private AdListener mAdListener;

        /**
         * Context and ad unit id are ignored, unlike the ad SDK, which requests ads for that unit.
         */
        public Builder(Context context, String adUnitId) {}

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            mNativeListener = listener;
            return this;
        }

        /**
         * The options are dropped; the ad SDK applies them to the ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            mAdListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(mNativeListener, mAdListener);
        }
    }
}
