/*
 * Keeps the title and right-hand texts in sync with two TextViews. Each setter stores its value,
 * sets a dirty bit and requests a rebind. executeBindings later reads and clears the bits under
 * the object's lock and writes only the texts that changed. Bit 0x1 is the title and 0x2 the
 * right-hand text; 0x4, set by invalidateAll, forces both.
 */
package com.lib.mztiam.databinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.view.View;

import com.lib.mztiam.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutMzTitleBarBindingImpl extends LayoutMzTitleBarBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // imgBack has no bound expression, so its id alone places it in slot 3 of the four-slot
    // bindings array.
    sViewsWithIds.put(com.lib.mztiam.R.id.imgBack, 3);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  /**
   * Starts with every bit set, so nothing counts as clean before the first executeBindings.
   */
  private long mDirtyFlags = -1L;
  public LayoutMzTitleBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills slot 0 with the root FrameLayout, slot 1 with tvTitle, slot 2 with tvRight
    // and slot 3 with imgBack, matching the casts below.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private LayoutMzTitleBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[3]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[1]
      );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the tags that mapBindings used to find the bound views; imgBack was found by id, so
    // its tag is left alone.
    this.mboundView0.setTag(null);
    this.tvRight.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    // Marks both texts dirty and schedules the first bind, so the views are filled even if no
    // setter is ever called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the flags rather than ORing them in; 0x4 alone is enough because both masks
        // tested in executeBindings, 0x5 and 0x6, include it.
        mDirtyFlags = 0x4L;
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
    // Returns false for any BR id other than titleText or rightText; a value that is not a String
    // throws ClassCastException at the cast.
    boolean variableSet = true;
    if (BR.titleText == variableId) {
      setTitleText((String) variable);
    }
    else if (BR.rightText == variableId) {
      setRightText((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTitleText(@Nullable String TitleText) {
    this.mTitleText = TitleText;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // The field is already stored, so observers notified here read the new title through
    // getTitleText.
    notifyPropertyChanged(BR.titleText);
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
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked (the local field count is 0), so there is never a field
    // change to react to.
    return false;
  }
  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Taking and zeroing the flags under the lock means a setter that runs during this pass sets
      // its bit again for the next pass, and nothing is lost.
      mDirtyFlags = 0;
    }
    java.lang.String titleText = mTitleText;
    java.lang.String rightText = mRightText;
    long titleTextJavaLangObjectNull = 0;

    titleTextJavaLangObjectNull = (dirtyFlags) & 0x5L;

    // For example, after setRightText only 0x2 is set: 0x2 & 0x6 is nonzero and 0x2 & 0x5 is zero,
    // so only tvRight is rewritten.
    if ((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(this.tvRight, rightText);
    }
    if (titleTextJavaLangObjectNull != 0) {
      TextViewBindingAdapter.setText(this.tvTitle, titleText);
    }
  }
}
