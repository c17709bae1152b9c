/*
 * Binds the profile edit row, where seven nullable variables (left label, right label, edit text,
 * hint, editable flag, max length and input type) are pushed into one ClearEditText and two
 * TextViews. Each setter stores its value, ORs one bit into mDirtyFlags (0x1 left, 0x2 right, 0x4
 * editable, 0x8 edit text, 0x10 type, 0x20 length, 0x40 hint) and requests a rebind, while 0x80
 * stands for a full refresh. executeBindings later takes and clears those bits under the lock and
 * rewrites only the views whose inputs changed, with defaults for null or empty values.
 */
package com.lib.mztiam.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.BR;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutProfileEditBindingImpl extends LayoutProfileEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, mapBindings finds all four views through their binding tags, filling index 0
     * with the root layout, 1 with tvLeft, 2 with etText and 3 with tvRight.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // runtime flag for stale binding expressions
    private long mDirtyFlags = -1;

    public LayoutProfileEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Casts each mapped slot to its view type, so the index order here must match the tags in the
     * layout or the casts fail. The local field count is 0 because no observable fields are
     * tracked.
     */
    private LayoutProfileEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.lib.mztiam.view.ClearEditText) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // The tags used to find the views are cleared once mapping is done.
        this.etText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLeft.setTag(null);
        this.tvRight.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings writes every view, even while all
        // variables are still null.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the initial -1, means a rebind is still due.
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
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Routes a BR id to its typed setter. A value of the wrong class throws ClassCastException at
     * the cast, and an unknown id returns false without changing anything.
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
        else if (BR.editAble == variableId) {
            setEditAble((Boolean) variable);
        }
        else if (BR.editText == variableId) {
            setEditText((String) variable);
        }
        else if (BR.type == variableId) {
            setType((Integer) variable);
        }
        else if (BR.length == variableId) {
            setLength((Integer) variable);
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
            // The flag update is locked because executeBindings reads and clears the same field,
            // while the notification and the rebind request run outside the lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.leftText);
        super.requestRebind();
    }
    @Override
    public void setRightText(@Nullable String RightText) {
        this.mRightText = RightText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.rightText);
        super.requestRebind();
    }
    @Override
    public void setEditAble(@Nullable Boolean EditAble) {
        this.mEditAble = EditAble;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.editAble);
        super.requestRebind();
    }
    @Override
    public void setEditText(@Nullable String EditText) {
        this.mEditText = EditText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.editText);
        super.requestRebind();
    }
    @Override
    public void setType(@Nullable Integer Type) {
        this.mType = Type;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.type);
        super.requestRebind();
    }
    @Override
    public void setLength(@Nullable Integer Length) {
        this.mLength = Length;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.length);
        super.requestRebind();
    }
    @Override
    public void setHintText(@Nullable String HintText) {
        this.mHintText = HintText;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.hintText);
        super.requestRebind();
    }

    /**
     * No observable fields are bound, so field change callbacks never cause a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under one lock, so a setter running during the rebind sets a
        // fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String leftText = mLeftText;
        java.lang.String rightText = mRightText;
        boolean textUtilsIsEmptyRightText = false;
        int rightTextVISIBLEGONE = 0;
        java.lang.Boolean editAble = mEditAble;
        boolean editAbleJavaLangObjectNull = false;
        boolean editAbleOrTrue = false;
        java.lang.String editText = mEditText;
        java.lang.Integer type = mType;
        boolean typeJavaLangObjectNull = false;
        int type_1 = 0;
        java.lang.Integer length = mLength;
        boolean lengtoStringLength0 = false;
        int lengtoStringLength0Type1999 = 0;
        java.lang.String hintText = mHintText;

        // Mask 0x82 means the right text changed or a full refresh is due. Null and "" both count
        // as empty, so tvRight becomes GONE, while "Edit" leaves it VISIBLE.
        if ((dirtyFlags & 0x82L) != 0) {

                // read TextUtils.isEmpty(rightText)
                textUtilsIsEmptyRightText = TextUtils.isEmpty(rightText);
            if((dirtyFlags & 0x82L) != 0) {
                if(textUtilsIsEmptyRightText) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }

                // hide the right text when it is empty
                rightTextVISIBLEGONE = (textUtilsIsEmptyRightText) ?
                    View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x84L) != 0) {

                // read editAble == null
                editAbleJavaLangObjectNull = (editAble) == (null);
            if((dirtyFlags & 0x84L) != 0) {
                if(editAbleJavaLangObjectNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        if ((dirtyFlags & 0x90L) != 0) {

                // read type == null
                typeJavaLangObjectNull = (type) == (null);
            if((dirtyFlags & 0x90L) != 0) {
                if(typeJavaLangObjectNull) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        // Under the 0x20 length bit, safeUnbox turns null into 0, so null, 0 or -5 all fail the >
        // 0 test.
        if ((dirtyFlags & 0xa0L) != 0) {

                // read safeUnbox(length) > 0
                lengtoStringLength0 = ViewDataBinding.safeUnbox(length) > 0;
            if((dirtyFlags & 0xa0L) != 0) {
                if(lengtoStringLength0) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        // For example, a length of 20 gives a max of 20, while null or 0 gives 999.
        if ((dirtyFlags & 0xa0L) != 0) {

                // a missing or non-positive length falls back to 999
                lengtoStringLength0Type1999 = ViewDataBinding.safeUnbox(((lengtoStringLength0) ? (length) : (999)));
        }
        // A null editAble counts as true and otherwise its value is unboxed, so only an explicit
        // false makes the field non-focusable.
        if ((dirtyFlags & 0x84L) != 0) {

                // editable unless explicitly disabled
                editAbleOrTrue = ((editAbleJavaLangObjectNull) ? (true) : (editAble));
        }
        // A null type gives input type 1, and any other value is used as is.
        if ((dirtyFlags & 0x90L) != 0) {

                // input type defaults to 1 when not set
                type_1 = ((typeJavaLangObjectNull) ? (1) : (type));
        }


        if ((dirtyFlags & 0x88L) != 0) {

            TextViewBindingAdapter.setText(this.etText, editText);
        }
        // Mask 0xc0 means the hint changed or a full refresh is due.
        if ((dirtyFlags & 0xc0L) != 0) {

            this.etText.setHint(hintText);
        }
        // Both focus flags follow the same value, so when editing is off the field can be focused
        // neither by key nor by touch.
        if ((dirtyFlags & 0x84L) != 0) {

            this.etText.setFocusable(editAbleOrTrue);
            this.etText.setFocusableInTouchMode(editAbleOrTrue);
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            TextViewBindingAdapter.setMaxLength(this.etText, lengtoStringLength0Type1999);
        }
        if ((dirtyFlags & 0x90L) != 0) {

            // setInputType is only called when the build SDK level reported by ViewDataBinding is
            // 3 or higher.
            if(ViewDataBinding.getBuildSdkInt() >= 3) {
                this.etText.setInputType(type_1);
            }
        }
        if ((dirtyFlags & 0x81L) != 0) {

            TextViewBindingAdapter.setText(this.tvLeft, leftText);
        }
        // Text and visibility of tvRight are written together under the same 0x82 mask, so an
        // empty label is both cleared and hidden.
        if ((dirtyFlags & 0x82L) != 0) {

            TextViewBindingAdapter.setText(this.tvRight, rightText);
            this.tvRight.setVisibility(rightTextVISIBLEGONE);
        }
    }
}
