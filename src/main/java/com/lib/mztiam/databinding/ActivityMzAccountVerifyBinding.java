/*
 * Declares the typed handle for the account verify screen. It has four public fields: a next
 * button, two included profile-edit bindings for phone and SMS code, and a description TextView.
 * Static factories inflate or bind the activity_mz_account_verify layout. Overloads without a
 * component use DataBindingUtil's default component, and every path ends in ViewDataBinding's
 * inflateInternal or bind, cast to this type.
 */
package com.lib.mztiam.databinding;

import android.widget.TextView;

import com.lib.mztiam.R;

//@formatter:off
@SuppressWarnings("unchecked")
public abstract class ActivityMzAccountVerifyBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.Button btnNext;
    /**
     * The phone and SMS rows are full child bindings, not plain views, so their own setters
     * configure them.
     */
    @androidx.annotation.NonNull
    public final com.lib.mztiam.databinding.LayoutProfileEditBinding layoutPhone;
    @androidx.annotation.NonNull
    public final com.lib.mztiam.databinding.LayoutProfileEditBinding layoutSms;
    @androidx.annotation.NonNull
    public final TextView tvDesc;

  /**
   * Subclasses pass the located views and include bindings in this order; _localFieldCount sets
   * how many observed fields the base class tracks.
   */
  public ActivityMzAccountVerifyBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
      , android.widget.Button btnNext
      , com.lib.mztiam.databinding.LayoutProfileEditBinding layoutPhone
      , com.lib.mztiam.databinding.LayoutProfileEditBinding layoutSms
      , android.widget.TextView tvDesc
  ) {
    super(_bindingComponent, _root, _localFieldCount);
      this.btnNext = btnNext;
      this.layoutPhone = layoutPhone;
      this.layoutSms = layoutSms;
      this.tvDesc = tvDesc;
  }

    @androidx.annotation.NonNull
  public static ActivityMzAccountVerifyBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Adds DataBindingUtil's default component and forwards to the overload that takes one.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @androidx.annotation.NonNull
  public static ActivityMzAccountVerifyBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable java.lang.Object component) {
    return (ActivityMzAccountVerifyBinding)androidx.databinding.ViewDataBinding.<ActivityMzAccountVerifyBinding>inflateInternal(inflater, R.layout.activity_mz_account_verify, root, attachToRoot, component);
  }
    @androidx.annotation.NonNull
  public static ActivityMzAccountVerifyBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @androidx.annotation.NonNull
  public static ActivityMzAccountVerifyBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable java.lang.Object component) {
    // Inflates with no parent and without attaching; the caller places the root view.
    return (ActivityMzAccountVerifyBinding)androidx.databinding.ViewDataBinding.<ActivityMzAccountVerifyBinding>inflateInternal(inflater, R.layout.activity_mz_account_verify, null, false, component);
  }
    public static ActivityMzAccountVerifyBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ActivityMzAccountVerifyBinding bind(@androidx.annotation.NonNull android.view.View view, @androidx.annotation.Nullable java.lang.Object component) {
    // The view must come from activity_mz_account_verify; the bind result is cast to this type.
    return (ActivityMzAccountVerifyBinding)bind(component, view, R.layout.activity_mz_account_verify);
  }
}
