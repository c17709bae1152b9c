/*
 * Declares typed handles for the gesture-setting layout: a pattern indicator, a pattern locker and
 * a description TextView, each filled once by the constructor. The plain bind and inflate
 * overloads pass DataBindingUtil's default component to the deprecated overloads. Those overloads
 * work through ViewDataBinding.bind or inflateInternal with R.layout.activity_mz_gesture_setting
 * and cast the result to this type.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityMzGestureSettingBinding extends ViewDataBinding {
  @NonNull
  public final PatternIndicatorView indicatorView;

  @NonNull
  public final PatternLockerView patternView;

  @NonNull
  public final TextView tvDesc;

  /**
   * Subclasses pass the views in this parameter order, whatever their slot numbers.
   */
  public ActivityMzGestureSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PatternIndicatorView indicatorView, PatternLockerView patternView,
      TextView tvDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicatorView = indicatorView;
    this.patternView = patternView;
    this.tvDesc = tvDesc;
  }

  /**
   * The view must come from activity_mz_gesture_setting for the cast to this type to hold.
   */
  public static ActivityMzGestureSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMzGestureSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMzGestureSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the view's binding for this layout id and narrows it to this type.
    return (ActivityMzGestureSettingBinding)bind(component, view, R.layout.activity_mz_gesture_setting);
  }

  @NonNull
  @Deprecated
  public static ActivityMzGestureSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityMzGestureSettingBinding)inflateInternal(inflater, R.layout.activity_mz_gesture_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMzGestureSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMzGestureSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the root gets no parent layout parameters.
    return (ActivityMzGestureSettingBinding)inflateInternal(inflater, R.layout.activity_mz_gesture_setting, null, false, component);
  }
}
