/*
 * Implements the date dialog binding by mapping the inflated views into the base class fields and
 * tracking whether a rebind is pending. mapBindings fills a six-slot array with the root container
 * in slot 0 and the id-mapped views in slots 1 to 5. The private constructor then casts each slot
 * to its field. invalidateAll sets a dirty flag, hasPendingBindings reports it and executeBindings
 * clears it. The class holds no variables, so a rebind updates no view.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogMzSelectDateBindingImpl extends DialogMzSelectDateBinding {

    /**
     * Null because the layout includes no other layouts that need their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow screen roles: tvCancel 1, tvConfirm 2, wheelYear 3, wheelMonth 4, wheelDay
        // 5.
        sViewsWithIds.put(R.id.tvCancel, 1);
        sViewsWithIds.put(R.id.tvConfirm, 2);
        sViewsWithIds.put(R.id.wheelYear, 3);
        sViewsWithIds.put(R.id.wheelMonth, 4);
        sViewsWithIds.put(R.id.wheelDay, 5);
    }

    public DialogMzSelectDateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 6 is one slot for the root plus the five ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogMzSelectDateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Because the base constructor takes the wheels as day, month, year, the slots are read as
        // 5, 4, 3.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.lib.mztiam.wheel.WheelPicker) bindings[5]
            , (com.lib.mztiam.wheel.WheelPicker) bindings[4]
            , (com.lib.mztiam.wheel.WheelPicker) bindings[3]
        );
        // Clears the tag that mapBindings read on the root, before setRootTag stores this binding
        // on the root.
        this.llIndex.setTag(null);
        setRootTag(root);
        // Called after every field is assigned, so the first rebind is requested only on a fully
        // built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings resets the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so the rebind only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
