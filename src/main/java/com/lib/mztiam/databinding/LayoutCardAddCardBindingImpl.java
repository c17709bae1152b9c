/*
 * Each setter stores its value, sets one bit in mDirtyFlags under the object lock, notifies
 * observers and requests a rebind. executeBindings later consumes those bits and pushes only the
 * changed values into the views. The flag word starts with every bit set, and invalidateAll
 * replaces it with the single 0x8 bit. Every update test in executeBindings includes 0x8, so the
 * first pass writes the hint, the focus state and the label together. The editAble value is turned
 * into two separate focus settings that treat null differently.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.BR;

public class LayoutCardAddCardBindingImpl extends LayoutCardAddCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * sViewsWithIds is null, so all three views are located through their binding tags: index 0 is
     * the root, 1 the label, 2 the edit field.
     */
    public LayoutCardAddCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutCardAddCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.lib.mztiam.view.ClearEditText) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the mapping tags once the views are captured, then tags the root with this
        // binding and schedules the first full bind.
        this.clIndex.setTag(null);
        this.etDetail.setTag(null);
        this.tvLeft.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites instead of ORing, which drops pending value bits; 0x8 alone still passes every
     * test in executeBindings, so nothing is skipped.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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

    /**
     * Routes a value by its BR id; an unknown id returns false and changes nothing, while a value
     * of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.leftText == variableId) {
            setLeftText((java.lang.String) variable);
        }
        else if (BR.editAble == variableId) {
            setEditAble((java.lang.Boolean) variable);
        }
        else if (BR.hintText == variableId) {
            setHintText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 marks only the label for the next executeBindings; the requested rebind runs that
     * pass later, not inside this call.
     */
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
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.editAble);
        super.requestRebind();
    }
    @Override
    public void setHintText(@Nullable String HintText) {
        this.mHintText = HintText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.hintText);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Takes and clears the pending bits together under the lock, so a setter called during
        // this pass sets a fresh bit and schedules another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String leftText = mLeftText;
        java.lang.Boolean editAble = mEditAble;
        java.lang.String hintText = mHintText;
        boolean editAbleEditAble = false;
        boolean editAbleJavaLangBooleanFalseEditAbl = false;
        boolean editAbleJavaLangBooleanFalseEditAbl1 = false;
        boolean editAbleJavaLangBooleanFalseEditAbl_1 = false;
        boolean editAbleJavaLangBooleanFalseEditAbl1_1 = false;

        // 0xa means editAble changed or a full rebind was asked for; bits 0x20 and 0x10 are added
        // only to the local copy to choose which branch below computes the touch-mode value.
        if ((dirtyFlags & 0xaL) != 0) {



                    // read editAble
                    editAble = mEditAble;
                // read editAble == null
                editAbleEditAble = (editAble) == (null);
            if((dirtyFlags & 0xaL) != 0) {
                if(editAbleEditAble) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(editAble)
                    editAbleJavaLangBooleanFalseEditAbl = androidx.databinding.ViewDataBinding.safeUnbox(editAble);
        }
        if ((dirtyFlags & 0x20L) != 0) {

                // read (editAble) == (null) ? false : editAble
                editAbleJavaLangBooleanFalseEditAbl1 = ((editAble) == (null)) ? false : editAble;
        }
        if ((dirtyFlags & 0x10L) != 0) {

                // read (editAble) != (null) ? editAble : true
                editAbleJavaLangBooleanFalseEditAbl_1 = ((editAble) != (null)) ? editAble : true;
        }
        // With editAble null the intermediate above is false, and negating it gives true; for a
        // non-null value the branch below copies editAble itself.
        if ((dirtyFlags & 0x20L) != 0) {

                // read !androidx.databinding.ViewDataBinding.safeUnbox((editAble) == (null) ? false : editAble)
                editAbleJavaLangBooleanFalseEditAbl1_1 = !androidx.databinding.ViewDataBinding.safeUnbox(editAbleJavaLangBooleanFalseEditAbl1);
        }
        // Traced results: null gives focusable false and touch-mode true; FALSE gives both false;
        // TRUE gives both true.
        if ((dirtyFlags & 0x10L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox((editAble) != (null) ? editAble : true)
                editAbleJavaLangBooleanFalseEditAbl1_1 = androidx.databinding.ViewDataBinding.safeUnbox(editAbleJavaLangBooleanFalseEditAbl_1);
        }
        // 0xc means hintText changed or a full rebind.
        if ((dirtyFlags & 0xcL) != 0) {

            this.etDetail.setHint(hintText);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // safeUnbox maps null to false, so a null editAble leaves the field not focusable
            // while the touch-mode setting is true.
            this.etDetail.setFocusable(editAbleJavaLangBooleanFalseEditAbl);
            this.etDetail.setFocusableInTouchMode(editAbleJavaLangBooleanFalseEditAbl1_1);
        }
        // 0x9 means leftText changed or a full rebind; after setLeftText alone dirtyFlags is 0x1,
        // so only this branch runs.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLeft, leftText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): leftText
        flag 1 (0x2L): editAble
        flag 2 (0x4L): hintText
        flag 3 (0x8L): null
        flag 4 (0x10L): editAble != null
        flag 5 (0x20L): editAble == null
    flag mapping end*/
}
