/*
 * Carries one home-grid tile: its text, description, icon and item_id, plus a NativeAd when it is
 * the ad row.
 */
package com.norlavan.screenmirroring.ui.home;

import com.google.android.gms.ads.nativead.NativeAd;

public class HomeItem {
    public String text;
    public String des;
    public int icon_id;
    public int item_id;
    public int setting_item_id;
    public NativeAd nativeAd;

    /**
     * HomeFragment compares the adapter's view types against these values, so each must stay
     * distinct.
     */
    final public static int GUIDE_ITEM = 4;
    final public static int SCREEN_MIRRORING_ITEM = 3;
    final public static int PHOTO_ITEM = 1;
    final public static int VIDEO_ITEM = 2;
    final public static int AUDIO_ITEM = 5;
    final public static int IMAGE_ONLINE_ITEM = 6;
    final public static int PDF_ITEM = 7;
    final public static int GOOGLE_PHOTO_ITEM = 8;
    final public static int NATIVE_ADS_ITEM = 9;
    final public static int SETTING_ITEM = 10;
    final public static int YOUTUBE_ITEM = 11;
    final public static int IPTV_ITEM = 12;

    /**
     * Sets only text and item_id; the description, icons and nativeAd keep their default 0 or
     * null.
     */
    public HomeItem(String text, int id){
        this.text = text;
        this.item_id = id;
    }

}
