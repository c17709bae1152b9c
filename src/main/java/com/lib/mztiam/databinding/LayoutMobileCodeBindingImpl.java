/*
 * Data binding for the layout with a clearable text field, a code row and two labels: it finds the
 * views, stores the hint and left-label text, and writes them into the views on the next bind.
 * Each setter stores its value, marks a dirty bit and asks for a rebind. executeBindings clears
 * the bits and pushes both values to the views.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.lib.mztiam.view.ClearEditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lib.mztiam.BR;
import com.lib.mztiam.R;

/**
 * Binding of layout/layout_mobile_code: views found by id, variables applied to the views.
 */
public class LayoutMobileCodeBindingImpl extends LayoutMobileCodeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the four ids
    // take slots 1 to 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.etText, 1);
    sViewsWithIds.put(R.id.llCode, 2);
    sViewsWithIds.put(R.id.tvCode, 3);
    sViewsWithIds.put(R.id.tvLeft, 4);
  }

  /**
   * Dirty bits: 0x1 means all, 0x2 is the hint and 0x4 is the left text. It starts at -1 (every
   * bit set) until the constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public LayoutMobileCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Asks for five slots, the root plus the four views with ids, which the private constructor
    // then casts by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private LayoutMobileCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (ClearEditText) bindings[1]
      , (LinearLayout) bindings[2]
      , (TextView) bindings[3]
      , (TextView) bindings[4]
      );
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Schedules the first bind so that values set before it are shown.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Overwrites any pending bits with 0x1. Nothing is lost, because executeBindings applies
      // both values whichever bits are set.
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
    // Returns false for any variable id other than the two this layout declares.
    if (BR.hintText == variableId) {
      setHintText((String) variable);
      return true;
    }
    if (BR.leftText == variableId) {
      setLeftText((String) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setHintText(@Nullable String hintText) {
    this.mHintText = hintText;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.hintText);
    super.requestRebind();
  }

  @Override
  public void setLeftText(@Nullable String leftText) {
    this.mLeftText = leftText;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.leftText);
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
      // The flags are cleared before the views are written. A setter that runs during the writes
      // marks a new bit and triggers another bind.
      mDirtyFlags = 0;
    }
    etText.setHint(mHintText);
    TextViewBindingAdapter.setText(tvLeft, mLeftText);
  }
}
