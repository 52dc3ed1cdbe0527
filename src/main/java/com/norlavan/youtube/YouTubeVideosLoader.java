/*
 * On the loader's background thread, builds one search request from a configurable base, the
 * URL-encoded query and the API key string resource. It fetches the reply and maps every entry of
 * its items array to a YouTubeVideo.
 */
package com.norlavan.youtube;

import android.content.Context;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;

import com.norlavan.screenmirroring.Application;
import com.norlavan.screenmirroring.MyUtils;
import com.norlavan.screenmirroring.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Searches videos with the YouTube Data API v3; null when the search fails. The service's base
 * address is the user-data setting SEARCH_BASE_KEY, the real service by default.
 */
public class YouTubeVideosLoader extends AsyncTaskLoader<List<YouTubeVideo>> {
    public static final String SEARCH_BASE_KEY = "YOUTUBE_SEARCH_BASE";
    static final String DEFAULT_SEARCH_BASE = "https://www.googleapis.com/youtube/v3";
    /**
     * Sent as maxResults, asking the service for at most 25 videos per search.
     */
    private static final int MAX_RESULTS = 25;
    private final String mQuery;

    public YouTubeVideosLoader(Context context, String query) {
        super(context);
        mQuery = query;
    }

    @Override
    public List<YouTubeVideo> loadInBackground() {
        try {
            String base = Application.getRootJSONObject().optString(SEARCH_BASE_KEY, DEFAULT_SEARCH_BASE);
            // For the query cats, the request is base +
            // /search?part=snippet&type=video&maxResults=25&q=cats&key= followed by the encoded
            // key resource.
            JSONArray items = new JSONObject(MyUtils.fetchText(base + "/search?part=snippet&type=video&maxResults="
                    + MAX_RESULTS + "&q=" + URLEncoder.encode(mQuery, "UTF-8")
                    + "&key=" + URLEncoder.encode(getContext().getString(R.string.youtube_api_key), "UTF-8")))
                    .getJSONArray("items");
            List<YouTubeVideo> videos = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // optString gives an empty id or title when that field is missing. A missing id or
                // snippet object, by contrast, throws and fails the whole search.
                videos.add(new YouTubeVideo(item.getJSONObject("id").optString("videoId"),
                        item.getJSONObject("snippet").optString("title")));
            }
            return videos;
        } catch (IOException | JSONException e) {
            Log.e("YouTubeVideosLoader", "search failed", e);
            return null;
        }
    }
}
