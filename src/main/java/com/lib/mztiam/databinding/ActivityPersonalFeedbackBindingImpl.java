/*
 * Binds the personal-feedback screen's layout. It maps the inflated view tree into one array by
 * index, hands the form fields, images, buttons and text views to the parent class, and keeps the
 * included title bar binding and the root layout privately. Every rebind runs through a single
 * dirty bit: invalidateAll sets it, and executeBindings consumes it to push a fixed title string
 * into the title bar and then flush the title bar's own pending bindings. No variables or
 * observable fields are bound, so that title is the only value this class writes.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lib.mztiam.R;

public class ActivityPersonalFeedbackBindingImpl extends ActivityPersonalFeedbackBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eighteen slots: index 0 is the root layout, 1 is the included title bar, and 2 to 17 are
        // the views whose ids are listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, 
            new String[] {"layout_mz_title_bar"},
            new int[] {1},
            new int[] {com.lib.mztiam.R.layout.layout_mz_title_bar});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array, and the constructor casts those same
        // indices. A change here must match the casts there; for example, btnSubmit at 17 becomes
        // the first Button argument.
        sViewsWithIds.put(R.id.etName, 2);
        sViewsWithIds.put(R.id.etCard, 3);
        sViewsWithIds.put(R.id.etPhone, 4);
        sViewsWithIds.put(R.id.tvNormal, 5);
        sViewsWithIds.put(R.id.etFeedback, 6);
        sViewsWithIds.put(R.id.imgPerson, 7);
        sViewsWithIds.put(R.id.tvPerson, 8);
        sViewsWithIds.put(R.id.imgCard, 9);
        sViewsWithIds.put(R.id.tvCard, 10);
        sViewsWithIds.put(R.id.tvFile, 11);
        sViewsWithIds.put(R.id.tvFileSelected, 12);
        sViewsWithIds.put(R.id.etCode, 13);
        sViewsWithIds.put(R.id.imgCode, 14);
        sViewsWithIds.put(R.id.checkBox, 15);
        sViewsWithIds.put(R.id.tvRead, 16);
        sViewsWithIds.put(R.id.btnSubmit, 17);
    }
    // views
    @Nullable
    private final LayoutMzTitleBarBinding mboundView0;
    @NonNull
    private final LinearLayout mboundView01;

    public ActivityPersonalFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityPersonalFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so changes inside the title bar binding are never reported
        // back through onFieldChange.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[17]
            , (android.widget.CheckBox) bindings[15]
            , (com.lib.mztiam.view.ClearEditText) bindings[3]
            , (com.lib.mztiam.view.ClearEditText) bindings[13]
            , (com.lib.mztiam.view.ClearEditText) bindings[6]
            , (com.lib.mztiam.view.ClearEditText) bindings[2]
            , (com.lib.mztiam.view.ClearEditText) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            );
        // Registers the title bar as a contained binding so it takes part in this binding's rebind
        // cycle.
        this.mboundView0 = (LayoutMzTitleBarBinding) bindings[1];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        // Ties this binding to the root view so later lookups on that view find it; invalidateAll
        // then schedules the first binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the initial all-ones value becomes just bit 0, the
                // only bit executeBindings reads.
                mDirtyFlags = 0x1L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title bar counts too, even when this binding's own flags are clear.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables; every id is reported as set without anything being
        // stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so flags raised during this pass wait for the next one
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            this.mboundView0.setTitleText("个人类问题反馈填写");
        }
        // Flushes the title bar's pending bindings, including the text just set, within this same
        // pass.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
