/*
 * Helpers shared by the Robolectric tests: running queued main-thread work, polling a condition
 * until it holds, tapping the first entry of the latest device picker, finding a home-grid row by
 * its title, and resetting the static ad, billing and discovery state between tests.
 */
package com.norlavan.screenmirroring;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.connectsdk.discovery.DiscoveryManager;
import com.google.android.gms.ads.AdsStandIn;

import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Shared steps of the Robolectric tests. */
public final class TestSupport {
    private TestSupport() {}

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done is true; fails after 15 s. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // The deadline is checked only after a failed poll, and each round sleeps 20 ms, so about
        // 750 polls run before the assertion fails.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (done.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Picks the first TV that the open device picker lists. */
    public static void pickFirstTv() throws Exception {
        final BottomSheetDevicePicker picker = (BottomSheetDevicePicker) ShadowDialog.getLatestDialog();
        // The picker's list fills as discovery finds devices, so a click made before a row exists
        // would select nothing.
        waitFor(() -> picker.pickerAdapter.getCount() > 0);
        picker.mListView.performItemClick(null, 0, 0);
    }

    /** The home grid row showing text. */
    public static View homeRow(MainActivity activity, String text) {
        ViewGroup grid = activity.findViewById(R.id.recyclerView);
        // Only rows currently attached as children of the grid are searched, so a row scrolled out
        // of view gives null, the same as a title that does not exist.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString().equals(text)) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    /** Back to the unpaid, ad-less, not discovering state that the stand-ins start in. */
    public static void reset() {
        AdsStandIn.fill(null);
        BillingProcessor.reset();
        DiscoveryManager.getInstance().stop();
        System.clearProperty(DiscoveryManager.SSDP_ADDRESS_SETTING);
    }
}
