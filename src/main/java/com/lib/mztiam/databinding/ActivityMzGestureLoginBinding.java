/*
 * Declares typed handles for the nine views of the gesture-login layout, along with the static
 * entry points that create a binding for that layout. The constructor fills each public field
 * once, in parameter order. The plain bind and inflate overloads pass DataBindingUtil's default
 * component to the deprecated overloads. Those overloads do the work through ViewDataBinding.bind
 * or inflateInternal with R.layout.activity_mz_gesture_login and cast the result to this type.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.ihsg.patternlocker.PatternLockerView;
import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityMzGestureLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgText;

  @NonNull
  public final PatternLockerView patternView;

  @NonNull
  public final TextView tvChangeLogin;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvForgotGesture;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRegister;

  /**
   * Subclasses must pass the views in this parameter order, not in slot order. _localFieldCount is
   * the number of observable fields the subclass tracks.
   */
  public ActivityMzGestureLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgClose, ImageView imgLogo, ImageView imgText, PatternLockerView patternView,
      TextView tvChangeLogin, TextView tvDesc, TextView tvForgotGesture, TextView tvPhone,
      TextView tvRegister) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgClose = imgClose;
    this.imgLogo = imgLogo;
    this.imgText = imgText;
    this.patternView = patternView;
    this.tvChangeLogin = tvChangeLogin;
    this.tvDesc = tvDesc;
    this.tvForgotGesture = tvForgotGesture;
    this.tvPhone = tvPhone;
    this.tvRegister = tvRegister;
  }

  /**
   * Binds a view that is already inflated. The view must come from activity_mz_gesture_login for
   * the cast to this type to hold.
   */
  public static ActivityMzGestureLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMzGestureLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMzGestureLoginBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for the view against this layout id and narrows it to this type.
    return (ActivityMzGestureLoginBinding)bind(component, view, R.layout.activity_mz_gesture_login);
  }

  @NonNull
  @Deprecated
  public static ActivityMzGestureLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityMzGestureLoginBinding)inflateInternal(inflater, R.layout.activity_mz_gesture_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMzGestureLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMzGestureLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent means the inflated root gets no parent layout parameters.
    return (ActivityMzGestureLoginBinding)inflateInternal(inflater, R.layout.activity_mz_gesture_login, null, false, component);
  }
}
