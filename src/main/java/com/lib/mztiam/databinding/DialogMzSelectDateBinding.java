/*
 * Gives typed access to the views of the dialog_mz_select_date layout: year, month and day
 * WheelPicker columns, cancel and confirm text views, and the llIndex container. The factories
 * that take no component fill in DataBindingUtil's default component. They then delegate to the
 * deprecated overloads, which pass the fixed layout id to ViewDataBinding and cast the result back
 * to this type. Fields are final and assigned once in the constructor, so callers can hold them
 * for as long as the binding lives. Wiring the wheels together and reading the picked date are
 * left to code that uses this binding.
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

public abstract class DialogMzSelectDateBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llIndex;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final WheelPicker wheelDay;

  @NonNull
  public final WheelPicker wheelMonth;

  @NonNull
  public final WheelPicker wheelYear;

  /**
   * The wheel parameters come in day, month, year order, so a subclass must pass them in that
   * order and not in screen order.
   */
  public DialogMzSelectDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llIndex, TextView tvCancel, TextView tvConfirm, WheelPicker wheelDay,
      WheelPicker wheelMonth, WheelPicker wheelYear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llIndex = llIndex;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.wheelDay = wheelDay;
    this.wheelMonth = wheelMonth;
    this.wheelYear = wheelYear;
  }

  public static DialogMzSelectDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogMzSelectDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so there is no need to supply a binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMzSelectDateBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view is expected to be the root of an inflated
    // dialog_mz_select_date layout.
    return (DialogMzSelectDateBinding)bind(component, view, R.layout.dialog_mz_select_date);
  }

  @Deprecated
  @NonNull
  public static DialogMzSelectDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree becomes a child of root; otherwise root only
    // supplies layout parameters.
    return (DialogMzSelectDateBinding)inflateInternal(inflater, R.layout.dialog_mz_select_date, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMzSelectDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMzSelectDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the caller chooses where the root view
    // ends up.
    return (DialogMzSelectDateBinding)inflateInternal(inflater, R.layout.dialog_mz_select_date, null, false, component);
  }
}
