/*
 * Points discovery and the YouTube search and suggestion bases at loopback servers before
 * MainActivity is built, so discovery and the loaders use them. It then drains the main looper and
 * prints the laid-out home grid one visual row at a time.
 */
package com.norlavan.screenmirroring;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.connectsdk.discovery.DiscoveryManager;
import com.norlavan.youtube.SuggestionsLoader;
import com.norlavan.youtube.YouTubeVideosLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInTv;
import standin.YouTubeStandInServer;

/**
 * The app's start in its host (Robolectric): mvn -q test -Dtest=RunApp. Boots the real Application,
 * starts the stand-in TV and the YouTube replacement on loopback, launches MainActivity and prints
 * the home grid's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void start() throws Exception {
        StandInTv tv = new StandInTv("127.0.0.2", "Living Room TV", "Stand-in TV");
        YouTubeStandInServer youtube = new YouTubeStandInServer("stubs/standin/youtube-catalogue.tsv");
        // With this setting, discovery looks only at this TV's address.
        System.setProperty(DiscoveryManager.SSDP_ADDRESS_SETTING, tv.ssdpAddress());
        // The loaders read these keys in loadInBackground, so searches and suggestions go to the
        // local server.
        Application.putConfigKeyValue(YouTubeVideosLoader.SEARCH_BASE_KEY, youtube.searchBase());
        Application.putConfigKeyValue(SuggestionsLoader.SUGGEST_BASE_KEY, youtube.suggestBase());
        System.out.println("Stand-in TV \"Living Room TV\" answers discovery at " + tv.ssdpAddress());
        System.out.println("YouTube replacement server at " + youtube.searchBase());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the startup posts and the grid's layout finish, so the children and their positions
        // exist.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup grid = activity.findViewById(R.id.recyclerView);
        System.out.println("Home screen of " + activity.getTitle() + ":");
        StringBuilder row = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            // The first title in a row is prefixed with two spaces and later ones with a bar
            // separator, for example "  Photo  |  Video".
            row.append(row.length() > 0 ? "  |  " : "  ").append(((TextView) child.findViewById(R.id.tvTitle)).getText());
            // A row ends at the last child or when the next child's top differs, so children laid
            // out side by side share one printed line.
            boolean rowEnds = i + 1 == grid.getChildCount() || grid.getChildAt(i + 1).getTop() != child.getTop();
            if (rowEnds) {
                System.out.println(row);
                row.setLength(0);
            }
        }
        youtube.stop();
        tv.shutdown();
    }
}
