/*
 * Callbacks that a list screen receives, typed by the row's item class T.
 */
package com.norlavan.youtube;

/**
 * What a list row reports.
 */
public interface ItemEventsListener<T> {
    void onItemClick(T item);

    void onFavoriteClicked(T item, boolean checked);

    void onAdsLoaded();

    void onShareClicked(String videoId);
}
