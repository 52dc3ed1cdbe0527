/* Stand-in TV (a device, which can't be had here): answers SSDP M-SEARCH on a loopback UDP port,
 * serves its description, and takes the casting library replacement's HTTP commands:
 * /media (fetches the URL it is given, as a TV would, and keeps the bytes), /youtube (the video
 * id it plays) and /close (ends that session). Its getters report what it is showing. */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.Charset;

import fi.iki.elonen.NanoHTTPD;

public class StandInTv extends NanoHTTPD {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final String mHost;
    private final DatagramSocket mSsdp;
    private volatile String mFriendlyName;
    private final String mModelName;
    private int mSessionCount;
    private volatile String mSession;
    private volatile String mShowingUrl;
    private volatile String mShowingType;
    private volatile String mShowingKind;
    private volatile byte[] mFetched;
    private volatile String mYoutubeId;

    /** A TV on host (a loopback address such as 127.0.0.2), on free ports. */
    public StandInTv(String host, String friendlyName, String modelName) throws IOException {
        super(host, 0);
        mHost = host;
        mFriendlyName = friendlyName;
        mModelName = modelName;
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        mSsdp = new DatagramSocket(0, InetAddress.getByName(host));
        Thread ssdp = new Thread(new Runnable() {
            @Override
            public void run() {
                answerSearches();
            }
        }, "stand-in-tv-ssdp");
        ssdp.setDaemon(true);
        ssdp.start();
    }

    /** host:port to put in the discovery setting. */
    public String ssdpAddress() {
        return mHost + ":" + mSsdp.getLocalPort();
    }

    public void setFriendlyName(String friendlyName) {
        mFriendlyName = friendlyName;
    }

    public String showingUrl() {
        return mShowingUrl;
    }

    public String showingType() {
        return mShowingType;
    }

    /** "image" for displayImage, "media" for playMedia. */
    public String showingKind() {
        return mShowingKind;
    }

    /** What the TV fetched from the last media URL; null until the fetch ends or when it failed. */
    public byte[] fetched() {
        return mFetched;
    }

    public String youtubeId() {
        return mYoutubeId;
    }

    public void shutdown() {
        mSsdp.close();
        stop();
    }

    private void answerSearches() {
        byte[] buf = new byte[4096];
        while (!mSsdp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                mSsdp.receive(packet);
                // Any M-SEARCH gets an answer, whatever its ST or MAN headers ask for, and the
                // reply carries no USN, EXT or SERVER header, which UPnP devices send.
                if (!new String(packet.getData(), 0, packet.getLength(), UTF8).startsWith("M-SEARCH")) {
                    continue;
                }
                byte[] answer = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nST: urn:dial-multiscreen-org:service:dial:1\r\n"
                        + "LOCATION: http://" + mHost + ":" + getListeningPort() + "/description.xml\r\n\r\n").getBytes(UTF8);
                mSsdp.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }

    @Override
    public synchronized Response serve(IHTTPSession session) {
        String path = session.getUri();
        if (path.equals("/description.xml")) {
            // This description has no UPnP namespace, specVersion or deviceType, and the response
            // lacks the Application-URL header that a DIAL server must add.
            return newFixedLengthResponse(Response.Status.OK, "text/xml",
                    "<root><device><friendlyName>" + mFriendlyName + "</friendlyName><modelName>" + mModelName
                            + "</modelName></device></root>");
        }
        if (path.equals("/media")) {
            mYoutubeId = null;
            mShowingUrl = session.getParms().get("url");
            mShowingType = session.getParms().get("type");
            mShowingKind = session.getParms().get("kind");
            mFetched = null;
            fetch(mShowingUrl);
        } else if (path.equals("/youtube")) {
            mShowingUrl = null;
            mYoutubeId = session.getParms().get("id");
        } else if (path.equals("/close")) {
            if (session.getParms().get("session").equals(mSession)) {
                mShowingUrl = null;
                mYoutubeId = null;
                mSession = null;
            }
            return newFixedLengthResponse("closed");
        } else {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "not found");
        }
        mSession = "session-" + (++mSessionCount);
        return newFixedLengthResponse(mSession);
    }

    private void fetch(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    in.close();
                    mFetched = out.toByteArray();
                } catch (IOException ignored) {
                    // nothing shows: fetched() stays null
                }
            }
        }).start();
    }
}
