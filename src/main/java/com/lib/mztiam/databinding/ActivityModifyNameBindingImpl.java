/*
 * Connects the views of the modify-name screen and fills them with constant labels, hints and
 * editable states. mapBindings fills a seven-slot array that the private constructor unpacks, and
 * each include is registered as a contained binding. mDirtyFlags, guarded by this object's lock,
 * carries one bit per include and a guard bit 0x8 that invalidateAll sets. executeBindings clears
 * the flags, applies the constants only under the guard bit, and then rebinds the includes.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.BR;
import com.lib.mztiam.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.lifecycle.LifecycleOwner;

public class ActivityModifyNameBindingImpl extends ActivityModifyNameBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots: 0 is the root LinearLayout, 1 a TextView, 2 the next button, 3 the title bar, and 4
    // to 6 three profile-edit rows, all directly under the root.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, 
        new String[] {"layout_mz_title_bar", "layout_profile_edit", "layout_profile_edit", "layout_profile_edit"},
        new int[] {3, 4, 5, 6},
        new int[] {R.layout.layout_mz_title_bar,
            R.layout.layout_profile_edit,
            R.layout.layout_profile_edit,
            R.layout.layout_profile_edit});
    // No view is found by id here; every slot is located through binding tags.
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final LinearLayout mboundView01;

  @NonNull
  private final TextView mboundView1;

  @Nullable
  private final LayoutMzTitleBarBinding mboundView0;

  public ActivityModifyNameBindingImpl(@Nullable DataBindingComponent bindings, @NonNull View root) {
    this(bindings, root, mapBindings(bindings, root, 7 , sIncludes, sViewsWithIds));
  }
  private ActivityModifyNameBindingImpl(DataBindingComponent bindings, View root, Object[] bindingComponents) {
    // layoutName is slot 4, layoutNew slot 5 and layoutCard slot 6. The 3 matches the field ids 0
    // to 2 handled in onFieldChange.
    super(bindings, root, 3
        , (android.widget.Button) bindingComponents[2]
        , (com.lib.mztiam.databinding.LayoutProfileEditBinding) bindingComponents[6]
        , (com.lib.mztiam.databinding.LayoutProfileEditBinding) bindingComponents[4]
        , (com.lib.mztiam.databinding.LayoutProfileEditBinding) bindingComponents[5]
        );
    // The button has its text set by a binding expression, so the tag used to locate it is cleared
    // like those of the other bound views.
    this.btnNext.setTag(null);
    setContainedBinding(this.layoutCard);
    setContainedBinding(this.layoutName);
    setContainedBinding(this.layoutNew);
    this.mboundView0 = (com.lib.mztiam.databinding.LayoutMzTitleBarBinding) bindingComponents[3];
    setContainedBinding(this.mboundView0);
    this.mboundView01 = (android.widget.LinearLayout) bindingComponents[0];
    this.mboundView01.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindingComponents[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Invalidate all on first run.
    invalidateAll();
  }
  /**
   * Sets only 0x8, the guard for the constant assignments, invalidates each include, and schedules
   * one rebind.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
    }
    mboundView0.invalidateAll();
    layoutName.invalidateAll();
    layoutNew.invalidateAll();
    layoutCard.invalidateAll();
    requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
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
    if (layoutNew.hasPendingBindings()) {
        return true;
    }
    if (layoutCard.hasPendingBindings()) {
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
    mboundView0.setLifecycleOwner(lifecycleOwner);
    layoutName.setLifecycleOwner(lifecycleOwner);
    layoutNew.setLifecycleOwner(lifecycleOwner);
    layoutCard.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeLayoutNew(((com.lib.mztiam.databinding.LayoutProfileEditBinding) object), fieldId);
      case 1 :
        return onChangeLayoutCard(((com.lib.mztiam.databinding.LayoutProfileEditBinding) object), fieldId);
      case 2 :
        return onChangeLayoutName(((com.lib.mztiam.databinding.LayoutProfileEditBinding) object), fieldId);
    }
    return false;
  }
  private boolean onChangeLayoutNew(LayoutProfileEditBinding LayoutNew, int fieldId) {
    // Only BR._all sets a bit; a specific property id returns false. The card and name handlers
    // follow the same rule.
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeLayoutCard(LayoutProfileEditBinding LayoutCard, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeLayoutName(LayoutProfileEditBinding LayoutName, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared under the lock so that changes made during the run are kept for
    // the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: just after construction the flags are 0x8, so this block runs. A later change in
    // layoutCard alone gives 0x2, and 0x2 & 0x8 is 0, so the constants are not reapplied.
    if ((dirtyFlags & 0x8L) != 0) {
      // The button and the message TextView are plain views, so their text goes through
      // TextViewBindingAdapter using their own resources, while the include rows take strings from
      // the root's resources.
      TextViewBindingAdapter.setText(this.btnNext, this.btnNext.getResources().getString(R.string.button_next));
      layoutCard.setLeftText(getRoot().getResources().getString(R.string.card_number));
      // The card and name rows receive false and the new-name row true; 10 is passed as the
      // new-name row's length. The profile-edit binding decides what these values change.
      layoutCard.setEditAble(false);
      layoutName.setLeftText(getRoot().getResources().getString(R.string.name));
      layoutName.setEditAble(false);
      layoutNew.setLeftText(getRoot().getResources().getString(R.string.label_new_name));
      layoutNew.setHintText(getRoot().getResources().getString(R.string.hint_enter_new_name));
      layoutNew.setLength(10);
      layoutNew.setEditAble(true);
      mboundView0.setTitleText(getRoot().getResources().getString(R.string.title_information_confirmation));
      TextViewBindingAdapter.setText(this.mboundView1, this.mboundView1.getResources().getString(R.string.message_name_mismatch));
    }
    // Each include is rebound on every pass so its own pending changes are applied, even when this
    // binding's bits were clear.
    executeBindingsOn(mboundView0);
    executeBindingsOn(layoutName);
    executeBindingsOn(layoutNew);
    executeBindingsOn(layoutCard);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): layoutNew
      flag 1 (0x2L): layoutCard
      flag 2 (0x4L): layoutName
      flag 3 (0x8L): null
    flag mapping end*/
}
