/*
 * Implements the prompt dialog binding by pulling its views out of the inflated tree and tracking
 * whether a rebind is pending. The public constructor calls ViewDataBinding.mapBindings, which
 * fills a six-slot array: slot 0 is the root container and slots 1 to 5 are the views listed in
 * sViewsWithIds. The private constructor casts those slots into the base class fields. A single
 * dirty flag links the other members: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it. The class declares no variables or observable fields, so a rebind
 * changes no view.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogMzPromptBindingImpl extends DialogMzPromptBinding {

    /**
     * Null because the layout includes no other layouts that need their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. For example, R.id.btnCancel goes to
        // slot 3, which the private constructor passes as btnCancel.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.tvMessage, 2);
        sViewsWithIds.put(R.id.btnCancel, 3);
        sViewsWithIds.put(R.id.vBtnLine, 4);
        sViewsWithIds.put(R.id.btnConfirm, 5);
    }

    public DialogMzPromptBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 6 covers slot 0 for the root plus the five id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogMzPromptBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are read in the base constructor's parameter order, not in slot order: 3, 5,
        // 0, 2, 1, 4.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[4]
        );
        // Clears the tag that mapBindings read on the root, before setRootTag stores this binding
        // on the root view.
        this.content.setTag(null);
        setRootTag(root);
        // Runs last so that the first rebind is requested only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, because the binding has nothing else to mark dirty.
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
            // With no variables there is nothing to apply, so resetting the flag is all a rebind
            // does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
