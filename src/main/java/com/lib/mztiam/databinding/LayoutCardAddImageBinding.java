/*
 * Binding for the two-image card layout. It exposes the root linear layout, the front and back
 * image views with their containers, and the left label. It declares no bindable values, so
 * callers drive these views directly. The overloads without a component argument pass the default
 * binding component; the rest inflate or wrap layout_card_add_image.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

public abstract class LayoutCardAddImageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout clIndex;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgFront;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llFront;

  @NonNull
  public final TextView tvLeft;

  /**
   * Each reference is final and fixed at construction; the subclass supplies them from its index
   * table in this parameter order.
   */
  public LayoutCardAddImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout clIndex, ImageView imgBack, ImageView imgFront, LinearLayout llBack,
      LinearLayout llFront, TextView tvLeft) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clIndex = clIndex;
    this.imgBack = imgBack;
    this.imgFront = imgFront;
    this.llBack = llBack;
    this.llFront = llFront;
    this.tvLeft = tvLeft;
  }

  @NonNull
  public static LayoutCardAddImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Adds the inflated root to the parent only when attachToRoot is true; otherwise the parent only
   * supplies layout parameters.
   */
  @Deprecated
  @NonNull
  public static LayoutCardAddImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCardAddImageBinding>inflateInternal(inflater, R.layout.layout_card_add_image, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCardAddImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCardAddImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is never attached here.
    return ViewDataBinding.<LayoutCardAddImageBinding>inflateInternal(inflater, R.layout.layout_card_add_image, null, false, component);
  }

  public static LayoutCardAddImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of the base bind, so the view must be the root of this layout.
   */
  @Deprecated
  public static LayoutCardAddImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutCardAddImageBinding)bind(component, view, R.layout.layout_card_add_image);
  }
}
