/*
 * Declares typed handles for the gesture-password layout: two LinearLayouts, a Switch and a
 * TextView, each filled once by the constructor. The plain bind and inflate overloads forward
 * DataBindingUtil's default component to the deprecated overloads. Those overloads resolve or
 * inflate against R.layout.activity_mz_gesture_password and cast the result to this type.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityMzGesturePasswordBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llAccountForgot;

  @NonNull
  public final LinearLayout llGesturePwd;

  @NonNull
  public final Switch switchOpen;

  @NonNull
  public final TextView tvLabelSet;

  /**
   * The parameter order is fixed, and the concrete binding passes its slots to match it.
   */
  public ActivityMzGesturePasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llAccountForgot, LinearLayout llGesturePwd, Switch switchOpen,
      TextView tvLabelSet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llAccountForgot = llAccountForgot;
    this.llGesturePwd = llGesturePwd;
    this.switchOpen = switchOpen;
    this.tvLabelSet = tvLabelSet;
  }

  /**
   * Binds a view that is already inflated. The cast holds only for a view built from
   * activity_mz_gesture_password.
   */
  public static ActivityMzGesturePasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMzGesturePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters for the inflated tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMzGesturePasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for this view and layout id, then narrows it to this type.
    return (ActivityMzGesturePasswordBinding)bind(component, view, R.layout.activity_mz_gesture_password);
  }

  @NonNull
  @Deprecated
  public static ActivityMzGesturePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityMzGesturePasswordBinding)inflateInternal(inflater, R.layout.activity_mz_gesture_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMzGesturePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMzGesturePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the root gets no parent layout parameters.
    return (ActivityMzGesturePasswordBinding)inflateInternal(inflater, R.layout.activity_mz_gesture_password, null, false, component);
  }
}
