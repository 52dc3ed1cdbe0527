package com.norlavan.youtube;

/**
 * Told when a list item is picked; no screen here hands one on.
 */
public interface OnItemSelected {
}
