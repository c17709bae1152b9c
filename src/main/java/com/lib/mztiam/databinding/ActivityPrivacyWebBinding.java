/*
 * Declares the typed binding for the privacy web page layout: an included title bar binding and a
 * WebView, both passed in by a subclass constructor. The static inflate and bind methods all
 * funnel into ViewDataBinding's inflateInternal or bind with the activity_privacy_web layout id.
 * The shorter overloads supply DataBindingUtil's default component.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

public abstract class ActivityPrivacyWebBinding extends ViewDataBinding {
  @NonNull
  public final LayoutMzTitleBarBinding layoutTitle;

  @NonNull
  public final WebView wbView;

  public ActivityPrivacyWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutMzTitleBarBinding layoutTitle, WebView wbView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.wbView = wbView;
  }

  @NonNull
  public static ActivityPrivacyWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPrivacyWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPrivacyWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPrivacyWebBinding>inflateInternal(inflater, R.layout.activity_privacy_web, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityPrivacyWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller must add the returned root view to a
    // parent itself.
    return ViewDataBinding.<ActivityPrivacyWebBinding>inflateInternal(inflater, R.layout.activity_privacy_web, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ActivityPrivacyWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrivacyWebBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever ViewDataBinding.bind returns for this layout id to this type.
    return (ActivityPrivacyWebBinding)bind(component, view, R.layout.activity_privacy_web);
  }
}
