/* Replacement of the casting library's ConnectableDevice: a TV found by discovery. Its media and
 * YouTube commands go to the device as HTTP POSTs on the address its description came from. */
package com.connectsdk.device;

import com.connectsdk.core.Util;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.sessions.LaunchSession;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class ConnectableDevice implements MediaPlayer, Launcher {
    private final String mIpAddress;
    private volatile String mFriendlyName;
    private volatile String mModelName;
    private final String mBaseUrl;

    public ConnectableDevice(String ipAddress, String friendlyName, String modelName, String baseUrl) {
        mIpAddress = ipAddress;
        mFriendlyName = friendlyName;
        mModelName = modelName;
        mBaseUrl = baseUrl;
    }

    public String getIpAddress() {
        return mIpAddress;
    }

    public String getFriendlyName() {
        return mFriendlyName;
    }

    public String getModelName() {
        return mModelName;
    }

    /** Discovery renames the device when its description changes. */
    public void setNames(String friendlyName, String modelName) {
        mFriendlyName = friendlyName;
        mModelName = modelName;
    }

    /**
     * Casts this device to the capability, so asking for one it does not implement throws
     * ClassCastException here, unlike Connect SDK, which gives null when no service of the device
     * supports it.
     */
    public <T> T getCapability(Class<T> capability) {
        return capability.cast(this);
    }

    @Override
    public void displayImage(String url, String mimeType, String title, LaunchListener listener) {
        sendCommand("media", "kind=image&url=" + encode(url) + "&type=" + encode(mimeType) + "&title=" + encode(title), listener);
    }

    @Override
    public void playMedia(String url, String mimeType, String title, LaunchListener listener) {
        sendCommand("media", "kind=media&url=" + encode(url) + "&type=" + encode(mimeType) + "&title=" + encode(title), listener);
    }

    @Override
    public void launchYouTube(String contentId, LaunchListener listener) {
        sendCommand("youtube", "id=" + encode(contentId), listener);
    }

    /** POSTs to BASE/command?query off the main thread; the answer is the new session's id. */
    public void sendCommand(final String command, final String query, final LaunchListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(mBaseUrl + "/" + command + "?" + query).openConnection();
                    conn.setRequestMethod("POST");
                    int code = conn.getResponseCode();
                    if (code != 200) {
                        throw new Exception("device answered " + code);
                    }
                    final LaunchSession session = new LaunchSession(ConnectableDevice.this, Util.readText(conn.getInputStream()).trim());
                    if (listener != null) Util.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(session);
                        }
                    });
                } catch (final Exception e) {
                    if (listener != null) Util.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(new ServiceCommandError(String.valueOf(e.getMessage())));
                        }
                    });
                }
            }
        }).start();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
