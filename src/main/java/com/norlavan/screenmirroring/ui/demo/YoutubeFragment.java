/*
 * Lets the user search for videos from the action-bar search view, lists the results, and casts a
 * tapped video through the hosting MainActivity. Typing more than two characters while the network
 * is up restarts a suggestions loader. Its strings fill both the suggestions list and a
 * MatrixCursor handed to the suggestion adapter. Picking a suggestion or submitting text calls
 * searchQuery, which restarts a video loader and copies its results into the list the
 * VideosAdapter was built over. A floating button appears once a video is cast and stops playback
 * when pressed.
 */
package com.norlavan.screenmirroring.ui.demo;

import android.app.SearchManager;
import android.content.Context;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norlavan.screenmirroring.Application;
import com.norlavan.screenmirroring.MainActivity;
import com.norlavan.screenmirroring.MyUtils;
import com.norlavan.screenmirroring.R;
import com.norlavan.youtube.ItemEventsListener;
import com.norlavan.youtube.MyListModel;
import com.norlavan.youtube.NetworkConf;
import com.norlavan.youtube.OnFavoritesSelected;
import com.norlavan.youtube.OnItemSelected;
import com.norlavan.youtube.SuggestionsLoader;
import com.norlavan.youtube.VideosAdapter;
import com.norlavan.youtube.YouTubeVideo;
import com.norlavan.youtube.YouTubeVideosLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers itself as the VideosAdapter's item listener in onCreateView, so taps on result rows
 * arrive in onItemClick.
 */
public class YoutubeFragment extends Fragment implements ItemEventsListener<YouTubeVideo> {

    private static final String TAG = "SearchFragment";
    /**
     * Set only when attached to a MainActivity and cleared in onDetach, so it is null before
     * attach, after detach or under any other host; the adapter, layout manager and video loader
     * all receive it.
     */
    private Context context;
    private VideosAdapter videoListAdapter;
    /**
     * Handed to VideosAdapter at construction; searchQuery refills this same object with clear and
     * addAll, then calls notifyDataSetChanged, instead of assigning a new list.
     */
    private List<MyListModel> searchResultsList;
    private ProgressBar loadingProgressBar;
    /**
     * Checked before each suggestion lookup so no loader starts while offline.
     */
    private NetworkConf networkConf;

    private RecyclerView videosFoundListView;
    private OnFavoritesSelected onFavoritesSelected;
    private OnItemSelected itemSelected;


    private SearchView.OnQueryTextListener queryTextListener;
    private SearchView searchView = null;
    /**
     * Holds the strings behind the current suggestion cursor in the same order, so
     * onSuggestionClick can map a clicked position back to its text.
     */
    List<String> suggestions;
    CursorAdapter suggestionAdapter;
    /**
     * Hidden when the view is built, shown by onItemClick, and hidden again by stopPlayMedia.
     */
    FloatingActionButton fabCloseAV;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Without this the fragment never receives onCreateOptionsMenu or onPrepareOptionsMenu, so
        // the search view would not be set up.
        setHasOptionsMenu(true);

        // The cast throws ClassCastException under any host other than MainActivity; the home and
        // up flags show the back arrow, which HomeFragment turns off again in onResume.
        MainActivity mainActivity = (MainActivity)getActivity();
        mainActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        mainActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Both lists are built here because onCreate runs before onCreateView, which hands
        // searchResultsList to the adapter.
        searchResultsList = new ArrayList<>();
        suggestions = new ArrayList<>();
        networkConf = new NetworkConf(getActivity());

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity)
            this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View myFragmentView = inflater.inflate(R.layout.fragment_list, container, false);

        videosFoundListView = myFragmentView.findViewById(R.id.fragment_list_items);
        videosFoundListView.setLayoutManager(new LinearLayoutManager(context));
        loadingProgressBar = myFragmentView.findViewById(R.id.fragment_progress_bar);

        videoListAdapter = new VideosAdapter(context, searchResultsList);
        videoListAdapter.setOnItemEventsListener(this);
        videosFoundListView.setAdapter(videoListAdapter);

        SwipeRefreshLayout sf = myFragmentView.findViewById(R.id.swipe_to_refresh);
        // Pull-to-refresh is switched off, so the layout's swipe gesture does nothing on this
        // screen.
        sf.setEnabled(false);

        fabCloseAV = myFragmentView.findViewById(R.id.fab);
        fabCloseAV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlayMedia();
            }
        });
        fabCloseAV.setVisibility(View.GONE);

        return myFragmentView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Assumes the inflated menu holds both action_settings and action_upgrade, since each
        // findItem result is used without a null check.
        MenuItem settingmenu = menu.findItem(R.id.action_settings);
        settingmenu.setVisible(false);

        MenuItem upgrade = menu.findItem(R.id.action_upgrade);
        upgrade.setVisible(false);
    }

    private void showMediaControl() {
        fabCloseAV.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the button before asking MainActivity to stop, so the control disappears even while
     * playback is still shutting down.
     */
    private void stopPlayMedia() {
        fabCloseAV.setVisibility(View.GONE);
        ((MainActivity)getActivity()).stopPlayMedia();
        Toast.makeText(getContext(), "Stop Youtube Video", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_online_image_fragment, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        // searchView is a field, so once found it is reused by the listeners below.
        if (searchView != null) {
            // Assumes current activity is the searchable activity
            searchView.setQueryHint("enter text...");
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
            // Starts with no cursor. Rows arrive later through changeCursor in the suggestion
            // loader, and SUGGEST_COLUMN_TEXT_1 is bound to text1.
            suggestionAdapter =  new SimpleCursorAdapter(getContext(),
                    R.layout.suggestions,
                    null,
                    new String[] { SearchManager.SUGGEST_COLUMN_TEXT_1 },
                    new int[] { android.R.id.text1 }, 0 );
            searchView.setSuggestionsAdapter(suggestionAdapter);
            searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
                @Override
                public boolean onSuggestionSelect(int position) {
                    // Returning false leaves keyboard or trackball highlighting of a suggestion to
                    // the default behaviour.
                    return false;
                }

                @Override
                public boolean onSuggestionClick(int position) {
                    // A position beyond the stored suggestions is still reported as handled, but
                    // nothing happens.
                    if(position<suggestions.size()) {
                        String suggestion= suggestions.get(position);
                        // Passing false sets the text without submitting it; the search is started
                        // directly by searchQuery below.
                        searchView.setQuery(suggestion,false);
                        searchView.clearFocus();
                        searchItem.collapseActionView();
                        // Detaching the adapter keeps the dropdown from reopening over the
                        // results; onQueryTextChange attaches it again on the next keystroke.
                        searchView.setSuggestionsAdapter(null);
                        searchQuery(suggestion);
                    }
                    return true;
                }
            });
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    Log.d(TAG, "onQueryTextSubmit"+s);
                    searchView.clearFocus();
                    searchItem.collapseActionView();
                    searchView.setSuggestionsAdapter(null);
                    // An empty submit only closes the search view and leaves the current results
                    // in place.
                    if (s.length() > 0 ) {
                        searchQuery(s);
                    }
                    return true;
                }

                @Override
                public boolean onQueryTextChange(final String query) {
                    if(searchView.getSuggestionsAdapter()==null)
                        searchView.setSuggestionsAdapter(suggestionAdapter);
                    // Needs at least three characters: "ab" returns false with no lookup, while
                    // "abc" starts one. Reusing loader id 4 on the activity's loader manager
                    // replaces any earlier lookup, so only the latest text's callbacks deliver
                    // suggestions, and forceLoad starts it at once.
                    if (query.length() > 2 && networkConf.isNetworkAvailable()) {
                        getActivity().getSupportLoaderManager().
                                restartLoader(4, null, new LoaderManager.LoaderCallbacks<List<String>>() {

                                    @NonNull
                                    @Override
                                    public Loader<List<String>> onCreateLoader(int id, @Nullable Bundle args) {
                                        // query is the text captured from this onQueryTextChange
                                        // call, not read again from the view.
                                        return new SuggestionsLoader(getContext(), query);
                                    }

                                    @Override
                                    public void onLoadFinished(@NonNull Loader<List<String>> loader, List<String> data) {
                                        // A null result keeps the previous suggestions and cursor
                                        // as they were.
                                        if (data == null) {
                                            return;
                                        }
                                        suggestions.clear();
                                        suggestions.addAll(data);
                                        // CursorAdapter needs a column named _id, so each row gets
                                        // its list position as id; for data ["cat", "cats"] the
                                        // rows are (0, "cat") and (1, "cats"), matching the
                                        // suggestions list by position.
                                        String[] columns = {
                                                BaseColumns._ID,
                                                SearchManager.SUGGEST_COLUMN_TEXT_1
                                        };
                                        MatrixCursor cursor = new MatrixCursor(columns);

                                        for (int i = 0; i < data.size(); i++) {
                                            String[] row = {Integer.toString(i), data.get(i)};
                                            cursor.addRow(row);
                                        }
                                        // changeCursor also closes the cursor it replaces.
                                        suggestionAdapter.changeCursor(cursor);

                                    }

                                    @Override
                                    public void onLoaderReset(@NonNull Loader<List<String>> loader) {
                                        suggestions.clear();
                                        suggestions.addAll(Collections.<String>emptyList());
                                    }
                                }).forceLoad();
                    } else {
                        return false;
                    }
                    return true;
                }
            });
            searchView.setFocusable(true);
            // Opens the search field as soon as the menu is built.
            searchItem.expandActionView();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Stops discovery through Application first, then returns without showing progress if MyUtils
     * reports no connection. Otherwise it shows the progress bar and restarts loader id 1 on the
     * fragment's own loader manager, which drops any earlier search, and forces it to load now.
     */
    public void searchQuery(final String query){
        Application.getInstance().stopDiscovery();

        if (!MyUtils.isConnected()) {
            return;
        }
        loadingProgressBar.setVisibility(View.VISIBLE);
        getLoaderManager().restartLoader(1,null,
                new LoaderManager.LoaderCallbacks<List<YouTubeVideo>>() {
                    @NonNull
                    @Override
                    public Loader<List<YouTubeVideo>> onCreateLoader(int id, @Nullable Bundle args) {
                        return new YouTubeVideosLoader(context, query);
                    }

                    @Override
                    public void onLoadFinished(@NonNull Loader<List<YouTubeVideo>> loader, List<YouTubeVideo> data) {
                        if (data == null) {
                            return;
                        }
                        // Jumps back to the top before the list is replaced, so the new results
                        // are seen from their first row.
                        videosFoundListView.scrollToPosition(0);
                        searchResultsList.clear();
                        searchResultsList.addAll(data);
                        videoListAdapter.notifyDataSetChanged();
                        loadingProgressBar.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onLoaderReset(@NonNull Loader<List<YouTubeVideo>> loader) {
                        searchResultsList.clear();
                        searchResultsList.addAll(Collections.<YouTubeVideo>emptyList());
                        videoListAdapter.notifyDataSetChanged();
                    }
                }).forceLoad();
    }

    @Override
    public void onItemClick(YouTubeVideo item) {
        // Shows the stop button first, then passes the video's title and id to MainActivity to
        // cast.
        showMediaControl();
        ((MainActivity)getActivity()).castYoutubeVideo(item.getTitle(), item.getId());
    }

    @Override
    public void onFavoriteClicked(YouTubeVideo item, boolean checked) {

    }

    @Override
    public void onAdsLoaded() {

    }

    @Override
    public void onShareClicked(String videoId) {

    }
}
