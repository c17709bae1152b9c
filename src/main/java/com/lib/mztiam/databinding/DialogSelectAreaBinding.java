/*
 * Gives typed access to the views of the dialog_select_area layout: province, city and district
 * WheelPicker columns, cancel and confirm text views, and the llIndex container. The convenience
 * factories add DataBindingUtil's default component and call the deprecated overloads. Those
 * overloads pass the fixed layout id to ViewDataBinding's bind or inflateInternal and cast the
 * result back to this type. All six fields are final and set once in the constructor. Filling the
 * wheels with data and reacting to the buttons are left to code that uses this binding.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;
import com.lib.mztiam.wheel.WheelPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class DialogSelectAreaBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llIndex;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final WheelPicker wheelCity;

  @NonNull
  public final WheelPicker wheelDistrict;

  @NonNull
  public final WheelPicker wheelProvince;

  /**
   * The wheels are taken as city, district, province, which is not their order on screen, so a
   * subclass must match this order exactly.
   */
  public DialogSelectAreaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llIndex, TextView tvCancel, TextView tvConfirm, WheelPicker wheelCity,
      WheelPicker wheelDistrict, WheelPicker wheelProvince) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llIndex = llIndex;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.wheelCity = wheelCity;
    this.wheelDistrict = wheelDistrict;
    this.wheelProvince = wheelProvince;
  }

  public static DialogSelectAreaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSelectAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component for callers that have none of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectAreaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast to this type expects view to be the root of an inflated dialog_select_area layout.
    return (DialogSelectAreaBinding)bind(component, view, R.layout.dialog_select_area);
  }

  @Deprecated
  @NonNull
  public static DialogSelectAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the tree is not added to
    // it.
    return (DialogSelectAreaBinding)inflateInternal(inflater, R.layout.dialog_select_area, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSelectAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent with no attachment, leaving placement of the root view to the caller.
    return (DialogSelectAreaBinding)inflateInternal(inflater, R.layout.dialog_select_area, null, false, component);
  }
}
