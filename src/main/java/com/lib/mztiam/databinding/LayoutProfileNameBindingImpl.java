/*
 * Binds the profile name row, where of its four variables only rightText reaches a view.
 * setLeftText, setHideArrow and setIsBlack just store their field, with no dirty bit, notification
 * or rebind, and executeBindings reads only mRightText. setRightText sets bit 0x8 and
 * invalidateAll sets 0x10, and executeBindings clears both under the lock and writes tvRight when
 * either was set.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.BR;
import com.lib.mztiam.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutProfileNameBindingImpl extends LayoutProfileNameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // tvTitle and tvModify are found by their view ids at slots 2 and 3 because they carry no
        // binding tag, while slots 0 and 1 come from tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvModify, 3);
    }
    // runtime flag for stale binding expressions
    private long mDirtyFlags = -1;

    public LayoutProfileNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LayoutProfileNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order is 0 for flIndex as root, 1 for tvRight, 2 for tvTitle and 3 for
        // tvModify.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Only the two tag-mapped views need their tags cleared.
        this.flIndex.setTag(null);
        this.tvRight.setTag(null);
        setRootTag(root);
        // The full-refresh bit 0x10 makes the first pass set tvRight even while rightText is null.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Unknown ids return false, and a value of the wrong class fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.leftText == variableId) {
            setLeftText((String) variable);
        }
        else if (BR.rightText == variableId) {
            setRightText((String) variable);
        }
        else if (BR.hideArrow == variableId) {
            setHideArrow((Boolean) variable);
        }
        else if (BR.isBlack == variableId) {
            setIsBlack((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * This only stores the value, and executeBindings never reads this field, so the change
     * reaches no view even when a later rebind runs.
     */
    @Override
    public void setLeftText(@Nullable String LeftText) {
        this.mLeftText = LeftText;
    }
    @Override
    public void setHideArrow(@Nullable Boolean HideArrow) {
        this.mHideArrow = HideArrow;
    }
    @Override
    public void setIsBlack(@Nullable Boolean IsBlack) {
        this.mIsBlack = IsBlack;
    }
    @Override
    public void setRightText(@Nullable String RightText) {
        this.mRightText = RightText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.rightText);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String rightText = mRightText;

        // Mask 0x18 means the right text changed or a full refresh is due.
        if ((dirtyFlags & 0x18L) != 0) {

            TextViewBindingAdapter.setText(this.tvRight, rightText);
        }
    }
}
