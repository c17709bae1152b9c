/*
 * Exposes the views of the mobile-code layout and two text variables as a data-binding object.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with R.layout.layout_mobile_code.
 * The bind overloads attach to a view that is already inflated. Overloads that take no component
 * pass DataBindingUtil.getDefaultComponent(). Callers read etText, llCode, tvCode and tvLeft
 * directly, and set the hint and left-hand label through the abstract setters, which a concrete
 * subclass implements.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;
import com.lib.mztiam.view.ClearEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class LayoutMobileCodeBinding extends ViewDataBinding {
  @NonNull
  public final ClearEditText etText;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvLeft;

  /**
   * Starts as null, so getHintText returns null until a value has been stored.
   */
  @Bindable
  public String mHintText;

  @Bindable
  public String mLeftText;

  /**
   * Takes views that the subclass has already located and keeps them as final references;
   * _localFieldCount is passed to ViewDataBinding unchanged.
   */
  public LayoutMobileCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClearEditText etText, LinearLayout llCode, TextView tvCode, TextView tvLeft) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etText = etText;
    this.llCode = llCode;
    this.tvCode = tvCode;
    this.tvLeft = tvLeft;
  }

  /**
   * Abstract, so the concrete binding decides how a new hint reaches the views; the getter only
   * returns the value stored last.
   */
  public abstract void setHintText(@Nullable String HintText);

  @Nullable
  public String getHintText() {
    return mHintText;
  }

  public abstract void setLeftText(@Nullable String LeftText);

  @Nullable
  public String getLeftText() {
    return mLeftText;
  }

  @NonNull
  public static LayoutMobileCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the library's default component, so this overload and the deprecated four-argument
    // one build the same binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMobileCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMobileCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the layout is added to that parent; with false,
    // root only supplies layout parameters.
    return ViewDataBinding.<LayoutMobileCodeBinding>inflateInternal(inflater, R.layout.layout_mobile_code, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutMobileCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view is detached and no container supplies its
    // layout parameters.
    return ViewDataBinding.<LayoutMobileCodeBinding>inflateInternal(inflater, R.layout.layout_mobile_code, null, false, component);
  }

  public static LayoutMobileCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMobileCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from layout_mobile_code, since that layout id decides
    // which binding the library builds.
    return (LayoutMobileCodeBinding)bind(component, view, R.layout.layout_mobile_code);
  }
}
