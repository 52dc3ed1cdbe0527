/*
 * Shows a ConnViewModel's connIp string in the layout's root TextView. setVm stores the model and
 * sets bit 0x2. executeBindings then registers the model's connIp ObservableField as local field
 * 0, so a later change to that field arrives in onChangeVmConnIp and sets bit 0x1. Each pass
 * copies and clears the bits under the lock. When any of the three bits is set, it rereads connIp
 * and writes its value, or null, into the TextView.
 */
package com.norlavan.screenmirroring.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norlavan.screenmirroring.BR;

public class ItemConnBindingImpl extends ItemConnBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the root view is bound and it has no id entry, so one slot is mapped.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.TextView mboundView0;

    public ItemConnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemConnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The single observed local field is the connIp ObservableField, not the model itself.
        super(bindingComponent, root, 1
            );

        mboundView0 = (android.widget.TextView) bindings[0];
        mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate bit and falls inside the 0x7 mask, so the text is
                // rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.norlavan.screenmirroring.main.viewModel.ConnViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.norlavan.screenmirroring.main.viewModel.ConnViewModel Vm) {
        // The model itself is not observed; only its connIp field is, once executeBindings
        // registers it.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmConnIp((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmConnIp(androidx.databinding.ObservableField<java.lang.String> VmConnIp, int fieldId) {
        // Any other field id returns false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmConnIpGet = null;
        com.norlavan.screenmirroring.main.viewModel.ConnViewModel vm = mVm;
        androidx.databinding.ObservableField<java.lang.String> vmConnIp = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.connIp
                    vmConnIp = vm.connIp;
                }
                // Points local field 0 at the connIp object the current model holds, or at null
                // when there is no model, so replacing the model also changes which field is
                // observed.
                updateRegistration(0, vmConnIp);


                // Example: with vm null, vmConnIp and vmConnIpGet stay null and the TextView gets
                // null text.
                if (vmConnIp != null) {
                    // read vm.connIp.get()
                    vmConnIpGet = vmConnIp.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, vmConnIpGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.connIp
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
