/*
 * Binding type for the enterprise-account layout, exposing its included title bar binding and its
 * RecyclerView. Every bind and inflate overload reaches ViewDataBinding's bind or inflateInternal
 * with the activity_enterprise_account layout id. When no component is given, it defaults to
 * DataBindingUtil.getDefaultComponent(), and the overloads that take one are marked deprecated.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityEnterpriseAccountBinding extends ViewDataBinding {
  @NonNull
  public final LayoutMzTitleBarBinding layoutTitle;

  @NonNull
  public final RecyclerView rcyAccount;

  /**
   * layoutTitle is a child binding rather than a view, so the bar's setters, such as setTitleText,
   * are reached through it.
   */
  public ActivityEnterpriseAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutMzTitleBarBinding layoutTitle, RecyclerView rcyAccount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.rcyAccount = rcyAccount;
  }

  public static ActivityEnterpriseAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEnterpriseAccountBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityEnterpriseAccountBinding)bind(component, view, R.layout.activity_enterprise_account);
  }

  @NonNull
  public static ActivityEnterpriseAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEnterpriseAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEnterpriseAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or whether root only
    // supplies layout parameters.
    return ViewDataBinding.<ActivityEnterpriseAccountBinding>inflateInternal(inflater, R.layout.activity_enterprise_account, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityEnterpriseAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach the returned binding's root view itself.
    return ViewDataBinding.<ActivityEnterpriseAccountBinding>inflateInternal(inflater, R.layout.activity_enterprise_account, null, false, component);
  }
}
