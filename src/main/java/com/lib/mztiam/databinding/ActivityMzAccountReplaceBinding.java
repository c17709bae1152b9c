/*
 * Gives typed access to a next button and two profile edit rows, for name and card, in the account
 * replace layout. Static factories inflate that layout or bind an existing view of it. This
 * abstract class declares no bindable variables, and each inflate and bind path hands
 * R.layout.activity_mz_account_replace to a ViewDataBinding helper, which returns the binding for
 * that layout.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityMzAccountReplaceBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final LayoutProfileEditBinding layoutCard;

  @NonNull
  public final LayoutProfileEditBinding layoutName;

  /**
   * Assigns the three references in parameter order, so a subclass must pass the views it found in
   * exactly this order. _localFieldCount goes to the base class for its change tracking.
   */
  public ActivityMzAccountReplaceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNext, LayoutProfileEditBinding layoutCard,
      LayoutProfileEditBinding layoutName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.layoutCard = layoutCard;
    this.layoutName = layoutName;
  }

  /**
   * Uses the default binding component. With attachToRoot false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static ActivityMzAccountReplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMzAccountReplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMzAccountReplaceBinding>inflateInternal(inflater, R.layout.activity_mz_account_replace, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMzAccountReplaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the new root is not attached anywhere.
   */
  @Deprecated
  @NonNull
  public static ActivityMzAccountReplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMzAccountReplaceBinding>inflateInternal(inflater, R.layout.activity_mz_account_replace, null, false, component);
  }

  /**
   * Binds an existing view instead of inflating, using the default component.
   */
  public static ActivityMzAccountReplaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the view having been inflated from activity_mz_account_replace.
   */
  @Deprecated
  public static ActivityMzAccountReplaceBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityMzAccountReplaceBinding)bind(component, view, R.layout.activity_mz_account_replace);
  }
}
