/*
 * Concrete binding for layout_card_add_input that applies six variables to a label and a
 * ClearEditText. setVariable routes ids from BR to typed setters. Each setter stores its value,
 * sets its own bit in mDirtyFlags (0x2 through 0x40), notifies listeners and requests a rebind.
 * executeBindings then applies all six values to the views in one pass, whichever bits are set.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.lib.mztiam.view.ClearEditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lib.mztiam.BR;
import com.lib.mztiam.R;

/**
 * Binding of layout/layout_card_add_input: views found by id, variables applied to the views.
 */
public class LayoutCardAddInputBindingImpl extends LayoutCardAddInputBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.clIndex, 1);
    sViewsWithIds.put(R.id.etDetail, 2);
    // clIndex, etDetail and tvLeft fill slots 1 to 3 and are cast to ConstraintLayout,
    // ClearEditText and TextView in the private constructor.
    sViewsWithIds.put(R.id.tvLeft, 3);
  }

  private long mDirtyFlags = -1L;

  public LayoutCardAddInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private LayoutCardAddInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (ConstraintLayout) bindings[1]
      , (ClearEditText) bindings[2]
      , (TextView) bindings[3]
      );
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Ids are checked one by one against BR; an id that matches none of them returns false.
    if (BR.leftText == variableId) {
      // The cast throws ClassCastException if the value is not a String; each branch below does
      // the same with its own type.
      setLeftText((String) variable);
      return true;
    }
    if (BR.editAble == variableId) {
      setEditAble((Boolean) variable);
      return true;
    }
    if (BR.hintText == variableId) {
      setHintText((String) variable);
      return true;
    }
    if (BR.dig == variableId) {
      setDig((String) variable);
      return true;
    }
    if (BR.length == variableId) {
      setLength((Integer) variable);
      return true;
    }
    if (BR.type == variableId) {
      setType((Integer) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setLeftText(@Nullable String leftText) {
    this.mLeftText = leftText;
    synchronized (this) {
      // Each setter ORs in its own bit. For example, calling setLeftText and then setType leaves
      // 0x2 | 0x40 = 0x42 until the next pass resets it to 0.
      mDirtyFlags |= 0x2L;
    }
    // Lets observers of this binding hear about the new value before the rebind runs.
    notifyPropertyChanged(BR.leftText);
    super.requestRebind();
  }

  @Override
  public void setEditAble(@Nullable Boolean editAble) {
    this.mEditAble = editAble;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.editAble);
    super.requestRebind();
  }

  @Override
  public void setHintText(@Nullable String hintText) {
    this.mHintText = hintText;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.hintText);
    super.requestRebind();
  }

  @Override
  public void setDig(@Nullable String dig) {
    this.mDig = dig;
    synchronized (this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.dig);
    super.requestRebind();
  }

  @Override
  public void setLength(@Nullable Integer length) {
    this.mLength = length;
    synchronized (this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.length);
    super.requestRebind();
  }

  @Override
  public void setType(@Nullable Integer type) {
    this.mType = type;
    synchronized (this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.type);
    super.requestRebind();
  }


  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The flags are cleared without being checked, so every pass rewrites all views from the
      // current fields.
      mDirtyFlags = 0;
    }
    TextViewBindingAdapter.setText(tvLeft, mLeftText);
    // safeUnbox turns a null Boolean into false, so an unset editAble leaves the field disabled.
    etDetail.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(mEditAble));
    etDetail.setHint(mHintText);
    // A null type leaves the view's current input type unchanged.
    if (mType != null) etDetail.setInputType(mType);
    // Installing a digits key listener can change the view's input type, so the order of this line
    // and the one above matters.
    if (mDig != null) TextViewBindingAdapter.setDigits(etDetail, mDig);
    // setRawInputType puts mType back without replacing the digits listener, and runs only when
    // both values are set.
    if (mDig != null && mType != null) etDetail.setRawInputType(mType);
    // Limits input to mLength characters with a length filter; a null mLength leaves the filters
    // as they are.
    if (mLength != null) TextViewBindingAdapter.setMaxLength(etDetail, mLength);
  }
}
