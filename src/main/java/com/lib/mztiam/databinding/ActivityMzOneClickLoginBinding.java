/*
 * Exposes the views of the activity_mz_one_click_login layout as typed final fields: two buttons,
 * a close image and a text view. Each static bind or inflate overload resolves to
 * ViewDataBinding's bind or inflateInternal with that layout id and casts the result to this type.
 * Overloads without a component argument pass DataBindingUtil's default component.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityMzOneClickLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnOther;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView tvRead;

  public ActivityMzOneClickLoginBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnLogin, Button btnOther, ImageView imgClose, TextView tvRead) {
    // The subclass supplies each widget from its mapped slots, and each one is stored exactly as
    // passed.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.btnOther = btnOther;
    this.imgClose = imgClose;
    this.tvRead = tvRead;
  }

  public static ActivityMzOneClickLoginBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMzOneClickLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMzOneClickLoginBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so it is only valid for a view inflated from this layout.
    return (ActivityMzOneClickLoginBinding)bind(component, view, R.layout.activity_mz_one_click_login);
  }

  @Deprecated
  @NonNull
  public static ActivityMzOneClickLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityMzOneClickLoginBinding)inflateInternal(inflater, R.layout.activity_mz_one_click_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMzOneClickLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMzOneClickLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the root detached, and the caller must add it
    // to a view tree.
    return (ActivityMzOneClickLoginBinding)inflateInternal(inflater, R.layout.activity_mz_one_click_login, null, false, component);
  }
}
