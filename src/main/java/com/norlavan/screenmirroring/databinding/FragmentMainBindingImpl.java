/*
 * Keeps the main fragment's views in step with a MainViewModel. Each watched observable sets one
 * bit in a shared dirty mask when it changes, instead of touching views directly. A later rebind
 * runs executeBindings, which takes and clears that mask under the object lock, recomputes only
 * the values whose input bits are set, and then writes them to the views. setVm and invalidateAll
 * are the other sources of bits. The port text view is also bound back to the view model, so
 * typing a number there updates the shared port value.
 */
package com.norlavan.screenmirroring.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.norlavan.screenmirroring.BR;
import com.norlavan.screenmirroring.R;
import com.norlavan.screenmirroring.main.viewModel.MainViewModel;

/**
 * Binding for the main fragment layout. Views with ids are passed to the super constructor; the
 * mboundView fields below hold views that have expressions but no id.
 */
public class FragmentMainBindingImpl extends FragmentMainBinding {


    /**
     * Dirty bits are 0x1 isServerRunning, 0x2 localIpText, 0x4 mode, 0x8 webServerPort, 0x10
     * serverConnCount, 0x20 isRecorderRunning, 0x40 a new vm and 0x80 everything. The field starts
     * at -1, so every bit reads as pending until the constructor's invalidateAll narrows it to
     * 0x80. Higher bits are only ever set on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1;

    /**
     * These views are reachable only through their binding slot. 12 shows the service status, 13
     * and 14 are shown only while the server runs, 14 also shows the connection count, and 8 wraps
     * the guide.
     */
    private final androidx.core.widget.NestedScrollView mboundView0;
    private final android.widget.TextView mboundView12;
    private final android.widget.TextView mboundView13;
    private final android.widget.TextView mboundView14;
    private final LinearLayout mboundView8;

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 15 to 22 are views found by id that carry no expressions. mapBindings stores them
        // after the tagged views in slots 0 to 14, which gives the 23 slots passed below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.space_center, 15);
        sViewsWithIds.put(R.id.layoutTextGuideLine, 16);
        sViewsWithIds.put(R.id.textGuideline, 17);
        sViewsWithIds.put(R.id.editTextSubmit, 18);
        sViewsWithIds.put(R.id.btnSubmit, 19);
        sViewsWithIds.put(R.id.tutorialGroup, 20);
        sViewsWithIds.put(R.id.btnTutorial, 21);
        sViewsWithIds.put(R.id.recycler_view_conn, 22);
    }

    public FragmentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Finds every tagged or listed view under root once and hands the resulting array to the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private FragmentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observables that can be registered at once, matching local field ids
        // 0 to 5 used by updateRegistration and onFieldChange. The slot index chosen for each cast
        // has to match the order of the base constructor's parameters.
        super(bindingComponent, root, 6,
                (android.widget.Button) bindings[11], (android.widget.Button) bindings[10], (android.widget.Button) bindings[19],
                (android.widget.Button) bindings[21], (android.widget.EditText) bindings[18], (android.widget.ImageView) bindings[3],
                (android.widget.LinearLayout) bindings[16], (com.norlavan.screenmirroring.main.view.CustomModeView) bindings[2], (com.norlavan.screenmirroring.main.view.CustomModeView) bindings[1],
                (android.widget.RadioButton) bindings[6], (android.widget.RadioButton) bindings[7], (androidx.recyclerview.widget.RecyclerView) bindings[22],
                (android.widget.Space) bindings[15], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[17],
                (android.widget.LinearLayout) bindings[20], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5]
        );
        // The tags were only needed for mapBindings to locate the views, so they are cleared here.
        this.btnRecord.setTag(null);
        this.btnServer.setTag(null);
        this.imgRefreshIp.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView8 = (LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.modeViewHotspot.setTag(null);
        this.modeViewWifi.setTag(null);
        this.radioDirect.setTag(null);
        this.radioWebBrowser.setTag(null);
        this.textGuide.setTag(null);
        this.tvLocalIp.setTag(null);
        this.tvLocalPort.setTag(null);
        // The root is tagged so the binding can later be found from the view. invalidateAll then
        // queues the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 alone stands for every input, because every view-writing branch in
            // executeBindings tests a mask that includes it.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings has consumed the mask, and again after
            // any observed change or setVm.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than BR.vm is refused with false, and nothing changes.
        if (BR.vm == variableId) {
            setVm((com.norlavan.screenmirroring.main.viewModel.MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.norlavan.screenmirroring.main.viewModel.MainViewModel Vm) {
        // The field is written outside the lock; only the flag update is synchronized. Passing
        // null is accepted: executeBindings then clears the click listeners, reads mode as 0
        // (Wi-Fi view open), the count as 0 and the recorder as stopped.
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that was given to updateRegistration for the observable that
        // fired. The cases must therefore keep the same numbering as the registrations in
        // executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeVmIsServerRunning((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeVmLocalIpText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onChangeVmMode((androidx.databinding.ObservableInt) object, fieldId);
            case 3:
                return onChangeVmWebServerPort((androidx.databinding.ObservableInt) object, fieldId);
            case 4:
                return onChangeVmServerConnCount((androidx.databinding.ObservableInt) object, fieldId);
            case 5:
                return onChangeVmIsRecorderRunning((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmIsServerRunning(androidx.databinding.ObservableBoolean VmIsServerRunning, int fieldId) {
        // Only BR._all (the whole value changed) marks the view dirty; other ids return false
        // and are ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmLocalIpText(androidx.databinding.ObservableField<java.lang.String> VmLocalIpText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmMode(androidx.databinding.ObservableInt VmMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmWebServerPort(androidx.databinding.ObservableInt VmWebServerPort, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmServerConnCount(androidx.databinding.ObservableInt VmServerConnCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmIsRecorderRunning(androidx.databinding.ObservableBoolean VmIsRecorderRunning, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshotting and zeroing the mask under the lock means a change that arrives while views
        // are being written sets fresh bits and schedules another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainViewModel vm = mVm;
        Drawable btnRecordDrawable;
        String btnRecordText;
        View.OnClickListener wifiClickListener;
        boolean vmIsRecorderRunningGet;
        boolean wifiModeOpen;
        boolean hotspotModeOpen;
        String connDevicesText;
        View.OnClickListener hotspotClickListener;
        ObservableBoolean vmIsRecorderRunning;
        View.OnClickListener imgRefreshIpClickListener;

        // 0xf4 covers every input read through the vm instance (mode, connection count and
        // recorder) plus a new vm or a full invalidation. The three server fields are static and
        // are handled separately below.
        if ((dirtyFlags & 0xf4L) != 0) {
            // Listeners are fetched only when the vm itself changed or everything is rebound. 0xc0
            // also gates the setOnClickListener calls, so on other passes the old listeners stay
            // on the views.
            if ((dirtyFlags & 0xc0L) != 0 && vm != null) {
                imgRefreshIpClickListener = vm.onImgRefreshIpClick();
                hotspotClickListener = vm.onHotspotModeViewClick();
                wifiClickListener = vm.onWifiModeViewClick();
            } else {
                imgRefreshIpClickListener = null;
                hotspotClickListener = null;
                wifiClickListener = null;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                // read vm.mode
                ObservableInt vmMode = vm != null ? vm.mode : null;
                // Registering again moves the listener when the vm, and with it this observable,
                // has been replaced.
                updateRegistration(2, vmMode);
                int vmModeGet = vmMode != null ? vmMode.get() : 0;
                // Mode 1 opens the hotspot view and mode 0 opens the Wi-Fi view; any other value
                // leaves both closed. A null vm reads as 0, so the Wi-Fi view shows open.
                hotspotModeOpen = vmModeGet == 1;
                wifiModeOpen = vmModeGet == 0;
            } else {
                wifiModeOpen = false;
                hotspotModeOpen = false;
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                // read vm.serverConnCount
                ObservableInt vmServerConnCount = vm != null ? vm.serverConnCount : null;
                updateRegistration(4, vmServerConnCount);
                // A count of 3 yields "3 " followed by the conn_devices string.
                String vmServerConnCountText = "" + (vmServerConnCount != null ? vmServerConnCount.get() : 0);
                connDevicesText = vmServerConnCountText + " "
                        + mboundView14.getResources().getString(com.norlavan.screenmirroring.R.string.conn_devices);
            } else {
                connDevicesText = null;
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                // read vm.isRecorderRunning
                vmIsRecorderRunning = vm != null ? vm.isRecorderRunning : null;
                updateRegistration(5, vmIsRecorderRunning);
                vmIsRecorderRunningGet = vmIsRecorderRunning != null ? vmIsRecorderRunning.get() : false;
                boolean recorderStopped = !vmIsRecorderRunningGet;
                if (recorderStopped) {
                    dirtyFlags |= 0x2000L | 0x800000L;
                } else {
                    dirtyFlags |= 0x1000L | 0x400000L;
                }
                btnRecordDrawable = recorderStopped
                        ? AppCompatResources.getDrawable(btnRecord.getContext(), R.drawable.ic_start_record)
                        : AppCompatResources.getDrawable(btnRecord.getContext(), R.drawable.ic_stop);
                btnRecordText = btnRecord.getResources().getString(
                        recorderStopped ? com.norlavan.screenmirroring.R.string.start_record : com.norlavan.screenmirroring.R.string.stop_record);
            } else {
                vmIsRecorderRunningGet = false;
                btnRecordDrawable = null;
                btnRecordText = null;
                vmIsRecorderRunning = null;
            }
        } else {
            vmIsRecorderRunningGet = false;
            wifiModeOpen = false;
            hotspotModeOpen = false;
            imgRefreshIpClickListener = null;
            btnRecordDrawable = null;
            connDevicesText = null;
            btnRecordText = null;
            hotspotClickListener = null;
            vmIsRecorderRunning = null;
            wifiClickListener = null;
        }

        boolean vmIsServerRunningGet;
        boolean guideNeedsRecorderCheck;
        Drawable btnServerDrawable;
        String btnServerText;
        boolean radioEnabled;
        int serverInfoVisibility;
        // 0xeb is the union of every later mask that needs the server state: 0x81 for the buttons,
        // 0x8b for the status text and 0xe1 for the guide.
        if ((dirtyFlags & 0xebL) != 0) {
            // read vm.isServerRunning
            ObservableBoolean vmIsServerRunning = MainViewModel.isServerRunning;
            updateRegistration(0, vmIsServerRunning);
            vmIsServerRunningGet = vmIsServerRunning != null ? vmIsServerRunning.get() : false;

            if ((dirtyFlags & 0x81L) != 0) {
                dirtyFlags |= vmIsServerRunningGet ? 0x20000L : 0x10000L;
            }
            if ((dirtyFlags & 0x8bL) != 0) {
                // 0x2000000 marks that the "service started" text has to be built
                dirtyFlags |= vmIsServerRunningGet ? 0x2000000L : 0x1000000L;
            }
            if ((dirtyFlags & 0x81L) != 0) {
                // While the server runs, the record button is enabled, the mode radios are
                // disabled and views 13 and 14 are visible. When it is stopped the reverse holds,
                // and INVISIBLE keeps the space those views take.
                boolean serverStopped = !vmIsServerRunningGet;
                radioEnabled = !vmIsServerRunningGet;
                serverInfoVisibility = vmIsServerRunningGet ? View.VISIBLE : View.INVISIBLE;
                if (serverStopped) {
                    dirtyFlags |= 0x80000L | 0x200000L;
                } else {
                    dirtyFlags |= 0x40000L | 0x100000L;
                }
                btnServerDrawable = AppCompatResources.getDrawable(btnServer.getContext(),
                        serverStopped ? R.drawable.ic_start_server : R.drawable.ic_stop);
                btnServerText = btnServer.getResources().getString(
                        serverStopped ? com.norlavan.screenmirroring.R.string.start_server : com.norlavan.screenmirroring.R.string.stop_server);
            } else {
                btnServerText = null;
                btnServerDrawable = null;
                serverInfoVisibility = 0;
                radioEnabled = false;
            }
            // The guide can only show while the server runs.
            if ((dirtyFlags & 0xe1L) != 0) {
                guideNeedsRecorderCheck = vmIsServerRunningGet;
                // 0x8000 marks that vm.isRecorderRunning has to be read for the guide
                dirtyFlags |= guideNeedsRecorderCheck ? 0x8000L : 0x4000L;
            } else {
                guideNeedsRecorderCheck = false;
            }
        } else {
            btnServerText = null;
            btnServerDrawable = null;
            vmIsServerRunningGet = false;
            guideNeedsRecorderCheck = false;
            serverInfoVisibility = 0;
            radioEnabled = false;
        }

        String vmLocalIpTextGet;
        if ((dirtyFlags & 0x82L) != 0) {
            // read vm.localIpText
            ObservableField<String> vmLocalIpText = MainViewModel.localIpText;
            updateRegistration(1, vmLocalIpText);
            vmLocalIpTextGet = vmLocalIpText != null ? vmLocalIpText.get() : null;
        } else {
            vmLocalIpTextGet = null;
        }

        int vmWebServerPortGet;
        String vmWebServerPortText;
        if ((dirtyFlags & 0x88L) != 0) {
            // read vm.webServerPort
            ObservableInt vmWebServerPort = MainViewModel.webServerPort;
            updateRegistration(3, vmWebServerPort);
            vmWebServerPortGet = vmWebServerPort != null ? vmWebServerPort.get() : 0;
            vmWebServerPortText = "" + vmWebServerPortGet;
        } else {
            vmWebServerPortText = null;
            vmWebServerPortGet = 0;
        }

        boolean recorderRunningForGuide;
        // Re-reads the recorder observable, because the earlier read only happens under 0xe0. If
        // vm is null, the earlier null value stays and the result falls back to false.
        if ((dirtyFlags & 0x8000L) != 0) {
            if (vm != null) {
                vmIsRecorderRunning = vm.isRecorderRunning;
            }
            updateRegistration(5, vmIsRecorderRunning);
            recorderRunningForGuide = vmIsRecorderRunning != null ? vmIsRecorderRunning.get() : vmIsRecorderRunningGet;
        } else {
            recorderRunningForGuide = false;
        }

        String serviceStatusText;
        // Built only when the server runs, from service_started_on, a space, the ip, a colon, the
        // port, a space and started; with port 8080 the middle reads ip:8080. The ip and port
        // observables are registered again so that a change to either one rebinds this text.
        if ((dirtyFlags & 0x2000000L) != 0) {
            ObservableField<String> vmLocalIpText = MainViewModel.localIpText;
            ObservableInt vmWebServerPort = MainViewModel.webServerPort;
            updateRegistration(1, vmLocalIpText);
            updateRegistration(3, vmWebServerPort);
            if (vmLocalIpText != null) {
                vmLocalIpTextGet = vmLocalIpText.get();
            }
            int port = vmWebServerPort != null ? vmWebServerPort.get() : vmWebServerPortGet;
            serviceStatusText = mboundView12.getResources().getString(com.norlavan.screenmirroring.R.string.service_started_on)
                    + " " + vmLocalIpTextGet + ":" + port + " "
                    + mboundView12.getResources().getString(com.norlavan.screenmirroring.R.string.started);
        } else {
            serviceStatusText = null;
        }

        int guideVisibility;
        String textGuideText;
        if ((dirtyFlags & 0xe1L) != 0) {
            // Both conditions must hold. Server running and recorder running give a VISIBLE guide
            // with text_guide_service_on; any other combination gives GONE and
            // text_guide_service_off.
            if (!guideNeedsRecorderCheck) {
                recorderRunningForGuide = false;
            }
            if (recorderRunningForGuide) {
                dirtyFlags |= 0x200L | 0x800L;
            } else {
                dirtyFlags |= 0x100L | 0x400L;
            }
            guideVisibility = recorderRunningForGuide ? View.VISIBLE : View.GONE;
            textGuideText = textGuide.getResources().getString(recorderRunningForGuide
                    ? com.norlavan.screenmirroring.R.string.text_guide_service_on
                    : com.norlavan.screenmirroring.R.string.text_guide_service_off);
        } else {
            textGuideText = null;
            guideVisibility = 0;
        }

        // When the server, ip or port changed, a running server keeps the started text built above
        // and a stopped one gets service_stopped instead.
        long serviceStatusDirty = dirtyFlags & 0x8bL;
        if (serviceStatusDirty != 0) {
            if (!vmIsServerRunningGet) {
                serviceStatusText = mboundView12.getResources().getString(com.norlavan.screenmirroring.R.string.service_stopped);
            }
        } else {
            serviceStatusText = null;
        }

        // batch finished
        if ((dirtyFlags & 0xe0L) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.btnRecord, btnRecordDrawable);
            TextViewBindingAdapter.setText(this.btnRecord, btnRecordText);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            // Recording can only be started while the server runs.
            this.btnRecord.setEnabled(vmIsServerRunningGet);
            TextViewBindingAdapter.setDrawableStart(this.btnServer, btnServerDrawable);
            TextViewBindingAdapter.setText(this.btnServer, btnServerText);
            this.mboundView13.setVisibility(serverInfoVisibility);
            this.mboundView14.setVisibility(serverInfoVisibility);
            this.radioDirect.setEnabled(radioEnabled);
            this.radioWebBrowser.setEnabled(radioEnabled);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            this.imgRefreshIp.setOnClickListener(imgRefreshIpClickListener);
            this.modeViewHotspot.setOnClickListener(hotspotClickListener);
            this.modeViewWifi.setOnClickListener(wifiClickListener);
        }
        if (serviceStatusDirty != 0) {
            TextViewBindingAdapter.setText(this.mboundView12, serviceStatusText);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView14, connDevicesText);
        }
        if ((dirtyFlags & 0xe1L) != 0) {
            this.mboundView8.setVisibility(guideVisibility);
            TextViewBindingAdapter.setText(this.textGuide, textGuideText);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            this.modeViewHotspot.setOpen(hotspotModeOpen);
            this.modeViewWifi.setOpen(wifiModeOpen);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            TextViewBindingAdapter.setText(this.tvLocalIp, vmLocalIpTextGet);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            TextViewBindingAdapter.setText(this.tvLocalPort, vmWebServerPortText);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // The port watcher is installed only under the full-rebind bit, not on every change,
            // and text edits report through tvLocalPortandroidTextAttrChanged.
            TextViewBindingAdapter.setTextWatcher(this.tvLocalPort, null, null, null, tvLocalPortandroidTextAttrChanged);
        }
    }
    // Inverse Binding Event Handlers

    private InverseBindingListener tvLocalPortandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on text changes in the port view and writes the parsed number back to the static
        // webServerPort. The current port is the fallback for text that cannot be parsed as an
        // int. Setting the observable fires onChangeVmWebServerPort, which in turn rebinds the
        // same view.
        @Override
        public void onChange() {
            // tvLocalPort.getTextString()
            java.lang.String tvLocalPortTextString = TextViewBindingAdapter.getTextString(tvLocalPort);
            // vm.webServerPort
            androidx.databinding.ObservableInt vmWebServerPort = MainViewModel.webServerPort;

            if (vmWebServerPort != null) {
                vmWebServerPort.set(parse(tvLocalPortTextString, vmWebServerPort.get()));
            }
        }
    };
}
