/*
 * Wraps one loaded AdMob native ad so lists can hold it.
 */
package com.dorroto.admobnativeadsadvancelib;

import com.google.android.gms.ads.nativead.NativeAd;

public class DBNativeAdsObject {
    public NativeAd mNativeAds;

    public DBNativeAdsObject(NativeAd ads) {
        mNativeAds = ads;
    }
}
