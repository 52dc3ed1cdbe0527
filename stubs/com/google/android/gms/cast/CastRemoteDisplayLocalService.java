/* Stand-in for the Cast remote-display service (a device's service, which can't be had here):
 * only what zzac and zzad call, and what hands them on. Updating the notification settings posts
 * a zzac to the main-thread handler; stopping the remote display adds a zzad to the stop Task. */
package com.google.android.gms.cast;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.atomic.AtomicReference;

public class CastRemoteDisplayLocalService {
    private static final String TAG = "CastRemoteDisplay";

    public static class NotificationSettings {
    }

    public interface Callbacks {
        void onRemoteDisplaySessionError(Status status);
    }

    /** The current Callbacks, or null. */
    final AtomicReference<Callbacks> zzby = new AtomicReference<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    NotificationSettings mNotificationSettings;
    boolean mSessionEnded;
    Display mDisplay;

    public void setCallbacks(Callbacks callbacks) {
        zzby.set(callbacks);
    }

    public void updateNotificationSettings(NotificationSettings notificationSettings) {
        mHandler.post(new zzac(this, notificationSettings));
    }

    public void stopRemoteDisplay(Task<Void> stopTask) {
        stopTask.addOnCompleteListener(new zzad(this));
    }

    /** Applies the notification settings to the running service. */
    static void access$9300(CastRemoteDisplayLocalService service, NotificationSettings notificationSettings) {
        service.mNotificationSettings = notificationSettings;
    }

    /** Logs a message of the service. */
    static void access$8100(CastRemoteDisplayLocalService service, String message) {
        Log.d(TAG, message);
    }

    /** Ends the session with the given display, null for none. */
    static void access$10700(CastRemoteDisplayLocalService service, Display display) {
        service.mDisplay = display;
        service.mSessionEnded = true;
    }
}
