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

import i.e0_2;
import i.g0_2;

/**
 * Holds typed references to the views of activity_mz_gesture_login. Each field is assigned once,
 * from the subclass constructor.
 */
public abstract class ActivityMzGestureLoginBinding extends ViewDataBinding {
  @e0_2
  public final ImageView imgClose;

  @e0_2
  public final ImageView imgLogo;

  @e0_2
  public final ImageView imgText;

  @e0_2
  public final PatternLockerView patternView;

  @e0_2
  public final TextView tvChangeLogin;

  @e0_2
  public final TextView tvDesc;

  @e0_2
  public final TextView tvForgotGesture;

  @e0_2
  public final TextView tvPhone;

  @e0_2
  public final TextView tvRegister;

  /**
   * The views are taken by position, and several share a type. A swapped argument in the
   * subclass's super call still compiles but wires the wrong view.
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

  public static ActivityMzGestureLoginBinding bind(@e0_2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the inflated view is added to root. A null root gives no parent layout
   * params.
   */
  @e0_2
  public static ActivityMzGestureLoginBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from this layout.
   */
  @Deprecated
  public static ActivityMzGestureLoginBinding bind(@e0_2 View view,
      @g0_2 Object component) {
    return (ActivityMzGestureLoginBinding)bind(component, view, R.layout.activity_mz_gesture_login);
  }

  @e0_2
  @Deprecated
  public static ActivityMzGestureLoginBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup root, boolean attachToRoot, @g0_2 Object component) {
    return (ActivityMzGestureLoginBinding)inflateInternal(inflater, R.layout.activity_mz_gesture_login, root, attachToRoot, component);
  }

  @e0_2
  public static ActivityMzGestureLoginBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @e0_2
  public static ActivityMzGestureLoginBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 Object component) {
    // A null root with attachToRoot false returns a detached view that the caller must add.
    return (ActivityMzGestureLoginBinding)inflateInternal(inflater, R.layout.activity_mz_gesture_login, null, false, component);
  }
}
