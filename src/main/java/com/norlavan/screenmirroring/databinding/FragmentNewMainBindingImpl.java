/*
 * Binds a MainActivityViewModel to the main fragment layout: it fills 19 view slots, then pushes
 * the model's streaming state, server address, PIN, resize and client texts and colours into the
 * views. setViewModel registers the model as local field 0, so each property notification lands in
 * onChangeViewModel. That method sets one bit of mDirtyFlags, and requestRebind schedules
 * executeBindings. executeBindings copies and clears the bits under the instance lock, rereads
 * only the getters whose mask matches, and touches only the views whose mask matches. Bits 0x1 (a
 * new model or BR._all) and 0x1000 (invalidateAll) are part of every setter mask, so either one
 * refreshes every view.
 */
package com.norlavan.screenmirroring.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norlavan.screenmirroring.BR;
import com.norlavan.screenmirroring.R;

public class FragmentNewMainBindingImpl extends FragmentNewMainBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get fixed slots 11 to 18 here. Slots 0
        // to 10 come from the layout's binding tags, which makes the 19 slots passed to
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txtPortInUse, 11);
        sViewsWithIds.put(R.id.layoutTextGuideLine, 12);
        sViewsWithIds.put(R.id.textGuideline, 13);
        sViewsWithIds.put(R.id.textGuide, 14);
        sViewsWithIds.put(R.id.editTextSubmit, 15);
        sViewsWithIds.put(R.id.btnSubmit, 16);
        sViewsWithIds.put(R.id.tutorialGroup, 17);
        sViewsWithIds.put(R.id.btnTutorial, 18);
    }
    /**
     * These bound TextViews have no field in the base class and come from slots 10, 5, 6, 7 and 9;
     * executeBindings writes their text, colour or visibility.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView9;

    public FragmentNewMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns an array of 19 views indexed by
        // slot, which the private constructor then hands out.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentNewMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which is only the view model as field 0.
        // Each cast takes one slot for one base-class view, so each slot number here must agree
        // with sViewsWithIds or the layout tags, or the wrong view or a ClassCastException
        // results.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[18]
            , (android.widget.EditText) bindings[15]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[11]
            );
        // A view that had a binding tag gets its tag cleared once its slot is read; the id-only
        // views in slots 11 to 18 are left as they are.
        this.btnStartStream.setTag(null);
        this.layoutMainView.setTag(null);
        this.layoutSubmit.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.radioDirect.setTag(null);
        this.radioMiracast.setTag(null);
        this.radioWebBrowser.setTag(null);
        // This must come last, because invalidateAll schedules executeBindings, which reads every
        // view field assigned above.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1000 is part of every mask executeBindings tests before a setter, so one call
                // refreshes all views even when the model is unchanged.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own bits count here; it has no child bindings to ask.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.viewModel == variableId) {
                setViewModel((info.dvkr.screenstream.viewModel.MainActivityViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable info.dvkr.screenstream.viewModel.MainActivityViewModel ViewModel) {
        // Moves the local field 0 listener to the new model, so that model's later property
        // notifications reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is part of every read mask, so the next pass rereads all getters of the new
            // model.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding learn that viewModel changed, and requestRebind then schedules
        // the refresh.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the view model registered in setViewModel; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((info.dvkr.screenstream.viewModel.MainActivityViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each property id sets its own bit. For example, BR.serverAddressColor sets 0x10, which only
     * the 0x1011 mask reads, so only mboundView5's text colour is refreshed. Unknown ids return
     * false and schedule nothing.
     */
    private boolean onChangeViewModel(info.dvkr.screenstream.viewModel.MainActivityViewModel ViewModel, int fieldId) {
        // BR._all marks the whole model as changed, so it sets 0x1, the same bit a new model sets.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.streaming) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.webmirror) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.serverAddressText) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.serverAddressColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.pinTitleText) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.pinTitleColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.pinText) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.pinVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.resizeText) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.resizeTextColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.connectedClientsText) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copy-and-clear under the lock: a notification that arrives while the views are being
        // updated sets a fresh bit and schedules another pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the model is null: texts become null, colours 0, and pin
        // visibility 0, which equals View.VISIBLE.
        int viewModelPinVisibility = 0;
        int viewModelResizeTextColor = 0;
        int viewModelServerAddressColor = 0;
        boolean viewModelIsStreaming = false;
        int layoutSubmitVisibility = 0;
        java.lang.String viewModelServerAddressText = null;
        java.lang.String viewModelConnectedClientsText = null;
        java.lang.String viewModelPinTitleText = null;
        boolean streamingNot = false;
        java.lang.String viewModelResizeText = null;
        int viewModelPinTitleColor = 0;
        boolean viewModelIsWebmirror = false;
        java.lang.String viewModelPinText = null;
        java.lang.String btnStartStreamText = null;
        info.dvkr.screenstream.viewModel.MainActivityViewModel viewModel = mViewModel;

        // 0x1fff covers all thirteen bits that the notifications and invalidateAll can set.
        if ((dirtyFlags & 0x1fffL) != 0) {

            if ((dirtyFlags & 0x1201L) != 0) {
                if (viewModel != null) {
                    // read viewModel.resizeText
                    viewModelResizeText = viewModel.getResizeText();
                }
            }
            if ((dirtyFlags & 0x1081L) != 0) {
                if (viewModel != null) {
                    // read viewModel.pinText
                    viewModelPinText = viewModel.getPinText();
                }
            }
            if ((dirtyFlags & 0x1009L) != 0) {
                if (viewModel != null) {
                    // read viewModel.serverAddressText
                    viewModelServerAddressText = viewModel.getServerAddressText();
                }
            }
            if ((dirtyFlags & 0x1401L) != 0) {
                if (viewModel != null) {
                    // read viewModel.resizeTextColor
                    viewModelResizeTextColor = viewModel.getResizeTextColor();
                }
            }
            if ((dirtyFlags & 0x1101L) != 0) {
                if (viewModel != null) {
                    // read viewModel.pinVisibility
                    viewModelPinVisibility = viewModel.getPinVisibility();
                }
            }
            // Example: BR.streaming sets 0x2, which matches 0x1007 and 0x1003. isStreaming is
            // reread, the button text and the radios are reset, and layoutSubmit's visibility is
            // recomputed, while the other views stay as they are.
            if ((dirtyFlags & 0x1007L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isStreaming()
                    viewModelIsStreaming = viewModel.isStreaming();
                }
                // The 0x4000 bit is added only to this local copy and tells a later block to read
                // isWebmirror, so webmirror is fetched only when streaming is true.
                if(viewModelIsStreaming) {
                        dirtyFlags |= 0x4000L;
                    }
                    else {
                        dirtyFlags |= 0x2000L;
                    }
            // With a null view model, isStreaming stays false, so streamingNot is true: the button
            // shows start_server and the radios are enabled.
            if ((dirtyFlags & 0x1003L) != 0) {
                    // read !viewModel.isStreaming()
                    streamingNot = !viewModelIsStreaming;
                if((dirtyFlags & 0x1003L) != 0) {
                    if(streamingNot) {
                            dirtyFlags |= 0x40000L;
                        }
                        else {
                            dirtyFlags |= 0x20000L;
                        }
                }
            }
            }
            if ((dirtyFlags & 0x1021L) != 0) {
                if (viewModel != null) {
                    // read viewModel.pinTitleText
                    viewModelPinTitleText = viewModel.getPinTitleText();
                }
            }
            if ((dirtyFlags & 0x1801L) != 0) {
                if (viewModel != null) {
                    // read viewModel.connectedClientsText
                    viewModelConnectedClientsText = viewModel.getConnectedClientsText();
                }
            }
            if ((dirtyFlags & 0x1011L) != 0) {
                if (viewModel != null) {
                    // read viewModel.serverAddressColor
                    viewModelServerAddressColor = viewModel.getServerAddressColor();
                }
            }
            if ((dirtyFlags & 0x1041L) != 0) {
                if (viewModel != null) {
                    // read viewModel.pinTitleColor
                    viewModelPinTitleColor = viewModel.getPinTitleColor();
                }
            }
        }

        // This is reached only when this pass found isStreaming true; otherwise
        // viewModelIsWebmirror stays false.
        if ((dirtyFlags & 0x4000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isWebmirror()
                    viewModelIsWebmirror = viewModel.isWebmirror();
                }
        }
        // Example: streaming true with webmirror true gives VISIBLE; streaming true with webmirror
        // false, or streaming false, gives GONE.
        if ((dirtyFlags & 0x1007L) != 0) {

                if(viewModelIsStreaming) {
                    // read useWebmirror ? View.VISIBLE : View.GONE
                    layoutSubmitVisibility = viewModelIsWebmirror ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                else {
                    layoutSubmitVisibility = android.view.View.GONE;
                }
        }
        // Not streaming shows start_server and streaming shows stop_server, both read from the
        // button's own resources.
        if ((dirtyFlags & 0x1003L) != 0) {
            // read streamingNot ? @string/start_server : @string/stop_server
            btnStartStreamText = streamingNot ? btnStartStream.getResources().getString(R.string.start_server) : btnStartStream.getResources().getString(R.string.stop_server);
        }
        if ((dirtyFlags & 0x1003L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnStartStream, btnStartStreamText);
            // The three radio buttons can be changed only while not streaming.
            this.radioDirect.setEnabled(streamingNot);
            this.radioMiracast.setEnabled(streamingNot);
            this.radioWebBrowser.setEnabled(streamingNot);
        }
        if ((dirtyFlags & 0x1007L) != 0) {

            this.layoutSubmit.setVisibility(layoutSubmitVisibility);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelConnectedClientsText);
        }
        if ((dirtyFlags & 0x1009L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelServerAddressText);
        }
        // A view's colour and text have separate bits, so a colour notification leaves the text as
        // it is.
        if ((dirtyFlags & 0x1011L) != 0) {

            this.mboundView5.setTextColor(viewModelServerAddressColor);
        }
        if ((dirtyFlags & 0x1021L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelPinTitleText);
        }
        if ((dirtyFlags & 0x1041L) != 0) {

            this.mboundView6.setTextColor(viewModelPinTitleColor);
        }
        if ((dirtyFlags & 0x1081L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelPinText);
        }
        // The pin visibility value goes unchanged to setVisibility, so the getter's int is taken
        // as a View visibility constant.
        if ((dirtyFlags & 0x1101L) != 0) {

            this.mboundView7.setVisibility(viewModelPinVisibility);
        }
        if ((dirtyFlags & 0x1201L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelResizeText);
        }
        if ((dirtyFlags & 0x1401L) != 0) {

            this.mboundView9.setTextColor(viewModelResizeTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
