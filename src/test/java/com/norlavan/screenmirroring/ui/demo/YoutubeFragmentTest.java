/*
 * Exercises the YouTube search screen against a server object built from a catalogue file. Its
 * search and suggestion base addresses are written into the app config before MainActivity starts.
 * Each test types into the action-bar SearchView and polls with waitFor until the loaders fill the
 * results or suggestions. It then checks counts, the progress bar and, when casting, the state of
 * a TV found through SSDP. tearDown stops the server and resets the shared static state.
 */
package com.norlavan.screenmirroring.ui.demo;

import static com.norlavan.screenmirroring.TestSupport.idle;
import static com.norlavan.screenmirroring.TestSupport.pickFirstTv;
import static com.norlavan.screenmirroring.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.connectsdk.discovery.DiscoveryManager;
import com.norlavan.screenmirroring.Application;
import com.norlavan.screenmirroring.MainActivity;
import com.norlavan.screenmirroring.R;
import com.norlavan.screenmirroring.TestSupport;
import com.norlavan.youtube.SuggestionsLoader;
import com.norlavan.youtube.YouTubeVideosLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.StandInTv;
import standin.YouTubeStandInServer;

@RunWith(RobolectricTestRunner.class)
public class YoutubeFragmentTest {
    private YouTubeStandInServer mServer;
    private MainActivity mActivity;
    private YoutubeFragment mFragment;
    private SearchView mSearchView;

    @Before
    public void openYoutube() throws Exception {
        mServer = new YouTubeStandInServer("stubs/standin/youtube-catalogue.tsv");
        // The config is written before the activity is built, so the loaders read the test
        // server's addresses.
        Application.putConfigKeyValue(YouTubeVideosLoader.SEARCH_BASE_KEY, mServer.searchBase());
        Application.putConfigKeyValue(SuggestionsLoader.SUGGEST_BASE_KEY, mServer.suggestBase());
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        mActivity.showYoutubeFragment();
        idle();
        mFragment = (YoutubeFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The SearchView sits in the action bar, outside the fragment, so it is found by walking
        // the whole decor view tree.
        mSearchView = findSearchView(mActivity.getWindow().getDecorView());
    }

    /** The action bar's search field. */
    private static SearchView findSearchView(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        // A depth-first search where the first match wins; the loop condition stops at once on
        // leaf views that are not ViewGroups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SearchView found = findSearchView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @After
    public void tearDown() {
        mServer.stop();
        TestSupport.reset();
    }

    private RecyclerView results() {
        return mActivity.findViewById(R.id.fragment_list_items);
    }

    @Test
    public void submittedQueryListsTheMatchingVideos() throws Exception {
        // Passing true submits the query, and bunny BIG must give exactly two results.
        mSearchView.setQuery("bunny BIG", true);
        waitFor(() -> results().getAdapter().getItemCount() > 0);
        // One more idle after the first results arrive lets the progress bar hide before it is
        // checked.
        idle();
        assertEquals(2, results().getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, mActivity.findViewById(R.id.fragment_progress_bar).getVisibility());
    }

    @Test
    public void suggestionsStartAtTheThirdCharacter() throws Exception {
        mSearchView.setQuery("si", false);
        idle();
        // No loader with id 4 may exist after two characters; at three characters the load runs
        // and returns a single suggestion.
        assertNull(mActivity.getSupportLoaderManager().getLoader(4));

        mSearchView.setQuery("sin", false);
        waitFor(() -> mFragment.suggestions.size() > 0);
        assertEquals(Arrays.asList("sintel open movie"), mFragment.suggestions);
        assertEquals(1, mFragment.suggestionAdapter.getCursor().getCount());
    }

    @Test
    public void tappedResultIsCastAndTheStopButtonStopsIt() throws Exception {
        final StandInTv tv = new StandInTv("127.0.0.2", "Living Room TV", "Stand-in");
        // A system property points discovery at the TV's SSDP address, and TestSupport.reset
        // clears it in tearDown.
        System.setProperty(DiscoveryManager.SSDP_ADDRESS_SETTING, tv.ssdpAddress());
        try {
            mSearchView.setQuery("sintel", true);
            waitFor(() -> results().getAdapter().getItemCount() == 1);
            idle();
            results().getChildAt(0).performClick();
            final View stop = mActivity.findViewById(R.id.fab);
            assertEquals(View.VISIBLE, stop.getVisibility());
            pickFirstTv();
            // The cast is confirmed from the TV's side: it must report the expected video id.
            waitFor(() -> "eRsGyueVLvQ".equals(tv.youtubeId()));

            // Stop is clicked on every poll rather than once, because the TV can close the video
            // only after the launch session has returned.
            waitFor(() -> {
                stop.performClick(); // the TV closes once the launch session has come back
                return tv.youtubeId() == null;
            });
            assertEquals(View.GONE, stop.getVisibility());
            assertEquals("Stop Youtube Video", ShadowToast.getTextOfLatestToast());
        } finally {
            // Shuts the TV down even when an assertion fails, so the next test starts without it.
            tv.shutdown();
        }
    }
}
