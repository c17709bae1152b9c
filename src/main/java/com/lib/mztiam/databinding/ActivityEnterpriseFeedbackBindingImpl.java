/*
 * Concrete binding for the feedback form. mapBindings fills a 19-slot array with the root
 * LinearLayout at 0, the included title bar at 1 and seventeen views with ids at 2 to 18, and the
 * constructor hands them to the abstract parent. It holds no variables and observes no fields; its
 * only expression is a fixed title, written on the first pass and passed to the title bar include.
 * That include's own bindings run at the end of every pass.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.lifecycle.LifecycleOwner;

public class ActivityEnterpriseFeedbackBindingImpl extends ActivityEnterpriseFeedbackBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 19 slots: the root, one include and 17 views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, 
            new String[] {"layout_mz_title_bar"},
            new int[] {1},
            new int[] {R.layout.layout_mz_title_bar});
        // Slots 2 to 18 are found by view id; the constructor reads them back in the parent's
        // parameter order, so bindings[18], the submit button, goes first.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etName, 2);
        sViewsWithIds.put(R.id.etCard, 3);
        sViewsWithIds.put(R.id.etAccount, 4);
        sViewsWithIds.put(R.id.etHandlerPhone, 5);
        sViewsWithIds.put(R.id.etPhone, 6);
        sViewsWithIds.put(R.id.tvNormal, 7);
        sViewsWithIds.put(R.id.etFeedback, 8);
        sViewsWithIds.put(R.id.imgPerson, 9);
        sViewsWithIds.put(R.id.tvPerson, 10);
        sViewsWithIds.put(R.id.imgCard, 11);
        sViewsWithIds.put(R.id.tvCard, 12);
        sViewsWithIds.put(R.id.imgHandlerCard, 13);
        sViewsWithIds.put(R.id.etCode, 14);
        sViewsWithIds.put(R.id.imgCode, 15);
        sViewsWithIds.put(R.id.checkBox, 16);
        sViewsWithIds.put(R.id.tvRead, 17);
        sViewsWithIds.put(R.id.btnSubmit, 18);
    }
    // views
    @Nullable
    private final LayoutMzTitleBarBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;

    public ActivityEnterpriseFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityEnterpriseFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange, which returns false for every change.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[18]
            , (android.widget.CheckBox) bindings[16]
            , (com.lib.mztiam.view.ClearEditText) bindings[4]
            , (com.lib.mztiam.view.ClearEditText) bindings[3]
            , (com.lib.mztiam.view.ClearEditText) bindings[14]
            , (com.lib.mztiam.view.ClearEditText) bindings[8]
            , (com.lib.mztiam.view.ClearEditText) bindings[5]
            , (com.lib.mztiam.view.ClearEditText) bindings[2]
            , (com.lib.mztiam.view.ClearEditText) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[17]
            );
        // The title bar binding is stored as mboundView0 and the root layout as mboundView01, so
        // the names do not follow the array indices.
        this.mboundView0 = (LayoutMzTitleBarBinding) bindings[1];
        // Registering the title bar as contained lets this parent run and forward its bindings.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; it marks that the fixed title still has to be written.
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
        // Pending work in the title bar counts as pending here, even when this binding's own bits
        // are clear.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title bar gets the same lifecycle owner as its parent.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock, so a change during the pass schedules
        // another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // After construction dirtyFlags is 0x1, so the title is written on the first pass; later
        // passes find 0 and skip it unless invalidateAll sets the bit again.
        if ((dirtyFlags & 0x1L) != 0) {

                this.mboundView0.setTitleText("法人类问题反馈填写");
        }
        // Runs the title bar's pending bindings on every pass, whether or not the title was
        // written in this one.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private   long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
