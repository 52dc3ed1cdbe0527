package com.norlavan.youtube;

/**
 * Told when a favorite is picked; no screen here hands one on.
 */
public interface OnFavoritesSelected {
}
