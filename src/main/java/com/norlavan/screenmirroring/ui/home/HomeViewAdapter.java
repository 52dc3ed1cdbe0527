/*
 * Keeps an ordered list of HomeItem rows built in the constructor and binds each to the same
 * item_home layout, with a title chosen by its item_id. Taps are forwarded to one listener.
 * updateWifiInfo and addAdsObject change the list in place and notify RecyclerView so the bound
 * rows redraw. The listener may be set at any time, because it is read only when a row is tapped.
 */
package com.norlavan.screenmirroring.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norlavan.screenmirroring.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Home grid rows: the Wi-Fi guide, screen mirroring, then the feature tiles; a native ad row may
 * be added. A click reports the row's item_id.
 */
public class HomeViewAdapter extends RecyclerView.Adapter<HomeViewAdapter.ViewHolder> {

    public interface HomeViewAdapterListener {
        void onHomeItemClick(int itemID);
    }

    /** Where an ad row goes: after the guide and screen mirroring rows. */
    private static final int ADS_POSITION = 2;

    /**
     * Public and mutable. The order here is the display order, so the positions used by the notify
     * calls and by ADS_POSITION depend on it.
     */
    public final List<HomeItem> mItems = new ArrayList<>();
    private final Context mContext;
    private HomeViewAdapterListener mListener;

    public HomeViewAdapter(Context context) {
        mContext = context;
        // The guide row's own text stays empty; its title is built from des, which updateWifiInfo
        // sets.
        mItems.add(new HomeItem("", HomeItem.GUIDE_ITEM));
        mItems.add(new HomeItem(context.getString(R.string.home_screen_mirroring), HomeItem.SCREEN_MIRRORING_ITEM));
        mItems.add(new HomeItem(context.getString(R.string.home_photo), HomeItem.PHOTO_ITEM));
        mItems.add(new HomeItem(context.getString(R.string.home_video), HomeItem.VIDEO_ITEM));
        mItems.add(new HomeItem(context.getString(R.string.home_audio), HomeItem.AUDIO_ITEM));
        mItems.add(new HomeItem(context.getString(R.string.home_image_online), HomeItem.IMAGE_ONLINE_ITEM));
        mItems.add(new HomeItem(context.getString(R.string.home_pdf), HomeItem.PDF_ITEM));
        mItems.add(new HomeItem(context.getString(R.string.home_google_photo), HomeItem.GOOGLE_PHOTO_ITEM));
        mItems.add(new HomeItem(context.getString(R.string.home_youtube), HomeItem.YOUTUBE_ITEM));
        mItems.add(new HomeItem(context.getString(R.string.home_iptv), HomeItem.IPTV_ITEM));
    }

    public void setListener(HomeViewAdapterListener listener) {
        mListener = listener;
    }

    /** Shows the Wi-Fi name in the guide row; "" for none. */
    public void updateWifiInfo(String wifiName) {
        // Every row whose item_id is GUIDE_ITEM gets the name and its own change notification.
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).item_id == HomeItem.GUIDE_ITEM) {
                mItems.get(i).des = wifiName;
                notifyItemChanged(i);
            }
        }
    }

    public void addAdsObject(HomeItem item) {
        synchronized (mItems) {
            // The index is clamped, so a list shorter than two rows gets the ad appended instead
            // of throwing IndexOutOfBoundsException. With the ten built-in rows the ad lands at
            // index 2, and the Photo row moves to index 3.
            mItems.add(Math.min(ADS_POSITION, mItems.size()), item);
        }
        // The whole list is rebound because every row after the insertion point has shifted.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The item_id doubles as the view type, yet every type still inflates the same layout
        // below.
        return mItems.get(position).item_id;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final HomeItem item = mItems.get(position);
        if (item.item_id == HomeItem.NATIVE_ADS_ITEM) {
            holder.title.setText(mContext.getString(R.string.home_ad, item.nativeAd.getHeadline()));
        } else if (item.item_id == HomeItem.GUIDE_ITEM) {
            // A null name and an empty name both show the no-Wi-Fi text; otherwise the name is
            // formatted into the Wi-Fi string.
            holder.title.setText(item.des == null || item.des.isEmpty()
                    ? mContext.getString(R.string.home_no_wifi)
                    : mContext.getString(R.string.home_wifi, item.des));
        } else {
            holder.title.setText(item.text);
        }
        // The row's item is captured at bind time, and a tap is dropped while no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onHomeItemClick(item.item_id);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvTitle);
        }
    }
}
