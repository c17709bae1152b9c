/*
 * Binds the logout-by-profile screen: one Button kept by id and four included profile rows, whose
 * labels, hints and input modes it sets once. mapBindings fills six slots: the root at 0, btnNext
 * at 1 and the rows at 2 to 5, which the private constructor casts and passes to the superclass.
 * invalidateAll, hasPendingBindings and setLifecycleOwner each reach all four rows.
 * executeBindings sets the row texts only when the dirty bit is set, then flushes each row.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lib.mztiam.R;

/**
 * Binding of layout/activity_logout_by_profile: views found by id and included layouts, no expressions.
 */
public class ActivityLogoutByProfileBindingImpl extends ActivityLogoutByProfileBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The includes sit inside slot 0, the root; each of slots 2 to 5 uses layout_profile_detail.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0, new String[] {"layout_profile_detail", "layout_profile_detail", "layout_profile_detail", "layout_profile_detail"}, new int[] {2, 3, 4, 5}, new int[] {R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_profile_detail});
    sViewsWithIds = new SparseIntArray();
    // btnNext is the one view outside the includes kept by id, and it takes slot 1.
    sViewsWithIds.put(R.id.btnNext, 1);
  }

  private long mDirtyFlags = -1L;

  public ActivityLogoutByProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots, the root, the button and four rows, so the highest index read is 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivityLogoutByProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (Button) bindings[1]
      , (LayoutProfileDetailBinding) bindings[2]
      , (LayoutProfileDetailBinding) bindings[3]
      , (LayoutProfileDetailBinding) bindings[4]
      , (LayoutProfileDetailBinding) bindings[5]
      );
    // Registers each row as contained in this binding, so a rebind requested by a row goes through
    // this parent.
    setContainedBinding(this.layoutName);
    setContainedBinding(this.layoutNationality);
    setContainedBinding(this.layoutNumber);
    setContainedBinding(this.layoutType);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Schedules the first pass, where the row texts are written.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // One bit stands for the whole layout, which has no variables.
      mDirtyFlags = 0x1L;
    }
    layoutName.invalidateAll();
    layoutNationality.invalidateAll();
    layoutNumber.invalidateAll();
    layoutType.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A row with its own pending work keeps this binding pending even when its own flag is clear.
    if (layoutName.hasPendingBindings()) {
      return true;
    }
    if (layoutNationality.hasPendingBindings()) {
      return true;
    }
    if (layoutNumber.hasPendingBindings()) {
      return true;
    }
    if (layoutType.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables exist, so false reports any id as unknown.
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    layoutName.setLifecycleOwner(lifecycleOwner);
    layoutNationality.setLifecycleOwner(lifecycleOwner);
    layoutNumber.setLifecycleOwner(lifecycleOwner);
    layoutType.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Read and cleared together under the lock, so an invalidateAll racing this pass is kept for
    // the next one.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The rows' labels and hints, written on the first pass after invalidateAll.
    if ((dirtyFlags & 0x1L) != 0) {
      layoutName.setLeftText("姓名");
      layoutName.setHintText("请输入姓名");
      // The name and number rows are made editable; the type and nationality rows get an arrow
      // instead.
      layoutName.setEditAble(true);
      layoutType.setLeftText("证件类型");
      layoutType.setHintText("请选择证件类型");
      layoutType.setShowArrow(true);
      layoutNumber.setLeftText("证件号码");
      layoutNumber.setHintText("请输入证件号码");
      layoutNumber.setEditAble(true);
      layoutNationality.setLeftText("国籍/地区");
      layoutNationality.setHintText("请选择国籍/地区");
      layoutNationality.setShowArrow(true);
    }
    // Runs each row's pending pass now, so the texts set above reach the row views in this same
    // pass.
    executeBindingsOn(layoutName);
    executeBindingsOn(layoutNationality);
    executeBindingsOn(layoutNumber);
    executeBindingsOn(layoutType);
  }
}
