/*
 * Typed binding for the dialog_image_preview layout: it exposes the root FrameLayout and the
 * ImageView as public final fields and offers static inflate and bind entry points. Each overload
 * funnels into ViewDataBinding.inflateInternal or bind with that layout id. The overloads without
 * a component argument pass DataBindingUtil's default component.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

public abstract class DialogImagePreviewBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout flIndex;

  @NonNull
  public final ImageView imgView;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; the Impl passes 0.
   */
  public DialogImagePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flIndex, ImageView imgView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flIndex = flIndex;
    this.imgView = imgView;
  }

  @NonNull
  public static DialogImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_image_preview, root, attachToRoot, component);
  }

  /**
   * This inflates with a null parent and attachToRoot false, so the returned root is detached.
   */
  @NonNull
  public static DialogImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_image_preview, null, false, component);
  }

  /**
   * Takes a view already inflated from dialog_image_preview; the cast expects the binding found
   * for that view to be of this type.
   */
  public static DialogImagePreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogImagePreviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogImagePreviewBinding)bind(component, view, R.layout.dialog_image_preview);
  }
}
