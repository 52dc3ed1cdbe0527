/*
 * Shows the home grid of feature tiles and decides, per tap, whether to open a feature at once,
 * show a full-screen ad first, or offer a purchase through MainActivity. Taps arrive in
 * onHomeItemClick. When an ad is shown through Application, opening the feature waits for
 * onFullAdsFinish with the same item id; the fragment registers as that listener in onStart and on
 * every tap. Wi-Fi names flow from the activity-scoped HomeViewModel into the adapter. A native ad
 * is requested just after the view is built, inserted when it loads, and removed on resume once
 * ads become hidden.
 */
package com.norlavan.screenmirroring.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorroto.admobnativeadsadvancelib.DBNativeAdvanceAdsLoader;
import com.norlavan.screenmirroring.Application;
import com.norlavan.screenmirroring.MainActivity;
import com.norlavan.screenmirroring.R;

/**
 * Acts as both the tile-tap listener of HomeViewAdapter and the full-screen ad listener of
 * Application.
 */
public class HomeFragment extends Fragment implements HomeViewAdapter.HomeViewAdapterListener , Application.MyFulAdsListener {

    private HomeViewModel homeViewModel;
    RecyclerView recyclerView;
    HomeViewAdapter adapter;

    /**
     * Does nothing until onCreateView has built the adapter.
     */
    public void updateWifiStatus(String wifiName){
        if(adapter!=null){
            adapter.updateWifiInfo(wifiName);
        }
    }

    /**
     * Locks adapter.mItems while scanning the whole list and keeps the last NATIVE_ADS_ITEM it
     * finds, so only that one is removed. With two ad rows, only the later one goes. The adapter
     * is refreshed only when something was removed.
     */
    public void removeAds(){
        if (adapter!=null && adapter.mItems!=null){
            synchronized (adapter.mItems) {
                HomeItem adsItem = null;
                for (HomeItem item:adapter.mItems){
                    if(item.item_id==HomeItem.NATIVE_ADS_ITEM){
                        adsItem = item;
                    }
                }
                if (adsItem != null){
                    adapter.mItems.remove(adsItem);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        homeViewModel =
                ViewModelProviders.of(getActivity()).get(HomeViewModel.class); // ViewModel of the activity, shared by all fragments
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        recyclerView = root.findViewById(R.id.recyclerView);
                        // set up the RecyclerView
        adapter = new HomeViewAdapter(getContext());
        adapter.setListener(this);
        // Four spans per row; with the lookup below, most tiles take two spans so two sit side by
        // side, for example a photo and a video tile.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewtype = adapter.getItemViewType(position);
                // full-width rows for these view types
                if (viewtype == HomeItem.GUIDE_ITEM || viewtype == HomeItem.NATIVE_ADS_ITEM
                        || viewtype == HomeItem.SCREEN_MIRRORING_ITEM) return 4;
                return 2;
            }
        });


        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        // Tied to the view's lifecycle so updates stop once the view is destroyed; a null or empty
        // name reaches the adapter as "".
        homeViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s!=null && s.length()>0){
                    updateWifiStatus(s);
                } else {
                    updateWifiStatus("");
                }
            }
        });

        // The no-argument Handler posts on the main thread running onCreateView; the 100 ms delay
        // lets the view attach first, and loadNativeAdsForListView checks for a missing context in
        // case the fragment detached meanwhile.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadNativeAdsForListView();
            }
        }, 100);

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Kept as a field so showNativeAdsNow can read the ads it loaded.
     */
    DBNativeAdvanceAdsLoader mNativeAdsListViewLoader;
    public void loadNativeAdsForListView(){
        // When ads are hidden this returns before mHasNativeAds is set, so checkToHideAds will not
        // call removeAds.
        if (Application.getInstance().shouldHideAds()) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        // Set before the ad loads, so removeAds may later run with no ad row present; it then
        // finds nothing and changes nothing.
        mHasNativeAds = true;
        mNativeAdsListViewLoader = new DBNativeAdvanceAdsLoader(getContext());
        mNativeAdsListViewLoader.setListener(new DBNativeAdvanceAdsLoader.NativeAdvanceAdsLoaderListener() {
            @Override
            public void onNativeAdsAdvanceLoaded() {
                showNativeAdsNow();
            }

            @Override
            public void onNativeAdsOpened() {

            }
        });
        // Only one ad is requested, matching showNativeAdsNow, which uses just the first.
        mNativeAdsListViewLoader.setNumberAdsLoad(1);
        mNativeAdsListViewLoader.loadNativeAd("YOUR_NATIVE_AD_UNIT_ID");
    }

    public void showNativeAdsNow(){
        // If nothing loaded, no ad row is added.
        if (mNativeAdsListViewLoader.mNativeAds.size() > 0) {
            HomeItem nativeAdsItem = new HomeItem("", HomeItem.NATIVE_ADS_ITEM);
            nativeAdsItem.nativeAd =   mNativeAdsListViewLoader.mNativeAds.get(0).mNativeAds;
            adapter.addAdsObject(nativeAdsItem);
        }
    }

    @Override
    public void onFullAdsFinish(int itemID) {
        MainActivity mainActivity = (MainActivity)getActivity();
        switch (itemID){
            case HomeItem.SCREEN_MIRRORING_ITEM:
                mainActivity.doScreenMirroring();
                break;
            case HomeItem.PHOTO_ITEM:
                mainActivity.getPhotoFromGalaryAndShow();
                break;
            case HomeItem.VIDEO_ITEM:
                mainActivity.getVideoFromGalaryAndShow();
                break;
            case HomeItem.AUDIO_ITEM:
                mainActivity.getAudioAndShow();
                break;
            case HomeItem.IMAGE_ONLINE_ITEM:
                mainActivity.showImageOnlines();
                break;
            case HomeItem.PDF_ITEM:
                mainActivity.showPDF();
                break;
            case HomeItem.GOOGLE_PHOTO_ITEM:
                mainActivity.showGooglePhoto();
                break;
            case HomeItem.YOUTUBE_ITEM:
                mainActivity.showYoutubeFragment();
                break;
            case HomeItem.IPTV_ITEM:
                mainActivity.showIPTVFragment();
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers this fragment as the full-ad listener each time it starts, so a finished ad
        // opens its feature here.
        Application.getInstance().setMyFulAdsListener(this);
    }

    public boolean freeToUseInFirsttime(){
        return false;
    }


    /**
     * True while the count stored under the key, 0 if absent, is below the allowed number; a
     * stored 2 against an allowed 3 gives true.
     */
    public boolean freeToUseScreenMirroring(){
        return Application.getRootJSONObject().optInt("FREE_TO_USE_SCREEN_MIRRORING",0)<Application.getInstance().nFreeToUseScreenMirroring();
    }

    private void stopFreeMirroringForFirstTime(){
        Application.putConfigKeyValue("FREE_TO_USE_SCREEN_MIRRORING", Application.getRootJSONObject().optInt("FREE_TO_USE_SCREEN_MIRRORING",0) + 1);
        Application.saveUserData();
    }

    /**
     * Same counting rule as above, for online images.
     */
    public boolean freeToUseOnlineImage(){
        return Application.getRootJSONObject().optInt("FREE_TO_USE_ONLINE_IMAGE",0)<Application.getInstance().nFreeToUseOnlineImage();
    }

    private void stopFreeOnlineImageFirstTime(){
        Application.putConfigKeyValue("FREE_TO_USE_ONLINE_IMAGE", Application.getRootJSONObject().optInt("FREE_TO_USE_ONLINE_IMAGE",0) + 1);
        Application.saveUserData();
    }

    /**
     * Same counting rule, for the YouTube tile; onHomeItemClick relies on it.
     */
    public boolean freeToUseYoutube(){
        return Application.getRootJSONObject().optInt("FREE_TO_USE_YOUTUBE",0)<Application.getInstance().nFreeToUseYoutube();
    }

    /**
     * Adds one to the stored count and saves it; once the count reaches the allowed number,
     * freeToUseYoutube returns false.
     */
    private void stopFreeYoutubeFirstTime(){
        Application.putConfigKeyValue("FREE_TO_USE_YOUTUBE", Application.getRootJSONObject().optInt("FREE_TO_USE_YOUTUBE",0) + 1);
        Application.saveUserData();
    }

    /**
     * Any positive setting counts as enabled.
     */
    public boolean freeToUseWithAds(){
        return Application.getInstance().freeToUseWithAds()>0;
    }

    /**
     * Any positive setting selects the ads-only branches in onHomeItemClick.
     */
    public boolean monetize_with_only_ads() {
        return Application.getInstance().only_monetize_with_ads()>0;
    }

    int mMirrorClickCount = 0;
    int mKFREE = 5;

    /**
     * Registers as the full-ad listener again before deciding, so a deferred feature opens here.
     * When shouldHideAds is true every tile opens directly. Otherwise each tile follows one of
     * three patterns: an ad check, a purchase check, or a YouTube free-use count.
     */
    @Override
    public void onHomeItemClick(int itemID) {
        MainActivity mainActivity = (MainActivity)getActivity();
        Application.getInstance().setMyFulAdsListener(this);

        switch (itemID){
            // Screen mirroring, online images and PDF use this pattern: they open only when
            // rewardedForUser is set, and otherwise the purchase screen is shown; no full-screen
            // ad is involved.
            case HomeItem.SCREEN_MIRRORING_ITEM: {
                if(Application.getInstance().shouldHideAds()){
                    mainActivity.doScreenMirroring();
                } else {
                    if (Application.getInstance().rewardedForUser) {
                        mainActivity.doScreenMirroring();
                    } else {
                        mainActivity.showIAP();
                    }
                }
                break;
            }
            case HomeItem.PHOTO_ITEM: {
                if(Application.getInstance().shouldHideAds()){
                    mainActivity.getPhotoFromGalaryAndShow();
                } else {
                    // In ads-only mode a time-limited check decides; if an ad is shown, the
                    // feature opens later in onFullAdsFinish rather than here.
                    if (monetize_with_only_ads()) { //all Admob ads
                        if (Application.getInstance().canShowAdsNowWithLimitTime()) {
                            Application.getInstance().showFulAdsNow(itemID, mainActivity);
                        } else {
                            mainActivity.getPhotoFromGalaryAndShow();
                        }
                    } else {
                        // The click count is raised before shouldShowAdsNow is asked, so the count
                        // already includes this tap.
                        Application.getInstance().increaseItemCountClick();
                        if (Application.getInstance().shouldShowAdsNow()) {
                            Application.getInstance().showFulAdsNow(itemID, mainActivity);
                        } else {
                            mainActivity.getPhotoFromGalaryAndShow();
                        }
                    }
                }
                break;
            }
            case HomeItem.VIDEO_ITEM: {
                if(Application.getInstance().shouldHideAds()){
                    mainActivity.getVideoFromGalaryAndShow();
                } else {
                    if (monetize_with_only_ads()) { //all Admob ads
                        if (Application.getInstance().canShowAdsNowWithLimitTime()) {
                            Application.getInstance().showFulAdsNow(itemID, mainActivity);
                        } else {
                            mainActivity.getVideoFromGalaryAndShow();
                        }
                    } else {
                        Application.getInstance().increaseItemCountClick();
                        if (Application.getInstance().shouldShowAdsNow()) {
                            Application.getInstance().showFulAdsNow(itemID, mainActivity);
                        } else {
                            mainActivity.getVideoFromGalaryAndShow();
                        }
                    }
                }
                break;
            }
            case HomeItem.AUDIO_ITEM: {
                if(Application.getInstance().shouldHideAds()){
                    mainActivity.getAudioAndShow();
                } else {
                    if (monetize_with_only_ads()) { //all Admob ads
                        if (Application.getInstance().canShowAdsNowWithLimitTime()) {
                            Application.getInstance().showFulAdsNow(itemID, mainActivity);
                        } else {
                            mainActivity.getAudioAndShow();
                        }
                    } else {
                        Application.getInstance().increaseItemCountClick();
                        if (Application.getInstance().shouldShowAdsNow()) {
                            Application.getInstance().showFulAdsNow(itemID, mainActivity);
                        } else {
                            mainActivity.getAudioAndShow();
                        }
                    }
                }
                break;
            }
            case HomeItem.IMAGE_ONLINE_ITEM: {
                if(Application.getInstance().shouldHideAds()){
                    mainActivity.showImageOnlines();
                } else {
                    if (Application.getInstance().rewardedForUser) {
                        mainActivity.showImageOnlines();
                    } else {
                        mainActivity.showIAP();
                    }
                }
                break;
            }
            case HomeItem.PDF_ITEM: {
                if(Application.getInstance().shouldHideAds()){
                    mainActivity.showPDF();
                } else {
                    if (Application.getInstance().rewardedForUser) {
                        mainActivity.showPDF();
                    } else {
                        mainActivity.showIAP();
                    }
                }
                break;
            }
            case HomeItem.GOOGLE_PHOTO_ITEM: {
                if(Application.getInstance().shouldHideAds()){
                    mainActivity.showGooglePhoto();
                } else {
                    if (monetize_with_only_ads()) { //all Admob ads
                        if (Application.getInstance().canShowAdsNowWithLimitTime()) {
                            Application.getInstance().showFulAdsNow(itemID, mainActivity);
                        } else {
                            mainActivity.showGooglePhoto();
                        }
                    } else {
                        Application.getInstance().increaseItemCountClick();
                        if (Application.getInstance().shouldShowAdsNow()) {
                            Application.getInstance().showFulAdsNow(itemID, mainActivity);
                        } else {
                            mainActivity.showGooglePhoto();
                        }
                    }
                }
                break;
            }
            case HomeItem.YOUTUBE_ITEM: {
                if(Application.getInstance().shouldHideAds()){
                    mainActivity.showYoutubeFragment();
                } else {
                    if (monetize_with_only_ads()) { //all Admob ads
                        if (Application.getInstance().canShowAdsNowWithLimitTime()) {
                            Application.getInstance().showFulAdsNow(itemID, mainActivity);
                        } else {
                            mainActivity.showYoutubeFragment();
                        }
                    } else {
                        // Free uses come first and each one is counted. With an allowed count of
                        // 2, the first two taps open directly. The third goes to
                        // showIAP_then_ShowAds when ads-with-use is enabled, else to showIAP.
                        if (freeToUseYoutube()) {
                            mainActivity.showYoutubeFragment();
                            stopFreeYoutubeFirstTime();
                        } else if (freeToUseWithAds()){
                            mainActivity.showIAP_then_ShowAds(HomeItem.YOUTUBE_ITEM);
                        } else {
                            mainActivity.showIAP();
                        }
                    }
                }
                break;
            }
            case HomeItem.IPTV_ITEM: {
                // IPTV always opens directly, with no ad or purchase check.
                mainActivity.showIPTVFragment();
                break;
            }

        }
    }

    /**
     * Runs only when ads are now hidden and a native ad was requested earlier.
     */
    private void checkToHideAds() {
        if (Application.getInstance().shouldHideAds() && mHasNativeAds) {
            removeAds();
        }
    }

    /**
     * Set once a native ad load starts and never cleared here.
     */
    boolean mHasNativeAds = false;

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume, so an ad row disappears after ads are turned off elsewhere.
        checkToHideAds();
        MainActivity mainActivity = (MainActivity)getActivity();
        mainActivity.getSupportActionBar().setDisplayShowHomeEnabled(false);// Turn off Home icon in Actionbar
        mainActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);// Turn off Back icon in Actionbar
    }
}
