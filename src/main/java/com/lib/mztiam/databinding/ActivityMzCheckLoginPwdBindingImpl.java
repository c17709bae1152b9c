/*
 * Binds the check-login-password screen: its root LinearLayout, a prompt TextView, an included
 * title bar and two included profile-edit rows, one for the account name and one for the password.
 * After construction it writes only fixed texts and settings, which run once for each full
 * invalidation. Its state is mDirtyFlags, read and written under the instance lock. invalidateAll
 * sets the constants bit, the two onChange methods set one bit per child row, and executeBindings
 * snapshots and clears the bits, applies the constants if their bit is set, and then runs each
 * child's own pending bindings.
 */
package com.lib.mztiam.databinding;

import android.text.InputType;
import android.view.View;

import com.lib.mztiam.BR;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.lifecycle.LifecycleOwner;

public class ActivityMzCheckLoginPwdBindingImpl extends com.lib.mztiam.databinding.ActivityMzCheckLoginPwdBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six binding slots: 0 is the root LinearLayout, 1 the prompt TextView, 2 the title bar
        // include, 3 and 4 the two profile-edit includes, and 5 the button; all three includes sit
        // directly under slot 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_mz_title_bar", "layout_profile_edit", "layout_profile_edit"},
            new int[] {2, 3, 4},
            new int[] {com.lib.mztiam.R.layout.layout_mz_title_bar, com.lib.mztiam.R.layout.layout_profile_edit, com.lib.mztiam.R.layout.layout_profile_edit});
        sViewsWithIds = new android.util.SparseIntArray();
        // btnNext has no bound value but still needs a slot, slot 5, so the constructor can hand
        // it to the base class.
        sViewsWithIds.put(com.lib.mztiam.R.id.btnNext, 5);
    }
    // views
    @Nullable
    private final com.lib.mztiam.databinding.LayoutMzTitleBarBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ActivityMzCheckLoginPwdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a six-element array, indexed by the
        // slot numbers declared above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMzCheckLoginPwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: id 0 is layoutPwd and id 1 is layoutName,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[5]
            , (com.lib.mztiam.databinding.LayoutProfileEditBinding) bindings[3]
            , (com.lib.mztiam.databinding.LayoutProfileEditBinding) bindings[4]
            );
        // Registering each included binding as contained ties it to this parent, so its rebinds
        // are driven from here.
        setContainedBinding(this.layoutName);
        setContainedBinding(this.layoutPwd);
        this.mboundView0 = (com.lib.mztiam.databinding.LayoutMzTitleBarBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags that mapping relied on leaves the views looking untagged to other
        // code.
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass writes the constant texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, replaces the all-ones start value with just the constants
                // bit 0x4; the child bits 0x1 and 0x2 start clear.
                mDirtyFlags = 0x4L;
        }
        // Children are invalidated as well, so they also rebind fully on the next pass.
        mboundView0.invalidateAll();
        layoutName.invalidateAll();
        layoutPwd.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks stop at the first true, in the order own flags, title bar, name row, password
        // row.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (layoutName.hasPendingBindings()) {
            return true;
        }
        if (layoutPwd.hasPendingBindings()) {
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the order passed to the base constructor; an unknown id reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutPwd((com.lib.mztiam.databinding.LayoutProfileEditBinding) object, fieldId);
            case 1 :
                return onChangeLayoutName((com.lib.mztiam.databinding.LayoutProfileEditBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutPwd(com.lib.mztiam.databinding.LayoutProfileEditBinding LayoutPwd, int fieldId) {
        // Only a whole-object change of the row counts; any other fieldId leaves the flags alone
        // and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutName(com.lib.mztiam.databinding.LayoutProfileEditBinding LayoutName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Hands the same owner to all three included bindings so their observers follow one
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        layoutName.setLifecycleOwner(lifecycleOwner);
        layoutPwd.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot, then clear, both under the lock, so a bit set while this pass runs
            // survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: a name-row change alone gives 0x2, and 0x2 & 0x4 is 0, so the constants are
        // skipped; after invalidateAll the flags are 0x4 and this block runs.
        if ((dirtyFlags & 0x4L) != 0) {
            layoutName.setLeftText("\u8d26\u53f7");
            // The name row is shown but not editable, while the password row below is.
            layoutName.setEditAble(false);
            layoutPwd.setLeftText("\u5bc6\u7801");
            layoutPwd.setHintText("\u8bf7\u8f93\u5165\u5f53\u524d\u8d26\u6237\u7684\u767b\u5f55\u5bc6\u7801");
            // 0x1 | 0x80 gives 0x81, a text field whose input is masked as a password.
            layoutPwd.setType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            layoutPwd.setEditAble(true);
            mboundView0.setTitleText("\u4fee\u6539\u624b\u52bf\u5bc6\u7801");
            // prompt text above the input fields
            TextViewBindingAdapter.setText(mboundView1, "\u8bf7\u5148\u9a8c\u8bc1\u60a8\u7684\u8eab\u4efd");
        }
        // batch finished
        executeBindingsOn(mboundView0);
        // Children run even when no parent bit was set, because each child tracks its own dirty
        // state.
        executeBindingsOn(layoutName);
        executeBindingsOn(layoutPwd);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
