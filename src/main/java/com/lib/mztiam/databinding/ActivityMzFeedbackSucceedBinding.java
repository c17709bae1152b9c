/*
 * Declares the typed view holder for the feedback-success layout, exposing the forgot control as a
 * Button and the login control as a TextView. The inflate and bind helpers resolve the layout by
 * its resource id through the data binding library and cast the result to this type. The
 * constructor forwards the observable field count and stores the two views.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityMzFeedbackSucceedBinding extends ViewDataBinding {
  @NonNull
  public final Button btnForgot;

  /**
   * Typed as TextView, so callers get only TextView members through this field.
   */
  @NonNull
  public final TextView btnLogin;

  public ActivityMzFeedbackSucceedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnForgot, TextView btnLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnForgot = btnForgot;
    this.btnLogin = btnLogin;
  }

  @NonNull
  public static ActivityMzFeedbackSucceedBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component from DataBindingUtil, which is null unless one has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMzFeedbackSucceedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller has to attach the returned root view itself.
    return ViewDataBinding.<ActivityMzFeedbackSucceedBinding>inflateInternal(inflater, R.layout.activity_mz_feedback_succeed, null, false, component);
  }

  @NonNull
  public static ActivityMzFeedbackSucceedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMzFeedbackSucceedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root, which then has to be non-null.
    return ViewDataBinding.<ActivityMzFeedbackSucceedBinding>inflateInternal(inflater, R.layout.activity_mz_feedback_succeed, root, attachToRoot, component);
  }

  public static ActivityMzFeedbackSucceedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMzFeedbackSucceedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of an inflated activity_mz_feedback_succeed layout.
    return (ActivityMzFeedbackSucceedBinding)bind(component, view, R.layout.activity_mz_feedback_succeed);
  }
}
