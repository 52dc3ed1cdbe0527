/* Stand-in for the ad service (not the real ad SDK): no ad is ever fetched. Every load fails with
 * "no fill" on the main thread, unless a test's own call to fill() says what the next loads get. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdsStandIn {
    static String sFillHeadline;
    static int sShown;

    private AdsStandIn() {}

    /** Test-only switch: loads fill with an ad titled headline; null makes them fail again. */
    public static void fill(String headline) {
        sFillHeadline = headline;
    }

    /** Test-only: how many full-screen or rewarded ads were shown. */
    public static int shownCount() {
        return sShown;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.");
    }

    /** Answers a full-screen or rewarded load on the main thread: the ad when filled, else no fill. */
    public static <T extends FullScreenAd> void load(final T ad, final LoadCallback<T> callback) {
        final boolean filled = sFillHeadline != null;
        post(new Runnable() {
            @Override
            public void run() {
                if (filled) {
                    callback.onAdLoaded(ad);
                } else {
                    callback.onAdFailedToLoad(noFill());
                }
            }
        });
    }

    public abstract static class LoadCallback<T> {
        public void onAdLoaded(T ad) {}

        public void onAdFailedToLoad(LoadAdError loadAdError) {}
    }

    public abstract static class FullScreenAd {
        private FullScreenContentCallback mCallback;

        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            mCallback = callback;
        }

        protected void showAndClose(final OnUserEarnedRewardListener rewardListener) {
            sShown++;
            post(new Runnable() {
                @Override
                public void run() {
                    if (rewardListener != null) {
                        rewardListener.onUserEarnedReward();
                    }
                    if (mCallback != null) {
                        mCallback.onAdDismissedFullScreenContent();
                    }
                }
            });
        }
    }
}
