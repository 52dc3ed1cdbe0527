/*
 * Runs one blocking HTTP fetch on the loader's background thread. The request is built from a
 * configurable base plus the URL-encoded query, and the second element of the JSON array reply
 * becomes the list of strings.
 */
package com.norlavan.youtube;

import android.content.Context;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;

import com.norlavan.screenmirroring.Application;
import com.norlavan.screenmirroring.MyUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Search suggestions for the typed text from the YouTube suggestion service; null when it fails.
 * The service's address is the user-data setting SUGGEST_BASE_KEY, the real service by default.
 */
public class SuggestionsLoader extends AsyncTaskLoader<List<String>> {
    public static final String SUGGEST_BASE_KEY = "YOUTUBE_SUGGEST_BASE";
    static final String DEFAULT_SUGGEST_BASE = "https://suggestqueries.google.com/complete/search";
    private final String mQuery;

    public SuggestionsLoader(Context context, String query) {
        super(context);
        mQuery = query;
    }

    @Override
    public List<String> loadInBackground() {
        try {
            // optString falls back to the default when the key is absent from the app's root JSON
            // config.
            String base = Application.getRootJSONObject().optString(SUGGEST_BASE_KEY, DEFAULT_SUGGEST_BASE);
            // answer: [query, [suggestion, ...], ...]
            JSONArray found = new JSONArray(MyUtils.fetchText(base + "?client=firefox&ds=yt&q="
                    + URLEncoder.encode(mQuery, "UTF-8"))).getJSONArray(1);
            // An answer with an empty suggestion array yields an empty list, which callers can
            // tell apart from the null returned on failure.
            List<String> suggestions = new ArrayList<>();
            for (int i = 0; i < found.length(); i++) {
                suggestions.add(found.getString(i));
            }
            return suggestions;
        } catch (IOException | JSONException e) {
            // A missing or non-array element 1, or text that is not JSON, throws JSONException and
            // ends here the same way a network error does.
            Log.e("SuggestionsLoader", "suggestions failed", e);
            return null;
        }
    }
}
