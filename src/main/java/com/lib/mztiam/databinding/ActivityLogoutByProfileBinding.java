/*
 * Exposes a Next button and four LayoutProfileDetailBinding objects for the
 * activity_logout_by_profile layout, each the binding of one included profile-detail row. Callers
 * reach a row's views through that row's own binding, not through fields here. Static bind and
 * inflate methods without a component use DataBindingUtil.getDefaultComponent() and lead to bind
 * or inflateInternal with this layout id, casting the result to this type.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

public abstract class ActivityLogoutByProfileBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  /**
   * Four separate bindings of the same include type; each wraps a distinct row, so setting values
   * on one leaves the others unchanged.
   */
  @NonNull
  public final LayoutProfileDetailBinding layoutName;

  @NonNull
  public final LayoutProfileDetailBinding layoutNationality;

  @NonNull
  public final LayoutProfileDetailBinding layoutNumber;

  @NonNull
  public final LayoutProfileDetailBinding layoutType;

  /**
   * The four row bindings are stored alongside the button, so the subclass must pass
   * already-created child bindings, not raw views.
   */
  public ActivityLogoutByProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNext, LayoutProfileDetailBinding layoutName,
      LayoutProfileDetailBinding layoutNationality, LayoutProfileDetailBinding layoutNumber,
      LayoutProfileDetailBinding layoutType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.layoutName = layoutName;
    this.layoutNationality = layoutNationality;
    this.layoutNumber = layoutNumber;
    this.layoutType = layoutType;
  }

  public static ActivityLogoutByProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLogoutByProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLogoutByProfileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of an activity_logout_by_profile layout.
    return (ActivityLogoutByProfileBinding)bind(component, view, R.layout.activity_logout_by_profile);
  }

  @Deprecated
  @NonNull
  public static ActivityLogoutByProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityLogoutByProfileBinding)inflateInternal(inflater, R.layout.activity_logout_by_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLogoutByProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLogoutByProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller places the returned root in
    // the view hierarchy.
    return (ActivityLogoutByProfileBinding)inflateInternal(inflater, R.layout.activity_logout_by_profile, null, false, component);
  }
}
