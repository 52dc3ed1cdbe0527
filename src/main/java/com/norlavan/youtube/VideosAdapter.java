/*
 * Binds each MyListModel's title into the video_item layout and sends taps to an optional
 * ItemEventsListener. The listener is read when a row is tapped, so it may be set after binding.
 * Of the listener's callbacks, only onItemClick is called here.
 */
package com.norlavan.youtube;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norlavan.screenmirroring.R;

import java.util.List;

/**
 * Shows each video's title; a row tap reports the video to the listener.
 */
public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.ViewHolder> {
    /**
     * The caller's list is stored by reference, so changes made to it appear once this adapter is
     * notified.
     */
    private final List<MyListModel> mList;
    private ItemEventsListener<YouTubeVideo> mListener;

    public VideosAdapter(Context context, List<MyListModel> list) {
        mList = list;
    }

    public void setOnItemEventsListener(ItemEventsListener<YouTubeVideo> listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MyListModel item = mList.get(position);
        holder.title.setText(item.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows that are not YouTubeVideo, and taps made before a listener is set, do
                // nothing.
                if (mListener != null && item instanceof YouTubeVideo) {
                    mListener.onItemClick((YouTubeVideo) item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.video_title);
        }
    }
}
