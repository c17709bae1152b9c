/*
 * Connects the views of the modify-email screen and fills them with constant strings and settings.
 * The public constructor has mapBindings walk the inflated tree once into a nine-slot array, and
 * the private constructor unpacks that array into fields and registers each include as a contained
 * binding. State lives in mDirtyFlags, guarded by this object's lock. invalidateAll sets the guard
 * bit, each include's field changes set that include's own bit, and executeBindings takes and
 * clears the bits, applies the constants when the guard bit is set, and then rebinds every
 * include.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.BR;
import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.lifecycle.LifecycleOwner;

public class ActivityModifyEmailBindingImpl extends ActivityModifyEmailBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots: 0 is the root LinearLayout and 1 a FrameLayout; 2, 3, 4 and 6 are includes directly
    // under the root (the title bar and three profile-edit rows); 5 is a profile-edit row nested
    // inside slot 1; 7 and 8 are views found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(0, 
        new String[] {"layout_mz_title_bar", "layout_profile_edit", "layout_profile_edit", "layout_profile_edit"},
        new int[] {2, 3, 4, 6},
        new int[] {R.layout.layout_mz_title_bar,
            R.layout.layout_profile_edit,
            R.layout.layout_profile_edit,
            R.layout.layout_profile_edit});
    sIncludes.setIncludes(1, 
        new String[] {"layout_profile_edit"},
        new int[] {5},
        new int[] {R.layout.layout_profile_edit});
    // These views have no binding expression, so they are found by id, and each value is the
    // view's slot in the component array.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imgCode, 7);
    sViewsWithIds.put(R.id.btnNext, 8);
  }

  // views
  @NonNull
  private final FrameLayout mboundView1;

  @NonNull
  private final LinearLayout mboundView01;

  @Nullable
  private final LayoutMzTitleBarBinding mboundView0;

  /**
   * 9 must match the size declared for sIncludes, since the private constructor reads slots 0 to
   * 8.
   */
  public ActivityModifyEmailBindingImpl(@Nullable DataBindingComponent bindings, @NonNull View root) {
    this(bindings, root, mapBindings(bindings, root, 9 , sIncludes, sViewsWithIds));
  }
  private ActivityModifyEmailBindingImpl(DataBindingComponent bindings, View root, Object[] bindingComponents) {
    // Example mapping: layoutImage is slot 5, the row inside the FrameLayout, and layoutPhone and
    // layoutSend are slots 3 and 4. The 4 equals the observed field ids 0 to 3 handled in
    // onFieldChange.
    super(bindings, root, 4
        , (android.widget.Button) bindingComponents[8]
        , (android.widget.ImageView) bindingComponents[7]
        , (com.lib.mztiam.databinding.LayoutProfileEditBinding) bindingComponents[6]
        , (com.lib.mztiam.databinding.LayoutProfileEditBinding) bindingComponents[5]
        , (com.lib.mztiam.databinding.LayoutProfileEditBinding) bindingComponents[3]
        , (com.lib.mztiam.databinding.LayoutProfileEditBinding) bindingComponents[4]
        );
    // Makes this binding the container of each include, so a rebind requested inside an include is
    // forwarded up to this binding.
    setContainedBinding(this.layoutEmail);
    setContainedBinding(this.layoutImage);
    setContainedBinding(this.layoutPhone);
    setContainedBinding(this.layoutSend);
    this.mboundView0 = (com.lib.mztiam.databinding.LayoutMzTitleBarBinding) bindingComponents[2];
    setContainedBinding(this.mboundView0);
    this.mboundView01 = (android.widget.LinearLayout) bindingComponents[0];
    // Clears the tag that mapBindings used to find the view.
    this.mboundView01.setTag(null);
    this.mboundView1 = (android.widget.FrameLayout) bindingComponents[1];
    this.mboundView1.setTag(null);
    // Tags the root so this binding can later be looked up from the view.
    setRootTag(root);
    // Invalidate all on first run.
    invalidateAll();
  }
  /**
   * Sets only bit 0x10, the guard for the constant assignments, and then invalidates every include
   * so all of them rebind in the single pass scheduled below.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x10L;
    }
    mboundView0.invalidateAll();
    layoutPhone.invalidateAll();
    layoutSend.invalidateAll();
    layoutImage.invalidateAll();
    layoutEmail.invalidateAll();
    requestRebind();
  }
  /**
   * Own flags are read under the lock, and the includes are asked only after it is released. The
   * first one that reports pending work ends the check.
   */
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
    if (layoutPhone.hasPendingBindings()) {
        return true;
    }
    if (layoutSend.hasPendingBindings()) {
        return true;
    }
    if (layoutImage.hasPendingBindings()) {
        return true;
    }
    if (layoutEmail.hasPendingBindings()) {
        return true;
    }
    return false;
  }
  /**
   * Stores nothing and does not read the id or the value.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  /**
   * Passes the same owner to every include so they observe with this binding's lifecycle.
   */
  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView0.setLifecycleOwner(lifecycleOwner);
    layoutPhone.setLifecycleOwner(lifecycleOwner);
    layoutSend.setLifecycleOwner(lifecycleOwner);
    layoutImage.setLifecycleOwner(lifecycleOwner);
    layoutEmail.setLifecycleOwner(lifecycleOwner);
  }

  /**
   * localFieldId is the slot registered with the base class: 0 image, 1 send, 2 phone, 3 email.
   * Returning true makes the base class schedule a rebind, and any other id returns false.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeLayoutImage(((com.lib.mztiam.databinding.LayoutProfileEditBinding) object), fieldId);
      case 1 :
        return onChangeLayoutSend(((com.lib.mztiam.databinding.LayoutProfileEditBinding) object), fieldId);
      case 2 :
        return onChangeLayoutPhone(((com.lib.mztiam.databinding.LayoutProfileEditBinding) object), fieldId);
      case 3 :
        return onChangeLayoutEmail(((com.lib.mztiam.databinding.LayoutProfileEditBinding) object), fieldId);
    }
    return false;
  }
  /**
   * Only BR._all, meaning all properties changed, sets bit 0x1. Any specific property id returns
   * false and schedules nothing. The three handlers below follow the same rule with bits 0x2, 0x4
   * and 0x8.
   */
  private boolean onChangeLayoutImage(LayoutProfileEditBinding LayoutImage, int fieldId) {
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
  private boolean onChangeLayoutSend(LayoutProfileEditBinding LayoutSend, int fieldId) {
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
  private boolean onChangeLayoutPhone(LayoutProfileEditBinding LayoutPhone, int fieldId) {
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
  private boolean onChangeLayoutEmail(LayoutProfileEditBinding LayoutEmail, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          mDirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing under the lock means a change that arrives during this run sets fresh
    // bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Runs only when 0x10 is set, which happens through invalidateAll, including the first run
    // from the constructor. Example: if only layoutSend reports a change, flags are 0x2, and 0x2 &
    // 0x10 is 0, so this block is skipped.
    if ((dirtyFlags & 0x10L) != 0) {
      layoutEmail.setLeftText(getRoot().getResources().getString(R.string.label_verification_code));
      layoutEmail.setHintText(getRoot().getResources().getString(R.string.hint_please_enter));
      // The lengths 6 and 4 and the type 3 are handed to the profile-edit binding, which decides
      // what they control.
      layoutEmail.setLength(6);
      layoutImage.setLeftText(getRoot().getResources().getString(R.string.label_captcha));
      layoutImage.setHintText(getRoot().getResources().getString(R.string.hint_please_enter));
      layoutImage.setLength(4);
      layoutImage.setType(3);
      layoutPhone.setLeftText(getRoot().getResources().getString(R.string.label_old_email));
      layoutSend.setLeftText(getRoot().getResources().getString(R.string.label_new_email));
      layoutSend.setHintText(getRoot().getResources().getString(R.string.hint_please_enter));
      layoutSend.setRightText(getRoot().getResources().getString(R.string.button_get_verification_code));
      layoutSend.setEditAble(true);
      mboundView0.setTitleText(getRoot().getResources().getString(R.string.title_modify_email));
    }
    // Every include is rebound on every pass, whichever bits were set, so changes pending inside
    // them are applied here.
    executeBindingsOn(mboundView0);
    executeBindingsOn(layoutPhone);
    executeBindingsOn(layoutSend);
    executeBindingsOn(layoutImage);
    executeBindingsOn(layoutEmail);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): layoutImage
      flag 1 (0x2L): layoutSend
      flag 2 (0x4L): layoutPhone
      flag 3 (0x8L): layoutEmail
      flag 4 (0x10L): null
    flag mapping end*/
}
