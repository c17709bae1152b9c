/*
 * Drives an input row (a label, an edit field and an arrow image) from five bound values, plus a
 * length value that is only stored. Each setter records its value, sets a dirty bit under the
 * instance lock and requests a rebind. executeBindings copies and clears the bits, works out the
 * focus flag and arrow visibility, and writes only the views whose masks match. The constructor
 * maps the four views and then calls invalidateAll, so the first pass writes everything.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.BR;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutRegisterInputBindingImpl extends LayoutRegisterInputBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bit meanings: 0x1 leftText, 0x2 editAble, 0x4 editText, 0x10 hideArrow, 0x20 hintText, 0x40
     * everything. Starting at -1 keeps hasPendingBindings true until the constructor narrows the
     * value.
     */
    private long mDirtyFlags = -1L;

    public LayoutRegisterInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Index 0 is the root ConstraintLayout, 1 the label, 2 the EditText and 3 the arrow,
        // matching the casts in the super call.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LayoutRegisterInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (EditText) bindings[2], (ConstraintLayout) bindings[0], (ImageView) bindings[3]
                , (TextView) bindings[1]);
        // Clearing the tags removes the markers mapBindings used to locate each view.
        this.etText.setTag(null);
        this.flLayout.setTag(null);
        this.imgArrow.setTag(null);
        this.tvLeft.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask in executeBindings, so a full pass rewrites the text,
                // hint, focus flags, arrow visibility and label.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.leftText == variableId) {
            setLeftText((String) variable);
        }
        else if (BR.editAble == variableId) {
            setEditAble((Boolean) variable);
        }
        else if (BR.editText == variableId) {
            setEditText((String) variable);
        }
        else if (BR.length == variableId) {
            setLength((Integer) variable);
        }
        else if (BR.hideArrow == variableId) {
            setHideArrow((Boolean) variable);
        }
        else if (BR.hintText == variableId) {
            setHintText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLeftText(@Nullable String LeftText) {
        this.mLeftText = LeftText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.leftText);
        super.requestRebind();
    }
    @Override
    public void setEditAble(@Nullable Boolean EditAble) {
        this.mEditAble = EditAble;
        synchronized(this) {
            // Bit 0x2 feeds only the focus block, so toggling editAble leaves the text and hint
            // untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.editAble);
        super.requestRebind();
    }
    @Override
    public void setEditText(@Nullable String EditText) {
        this.mEditText = EditText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.editText);
        super.requestRebind();
    }
    @Override
    public void setHideArrow(@Nullable Boolean HideArrow) {
        this.mHideArrow = HideArrow;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.hideArrow);
        super.requestRebind();
    }
    @Override
    public void setHintText(@Nullable String HintText) {
        this.mHintText = HintText;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.hintText);
        super.requestRebind();
    }
    // length is stored only; it triggers no rebind
    @Override
    public void setLength(@Nullable Integer Length) {
        this.mLength = Length;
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
            // Copying and clearing the bits in one locked step means a setter called during this
            // pass sets a fresh bit and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String leftText = mLeftText;
        java.lang.Boolean editAble = mEditAble;
        java.lang.String editText = mEditText;
        java.lang.Boolean hideArrow = mHideArrow;
        java.lang.String hintText = mHintText;

        boolean androidxDatabindingViewDataBindingSafeUnboxEditAble = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxHideArrow = false;
        int hideArrowViewVISIBLEViewGONE = 0;

        // safeUnbox maps a null editAble to false. With no value set, the field cannot take focus
        // and so cannot be typed into.
        if ((dirtyFlags & 0x42L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(editAble)
                androidxDatabindingViewDataBindingSafeUnboxEditAble = androidx.databinding.ViewDataBinding.safeUnbox(editAble);
        }
        // Example: hideArrow = true gives View.GONE, while null or false gives View.VISIBLE.
        if ((dirtyFlags & 0x50L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(hideArrow)
                androidxDatabindingViewDataBindingSafeUnboxHideArrow = androidx.databinding.ViewDataBinding.safeUnbox(hideArrow);
            if((dirtyFlags & 0x50L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxHideArrow) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(hideArrow) ? View.GONE : View.VISIBLE
                hideArrowViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxHideArrow) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Mask 0x44: a pass with this bit replaces whatever the user typed with mEditText.
        if ((dirtyFlags & 0x44L) != 0) {

            TextViewBindingAdapter.setText(this.etText, editText);
        }
        // Mask 0x60 covers hintText; passing null to setHint leaves the field with no hint.
        if ((dirtyFlags & 0x60L) != 0) {

            this.etText.setHint(hintText);
        }
        // Both flags take the same value, so focus by touch and by key are enabled or disabled
        // together.
        if ((dirtyFlags & 0x42L) != 0) {

            this.etText.setFocusable(androidxDatabindingViewDataBindingSafeUnboxEditAble);
            this.etText.setFocusableInTouchMode(androidxDatabindingViewDataBindingSafeUnboxEditAble);
        }
        // The visibility is written only under the mask that computed it, so the local's default
        // is never applied on its own.
        if ((dirtyFlags & 0x50L) != 0) {

            this.imgArrow.setVisibility(hideArrowViewVISIBLEViewGONE);
        }
        // Reached on bit 0x1 or 0x40; a null leftText leaves the label empty.
        if ((dirtyFlags & 0x41L) != 0) {

            TextViewBindingAdapter.setText(this.tvLeft, leftText);
        }
    }
}
