/*
 * Completion handler for a remote-display stop task, which reports success or failure through
 * access$8100. On failure it also raises a session error with status 2202 to the callback held in
 * zzby.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class zzad implements OnCompleteListener<Void> {
    private final CastRemoteDisplayLocalService service;

    zzad(CastRemoteDisplayLocalService service) {
        this.service = service;
    }

    public final void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            CastRemoteDisplayLocalService.access$8100(this.service, "remote display stopped");
        } else {
            CastRemoteDisplayLocalService.access$8100(this.service, "Unable to stop the remote display, result unsuccessful");
            // zzby may hold no callback, so the error is sent only when one is set.
            if (this.service.zzby.get() != null) {
                this.service.zzby.get().onRemoteDisplaySessionError(new Status(2202));
            }
        }
        // Runs on both outcomes, passing null to the service.
        CastRemoteDisplayLocalService.access$10700(this.service, null);
    }
}
