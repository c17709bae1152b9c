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

import i.e0_2;
import i.g0_2;

/**
 * Holds typed references to the views of activity_mz_gesture_password. Each field is assigned
 * once, by the subclass.
 */
public abstract class ActivityMzGesturePasswordBinding extends ViewDataBinding {
  @e0_2
  public final LinearLayout llAccountForgot;

  @e0_2
  public final LinearLayout llGesturePwd;

  @e0_2
  public final Switch switchOpen;

  @e0_2
  public final TextView tvLabelSet;

  /**
   * The views are taken by position. The two LinearLayouts share a type, so swapping them still
   * compiles.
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
   * Binds using the default component.
   */
  public static ActivityMzGesturePasswordBinding bind(@e0_2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @e0_2
  public static ActivityMzGesturePasswordBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMzGesturePasswordBinding bind(@e0_2 View view,
      @g0_2 Object component) {
    // The cast assumes the view came from this layout.
    return (ActivityMzGesturePasswordBinding)bind(component, view, R.layout.activity_mz_gesture_password);
  }

  @e0_2
  @Deprecated
  public static ActivityMzGesturePasswordBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup root, boolean attachToRoot, @g0_2 Object component) {
    return (ActivityMzGesturePasswordBinding)inflateInternal(inflater, R.layout.activity_mz_gesture_password, root, attachToRoot, component);
  }

  @e0_2
  public static ActivityMzGesturePasswordBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @e0_2
  public static ActivityMzGesturePasswordBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 Object component) {
    // Returns an unattached view; the caller must add it to a parent.
    return (ActivityMzGesturePasswordBinding)inflateInternal(inflater, R.layout.activity_mz_gesture_password, null, false, component);
  }
}
