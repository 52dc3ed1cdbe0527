/* Replacement of the casting library's Util (the library is not served here): main-thread helper. */
package com.connectsdk.core;

import android.os.Handler;
import android.os.Looper;

public final class Util {
    private Util() {}

    /** Runs r on the main thread. */
    public static void runOnUI(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
