/*
 * Declares the views and eight bindable inputs of a labelled profile row: a left label, an
 * editable ClearEditText, an arrow image and the ConstraintLayout that holds them. Each input has
 * a stored field, a getter that returns it and an abstract setter, so a concrete subclass decides
 * how the values reach the views. The static inflate and bind overloads tie instances to
 * R.layout.layout_profile_detail and fill in DataBindingUtil.getDefaultComponent() when the caller
 * gives no component.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;
import com.lib.mztiam.view.ClearEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class LayoutProfileDetailBinding extends ViewDataBinding {
  @NonNull
  public final ClearEditText etText;

  @NonNull
  public final ConstraintLayout flLayout;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final TextView tvLeft;

  /**
   * Every bindable field starts as null, so each getter returns null until its setter has run.
   */
  @Bindable
  public String mDig;

  /**
   * A boxed Boolean, so an input that was never supplied reads back as null rather than false.
   */
  @Bindable
  public Boolean mEditAble;

  @Bindable
  public String mEditText;

  @Bindable
  public String mHintText;

  @Bindable
  public String mLeftText;

  /**
   * A boxed Integer, so an unset length stays null instead of defaulting to zero; mType works the
   * same way.
   */
  @Bindable
  public Integer mLength;

  @Bindable
  public Boolean mShowArrow;

  @Bindable
  public Integer mType;

  /**
   * Stores the four views located by the subclass as final references; _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  public LayoutProfileDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClearEditText etText, ConstraintLayout flLayout, ImageView imgArrow, TextView tvLeft) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etText = etText;
    this.flLayout = flLayout;
    this.imgArrow = imgArrow;
    this.tvLeft = tvLeft;
  }

  /**
   * Like the other seven setters it is abstract: the view update happens in the concrete binding,
   * and getDig only echoes the stored string.
   */
  public abstract void setDig(@Nullable String Dig);

  @Nullable
  public String getDig() {
    return mDig;
  }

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

  public abstract void setShowArrow(@Nullable Boolean ShowArrow);

  @Nullable
  public Boolean getShowArrow() {
    return mShowArrow;
  }

  public abstract void setType(@Nullable Integer Type);

  @Nullable
  public Integer getType() {
    return mType;
  }

  @NonNull
  public static LayoutProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so this overload builds the same binding as the deprecated
    // four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutProfileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row is added to root; with false a non-null root only supplies
    // layout parameters.
    return ViewDataBinding.<LayoutProfileDetailBinding>inflateInternal(inflater, R.layout.layout_profile_detail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the row is returned detached.
    return ViewDataBinding.<LayoutProfileDetailBinding>inflateInternal(inflater, R.layout.layout_profile_detail, null, false, component);
  }

  public static LayoutProfileDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutProfileDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from layout_profile_detail.
    return (LayoutProfileDetailBinding)bind(component, view, R.layout.layout_profile_detail);
  }
}
