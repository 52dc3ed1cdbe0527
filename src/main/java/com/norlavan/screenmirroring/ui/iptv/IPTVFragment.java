/*
 * Reads an address from the text field, then fetches and parses the playlist on a background
 * thread. The result is posted to the main thread, where it replaces both the channel list and the
 * adapter's names. A tapped row's position indexes the parsed list, so the two must keep the same
 * order and size. Casting goes through MainActivity.castMedia with the stream URL, a video MIME
 * type and the channel name.
 */
package com.norlavan.screenmirroring.ui.iptv;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.norlavan.screenmirroring.MainActivity;
import com.norlavan.screenmirroring.MyUtils;
import com.norlavan.screenmirroring.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * IPTV: loads an M3U playlist from the address the user enters, lists its channels by name, and
 * casts the stream of the channel tapped.
 */
public class IPTVFragment extends Fragment {

    /**
     * Each entry is {name, URL}, kept index-aligned with the adapter rows. It is written only
     * inside the main-thread runnable of loadPlaylist.
     */
    private final List<String[]> mChannels = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_iptv, container, false);
        final EditText playlist = root.findViewById(R.id.editPlaylist);
        ListView list = root.findViewById(R.id.listChannels);
        mAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        root.findViewById(R.id.btnLoadPlaylist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = playlist.getText().toString().trim();
                if (address.isEmpty()) {
                    Toast.makeText(getContext(), R.string.iptv_empty, Toast.LENGTH_SHORT).show();
                } else {
                    loadPlaylist(address);
                }
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into mChannels because the adapter was filled from
                // the same list in the same order.
                String[] channel = mChannels.get(position);
                ((MainActivity) getActivity()).castMedia(channel[1], "video/*", channel[0]);
            }
        });
        return root;
    }

    private void loadPlaylist(final String address) {
        // Each tap starts a new thread. If two loads overlap, whichever posts last decides the
        // list shown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String[]> channels;
                try {
                    channels = parseM3U(MyUtils.fetchText(address));
                } catch (IOException | RuntimeException e) {
                    channels = null;
                }
                final List<String[]> loaded = channels;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been detached during the fetch. Without this
                        // check, getContext would be null for the toast and the adapter updates
                        // would target a view no longer shown.
                        if (!isAdded()) {
                            return;
                        }
                        if (loaded == null) {
                            Toast.makeText(getContext(), R.string.iptv_failed, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A valid playlist with no entries clears the list without showing a
                        // toast.
                        mChannels.clear();
                        mChannels.addAll(loaded);
                        mAdapter.clear();
                        for (String[] channel : loaded) {
                            mAdapter.add(channel[0]);
                        }
                    }
                });
            }
        }).start();
    }

    /** The {name, stream URL} of each #EXTINF entry: its name after the first comma outside quotes. */
    static List<String[]> parseM3U(String text) {
        List<String[]> channels = new ArrayList<>();
        String name = null;
        // Splitting on an optional CR before each LF, plus the trim, accepts both LF and CRLF
        // files.
        for (String line : text.split("\r?\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF")) {
                boolean quoted = false;
                int comma = -1;
                // Quotes are tracked so a comma inside an attribute is skipped. For #EXTINF:-1
                // tvg-name="News, 24" group-title="News",News 24, the comma in "News, 24" is
                // ignored and the name becomes News 24.
                for (int i = 0; i < line.length() && comma < 0; i++) {
                    char c = line.charAt(i);
                    if (c == '"') {
                        quoted = !quoted;
                    } else if (c == ',' && !quoted) {
                        comma = i;
                    }
                }
                // With no unquoted comma, comma stays -1 and the whole trimmed line becomes the
                // name.
                name = line.substring(comma + 1).trim();
            } else if (name != null && !line.isEmpty() && !line.startsWith("#")) {
                channels.add(new String[]{name, line});
                name = null;
            }
        }
        return channels;
    }
}
