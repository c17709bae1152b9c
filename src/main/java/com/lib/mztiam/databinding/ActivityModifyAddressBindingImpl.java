/*
 * Concrete binding for activity_modify_address that wires two included profile-row bindings to
 * this parent. Dirty state is tracked in mDirtyFlags. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each forward to both rows. executeBindings writes fixed left-side text into
 * each row on a full pass, then runs the rows' own pending bindings.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lib.mztiam.R;

/**
 * Binding of layout/activity_modify_address: views found by id and included layouts, no expressions.
 */
public class ActivityModifyAddressBindingImpl extends ActivityModifyAddressBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    // The includes hang off slot 0 (the root) and fill slots 3 and 4 with layout_profile_row
    // bindings, after the two plain views in slots 1 and 2.
    sIncludes.setIncludes(0, new String[] {"layout_profile_row", "layout_profile_row"}, new int[] {3, 4}, new int[] {R.layout.layout_profile_row, R.layout.layout_profile_row});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnNext, 1);
    sViewsWithIds.put(R.id.etDetail, 2);
  }

  private long mDirtyFlags = -1L;

  public ActivityModifyAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 5 is the slot count: the root, btnNext, etDetail and the two included rows.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivityModifyAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (Button) bindings[1]
      , (EditText) bindings[2]
      , (LayoutProfileRowBinding) bindings[3]
      , (LayoutProfileRowBinding) bindings[4]
      );
    // Registers each row as a child of this binding, so the row's rebind requests go through this
    // parent.
    setContainedBinding(this.layoutCity);
    setContainedBinding(this.layoutDistrict);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // The rows are invalidated as well, so their next pass also rewrites everything.
    layoutCity.invalidateAll();
    layoutDistrict.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Bindings are pending if this binding or either row still has work.
    if (layoutCity.hasPendingBindings()) {
      return true;
    }
    if (layoutDistrict.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    layoutCity.setLifecycleOwner(lifecycleOwner);
    layoutDistrict.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The rows' labels and hints, written on the first pass after invalidateAll.
    if ((dirtyFlags & 0x1L) != 0) {
      // mDirtyFlags starts at -1, and only invalidateAll sets it to 0x1. Outside those passes, the
      // rows keep whatever text they were last given.
      layoutCity.setLeftText("所在城市");
      layoutDistrict.setLeftText("所在区县");
    }
    // Flushes each row's pending bindings during this pass instead of waiting for the row's own
    // scheduled rebind.
    executeBindingsOn(layoutCity);
    executeBindingsOn(layoutDistrict);
  }
}
