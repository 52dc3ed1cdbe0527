/*
 * End-to-end Robolectric tests in which StandInTv servers answer discovery on loopback addresses
 * and MainActivity is launched against them. Each test drives the UI or activity methods, then
 * polls the TV's reported state with waitFor. TVs must be created before the activity so discovery
 * finds them when it starts. Shared static state is cleared after every test.
 */
package com.norlavan.screenmirroring;

import static com.norlavan.screenmirroring.TestSupport.homeRow;
import static com.norlavan.screenmirroring.TestSupport.idle;
import static com.norlavan.screenmirroring.TestSupport.pickFirstTv;
import static com.norlavan.screenmirroring.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.connectsdk.discovery.DiscoveryManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import fi.iki.elonen.NanoHTTPD;
import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class CastTest {
    /**
     * Every TV made by launchWithTvs is kept here, so tearDown can shut them all down even when a
     * test fails.
     */
    private final List<StandInTv> mTvs = new ArrayList<>();

    @After
    public void tearDown() {
        for (StandInTv tv : mTvs) {
            tv.shutdown();
        }
        // Clears shared test state so the next test starts fresh.
        TestSupport.reset();
    }

    /** Stand-in TVs on loopback, with discovery pointed at them, and the app started. */
    private MainActivity launchWithTvs(String... hostsAndNames) throws IOException {
        // Arguments come in host, name pairs; an odd count throws ArrayIndexOutOfBoundsException
        // on the missing name.
        StringBuilder addresses = new StringBuilder();
        for (int i = 0; i < hostsAndNames.length; i += 2) {
            StandInTv tv = new StandInTv(hostsAndNames[i], hostsAndNames[i + 1], "Stand-in");
            mTvs.add(tv);
            // The SSDP addresses are joined with commas; two TVs give addressA,addressB.
            addresses.append(addresses.length() > 0 ? "," : "").append(tv.ssdpAddress());
        }
        // Set before the activity is built, so discovery reads it when it starts.
        System.setProperty(DiscoveryManager.SSDP_ADDRESS_SETTING, addresses.toString());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the startup work posted to the main looper before the test continues.
        idle();
        return activity;
    }

    @Test
    public void pickerListsTvsByNameRenamesThemInPlaceAndDropsTheGoneOnes() throws Exception {
        // Maple Hall TV becomes mTvs index 0 and cedar Loft TV index 1.
        MainActivity activity = launchWithTvs("127.0.0.2", "Maple Hall TV", "127.0.0.3", "cedar Loft TV");
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        BottomSheetDevicePicker dismissed = (BottomSheetDevicePicker) ShadowDialog.getLatestDialog();
        // The first picker is closed before a second one opens, to check that only the open picker
        // keeps receiving devices.
        dismissed.dismiss();
        idle();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        final BottomSheetDevicePicker picker = (BottomSheetDevicePicker) ShadowDialog.getLatestDialog();
        // Discovery is asynchronous, so the test polls until both TVs appear.
        waitFor(() -> picker.pickerAdapter.getCount() == 2);
        // cedar sorting before Maple shows that the order ignores case, since by raw char codes
        // the uppercase M would come first.
        assertEquals("cedar Loft TV", picker.pickerAdapter.getItem(0).getFriendlyName());
        assertEquals("Maple Hall TV", picker.pickerAdapter.getItem(1).getFriendlyName());
        assertEquals(View.GONE, picker.mTVTips.getVisibility());
        // The dismissed picker received none of the devices.
        assertEquals(0, dismissed.pickerAdapter.getCount());

        // Renaming Maple Hall TV to Birch Nook TV updates row 1 in place. The row is not re-sorted
        // ahead of cedar, and the count stays 2.
        mTvs.get(0).setFriendlyName("Birch Nook TV");
        waitFor(() -> "Birch Nook TV".equals(((TextView) picker.pickerAdapter.getView(1, null, picker.mListView)).getText().toString()));
        assertEquals(2, picker.pickerAdapter.getCount());

        // Shutting down the first TV removes it, leaving only the TV at the second loopback
        // address.
        mTvs.get(0).shutdown();
        waitFor(() -> picker.pickerAdapter.getCount() == 1);
        assertEquals("127.0.0.3", picker.pickerAdapter.getItem(0).getIpAddress());

        // The setup button opens the system Wi-Fi settings.
        picker.mBtnSetup.performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void pickedPhotoIsServedToTheTvPickedAfterIt() throws Exception {
        MainActivity activity = launchWithTvs("127.0.0.2", "Living Room TV");
        // Each byte is i*31 truncated to a byte, so a reordered or shortened transfer fails the
        // array comparison.
        byte[] photo = new byte[20000];
        for (int i = 0; i < photo.length; i++) {
            photo[i] = (byte) (i * 31);
        }
        Uri uri = Uri.parse("content://com.norlavan.test.photos/photo/7");
        // The photo is served from a content URI, so the app must read it through the content
        // resolver.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo));
        homeRow(activity, "Photo").performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Answers the picker intent started by tapping the Photo row, returning the content URI.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        // The TV is chosen only after the photo has been picked.
        pickFirstTv();
        final StandInTv tv = mTvs.get(0);
        waitFor(() -> tv.fetched() != null);
        // The TV must have fetched exactly the original bytes and be showing them as an image.
        assertArrayEquals(photo, tv.fetched());
        assertEquals("image", tv.showingKind());
    }

    @Test
    public void youtubeVideoReachesTheTvAndStopClosesIt() throws Exception {
        final MainActivity activity = launchWithTvs("127.0.0.2", "Living Room TV");
        // Casts by title and video id; the TV later reports that id.
        activity.castYoutubeVideo("Sintel", "eRsGyueVLvQ");
        pickFirstTv();
        final StandInTv tv = mTvs.get(0);
        waitFor(() -> "eRsGyueVLvQ".equals(tv.youtubeId()));
        // Stopping clears the id the TV reports.
        activity.stopPlayMedia();
        waitFor(() -> tv.youtubeId() == null);
    }

    @Test
    public void stopTappedBeforeTheTvAnswersStillStopsIt() throws Exception {
        final MainActivity activity = launchWithTvs("127.0.0.2", "Living Room TV");
        activity.castYoutubeVideo("Sintel", "eRsGyueVLvQ");
        pickFirstTv();
        activity.stopPlayMedia(); // the TV's answer waits on the main looper, which has not run since the pick
        final StandInTv tv = mTvs.get(0);
        // Polls every 20 ms, for up to ten seconds, until the TV starts the video. It then waits
        // for the stop issued earlier to clear it.
        for (long end = System.currentTimeMillis() + 10000; tv.youtubeId() == null; Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
        waitFor(() -> tv.youtubeId() == null);
    }

    @Test
    public void iptvPlaylistListsItsChannelsAndATapCastsTheStream() throws Exception {
        MainActivity activity = launchWithTvs("127.0.0.2", "Living Room TV");
        // Port 0 lets the system choose a free port, which is read back through getListeningPort.
        NanoHTTPD playlist = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                // The playlist includes a quoted comma in an attribute, a comment line, a blank
                // line and a CRLF line end; exactly two channels should result.
                return newFixedLengthResponse("#EXTM3U\n#EXTINF:-1 tvg-name=\"News, 24\" group-title=\"News\",News 24\n"
                        + "http://127.0.0.1:9/news.m3u8\n# a comment\n\n#EXTINF:-1,Sports One\r\nhttp://127.0.0.1:9/sports.m3u8\n");
            }
        };
        playlist.start();
        try {
            homeRow(activity, "IPTV").performClick();
            idle();
            ((EditText) activity.findViewById(R.id.editPlaylist)).setText("http://127.0.0.1:" + playlist.getListeningPort() + "/list.m3u");
            activity.findViewById(R.id.btnLoadPlaylist).performClick();
            final ListView channels = activity.findViewById(R.id.listChannels);
            waitFor(() -> channels.getAdapter().getCount() == 2);
            assertEquals("News 24", channels.getAdapter().getItem(0));
            assertEquals("Sports One", channels.getAdapter().getItem(1));

            // Taps row 1, Sports One, and then picks the TV.
            channels.performItemClick(null, 1, 1);
            pickFirstTv();
            final StandInTv tv = mTvs.get(0);
            // The stream URL reaches the TV and is shown as media rather than as an image.
            waitFor(() -> "http://127.0.0.1:9/sports.m3u8".equals(tv.showingUrl()));
            assertEquals("media", tv.showingKind());
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            playlist.stop();
        }
    }

    @Test
    public void onlineImageRefusesAnEmptyAddress() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.showImageOnlines();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirms the dialog with the address field left empty.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(activity.getString(R.string.online_image_empty), ShadowToast.getTextOfLatestToast());
        // The dialog stays open after the refusal, so the user can still enter an address.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void screenMirroringOpensTheSystemCastSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Screen mirroring hands off to the system Cast settings screen.
        activity.doScreenMirroring();
        assertEquals(Settings.ACTION_CAST_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
