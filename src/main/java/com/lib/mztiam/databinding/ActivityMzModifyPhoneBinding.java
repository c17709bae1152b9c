/*
 * Exposes the views of the activity_mz_modify_phone layout as typed final fields: one next button
 * and three included sub-layout bindings, two of which share the profile-edit type. Every static
 * bind or inflate overload ends in ViewDataBinding's bind or inflateInternal with that layout id
 * and casts the result to this type. Overloads without a component argument pass DataBindingUtil's
 * default component.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityMzModifyPhoneBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final LayoutProfileEditBinding layoutPhone;

  @NonNull
  public final LayoutMobileCodeBinding layoutSend;

  @NonNull
  public final LayoutProfileEditBinding layoutSms;

  public ActivityMzModifyPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, LayoutProfileEditBinding layoutPhone, LayoutMobileCodeBinding layoutSend,
      LayoutProfileEditBinding layoutSms) {
    // _localFieldCount sizes the base class's table of observed fields; the subclass decides the
    // number.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.layoutPhone = layoutPhone;
    this.layoutSend = layoutSend;
    this.layoutSms = layoutSms;
  }

  public static ActivityMzModifyPhoneBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMzModifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMzModifyPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMzModifyPhoneBinding)bind(component, view, R.layout.activity_mz_modify_phone);
  }

  @Deprecated
  @NonNull
  public static ActivityMzModifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so a caller only chooses the parent, whether to attach, and the
    // component.
    return (ActivityMzModifyPhoneBinding)inflateInternal(inflater, R.layout.activity_mz_modify_phone, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMzModifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMzModifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated root comes back detached, and the
    // caller has to place it in a view tree.
    return (ActivityMzModifyPhoneBinding)inflateInternal(inflater, R.layout.activity_mz_modify_phone, null, false, component);
  }
}
