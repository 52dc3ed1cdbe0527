/*
 * Holds an id and a title in final fields set once by the constructor. getTitle lets it appear
 * wherever a MyListModel row is shown.
 */
package com.norlavan.youtube;

/**
 * A search result: the video's id and title.
 */
public class YouTubeVideo implements MyListModel {
    private final String id;
    private final String title;

    public YouTubeVideo(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
