/*
 * Inflates four data-binding layouts against real view models and checks two things: bound values
 * reach the views, and later model changes reach them after executePendingBindings. Each test sets
 * an initial state, flushes the bindings and asserts, then changes observable fields and flushes
 * again. MainViewModel keeps its server state in static observable fields that are shared across
 * instances and tests, so resetSharedServerState restores them after each test. The two-way
 * bindings on the main layout are checked by writing into a view and reading the static field
 * back.
 */
package com.norlavan.screenmirroring.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.norlavan.screenmirroring.R;
import com.norlavan.screenmirroring.main.viewModel.ConnViewModel;
import com.norlavan.screenmirroring.main.viewModel.MainViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import info.dvkr.screenstream.viewModel.MainActivityViewModel;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * Built from the application context, and every layout is inflated with no parent, so the
     * layouts are checked without any activity.
     */
    private final LayoutInflater mInflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @After
    public void resetSharedServerState() {
        // These static fields outlive each test instance, so without this reset a later test would
        // start with the server marked running on port 8081 or 9090.
        MainViewModel.isServerRunning.set(false);
        MainViewModel.webServerPort.set(8080);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void webMirroringRendersTheViewModelAndUpdatesOnlyTheChangedView() {
        ActivityWebMirroringBinding binding = DataBindingUtil.inflate(mInflater, R.layout.activity_web_mirroring, null, false);
        MainActivityViewModel vm = new MainActivityViewModel();
        vm.setServerAddressText("http://10.0.0.5:8080");
        vm.setServerAddressColor(Color.RED);
        vm.setPinText("1234");
        vm.setToggleButtonEnabled(true);
        binding.setViewModel(vm);
        // Bindings are applied lazily, and this flush makes the views reflect the model before the
        // assertions read them.
        binding.executePendingBindings();
        View views = binding.getRoot();
        assertEquals("http://10.0.0.5:8080", text(views, R.id.tvServerAddress));
        assertEquals(Color.RED, ((TextView) binding.getRoot().findViewById(R.id.tvServerAddress)).getCurrentTextColor());
        assertEquals("1234", text(views, R.id.tvPin));
        assertTrue(binding.btnStartStream.isEnabled());
        assertFalse(binding.btnStartStream.isChecked());
        assertTrue(binding.radioDirect.isEnabled());

        ((TextView) binding.getRoot().findViewById(R.id.tvPin)).setText("typed");
        // The pin text was just overwritten by hand and only streaming changes here, so the later
        // check that the pin still reads typed shows the rebinding left views that do not depend
        // on streaming alone.
        vm.setStreaming(true);
        binding.executePendingBindings();
        assertTrue(binding.btnStartStream.isChecked());
        assertTrue(binding.btnTest.isChecked());
        assertFalse(binding.radioDirect.isEnabled());
        assertFalse(binding.radioWebBrowser.isEnabled());
        assertEquals("typed", text(views, R.id.tvPin));
    }

    @Test
    public void newMainShowsTheSubmitRowOnlyWhileStreamingInWebMirrorMode() {
        FragmentNewMainBinding binding = DataBindingUtil.inflate(mInflater, R.layout.fragment_new_main, null, false);
        MainActivityViewModel vm = new MainActivityViewModel();
        vm.setWebmirror(true);
        vm.setConnectedClientsText("2 clients");
        binding.setViewModel(vm);
        binding.executePendingBindings();
        // The submit row stays hidden while not streaming, even with web-mirror mode on, so both
        // flags must be true for it to be VISIBLE.
        assertEquals(View.GONE, binding.layoutSubmit.getVisibility());
        assertEquals("Start server", binding.btnStartStream.getText().toString());
        assertEquals("2 clients", text(binding.getRoot(), R.id.tvConnectedClients));

        vm.setStreaming(true);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.layoutSubmit.getVisibility());
        assertEquals("Stop server", binding.btnStartStream.getText().toString());
        assertFalse(binding.radioMiracast.isEnabled());

        // Turning web-mirror off while still streaming hides the row again, which covers the other
        // half of the condition.
        vm.setWebmirror(false);
        binding.executePendingBindings();
        assertEquals(View.GONE, binding.layoutSubmit.getVisibility());
    }

    @Test
    public void fragmentMainFollowsTheServerRecorderAndMode() {
        FragmentMainBinding binding = DataBindingUtil.inflate(mInflater, R.layout.fragment_main, null, false);
        MainViewModel vm = new MainViewModel();
        binding.setVm(vm);
        binding.executePendingBindings();
        View views = binding.getRoot();
        assertNotNull(binding.recyclerViewConn);
        assertNotNull(binding.tutorialGroup);
        assertEquals("Service stopped", text(views, R.id.tvServiceStatus));
        assertFalse(binding.btnRecord.isEnabled());
        assertTrue(binding.modeViewWifi.isActivated());
        assertFalse(binding.modeViewHotspot.isActivated());

        MainViewModel.localIpText.set("10.0.0.5");
        MainViewModel.webServerPort.set(8081);
        MainViewModel.isServerRunning.set(true);
        binding.executePendingBindings();
        assertEquals("Server on 10.0.0.5:8081 started", text(views, R.id.tvServiceStatus));
        assertTrue(binding.btnRecord.isEnabled());
        assertFalse(binding.radioDirect.isEnabled());
        assertEquals(View.GONE, binding.getRoot().findViewById(R.id.layoutGuide).getVisibility());

        vm.isRecorderRunning.set(true);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.getRoot().findViewById(R.id.layoutGuide).getVisibility());
        assertEquals("Stop recording", binding.btnRecord.getText().toString());

        // Clicking hotspot must also clear wifi's activated state, so only one mode view is
        // activated at a time.
        binding.modeViewHotspot.performClick();
        binding.executePendingBindings();
        assertTrue(binding.modeViewHotspot.isActivated());
        assertFalse(binding.modeViewWifi.isActivated());

        // Typing into the port field must update the static port through the two-way binding,
        // parsed from the text "9090" to the int 9090, without a flush.
        binding.tvLocalPort.setText("9090");
        assertEquals(9090, MainViewModel.webServerPort.get());

        binding.imgRefreshIp.performClick();
        assertNotEquals("10.0.0.5", MainViewModel.localIpText.get());
    }

    @Test
    public void itemConnFollowsTheConnectionIp() {
        ItemConnBinding binding = DataBindingUtil.inflate(mInflater, R.layout.item_conn, null, false);
        ConnViewModel conn = new ConnViewModel();
        conn.connIp.set("192.168.1.20");
        binding.setVm(conn);
        binding.executePendingBindings();
        // The root of item_conn is the TextView itself, so the test casts the root directly
        // instead of looking it up by id.
        assertEquals("192.168.1.20", ((TextView) binding.getRoot()).getText().toString());
        conn.connIp.set("192.168.1.21");
        binding.executePendingBindings();
        assertEquals("192.168.1.21", ((TextView) binding.getRoot()).getText().toString());
    }
}
