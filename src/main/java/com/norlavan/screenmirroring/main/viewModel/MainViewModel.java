/*
 * Exposes observable fields and click listeners for data binding. The static fields exist once per
 * process, so a change made through any instance, such as an IP refresh, reaches every bound
 * screen. The instance fields start fresh for each view model. The listeners only write fields,
 * and the bound views redraw themselves from those writes.
 */
package com.norlavan.screenmirroring.main.viewModel;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * State of the mirroring server screen (fragment_main). The server's state, address and port are
 * shared by every screen; the mode (0 Wi-Fi, 1 hotspot), client count and recorder are per screen.
 */
public class MainViewModel {
    public static final ObservableBoolean isServerRunning = new ObservableBoolean(false);
    /**
     * Computed once when the class loads and recomputed by the refresh listener below, so a
     * network change is not reflected until that listener runs.
     */
    public static final ObservableField<String> localIpText = new ObservableField<>(localIp());
    public static final ObservableInt webServerPort = new ObservableInt(8080);

    public final ObservableInt mode = new ObservableInt(0);
    public final ObservableInt serverConnCount = new ObservableInt(0);
    public final ObservableBoolean isRecorderRunning = new ObservableBoolean(false);

    /**
     * Each call builds a new listener. Every one writes the shared static field, so all screens
     * bound to it show the new address.
     */
    public View.OnClickListener onImgRefreshIpClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                localIpText.set(localIp());
            }
        };
    }

    public View.OnClickListener onWifiModeViewClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode.set(0);
            }
        };
    }

    public View.OnClickListener onHotspotModeViewClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode.set(1);
            }
        };
    }

    /** The device's first IPv4 address off loopback, else the loopback address. */
    static String localIp() {
        try {
            // Interfaces and their addresses are scanned in the order the system enumerates them,
            // skipping IPv6 and loopback addresses. For example, a device with a loopback
            // interface and Wi-Fi at one IPv4 address returns the Wi-Fi address.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException ignored) {
            // no interface could be read: loopback below
        }
        // Reached when no interface has a non-loopback IPv4 address, or when reading the
        // interfaces threw.
        return InetAddress.getLoopbackAddress().getHostAddress();
    }
}
