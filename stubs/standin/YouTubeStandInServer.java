/* Replacement of the YouTube search and suggestion services (which can't be had here): a loopback
 * HTTP server answering the two calls the app's loaders make, in those services' JSON shapes,
 * from a small catalogue file of videos (one "id<TAB>title" a line):
 *   GET /youtube/v3/search?q=...        the videos whose titles hold every word of the query
 *   GET /complete/search?client=firefox&q=...   titles that start with the text, then those that hold it */
package standin;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fi.iki.elonen.NanoHTTPD;

public class YouTubeStandInServer extends NanoHTTPD {
    private static final int MAX_SUGGESTIONS = 10;
    private final List<String[]> mCatalogue = new ArrayList<>();

    public YouTubeStandInServer(String cataloguePath) throws IOException {
        super("127.0.0.1", 0);
        for (String line : Files.readAllLines(Paths.get(cataloguePath), Charset.forName("UTF-8"))) {
            String[] video = line.split("\t", 2);
            if (video.length == 2) {
                mCatalogue.add(video);
            }
        }
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
    }

    /** Base address for the search loader's setting. */
    public String searchBase() {
        return "http://127.0.0.1:" + getListeningPort() + "/youtube/v3";
    }

    /** Base address for the suggestion loader's setting. */
    public String suggestBase() {
        return "http://127.0.0.1:" + getListeningPort() + "/complete/search";
    }

    @Override
    public Response serve(IHTTPSession session) {
        // Unlike the real search API, no key parameter is required, and every parameter but q is
        // ignored.
        String query = session.getParms().get("q");
        if (query == null) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "q is missing");
        }
        query = query.toLowerCase(Locale.ROOT).trim();
        try {
            if (session.getUri().equals("/youtube/v3/search")) {
                return newFixedLengthResponse(Response.Status.OK, "application/json", search(query).toString());
            }
            if (session.getUri().equals("/complete/search")) {
                return newFixedLengthResponse(Response.Status.OK, "application/json", suggest(query).toString());
            }
        } catch (JSONException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.getMessage());
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
    }

    private JSONObject search(String query) throws JSONException {
        JSONArray items = new JSONArray();
        for (String[] video : mCatalogue) {
            boolean all = true;
            for (String word : query.split("\\s+")) {
                all &= video[1].toLowerCase(Locale.ROOT).contains(word);
            }
            if (all) {
                items.put(new JSONObject()
                        .put("id", new JSONObject().put("kind", "youtube#video").put("videoId", video[0]))
                        .put("snippet", new JSONObject().put("title", video[1])));
            }
        }
        // All matches are returned at once, with no nextPageToken or pageInfo, whereas the real
        // API returns five results unless maxResults asks for more.
        return new JSONObject().put("kind", "youtube#searchListResponse").put("items", items);
    }

    private JSONArray suggest(String text) {
        List<String> starting = new ArrayList<>();
        List<String> holding = new ArrayList<>();
        for (String[] video : mCatalogue) {
            // The suggestions are catalogue titles in lower case rather than the service's popular
            // queries, and the client parameter is never read.
            String title = video[1].toLowerCase(Locale.ROOT);
            if (title.startsWith(text)) {
                starting.add(title);
            } else if (title.contains(text)) {
                holding.add(title);
            }
        }
        starting.addAll(holding);
        return new JSONArray().put(text)
                .put(new JSONArray(starting.subList(0, Math.min(MAX_SUGGESTIONS, starting.size()))));
    }
}
