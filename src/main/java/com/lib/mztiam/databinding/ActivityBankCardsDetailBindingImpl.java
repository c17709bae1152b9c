/*
 * Connects six included row bindings to the root and writes their fixed labels once. The static
 * tables tell mapBindings that slot 0 is the root and slots 1 to 6 are includes: five profile rows
 * and a title bar, which the private constructor casts and passes up in that order. invalidateAll
 * sets the single dirty bit and cascades to each of the six children. hasPendingBindings is true
 * if this binding or any child has work. executeBindings writes the labels only when the bit is
 * set, then flushes each child.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lib.mztiam.R;

/**
 * Binding of layout/activity_bank_cards_detail: views found by id and included layouts, no expressions.
 */
public class ActivityBankCardsDetailBindingImpl extends ActivityBankCardsDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Sized for seven slots; setIncludes(0, ...) places the includes inside slot 0, the root,
    // giving each one's layout name, slot and layout id.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, new String[] {"layout_profile_detail", "layout_profile_detail", "layout_profile_detail", "layout_profile_detail", "layout_profile_detail", "layout_mz_title_bar"}, new int[] {1, 2, 3, 4, 5, 6}, new int[] {R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_mz_title_bar});
    // Empty, so no view outside the includes is collected by id.
    sViewsWithIds = new SparseIntArray();
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1L.
   */
  private long mDirtyFlags = -1L;

  public ActivityBankCardsDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 7 must cover the highest slot the private constructor reads, 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityBankCardsDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (LayoutProfileDetailBinding) bindings[1]
      , (LayoutProfileDetailBinding) bindings[2]
      , (LayoutProfileDetailBinding) bindings[3]
      , (LayoutProfileDetailBinding) bindings[4]
      , (LayoutProfileDetailBinding) bindings[5]
      , (LayoutMzTitleBarBinding) bindings[6]
      );
    // Registers each include as contained in this binding, so a rebind requested by a child goes
    // through this parent.
    setContainedBinding(this.layoutBankId);
    setContainedBinding(this.layoutBankName);
    setContainedBinding(this.layoutCardId);
    setContainedBinding(this.layoutName);
    setContainedBinding(this.layoutPhone);
    setContainedBinding(this.layoutTitle);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Schedules the first pass, which is where the labels get written.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // A single bit is enough because the layout has no variables to track separately.
      mDirtyFlags = 0x1L;
    }
    layoutBankId.invalidateAll();
    layoutBankName.invalidateAll();
    layoutCardId.invalidateAll();
    layoutName.invalidateAll();
    layoutPhone.invalidateAll();
    layoutTitle.invalidateAll();
    // Asks for a pass instead of binding synchronously.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (layoutBankId.hasPendingBindings()) {
      return true;
    }
    if (layoutBankName.hasPendingBindings()) {
      return true;
    }
    if (layoutCardId.hasPendingBindings()) {
      return true;
    }
    if (layoutName.hasPendingBindings()) {
      return true;
    }
    if (layoutPhone.hasPendingBindings()) {
      return true;
    }
    if (layoutTitle.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables in this layout, so each id is reported as unknown.
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Each child gets the same owner, so their lifecycle-aware work follows this screen.
    layoutBankId.setLifecycleOwner(lifecycleOwner);
    layoutBankName.setLifecycleOwner(lifecycleOwner);
    layoutCardId.setLifecycleOwner(lifecycleOwner);
    layoutName.setLifecycleOwner(lifecycleOwner);
    layoutPhone.setLifecycleOwner(lifecycleOwner);
    layoutTitle.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields, so no change is ever handled here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Read and cleared under the lock, so an invalidateAll racing this pass either lands in it or
    // leaves its bit for the next one.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The rows' labels and hints, written on the first pass after invalidateAll.
    if ((dirtyFlags & 0x1L) != 0) {
      layoutTitle.setTitleText("银行卡详情");
      layoutName.setLeftText("持卡人");
      layoutCardId.setLeftText("身份证号");
      layoutBankName.setLeftText("开户银行");
      layoutBankId.setLeftText("银行卡号");
      layoutPhone.setLeftText("预留手机号");
    }
    // Runs each child's pending pass at once, so the texts set above reach the child views in this
    // same pass.
    executeBindingsOn(layoutBankId);
    executeBindingsOn(layoutBankName);
    executeBindingsOn(layoutCardId);
    executeBindingsOn(layoutName);
    executeBindingsOn(layoutPhone);
    executeBindingsOn(layoutTitle);
  }
}
