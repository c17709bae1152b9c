/*
 * Binds the reset-password screen. The static tables place the title bar and two profile-edit
 * includes in slots 1 to 3 under the root and the submit button in slot 4, and the constructor
 * maps these slots onto the superclass fields. invalidateAll queues the constant-text pass.
 * executeBindings then applies labels, hints, input type and title and runs each include, with
 * mDirtyFlags guarded by the object's lock throughout.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.BR;
import com.lib.mztiam.R;

import androidx.lifecycle.LifecycleOwner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityMzResetPwdBindingImpl extends ActivityMzResetPwdBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: root 0, title bar 1, the two profile-edit includes 2 and 3, and the button
        // 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // All three includes sit directly in the root (slot 0). So the root LinearLayout is stored
        // as mboundView01, and the name mboundView0 goes to the title bar binding.
        sIncludes.setIncludes(0, new String[]{"layout_mz_title_bar", "layout_profile_edit", "layout_profile_edit"},
                new int[]{1, 2, 3},
                new int[]{R.layout.layout_mz_title_bar, R.layout.layout_profile_edit, R.layout.layout_profile_edit});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnSubmit, 4);
    }
    // dirty flag bits: 0x1 new password, 0x2 repeated password, 0x4 constant texts
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final LinearLayout mboundView01;
    @Nullable
    private final LayoutMzTitleBarBinding mboundView0;

    public ActivityMzResetPwdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityMzResetPwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 matches the two ids handled in onFieldChange. Slots 2 and 3 become
        // layoutNew and layoutNewAgain, in that order.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[4]
            , (com.lib.mztiam.databinding.LayoutProfileEditBinding) bindings[2]
            , (com.lib.mztiam.databinding.LayoutProfileEditBinding) bindings[3]
            );
        setContainedBinding(this.layoutNew);
        setContainedBinding(this.layoutNewAgain);
        this.mboundView0 = (com.lib.mztiam.databinding.LayoutMzTitleBarBinding) bindings[1];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        setRootTag(root);
        // Called after every field is assigned, because it dereferences all three includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags outright with the constant-text bit; the includes get their
                // own invalidation next.
                mDirtyFlags = 0x4L;
        }
        mboundView0.invalidateAll();
        layoutNew.invalidateAll();
        layoutNewAgain.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags first, then each include in turn, returning at the first one with work
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (layoutNew.hasPendingBindings()) {
            return true;
        }
        if (layoutNewAgain.hasPendingBindings()) {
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
        mboundView0.setLifecycleOwner(lifecycleOwner);
        layoutNew.setLifecycleOwner(lifecycleOwner);
        layoutNewAgain.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids other than 0 and 1 report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutNew((com.lib.mztiam.databinding.LayoutProfileEditBinding) object, fieldId);
            case 1 :
                return onChangeLayoutNewAgain((com.lib.mztiam.databinding.LayoutProfileEditBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutNew(LayoutProfileEditBinding LayoutNew, int fieldId) {
        // Only BR._all sets bit 0x1 and returns true.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutNewAgain(LayoutProfileEditBinding LayoutNewAgain, int fieldId) {
        // Same rule for the repeat field, setting bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps a concurrent change from being wiped by
            // this pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only 0x4 drives work here; 0x1 and 0x2 just keep the binding pending until the next pass
        // clears them.
        if ((dirtyFlags & 0x4L) != 0) {
            // 129: text input with password variation
            this.layoutNew.setLeftText("新密码");
            this.layoutNew.setHintText(this.getRoot().getResources().getString(R.string.input_password));
            // Both password fields get the same input type, so changing one without the other
            // makes them behave differently.
            this.layoutNew.setType(129);
            this.layoutNewAgain.setLeftText("确认密码");
            this.layoutNewAgain.setHintText("请再次输入您的密码");
            this.layoutNewAgain.setType(129);
            this.mboundView0.setTitleText("重置密码");
        }
        // Runs after the setters so the includes show the new values in this pass.
        executeBindingsOn(mboundView0);
        executeBindingsOn(layoutNew);
        executeBindingsOn(layoutNewAgain);
    }
}
