/*
 * Declares the typed view holder for R.layout.activity_mz_account_appeal. It holds a next Button
 * and three included LayoutProfileEditBinding rows for card, date and name, all final and set once
 * in the constructor. The static bind and inflate overloads all end in ViewDataBinding's bind or
 * inflateInternal with that layout id. They take DataBindingUtil.getDefaultComponent() when no
 * component is passed.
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

public abstract class ActivityMzAccountAppealBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  /**
   * The three rows share one binding type, but each is a separate included instance with its own
   * views and state.
   */
  @NonNull
  public final LayoutProfileEditBinding layoutCard;

  @NonNull
  public final LayoutProfileEditBinding layoutDate;

  @NonNull
  public final LayoutProfileEditBinding layoutName;

  /**
   * The three row bindings are stored as given; the subclass registers them as contained bindings
   * after this constructor returns.
   */
  public ActivityMzAccountAppealBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNext, LayoutProfileEditBinding layoutCard,
      LayoutProfileEditBinding layoutDate, LayoutProfileEditBinding layoutName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.layoutCard = layoutCard;
    this.layoutDate = layoutDate;
    this.layoutName = layoutName;
  }

  public static ActivityMzAccountAppealBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMzAccountAppealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, then goes through the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMzAccountAppealBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityMzAccountAppealBinding)bind(component, view, R.layout.activity_mz_account_appeal);
  }

  @Deprecated
  @NonNull
  public static ActivityMzAccountAppealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityMzAccountAppealBinding)inflateInternal(inflater, R.layout.activity_mz_account_appeal, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMzAccountAppealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMzAccountAppealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached root: no parent and attachToRoot false.
    return (ActivityMzAccountAppealBinding)inflateInternal(inflater, R.layout.activity_mz_account_appeal, null, false, component);
  }
}
