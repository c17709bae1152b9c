/*
 * Binds the account replace screen. It maps a root LinearLayout, an included title bar, two
 * included profile-edit rows and a next button into fields, then fills the rows with fixed labels
 * and the title with a string resource. Rebinding is driven by the bit mask mDirtyFlags: 0x4 means
 * everything is stale, and 0x1 and 0x2 mark the two rows as changed. invalidateAll sets the mask
 * and requests a rebind, and onFieldChange ORs in row bits. executeBindings consumes the mask
 * under the object lock, pushes values, then runs each child binding.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;

import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.BR;
import com.lib.mztiam.R;

import androidx.lifecycle.LifecycleOwner;

public class ActivityMzAccountReplaceBindingImpl extends ActivityMzAccountReplaceBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot table has five entries: slot 0 is the root LinearLayout, slot 1 the title bar
        // include, slots 2 and 3 the two profile-edit includes, and slot 4 the button found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_mz_title_bar", "layout_profile_edit", "layout_profile_edit"},
            new int[] {1, 2, 3},
            new int[] {R.layout.layout_mz_title_bar,
                R.layout.layout_profile_edit,
                R.layout.layout_profile_edit});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnNext, 4);
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4 before
     * any binding runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @androidx.annotation.Nullable
    private final com.lib.mztiam.databinding.LayoutMzTitleBarBinding mboundView0;
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView01;

    public ActivityMzAccountReplaceBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        // mapBindings walks the inflated tree once and fills a five-element array, which the
        // private constructor then unpacks by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityMzAccountReplaceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // A local field count of 2 covers the two profile-edit rows, which onFieldChange knows as
        // local ids 0 and 1.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[4]
            , (com.lib.mztiam.databinding.LayoutProfileEditBinding) bindings[3]
            , (com.lib.mztiam.databinding.LayoutProfileEditBinding) bindings[2]
            );
        // Marks the row bindings as children of this one; executeBindings later runs them through
        // executeBindingsOn.
        setContainedBinding(this.layoutCard);
        setContainedBinding(this.layoutName);
        this.mboundView0 = (com.lib.mztiam.databinding.LayoutMzTitleBarBinding) bindings[1];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        setRootTag(root);
        // Seeds the mask with 0x4 so the first executeBindings writes every label.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit; any pending row bits 0x1 or 0x2 are dropped because
                // a full pass covers them.
                mDirtyFlags = 0x4L;
        }
        // Children are invalidated too, so the title bar and both rows also rebind completely.
        mboundView0.invalidateAll();
        layoutName.invalidateAll();
        layoutCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true as soon as this binding or any child has work queued; children are
            // asked only when the own mask is zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (layoutName.hasPendingBindings()) {
            return true;
        }
        if (layoutCard.hasPendingBindings()) {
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
        mboundView0.setLifecycleOwner(lifecycleOwner);
        layoutName.setLifecycleOwner(lifecycleOwner);
        layoutCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the card row and 1 the name row; any other id returns false, reporting no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutCard((com.lib.mztiam.databinding.LayoutProfileEditBinding) object, fieldId);
            case 1 :
                return onChangeLayoutName((com.lib.mztiam.databinding.LayoutProfileEditBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutCard(com.lib.mztiam.databinding.LayoutProfileEditBinding LayoutCard, int fieldId) {
        // Only a change reported for all fields (BR._all) marks the row; specific field ids are
        // ignored.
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
    public void executeBindings() {
        // The mask is copied and cleared under the lock, so a change arriving mid-bind sets fresh
        // bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxLayoutCardLeftText = null;

        // Only the full-rebind bit sets values. For example, a mask of 0x2 skips both blocks,
        // leaves the labels as they are and goes straight to the child bindings.
        if ((dirtyFlags & 0x4L) != 0) {
                    androidxDatabindingViewDataBindingSafeUnboxLayoutCardLeftText = getRoot().getResources().getString(R.string.card_number);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.layoutCard.setLeftText(androidxDatabindingViewDataBindingSafeUnboxLayoutCardLeftText);
            this.layoutCard.setEditAble(false);
            this.layoutName.setLeftText(getRoot().getResources().getString(R.string.name));
            this.layoutName.setEditAble(false);
            this.mboundView0.setTitleText(getRoot().getResources().getString(R.string.account_appeal));
        }
        // Children bind after their inputs are set above, so the title bar and rows pick up the
        // new text in the same pass.
        executeBindingsOn(mboundView0);
        executeBindingsOn(layoutName);
        executeBindingsOn(layoutCard);
    }

}
