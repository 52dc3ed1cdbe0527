/* Replacement of the casting library's LaunchSession: what a device is showing after a launch;
 * close() asks the device over HTTP to stop it. */
package com.connectsdk.service.sessions;

import com.connectsdk.device.ConnectableDevice;

public class LaunchSession {
    private final ConnectableDevice mDevice;
    private final String mSessionId;

    public LaunchSession(ConnectableDevice device, String sessionId) {
        mDevice = device;
        mSessionId = sessionId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void close() {
        mDevice.sendCommand("close", "session=" + mSessionId, null);
    }
}
