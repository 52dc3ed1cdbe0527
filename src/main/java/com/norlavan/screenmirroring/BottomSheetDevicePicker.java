/*
 * Shows devices from the DiscoveryManager singleton in a bottom-sheet dialog, letting the user
 * pick one. The constructor inflates the layout, backs the list with a DevicePickerAdapter and
 * registers for discovery callbacks. onStart and onStop then add and remove that registration as
 * the sheet shows and hides. Each callback posts its adapter change through Util.runOnUI.
 * onDeviceAdded keeps entries in name order, replaces any entry with the same IP address, and
 * swaps the tips, guide, progress and setup views for a divider. Item clicks go to the caller's
 * listener and then dismiss the sheet.
 */
package com.norlavan.screenmirroring;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.connectsdk.core.Util;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.DevicePickerAdapter;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BottomSheetDevicePicker extends BottomSheetDialog implements DiscoveryManagerListener {
    ListView mListView;
    TextView mPickerTitle;
    DevicePickerAdapter pickerAdapter;
    TextView mTVTips;
    TextView mTVGuide;
    ProgressBar mProgress;
    View mLineBreak;
    Button mBtnSetup;

    public BottomSheetDevicePicker(Context context) {
        super(context);
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_device_picker, null);
        mListView = view.findViewById(R.id.listDevices);
        mPickerTitle = view.findViewById(R.id.pickerTitle);
        mTVTips = view.findViewById(R.id.tvTips);
        mTVGuide = view.findViewById(R.id.tvGuide);
        mProgress = view.findViewById(R.id.my_progressBar);
        mLineBreak = view.findViewById(R.id.lineBreak);
        mBtnSetup = view.findViewById(R.id.btnSetupDevice);
        setContentView(view);
        pickerAdapter = new DevicePickerAdapter(context);
        mListView.setAdapter(pickerAdapter);
        // Registering here as well as in onStart means device callbacks can fill the list before
        // the sheet is first shown.
        DiscoveryManager.getInstance().addListener(this);
    }

    /** A dismissed sheet leaves the singleton; shown again, it rejoins it. */
    @Override
    protected void onStart() {
        super.onStart();
        DiscoveryManager.getInstance().addListener(this);
    }

    @Override
    protected void onStop() {
        // Removing the listener keeps discovery callbacks from changing the adapter while the
        // sheet is not showing.
        DiscoveryManager.getInstance().removeListener(this);
        super.onStop();
    }

    @Override
    public void onDiscoveryFailed(DiscoveryManager manager, ServiceCommandError error) {
        Util.runOnUI(new Runnable() {

            @Override
            public void run() {
                // A failure only empties the list; the tips, guide and progress views are not made
                // visible again.
                pickerAdapter.clear();
            }
        });
    }

    @Override
    public void onDeviceAdded(DiscoveryManager manager, final ConnectableDevice device) {
        Util.runOnUI(new Runnable() {

            @Override
            public void run() {

                // Stays -1 unless the device is inserted before an existing entry, and -1
                // afterwards means append at the end.
                int insertIndex = -1;
                for (int i = 0; i < pickerAdapter.getCount(); i++) {
                    ConnectableDevice currentDevice = pickerAdapter.getItem(i);
                    String newDeviceName = device.getFriendlyName();
                    String currentDeviceName = currentDevice.getFriendlyName();

                    // When no friendly name is set, the model name is used instead, on both sides
                    // of the comparison.
                    newDeviceName = newDeviceName != null ? newDeviceName : device.getModelName();
                    currentDeviceName = currentDeviceName != null ? currentDeviceName : currentDevice.getModelName();

                    // A device already listed under the same IP address is swapped in at the same
                    // index i, keeping its place, and the method returns without re-sorting.
                    if (currentDevice.getIpAddress().equals(device.getIpAddress())) {
                        pickerAdapter.remove(currentDevice);
                        pickerAdapter.insert(device, i);
                        // The same view changes repeat on every path that puts a device in the
                        // list: hide the tips, guide, progress bar and setup button, then show the
                        // divider.
                        if (mTVTips != null) {
                            mTVTips.setVisibility(View.GONE);
                            mTVGuide.setVisibility(View.GONE);
                            mProgress.setVisibility(View.GONE);
                            mBtnSetup.setVisibility(View.GONE);
                            mLineBreak.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    // The list stays in ascending, case-insensitive name order, and equal names go
                    // after existing ones. For example, adding "Kitchen" to ["Bedroom", "Living"]
                    // passes Bedroom (K sorts after B) and inserts at index 1, before Living.
                    if (newDeviceName.compareToIgnoreCase(currentDeviceName) >= 0) {
                        continue;
                    } else {
                        insertIndex = i;
                        pickerAdapter.insert(device, i);
                        if (mTVTips != null) {
                            mTVTips.setVisibility(View.GONE);
                            mTVGuide.setVisibility(View.GONE);
                            mProgress.setVisibility(View.GONE);
                            mBtnSetup.setVisibility(View.GONE);
                            mLineBreak.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                }

                // Reached when the list was empty or the new name sorts at or after every entry,
                // so the device goes last.
                if (insertIndex == -1) {
                    pickerAdapter.add(device);
                    if (mTVTips != null) {
                        mTVTips.setVisibility(View.GONE);
                        mTVGuide.setVisibility(View.GONE);
                        mProgress.setVisibility(View.GONE);
                        mBtnSetup.setVisibility(View.GONE);
                        mLineBreak.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onDeviceUpdated(DiscoveryManager manager, final ConnectableDevice device) {
        Util.runOnUI(new Runnable() {

            @Override
            public void run() {
                // This only redraws the list, so an entry is not moved even if its name changed.
                pickerAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDeviceRemoved(DiscoveryManager manager, final ConnectableDevice device) {
        Util.runOnUI(new Runnable() {

            @Override
            public void run() {
                // The tips, guide and progress views stay hidden even if this removal empties the
                // list.
                pickerAdapter.remove(device);
            }
        });
    }

    /**
     * Each item click is passed to the caller's listener first, and then the sheet closes.
     */
    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(parent, view, position, id);
                // Dismissing stops the dialog, and onStop removes it from discovery.
                dismiss();
            }
        });
    }

    /**
     * Setup button clicks are forwarded unchanged, and unlike item clicks they leave the sheet
     * open.
     */
    public void setOnBtnSetupClickListener(final View.OnClickListener listener) {
        mBtnSetup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }
}
