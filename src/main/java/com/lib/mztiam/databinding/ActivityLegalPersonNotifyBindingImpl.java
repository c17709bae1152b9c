/*
 * Concrete binding for the notify layout. mapBindings fills a 7-slot array with the root
 * LinearLayout, an included title-bar binding and five views that have ids, and the widgets are
 * handed to the parent's fields. A single dirty bit drives rebinding: invalidateAll sets it and
 * requests a pass, and executeBindings clears it and, if it was set, writes a fixed title string
 * into the title bar. The included binding also receives the invalidations, the pending checks and
 * the lifecycle owner, so it stays in step with this one.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lib.mztiam.R;

public class ActivityLegalPersonNotifyBindingImpl extends ActivityLegalPersonNotifyBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 (the root) holds one include, layout_mz_title_bar, whose binding goes into slot 1;
    // the 7 here matches the array size passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, 
        new String[] {"layout_mz_title_bar"},
        new int[] {1},
        new int[] {R.layout.layout_mz_title_bar});
    // Maps view ids to array slots 2 to 6; the private constructor reads these same indices, so
    // the two must change together.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvDesc, 2);
    sViewsWithIds.put(R.id.tvCompany, 3);
    sViewsWithIds.put(R.id.tvCompanyCode, 4);
    sViewsWithIds.put(R.id.btnClose, 5);
    sViewsWithIds.put(R.id.btnNotify, 6);
  }

  @NonNull
  private final LinearLayout mboundView01;

  @Nullable
  private final LayoutMzTitleBarBinding mboundView0;

  /**
   * Starts as -1 (all bits set) until the constructor's invalidateAll narrows it to 0x1, the only
   * bit that executeBindings tests.
   */
  private long mDirtyFlags = -1;

  public ActivityLegalPersonNotifyBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityLegalPersonNotifyBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.Button) bindings[5]
      , (android.widget.Button) bindings[6]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[2]
      );
    this.mboundView0 = (com.lib.mztiam.databinding.LayoutMzTitleBarBinding) bindings[1];
    // Registers the title bar as a child, so its rebind requests go through this binding instead
    // of being scheduled separately.
    setContainedBinding(this.mboundView0);
    this.mboundView01 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's layout tag before setRootTag re-tags the root with this binding object.
    this.mboundView01.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    mboundView0.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // A pending change in the included title bar also counts, so callers see pending work even
    // when this binding's own flag is clear.
    if (mboundView0.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout declares no variables, so every id is reported as set and nothing is stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView0.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // The flags are read and reset under the lock, so an invalidateAll that runs concurrently is
    // not lost; it requests another pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
        this.mboundView0.setTitleText("请完成法人代表授权");
    }
    // Runs after the title text is set, so the title bar applies the new text in this same pass.
    executeBindingsOn(mboundView0);
  }
}
