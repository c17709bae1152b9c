/*
 * Gives typed access to the views of the activity_legal_person_notify layout: two buttons and
 * three text views are held in final fields, and static bind and inflate methods produce instances
 * of this type. Each method without a component argument passes
 * DataBindingUtil.getDefaultComponent() to the matching deprecated overload. That overload calls
 * ViewDataBinding's bind or inflateInternal with this layout id and casts the result, so the
 * concrete object is whichever binding class the library maps to that layout.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

public abstract class ActivityLegalPersonNotifyBinding extends ViewDataBinding {
  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnNotify;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvCompanyCode;

  @NonNull
  public final TextView tvDesc;

  /**
   * Stores view references that the subclass has already located; _localFieldCount is passed to
   * ViewDataBinding unchanged.
   */
  public ActivityLegalPersonNotifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnClose, Button btnNotify, TextView tvCompany, TextView tvCompanyCode, TextView tvDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnNotify = btnNotify;
    this.tvCompany = tvCompany;
    this.tvCompanyCode = tvCompanyCode;
    this.tvDesc = tvDesc;
  }

  public static ActivityLegalPersonNotifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLegalPersonNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLegalPersonNotifyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library returning the binding registered for this layout id, so view
    // must be the root of an inflated activity_legal_person_notify layout.
    return (ActivityLegalPersonNotifyBinding)bind(component, view, R.layout.activity_legal_person_notify);
  }

  @Deprecated
  @NonNull
  public static ActivityLegalPersonNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityLegalPersonNotifyBinding)inflateInternal(inflater, R.layout.activity_legal_person_notify, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLegalPersonNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLegalPersonNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the inflated root has no parent, and the
    // caller must add it to a hierarchy, for example with setContentView(binding.getRoot()).
    return (ActivityLegalPersonNotifyBinding)inflateInternal(inflater, R.layout.activity_legal_person_notify, null, false, component);
  }
}
