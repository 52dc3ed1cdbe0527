/*
 * Reports connectivity by delegating to MyUtils.isConnected. The constructor keeps no state, so
 * any instance gives the same answer.
 */
package com.norlavan.youtube;

import android.app.Activity;

import com.norlavan.screenmirroring.MyUtils;

/**
 * Network check for the YouTube screens.
 */
public class NetworkConf {
    public NetworkConf(Activity activity) {
    }

    public boolean isNetworkAvailable() {
        return MyUtils.isConnected();
    }
}
