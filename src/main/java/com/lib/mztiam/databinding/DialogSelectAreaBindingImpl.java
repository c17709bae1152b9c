/*
 * Implements the area dialog binding by mapping the inflated views into the base class fields and
 * tracking whether a rebind is pending. mapBindings fills a six-slot array with the root container
 * in slot 0 and the five id-mapped views after it. The private constructor casts each slot into
 * the base class fields. A single dirty flag is set by invalidateAll, read by hasPendingBindings
 * and cleared by executeBindings. The class binds no variables, so a rebind leaves every view as
 * it is.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogSelectAreaBindingImpl extends DialogSelectAreaBinding {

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
        // The slots follow screen order: tvCancel 1, tvConfirm 2, wheelProvince 3, wheelCity 4,
        // wheelDistrict 5.
        sViewsWithIds.put(R.id.tvCancel, 1);
        sViewsWithIds.put(R.id.tvConfirm, 2);
        sViewsWithIds.put(R.id.wheelProvince, 3);
        sViewsWithIds.put(R.id.wheelCity, 4);
        sViewsWithIds.put(R.id.wheelDistrict, 5);
    }

    public DialogSelectAreaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 6 slots: the root plus the five ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogSelectAreaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes city, district, province, so the wheels are read from slots
        // 4, 5 and 3 in that order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.lib.mztiam.wheel.WheelPicker) bindings[4]
            , (com.lib.mztiam.wheel.WheelPicker) bindings[5]
            , (com.lib.mztiam.wheel.WheelPicker) bindings[3]
        );
        // Clears the tag that mapBindings read on the root, before setRootTag stores this binding
        // on the root view.
        this.llIndex.setTag(null);
        setRootTag(root);
        // Runs after all fields are set, so the rebind it requests sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever set.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until executeBindings has run.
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
            // Nothing is bound, so the rebind only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
