/*
 * Concrete binding for the enterprise-account layout, which includes a title bar and holds a
 * RecyclerView. The constructor takes views from the slots mapBindings fills, adopts the title bar
 * binding as a child and schedules a first bind. When bit 1 is set, executeBindings sets the bar's
 * title to the sub-account string and its right text to the add string, then runs the bar's own
 * bindings. The bar is also observed as local field 0, so a whole-object change it reports reaches
 * onChangeLayoutTitle and sets bit 0.
 */
package com.lib.mztiam.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.BR;
import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.lifecycle.LifecycleOwner;

public class ActivityEnterpriseAccountBindingImpl extends ActivityEnterpriseAccountBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the root LinearLayout, 1 is the included title bar and 2 is the
        // RecyclerView.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_mz_title_bar"},
            new int[] {1},
            new int[] {com.lib.mztiam.R.layout.layout_mz_title_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lib.mztiam.R.id.rcyAccount, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    // bit 0: the included title bar changed; bit 1: the title texts still have to be bound
    private long mDirtyFlags = -1L;
    public ActivityEnterpriseAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityEnterpriseAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field id 0 for layoutTitle, which is the id
        // onFieldChange dispatches on.
        super(bindingComponent, root, 1
            , (com.lib.mztiam.databinding.LayoutMzTitleBarBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        setContainedBinding(this.layoutTitle);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only bit 1, so the next executeBindings rewrites both title texts: 0x2 & 0x2 is
            // nonzero.
            mDirtyFlags = 0x2L;
        }
        layoutTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because executeBindings also runs the
        // child.
        if (layoutTitle.hasPendingBindings()) {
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
        layoutTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutTitle((com.lib.mztiam.databinding.LayoutMzTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutTitle(com.lib.mztiam.databinding.LayoutMzTitleBarBinding LayoutTitle, int fieldId) {
        // Only BR._all marks the bar dirty; any other field id returns false and leaves the flags
        // alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When only bit 0 is set, as onChangeLayoutTitle does, this block is skipped and only
        // executeBindingsOn below runs.
        if ((dirtyFlags & 0x2L) != 0) {
            this.layoutTitle.setTitleText(getRoot().getResources().getString(R.string.sub_account_manager));
            this.layoutTitle.setRightText(getRoot().getResources().getString(R.string.add));
        }
        executeBindingsOn(layoutTitle);
    }
}
