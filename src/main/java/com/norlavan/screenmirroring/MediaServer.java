package com.norlavan.screenmirroring;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import fi.iki.elonen.NanoHTTPD;

/**
 * The app's own small media server: each picked item gets an address that the TV fetches it from.
 */
public class MediaServer extends NanoHTTPD {
    private final ContentResolver mResolver;
    /** path -> {content Uri, MIME type} */
    private final Map<String, String[]> mItems = new ConcurrentHashMap<>();

    public MediaServer(ContentResolver resolver) throws IOException {
        super(0);
        mResolver = resolver;
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
    }

    /** Serves uri and returns its address as seen from the device at deviceIp. */
    public String urlFor(Uri uri, String mimeType, String deviceIp) throws IOException {
        String path = "/media/" + (mItems.size() + 1);
        mItems.put(path, new String[]{uri.toString(), mimeType});
        // The local address of the route to the device; connecting a UDP socket sends nothing.
        DatagramSocket probe = new DatagramSocket();
        try {
            probe.connect(InetAddress.getByName(deviceIp), 9);
            return "http://" + probe.getLocalAddress().getHostAddress() + ":" + getListeningPort() + path;
        } finally {
            probe.close();
        }
    }

    @Override
    public Response serve(IHTTPSession session) {
        String[] item = mItems.get(session.getUri());
        if (item != null) {
            try {
                return newChunkedResponse(Response.Status.OK, item[1], mResolver.openInputStream(Uri.parse(item[0])));
            } catch (FileNotFoundException e) {
                // answered as not found below
            }
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
    }
}
