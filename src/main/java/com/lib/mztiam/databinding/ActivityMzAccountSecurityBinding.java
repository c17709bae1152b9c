/*
 * Declares the typed handle for the account security screen: three public LinearLayout fields for
 * the reset-password, gesture-password and account-delete rows, and static factories that inflate
 * or bind the activity_mz_account_security layout. Each overload without a component argument
 * forwards to one taking DataBindingUtil's default component. All paths end in ViewDataBinding's
 * inflateInternal or bind with this layout id, and the result is cast to this type.
 */
package com.lib.mztiam.databinding;

import com.lib.mztiam.R;

//@formatter:off
@SuppressWarnings("unchecked")
public abstract class ActivityMzAccountSecurityBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout llAccountDelete;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout llGesturePwd;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout llResetPwd;

  /**
   * Subclasses pass the views they have already located in the layout; _localFieldCount tells the
   * base class how many observed fields to track.
   */
  public ActivityMzAccountSecurityBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
      , android.widget.LinearLayout llAccountDelete
      , android.widget.LinearLayout llGesturePwd
      , android.widget.LinearLayout llResetPwd
  ) {
    super(_bindingComponent, _root, _localFieldCount);
      this.llAccountDelete = llAccountDelete;
      this.llGesturePwd = llGesturePwd;
      this.llResetPwd = llResetPwd;
  }

    @androidx.annotation.NonNull
  public static ActivityMzAccountSecurityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so callers need not provide one.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @androidx.annotation.NonNull
  public static ActivityMzAccountSecurityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable java.lang.Object component) {
    return (ActivityMzAccountSecurityBinding)androidx.databinding.ViewDataBinding.<ActivityMzAccountSecurityBinding>inflateInternal(inflater, R.layout.activity_mz_account_security, root, attachToRoot, component);
  }
    @androidx.annotation.NonNull
  public static ActivityMzAccountSecurityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @androidx.annotation.NonNull
  public static ActivityMzAccountSecurityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable java.lang.Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container itself.
    return (ActivityMzAccountSecurityBinding)androidx.databinding.ViewDataBinding.<ActivityMzAccountSecurityBinding>inflateInternal(inflater, R.layout.activity_mz_account_security, null, false, component);
  }
    public static ActivityMzAccountSecurityBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ActivityMzAccountSecurityBinding bind(@androidx.annotation.NonNull android.view.View view, @androidx.annotation.Nullable java.lang.Object component) {
    // The view must have been inflated from activity_mz_account_security; the base bind result is
    // cast to this type.
    return (ActivityMzAccountSecurityBinding)bind(component, view, R.layout.activity_mz_account_security);
  }
}
