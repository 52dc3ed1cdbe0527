/*
 * Keeps ten views of the layout in step with one observed MainActivityViewModel. Each property
 * change sets its own bit in mDirtyFlags under this object's lock and schedules a rebind.
 * executeBindings copies and clears the flags, then reads and applies only the properties whose
 * bits are set. Bit 0x1 means the whole model changed, and bit 0x1000 forces a full pass.
 * Streaming drives the checked state of both toggle buttons and turns off the radio buttons while
 * a stream runs.
 */
package com.norlavan.screenmirroring.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norlavan.screenmirroring.BR;

import info.dvkr.screenstream.viewModel.MainActivityViewModel;

public class ActivityWebMirroringBindingImpl extends ActivityWebMirroringBinding {

    /**
     * Both lookup tables stay null, so mapBindings gets neither included layouts nor id-only views
     * and fills the array from the layout's bound views alone.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Each mboundViewN holds bindings[N]; index 7 has no such field because it is btnStartStream.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    public ActivityWebMirroringBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length of 10 covers indexes 0 to 9, one per bound view, with the root at index
        // 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityWebMirroringBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 means the view model is the only observed object, known as local field 0.
        // Array slots map as 7 to btnStartStream, 1 to btnTest, 0 to the root, and 2 and 3 to the
        // radio buttons.
        super(bindingComponent, root, 1
            , (android.widget.ToggleButton) bindings[7]
            , (android.widget.ToggleButton) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[3]
            );
        // Each view's tag is cleared once the view has been taken from the array, and setRootTag
        // then links the root view to this binding.
        this.btnStartStream.setTag(null);
        this.btnTest.setTag(null);
        this.layoutMainView.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.radioDirect.setTag(null);
        this.radioWebBrowser.setTag(null);
        setRootTag(root);
        // Without this call the first executeBindings would see no pending bits beyond the initial
        // value, and no property would be applied deliberately.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, replaces any pending bits with flag 12, which every
                // mask in executeBindings contains, so the next pass reads and applies all
                // properties.
                mDirtyFlags = 0x1000L;
        }
        // Schedules executeBindings instead of running it here, so several changes made in a row
        // collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial flag, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.viewModel, telling the caller this layout has no
        // such variable.
        boolean variableSet = true;
        // variable id of viewModel
        if (BR.viewModel == variableId) {
            setViewModel((MainActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MainActivityViewModel ViewModel) {
        // Ties local field 0 to the new model, so its property notifications reach onFieldChange
        // with id 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Setting bit 0x1 is enough, because every property mask includes it and so all values
            // are read again from the new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the view model. Any other id is not tracked, and returning false means
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((MainActivityViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(MainActivityViewModel ViewModel, int fieldId) {
        // field ids are the bindable property ids of the view model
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
        else if (fieldId == BR.serverAddressText) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.serverAddressColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.pinTitleText) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.pinTitleColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.pinText) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.pinVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.toggleButtonEnabled) {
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
        // Property ids not used by this layout set no bit and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a change that arrives during this
            // pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are applied when viewModel is null: null text, color 0, visibility 0,
        // buttons unchecked and disabled, and radio buttons enabled.
        java.lang.String pinTitleText = null;
        java.lang.String serverAddressText = null;
        java.lang.String pinText = null;
        java.lang.String resizeText = null;
        boolean toggleButtonEnabled = false;
        int serverAddressColor = 0;
        int pinTitleColor = 0;
        java.lang.String connectedClientsText = null;
        boolean streaming = false;
        int pinVisibility = 0;
        int resizeTextColor = 0;
        boolean streamingNot = false;
        // The model is read once into a local, so a setViewModel call during this pass can't mix
        // values from two models.
        MainActivityViewModel viewModel = mViewModel;

        // 0x1fff covers flags 0 to 12, so this test is true whenever any known bit is set.
        if ((dirtyFlags & 0x1fffL) != 0) {



                // Each mask is the property's own bit plus 0x1 and 0x1000. For example, 0x1011 is
                // 0x10 for pinTitleText, plus a model swap, plus a full pass.
                if ((dirtyFlags & 0x1011L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.pinTitleText
                        pinTitleText = viewModel.getPinTitleText();
                    }
                }


                if ((dirtyFlags & 0x1005L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.serverAddressText
                        serverAddressText = viewModel.getServerAddressText();
                    }
                }


                if ((dirtyFlags & 0x1041L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.pinText
                        pinText = viewModel.getPinText();
                    }
                }


                if ((dirtyFlags & 0x1201L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.resizeText
                        resizeText = viewModel.getResizeText();
                    }
                }


                if ((dirtyFlags & 0x1101L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.toggleButtonEnabled
                        toggleButtonEnabled = viewModel.getToggleButtonEnabled();
                    }
                }


                if ((dirtyFlags & 0x1009L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.serverAddressColor
                        serverAddressColor = viewModel.getServerAddressColor();
                    }
                }


                if ((dirtyFlags & 0x1021L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.pinTitleColor
                        pinTitleColor = viewModel.getPinTitleColor();
                    }
                }


                if ((dirtyFlags & 0x1801L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.connectedClientsText
                        connectedClientsText = viewModel.getConnectedClientsText();
                    }
                }


                // The streaming mask 0x1003 also gates streamingNot and the four views that depend
                // on them.
                if ((dirtyFlags & 0x1003L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.streaming
                        streaming = viewModel.isStreaming();
                    }
                }


                if ((dirtyFlags & 0x1081L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.pinVisibility
                        pinVisibility = viewModel.getPinVisibility();
                    }
                }


                if ((dirtyFlags & 0x1401L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.resizeTextColor
                        resizeTextColor = viewModel.getResizeTextColor();
                    }
                }

                if((dirtyFlags & 0x1003L) != 0) {
                    // Radio buttons are enabled only while no stream runs. Streaming true gives
                    // streamingNot false, so both radios are disabled.
                    streamingNot = !streaming;
                }




        }
        if ((dirtyFlags & 0x1003L) != 0) {

            // Both toggle buttons show the same checked state, taken from the model's streaming
            // value.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.btnStartStream, streaming);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.btnTest, streaming);
            this.radioDirect.setEnabled(streamingNot);
            this.radioWebBrowser.setEnabled(streamingNot);
        }
        if ((dirtyFlags & 0x1101L) != 0) {

            // Only btnStartStream follows toggleButtonEnabled, and btnTest's enabled state is left
            // as it is.
            this.btnStartStream.setEnabled(toggleButtonEnabled);
        }
        if ((dirtyFlags & 0x1005L) != 0) {

            // The server address text and its color have separate bits, so a color change alone
            // does not reset the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, serverAddressText);
        }
        if ((dirtyFlags & 0x1009L) != 0) {

            this.mboundView4.setTextColor(serverAddressColor);
        }
        if ((dirtyFlags & 0x1011L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, pinTitleText);
        }
        if ((dirtyFlags & 0x1021L) != 0) {

            this.mboundView5.setTextColor(pinTitleColor);
        }
        if ((dirtyFlags & 0x1041L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, pinText);
        }
        if ((dirtyFlags & 0x1081L) != 0) {

            // The model's int goes straight to setVisibility, so it must be a View visibility
            // constant. With a null model, 0 makes the view visible.
            this.mboundView6.setVisibility(pinVisibility);
        }
        if ((dirtyFlags & 0x1201L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, resizeText);
        }
        if ((dirtyFlags & 0x1401L) != 0) {

            this.mboundView8.setTextColor(resizeTextColor);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            // The connected clients text has no color binding, so only text is updated here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, connectedClientsText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.streaming
        flag 2 (0x4L): viewModel.serverAddressText
        flag 3 (0x8L): viewModel.serverAddressColor
        flag 4 (0x10L): viewModel.pinTitleText
        flag 5 (0x20L): viewModel.pinTitleColor
        flag 6 (0x40L): viewModel.pinText
        flag 7 (0x80L): viewModel.pinVisibility
        flag 8 (0x100L): viewModel.toggleButtonEnabled
        flag 9 (0x200L): viewModel.resizeText
        flag 10 (0x400L): viewModel.resizeTextColor
        flag 11 (0x800L): viewModel.connectedClientsText
        flag 12 (0x1000L): null
    flag mapping end*/
}
