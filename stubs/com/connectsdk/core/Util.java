/* Replacement of the casting library's Util (the library is not served here): main-thread and
 * stream helpers. */
package com.connectsdk.core;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Util {
    private Util() {}

    /** Runs r on the main thread. */
    public static void runOnUI(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Reads the stream to its end as UTF-8 text, and closes it. */
    public static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
