/*
 * Robolectric tests that call CastRemoteDisplayLocalService directly and drain the main looper
 * with idle. Each assertion therefore checks the service's state after its posted work has run.
 */
package com.google.android.gms.cast;

import static com.norlavan.screenmirroring.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CastRemoteDisplayTest {

    @Test
    public void notificationSettingsApplyOnceTheMainLooperRuns() {
        CastRemoteDisplayLocalService service = new CastRemoteDisplayLocalService();
        CastRemoteDisplayLocalService.NotificationSettings settings = new CastRemoteDisplayLocalService.NotificationSettings();
        // The settings are posted rather than stored at once, so the field is still null until
        // idle runs.
        service.updateNotificationSettings(settings);
        assertNull(service.mNotificationSettings);
        idle();
        assertSame(settings, service.mNotificationSettings);
    }

    @Test
    public void onlyAFailedStopTellsTheCallbacksAndBothEndTheSession() {
        final List<Status> errors = new ArrayList<>();
        CastRemoteDisplayLocalService.Callbacks callbacks = new CastRemoteDisplayLocalService.Callbacks() {
            @Override
            public void onRemoteDisplaySessionError(Status status) {
                errors.add(status);
            }
        };
        CastRemoteDisplayLocalService failed = new CastRemoteDisplayLocalService();
        failed.setCallbacks(callbacks);
        // One service stops with a failed task and one with a successful task. Both share a
        // callback, so the list collects errors from both.
        failed.stopRemoteDisplay(Tasks.<Void>forException(new Exception("the TV went away")));
        CastRemoteDisplayLocalService stopped = new CastRemoteDisplayLocalService();
        stopped.setCallbacks(callbacks);
        stopped.stopRemoteDisplay(Tasks.<Void>forResult(null));
        idle();

        // Only the failed stop reports an error, carrying status code 2202.
        assertEquals(1, errors.size());
        assertEquals(2202, errors.get(0).getStatusCode());
        // Whether the stop succeeded or failed, the session ends; the successful stop also clears
        // mDisplay.
        assertTrue(failed.mSessionEnded);
        assertTrue(stopped.mSessionEnded);
        assertNull(stopped.mDisplay);
    }
}
