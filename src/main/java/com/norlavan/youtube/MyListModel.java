/*
 * Lets adapters display any kind of row by its title alone.
 */
package com.norlavan.youtube;

/**
 * One row of a video list.
 */
public interface MyListModel {
    String getTitle();
}
