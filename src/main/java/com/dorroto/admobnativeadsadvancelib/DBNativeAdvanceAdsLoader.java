/*
 * Loads a set number of AdMob native ads for a single ad unit ID, one request at a time, and
 * stores each ad that arrives in mNativeAds. The context comes from the constructor, and
 * setListener and setNumberAdsLoad are read when the requests run. The public loadNativeAd starts
 * at attempt zero. Each success or failure callback then starts the next request, and the listener
 * is told once when the count is reached, and again each time an ad opens.
 */
package com.dorroto.admobnativeadsadvancelib;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayList;
import java.util.List;

public class DBNativeAdvanceAdsLoader {

    public static final int ADS_TYPE_ANY_TYPE = 3 ;

    public static final int DEFAULT_NUMBER_ADS_LOAD = 1;
    int mAdsType = ADS_TYPE_ANY_TYPE;
    int mNumberAdsLoad = DEFAULT_NUMBER_ADS_LOAD;


    public interface  NativeAdvanceAdsLoaderListener {
        public void  onNativeAdsAdvanceLoaded();
        public  void  onNativeAdsOpened();
    }

    NativeAdvanceAdsLoaderListener mListener;

    public void  setListener(  NativeAdvanceAdsLoaderListener mListener){
        this.mListener = mListener;
    }

    public void setAdsType(int mAdsType) {
        this.mAdsType = mAdsType;
    }
    Context mContext;

    public  void  setNumberAdsLoad(int value ){
        this.mNumberAdsLoad = value ;
    }

    /**
     * This list is not cleared when loading starts, so a second loadNativeAd call appends to the
     * ads already held.
     */
    public List<DBNativeAdsObject> mNativeAds = new ArrayList<>();

    public DBNativeAdvanceAdsLoader(Context context ){
        mContext = context ;

    }

    public void  loadNativeAd( String nativeAdmobID ){
        loadNativeAd(0 , nativeAdmobID);
    }

    // Loads ads one after another until mNumberAdsLoad attempts were made, then notifies the listener.
    private void  loadNativeAd( final int adLoadCount , final String  nativeAdmobID ){
        Log.e("SMX" , nativeAdmobID);
        // A count of zero or less notifies the listener at once, with no request made. With a
        // count of 3, where the first request succeeds, the second fails and the third succeeds,
        // the list gains 2 ads and the listener fires after the third callback.
        if(adLoadCount >= mNumberAdsLoad ){

            if(mListener != null ){
                mListener.onNativeAdsAdvanceLoaded();
            }
            return;
        }

        AdLoader.Builder builder = new AdLoader.Builder(mContext, nativeAdmobID );
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                mNativeAds.add(new DBNativeAdsObject(nativeAd));
                // The next request starts only from this callback, so requests never overlap.
                loadNativeAd( adLoadCount+1 , nativeAdmobID);
            }

        });


        // Video assets in the loaded ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if(mListener != null ){
                    mListener.onNativeAdsOpened();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // A failure still uses up an attempt, so the list can end with fewer ads than
                // mNumberAdsLoad.
                loadNativeAd(adLoadCount+1 , nativeAdmobID);
            }
        });

        //loading the ad
        builder.build().loadAd(new AdRequest.Builder().build());
        Log.e("SMX" , "load_ads");
    }



}
