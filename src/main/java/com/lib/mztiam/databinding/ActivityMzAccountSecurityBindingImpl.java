/*
 * Binds the account security screen. It maps the root layout, an included title bar and three rows
 * located by view id into fields, and sets a fixed literal title on the title bar. Nothing is
 * observed, so the dirty mask uses only bit 0x1: invalidateAll sets it, and executeBindings
 * consumes it before running the title bar's own binding.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;

import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

import androidx.lifecycle.LifecycleOwner;

public class ActivityMzAccountSecurityBindingImpl extends ActivityMzAccountSecurityBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root LinearLayout, 1 the title bar include, and 2 to 4 the reset,
        // gesture and delete rows found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_mz_title_bar"},
            new int[] {1},
            new int[] {R.layout.layout_mz_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llResetPwd, 2);
        sViewsWithIds.put(R.id.llGesturePwd, 3);
        sViewsWithIds.put(R.id.llAccountDelete, 4);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @androidx.annotation.Nullable
    private final com.lib.mztiam.databinding.LayoutMzTitleBarBinding mboundView0;
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView01;

    public ActivityMzAccountSecurityBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityMzAccountSecurityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // A local field count of 0 means no fields are observed, which is why onFieldChange
        // declines every report.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (com.lib.mztiam.databinding.LayoutMzTitleBarBinding) bindings[1];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses, so setting it marks the whole screen
                // stale.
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
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The lifecycle owner is also passed to the title bar binding, the only child.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The mask is taken and cleared under the lock, so an invalidateAll arriving during this
        // pass is not erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // The title is written only on a full rebind; other passes just forward to the title bar
        // binding.
        if ((dirtyFlags & 0x1L) != 0) {
            this.mboundView0.setTitleText("账户安全");
        }
        executeBindingsOn(mboundView0);
    }

}
