/*
 * Exposes the title-bar views and two text variables, the title and the right-hand text, as a
 * data-binding object. The inflate overloads create the layout through
 * ViewDataBinding.inflateInternal with R.layout.layout_mz_title_bar. The bind overloads wrap an
 * existing view of that layout. Overloads that take no component use
 * DataBindingUtil.getDefaultComponent(). A concrete subclass implements the two setters, and the
 * getters return the stored fields.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class LayoutMzTitleBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * Null until a setter stores a value; getRightText returns this field as it is.
   */
  @Bindable
  public String mRightText;

  @Bindable
  public String mTitleText;

  /**
   * Receives the back image and the two text views already located by the subclass and keeps them
   * as final fields.
   */
  public LayoutMzTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBack, TextView tvRight, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBack = imgBack;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract, so the concrete binding decides how the new right-hand text reaches tvRight.
   */
  public abstract void setRightText(@Nullable String RightText);

  @Nullable
  public String getRightText() {
    return mRightText;
  }

  public abstract void setTitleText(@Nullable String TitleText);

  @Nullable
  public String getTitleText() {
    return mTitleText;
  }

  @NonNull
  public static LayoutMzTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers need no component of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMzTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMzTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the inflated bar is added to root; if false, root only lends layout
    // parameters.
    return ViewDataBinding.<LayoutMzTitleBarBinding>inflateInternal(inflater, R.layout.layout_mz_title_bar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutMzTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the bar comes back detached.
    return ViewDataBinding.<LayoutMzTitleBarBinding>inflateInternal(inflater, R.layout.layout_mz_title_bar, null, false, component);
  }

  public static LayoutMzTitleBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMzTitleBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from layout_mz_title_bar.
    return (LayoutMzTitleBarBinding)bind(component, view, R.layout.layout_mz_title_bar);
  }
}
