/*
 * Declares the binding for a register input row: four view references fixed at construction, six
 * @Bindable variables with getters, and abstract setters that a subclass implements to push values
 * into the views. Every static inflate and bind method funnels into ViewDataBinding with
 * R.layout.layout_register_input, so each returned object belongs to that layout. The overloads
 * without a component argument pass DataBindingUtil's default component.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;

import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class LayoutRegisterInputBinding extends ViewDataBinding {
  /**
   * The view fields are final and non-null, and each is assigned once in the constructor from the
   * views the subclass passes in.
   */
  @NonNull
  public final EditText etText;

  @NonNull
  public final ConstraintLayout flLayout;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final TextView tvLeft;

  @Bindable
  public Boolean mEditAble;

  @Bindable
  public String mEditText;

  @Bindable
  public Boolean mHideArrow;

  @Bindable
  public String mHintText;

  @Bindable
  public String mLeftText;

  @Bindable
  public Integer mLength;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; ViewDataBinding uses
   * it to size its listener table.
   */
  public LayoutRegisterInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       EditText etText, ConstraintLayout flLayout, ImageView imgArrow, TextView tvLeft) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etText = etText;
    this.flLayout = flLayout;
    this.imgArrow = imgArrow;
    this.tvLeft = tvLeft;
  }

  /**
   * Each getter returns the last stored value, which may be null. The setters are abstract so that
   * the subclass decides which dirty bit each one sets.
   */
  public abstract void setEditAble(@Nullable Boolean EditAble);

  @Nullable
  public Boolean getEditAble() {
    return mEditAble;
  }

  public abstract void setEditText(@Nullable String EditText);

  @Nullable
  public String getEditText() {
    return mEditText;
  }

  public abstract void setHideArrow(@Nullable Boolean HideArrow);

  @Nullable
  public Boolean getHideArrow() {
    return mHideArrow;
  }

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

  public abstract void setLength(@Nullable Integer Length);

  @Nullable
  public Integer getLength() {
    return mLength;
  }

  @NonNull
  public static LayoutRegisterInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated overload with the default component; the resulting view has no
    // parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRegisterInputBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable Object _bindingComponent) {
    // A null parent with attachToRoot false returns an unattached view, and no layout parameters
    // are generated from a parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_register_input, null, false, _bindingComponent);
  }

  @NonNull
  public static LayoutRegisterInputBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRegisterInputBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_register_input, root, attachToRoot, _bindingComponent);
  }

  /**
   * The view must be the root of an inflated layout_register_input; the result is cast to this
   * type.
   */
  public static LayoutRegisterInputBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRegisterInputBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    return (LayoutRegisterInputBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.layout_register_input);
  }
}
