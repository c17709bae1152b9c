/*
 * Concrete binding for the register layout. mapBindings fills a 15-slot array, with the root
 * ConstraintLayout at slot 0 and fourteen views with ids at slots 1 to 14, and the constructor
 * passes them to the parent in its parameter order. The layout has no variables and no includes,
 * so the single dirty bit only marks that a pass is due. executeBindings just clears that bit and
 * writes nothing to any view.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

public class ActivityLegalPersonRegisterBindingImpl extends ActivityLegalPersonRegisterBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Null because this layout includes no other layouts.
    sIncludes = null;
    // Slot numbers here must match the indices the private constructor reads; for example, btnAdd
    // is at slot 14 and arrives as bindings[14].
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.flTitle, 1);
    sViewsWithIds.put(R.id.imgBack, 2);
    sViewsWithIds.put(R.id.tvTitle, 3);
    sViewsWithIds.put(R.id.scrollView, 4);
    sViewsWithIds.put(R.id.etSearch, 5);
    sViewsWithIds.put(R.id.imgSearch, 6);
    sViewsWithIds.put(R.id.etName, 7);
    sViewsWithIds.put(R.id.etCode, 8);
    sViewsWithIds.put(R.id.etLegalName, 9);
    sViewsWithIds.put(R.id.etLoginName, 10);
    sViewsWithIds.put(R.id.etLoginCard, 11);
    sViewsWithIds.put(R.id.etLoginPhone, 12);
    sViewsWithIds.put(R.id.flBottom, 13);
    sViewsWithIds.put(R.id.btnAdd, 14);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1;

  public ActivityLegalPersonRegisterBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 15 is the root slot 0 plus the fourteen id slots, that is, the highest index plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private ActivityLegalPersonRegisterBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast must match the view type found at that slot in the layout; if slot 14 is not a
    // Button, a ClassCastException is thrown here.
    super(bindingComponent, root, 0
      , (android.widget.Button) bindings[14]
      , (android.widget.EditText) bindings[8]
      , (android.widget.EditText) bindings[9]
      , (android.widget.TextView) bindings[11]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[12]
      , (android.widget.EditText) bindings[7]
      , (android.widget.EditText) bindings[5]
      , (android.widget.FrameLayout) bindings[13]
      , (android.widget.FrameLayout) bindings[1]
      , (android.widget.ImageView) bindings[2]
      , (android.widget.ImageView) bindings[6]
      , (android.widget.ScrollView) bindings[4]
      , (android.widget.TextView) bindings[3]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules the first pass; because executeBindings sets no values, that pass only clears the
    // flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
    // There is no child binding here, so only this binding's own flag is checked.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout declares no variables, so any id is reported as set and the value is dropped.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked (localFieldCount is 0), so no change is ever reported.
    return false;
  }

  @Override
  public void executeBindings() {
    // Resetting the flag under the lock is the whole pass; hasPendingBindings returns false
    // afterwards until invalidateAll runs again.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
