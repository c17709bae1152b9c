/*
 * Declares the typed handle for the check-login-password screen: a public next button and two
 * included profile-edit bindings for the name and password rows. Static factories inflate or bind
 * the activity_mz_check_login_pwd layout. Overloads without a component forward with
 * DataBindingUtil's default component, and all paths reach ViewDataBinding's inflateInternal or
 * bind with this layout id, with the result cast to this type.
 */
package com.lib.mztiam.databinding;

import com.lib.mztiam.R;

//@formatter:off
@SuppressWarnings("unchecked")
public abstract class ActivityMzCheckLoginPwdBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.Button btnNext;
    @androidx.annotation.NonNull
    public final com.lib.mztiam.databinding.LayoutProfileEditBinding layoutName;
    @androidx.annotation.NonNull
    public final com.lib.mztiam.databinding.LayoutProfileEditBinding layoutPwd;

  /**
   * Subclasses pass the button and both row bindings already found in the layout; _localFieldCount
   * sets how many observed fields the base class tracks.
   */
  public ActivityMzCheckLoginPwdBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
      , android.widget.Button btnNext
      , com.lib.mztiam.databinding.LayoutProfileEditBinding layoutName
      , com.lib.mztiam.databinding.LayoutProfileEditBinding layoutPwd
  ) {
    super(_bindingComponent, _root, _localFieldCount);
      this.btnNext = btnNext;
      this.layoutName = layoutName;
      this.layoutPwd = layoutPwd;
  }

    @androidx.annotation.NonNull
  public static ActivityMzCheckLoginPwdBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @androidx.annotation.NonNull
  public static ActivityMzCheckLoginPwdBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable java.lang.Object component) {
    return (ActivityMzCheckLoginPwdBinding)androidx.databinding.ViewDataBinding.<ActivityMzCheckLoginPwdBinding>inflateInternal(inflater, R.layout.activity_mz_check_login_pwd, root, attachToRoot, component);
  }
    @androidx.annotation.NonNull
  public static ActivityMzCheckLoginPwdBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @androidx.annotation.NonNull
  public static ActivityMzCheckLoginPwdBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable java.lang.Object component) {
    // Inflates with no parent and without attaching, leaving placement of the root view to the
    // caller.
    return (ActivityMzCheckLoginPwdBinding)androidx.databinding.ViewDataBinding.<ActivityMzCheckLoginPwdBinding>inflateInternal(inflater, R.layout.activity_mz_check_login_pwd, null, false, component);
  }
    public static ActivityMzCheckLoginPwdBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ActivityMzCheckLoginPwdBinding bind(@androidx.annotation.NonNull android.view.View view, @androidx.annotation.Nullable java.lang.Object component) {
    // The view must come from activity_mz_check_login_pwd; the result of the base bind is cast to
    // this type.
    return (ActivityMzCheckLoginPwdBinding)bind(component, view, R.layout.activity_mz_check_login_pwd);
  }
}
