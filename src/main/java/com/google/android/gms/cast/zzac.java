/*
 * Runnable that, when executed, passes the held service and notification settings to
 * CastRemoteDisplayLocalService.access$9300 on whichever thread runs it.
 */
package com.google.android.gms.cast;

final class zzac implements Runnable {
    private final CastRemoteDisplayLocalService service;
    private final CastRemoteDisplayLocalService.NotificationSettings notificationSettings;

    zzac(CastRemoteDisplayLocalService service, CastRemoteDisplayLocalService.NotificationSettings notificationSettings) {
        this.service =  service;
        this.notificationSettings = notificationSettings;
    }

    public final void run() {
        CastRemoteDisplayLocalService.access$9300(this.service , this.notificationSettings);
    }
}
