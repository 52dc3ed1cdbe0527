/* Replacement of the casting library's DiscoveryManager (the library is not served here): SSDP
 * discovery. start() sends an M-SEARCH every few seconds to each address of the setting
 * SSDP_ADDRESS_SETTING (a system property, "host:port[,host:port...]", default the SSDP multicast
 * group), fetches each answer's LOCATION description for friendlyName and modelName, and tells the
 * listeners from the discovery thread: onDeviceAdded for a new address, onDeviceUpdated (with the
 * same device, renamed) when a known address answers with another description, and onDeviceRemoved
 * when a listed address has not answered MISSED_SEARCHES searches in a row. */
package com.connectsdk.discovery;

import com.connectsdk.core.Util;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.command.ServiceCommandError;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiscoveryManager {
    public static final String SSDP_ADDRESS_SETTING = "connectsdk.ssdp.address";
    static final String DEFAULT_SSDP_ADDRESS = "239.255.255.250:1900";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Pattern LOCATION = Pattern.compile("(?im)^LOCATION:\\s*(\\S+)");
    private static final long SEARCH_INTERVAL_MS = 3000;
    private static final int MISSED_SEARCHES = 2;
    private static DiscoveryManager sInstance;

    private final Set<DiscoveryManagerListener> mListeners = new CopyOnWriteArraySet<>();
    /** address -> the one device told for it */
    private final Map<String, ConnectableDevice> mFound = new ConcurrentHashMap<>();
    /** address -> the number of the last search it answered */
    private final Map<String, Integer> mAnswered = new ConcurrentHashMap<>();
    private DatagramSocket mSocket;

    /**
     * Creates the instance on first use, whereas Connect SDK requires
     * DiscoveryManager.init(Context) before getInstance and fails without it.
     */
    public static synchronized DiscoveryManager getInstance() {
        if (sInstance == null) {
            sInstance = new DiscoveryManager();
        }
        return sInstance;
    }

    public void addListener(DiscoveryManagerListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(DiscoveryManagerListener listener) {
        mListeners.remove(listener);
    }

    public synchronized void start() {
        if (mSocket != null && !mSocket.isClosed()) {
            return;
        }
        mFound.clear();
        mAnswered.clear();
        final DatagramSocket socket;
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(500);
        } catch (IOException e) {
            fail(e);
            return;
        }
        mSocket = socket;
        new Thread(new Runnable() {
            @Override
            public void run() {
                search(socket);
            }
        }, "ssdp-discovery").start();
    }

    public synchronized void stop() {
        if (mSocket != null) {
            mSocket.close();
            mSocket = null;
        }
    }

    private void search(DatagramSocket socket) {
        byte[] request = ("M-SEARCH * HTTP/1.1\r\nHOST: " + DEFAULT_SSDP_ADDRESS + "\r\nMAN: \"ssdp:discover\"\r\n"
                + "MX: 2\r\nST: urn:dial-multiscreen-org:service:dial:1\r\n\r\n").getBytes(UTF8);
        byte[] buffer = new byte[4096];
        long nextSearch = 0;
        int searches = 0;
        try {
            while (!socket.isClosed()) {
                if (System.currentTimeMillis() >= nextSearch) {
                    forgetSilent(searches++);
                    for (String address : System.getProperty(SSDP_ADDRESS_SETTING, DEFAULT_SSDP_ADDRESS).split(",")) {
                        int colon = address.lastIndexOf(':');
                        socket.send(new DatagramPacket(request, request.length,
                                InetAddress.getByName(address.substring(0, colon).trim()),
                                Integer.parseInt(address.substring(colon + 1).trim())));
                    }
                    nextSearch = System.currentTimeMillis() + SEARCH_INTERVAL_MS;
                }
                DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(answer);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                Matcher location = LOCATION.matcher(new String(answer.getData(), 0, answer.getLength(), UTF8));
                if (location.find()) {
                    found(answer.getAddress().getHostAddress(), location.group(1), searches);
                }
            }
        } catch (IOException | RuntimeException e) {
            if (!socket.isClosed()) {
                socket.close();
                fail(e);
            }
        }
    }

    /** Forgets the devices that answered none of the last MISSED_SEARCHES searches up to search. */
    private void forgetSilent(int search) {
        for (Map.Entry<String, Integer> answered : mAnswered.entrySet()) {
            if (search - answered.getValue() >= MISSED_SEARCHES) {
                mAnswered.remove(answered.getKey());
                ConnectableDevice device = mFound.remove(answered.getKey());
                for (DiscoveryManagerListener listener : mListeners) {
                    listener.onDeviceRemoved(this, device);
                }
            }
        }
    }

    private void found(String ipAddress, String location, int search) {
        String description;
        URL url;
        try {
            url = new URL(location);
            description = Util.readText(url.openStream());
        } catch (IOException e) {
            return; // a device whose description can't be read is not listed
        }
        String friendlyName = tag(description, "friendlyName");
        String modelName = tag(description, "modelName");
        mAnswered.put(ipAddress, search);
        ConnectableDevice device = mFound.get(ipAddress);
        if (device == null) {
            device = new ConnectableDevice(ipAddress, friendlyName, modelName, url.getProtocol() + "://" + url.getAuthority());
            mFound.put(ipAddress, device);
            for (DiscoveryManagerListener listener : mListeners) {
                listener.onDeviceAdded(this, device);
            }
        } else if (!(friendlyName + "\n" + modelName).equals(device.getFriendlyName() + "\n" + device.getModelName())) {
            device.setNames(friendlyName, modelName);
            for (DiscoveryManagerListener listener : mListeners) {
                listener.onDeviceUpdated(this, device);
            }
        }
    }

    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1).trim() : null;
    }

    private void fail(Exception e) {
        ServiceCommandError error = new ServiceCommandError(String.valueOf(e.getMessage()));
        for (DiscoveryManagerListener listener : mListeners) {
            listener.onDiscoveryFailed(this, error);
        }
    }
}
