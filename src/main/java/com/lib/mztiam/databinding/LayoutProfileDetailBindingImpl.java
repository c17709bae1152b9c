/*
 * Turns eight input values into the state of the profile row: label text, edit text, hint,
 * focusability, maximum length, input type, accepted digits and arrow visibility. Each setter
 * stores its value, ORs in one dirty bit and requests a rebind. executeBindings snapshots and
 * clears the bits, derives display values only for dirty inputs, then touches only the view
 * properties those inputs affect. The bits are 0x1 leftText, 0x2 showArrow, 0x4 dig, 0x8 editAble,
 * 0x10 editText, 0x20 type, 0x40 length and 0x80 hintText; 0x100 stands for all of them after
 * invalidateAll.
 */
package com.lib.mztiam.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.BR;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutProfileDetailBindingImpl extends LayoutProfileDetailBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // No view is looked up by id; mapBindings finds all four bound views through their tags.
    sViewsWithIds = null;
  }

  /**
   * Starts with every bit set, so every input counts as dirty until the first pass.
   */
  private long mDirtyFlags = -1L;
  public LayoutProfileDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots are filled: 0 is the root ConstraintLayout flLayout, 1 tvLeft, 2 etText and 3
    // imgArrow, matching the casts below.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private LayoutProfileDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (com.lib.mztiam.view.ClearEditText) bindings[2]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (android.widget.ImageView) bindings[3]
      , (android.widget.TextView) bindings[1]
      );
    this.etText.setTag(null);
    this.flLayout.setTag(null);
    this.imgArrow.setTag(null);
    this.tvLeft.setTag(null);
    setRootTag(root);
    // Schedules the first bind with every input dirty, so the row gets its starting state even if
    // no setter is called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Every mask tested in executeBindings includes 0x100, so this single bit refreshes all
        // eight inputs.
        mDirtyFlags = 0x100L;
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
    // Returns false for a BR id this row does not declare; a value of the wrong boxed type throws
    // ClassCastException at its cast.
    boolean variableSet = true;
    if (BR.leftText == variableId) {
      setLeftText((String) variable);
    }
    else if (BR.showArrow == variableId) {
      setShowArrow((Boolean) variable);
    }
    else if (BR.dig == variableId) {
      setDig((String) variable);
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
  public void setDig(@Nullable String Dig) {
    this.mDig = Dig;
    synchronized(this) {
      // Each setter ORs in only its own bit, so several setters can run before one rebind and all
      // of their changes are applied together.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.dig);
    super.requestRebind();
  }
  @Override
  public void setEditAble(@Nullable Boolean EditAble) {
    this.mEditAble = EditAble;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.editAble);
    super.requestRebind();
  }
  @Override
  public void setEditText(@Nullable String EditText) {
    this.mEditText = EditText;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.editText);
    super.requestRebind();
  }
  @Override
  public void setHintText(@Nullable String HintText) {
    this.mHintText = HintText;
    synchronized(this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(BR.hintText);
    super.requestRebind();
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
  public void setLength(@Nullable Integer Length) {
    this.mLength = Length;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.length);
    super.requestRebind();
  }
  @Override
  public void setShowArrow(@Nullable Boolean ShowArrow) {
    this.mShowArrow = ShowArrow;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.showArrow);
    super.requestRebind();
  }
  @Override
  public void setType(@Nullable Integer Type) {
    this.mType = Type;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.type);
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
      // Flags are read and zeroed under the lock; a setter that runs after this point sets its bit
      // again for the next pass.
      mDirtyFlags = 0;
    }
    java.lang.String leftText = mLeftText;
    java.lang.Boolean showArrow = mShowArrow;
    java.lang.String dig = mDig;
    java.lang.Boolean editAble = mEditAble;
    java.lang.String editText = mEditText;
    java.lang.Integer type = mType;
    java.lang.Integer length = mLength;
    java.lang.String hintText = mHintText;
    int showArrowViewVISIBLEViewGONE = 0;
    boolean digJavaLangObjectNull = false;
    boolean editAbleUnboxed = false;
    boolean typeJavaLangObjectNull = false;
    boolean lengthPositive = false;

    // A null showArrow unboxes to false, so the arrow stays GONE unless true was set;
    // setShowArrow(true) gives VISIBLE.
    long showArrowDirty = (dirtyFlags) & 0x102L;
    if (showArrowDirty != 0) {
      boolean showArrowUnboxed = ViewDataBinding.safeUnbox(showArrow);
      if (showArrowDirty != 0) {
        if (showArrowUnboxed) {
          dirtyFlags |= 0x10000L;
        }
        else {
          dirtyFlags |= 0x8000L;
        }
      }
      showArrowViewVISIBLEViewGONE = ((showArrowUnboxed) ? (View.VISIBLE) : (View.GONE));
    }

    long digDirty = (dirtyFlags) & 0x104L;
    if (digDirty != 0) {
      // Only whether dig is null matters at this point; the string itself goes to setDigits
      // further down.
      digJavaLangObjectNull = (dig) == null;
      if (digDirty != 0) {
        if (digJavaLangObjectNull) {
          dirtyFlags |= 0x4000L;
        }
        else {
          dirtyFlags |= 0x2000L;
        }
      }
    }

    if ((dirtyFlags & 0x108L) != 0) {
      // A null editAble unboxes to false, which makes the field unfocusable below.
      editAbleUnboxed = ViewDataBinding.safeUnbox(editAble);
    }

    long typeDirty = (dirtyFlags) & 0x120L;
    if (typeDirty != 0) {
      typeJavaLangObjectNull = (type) == null;
      if (typeDirty != 0) {
        if (typeJavaLangObjectNull) {
          dirtyFlags |= 0x1000L;
        }
        else {
          dirtyFlags |= 0x800L;
        }
      }
    }

    long lengthDirty = (dirtyFlags) & 0x140L;
    if (lengthDirty != 0) {
      // A null length unboxes to 0, which is not positive and so takes the fallback limit.
      lengthPositive = ViewDataBinding.safeUnbox(length) > 0;
      if (lengthDirty != 0) {
        if (lengthPositive) {
          dirtyFlags |= 0x400L;
        }
        else {
          dirtyFlags |= 0x200L;
        }
      }
    }

    long hintTextDirty = (dirtyFlags) & 0x180L;
    long maxLengthDirty = (dirtyFlags) & 0x140L;
    // without a positive length the field allows up to 999 characters
    int maxLength = maxLengthDirty != 0 ? ViewDataBinding.safeUnbox(Integer.valueOf(lengthPositive ? length.intValue() : 999)) : 0;
    long inputTypeDirty = (dirtyFlags) & 0x120L;
    // a missing type falls back to plain text input
    int inputType = inputTypeDirty != 0 ? (typeJavaLangObjectNull ? 1 : type.intValue()) : 0;
    long digitsDirty = (dirtyFlags) & 0x104L;
    // When dig is dirty and null, setDigits below receives null; when dig is dirty and non-null,
    // the stored string goes through unchanged.
    if (digitsDirty == 0 || digJavaLangObjectNull) {
      dig = null;
    }

    if ((dirtyFlags & 0x110L) != 0) {
      // Runs for a new editText or after invalidateAll; nothing in this class copies typed text
      // back into mEditText.
      TextViewBindingAdapter.setText(this.etText, editText);
    }
    if (hintTextDirty != 0) {
      this.etText.setHint(hintText);
    }
    if ((dirtyFlags & 0x108L) != 0) {
      // setFocusable(true) alone would not let a touch focus the field, so both flags get the same
      // value.
      this.etText.setFocusable(editAbleUnboxed);
      this.etText.setFocusableInTouchMode(editAbleUnboxed);
    }
    if (maxLengthDirty != 0) {
      TextViewBindingAdapter.setMaxLength(this.etText, maxLength);
    }
    // The input type is written only when getBuildSdkInt() reports API level 3 or newer.
    if (inputTypeDirty != 0 && getBuildSdkInt() >= 3) {
      this.etText.setInputType(inputType);
    }
    if (digitsDirty != 0) {
      // Receives null whenever dig was null, per the earlier step.
      TextViewBindingAdapter.setDigits(this.etText, dig);
    }
    if ((dirtyFlags & 0x102L) != 0) {
      this.imgArrow.setVisibility(showArrowViewVISIBLEViewGONE);
    }
    // For example, setLeftText alone sets 0x1, which passes only this 0x101 test, so only tvLeft
    // changes.
    if ((dirtyFlags & 0x101L) != 0) {
      TextViewBindingAdapter.setText(this.tvLeft, leftText);
    }
  }
}
