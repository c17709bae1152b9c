/*
 * Binding for the text-input card layout: a root constraint layout, a ClearEditText and a left
 * label. It holds six bindable values: label text, editability, hint, a string named dig, and the
 * integers length and type. Each value has a getter that returns its field and an abstract setter
 * left to a concrete subclass. The inflate overloads inflate layout_card_add_input with or without
 * a parent and a component, and bind wraps a view already inflated from it.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;
import com.lib.mztiam.view.ClearEditText;

public abstract class LayoutCardAddInputBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clIndex;

  @NonNull
  public final ClearEditText etDetail;

  @NonNull
  public final TextView tvLeft;

  @Bindable
  public String mLeftText;

  @Bindable
  public Boolean mEditAble;

  @Bindable
  public String mHintText;

  @Bindable
  public String mDig;

  /**
   * Boxed Integer, so a getter returns null until the matching setter has stored a value.
   */
  @Bindable
  public Integer mLength;

  @Bindable
  public Integer mType;

  /**
   * Stores the view references passed in by the subclass; the bindable fields stay null here.
   */
  public LayoutCardAddInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clIndex, ClearEditText etDetail, TextView tvLeft) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clIndex = clIndex;
    this.etDetail = etDetail;
    this.tvLeft = tvLeft;
  }

  /**
   * Abstract so the subclass can pair storing the value with its own update of the views.
   */
  public abstract void setLeftText(@Nullable String leftText);

  @Nullable
  public String getLeftText() {
    return mLeftText;
  }

  public abstract void setEditAble(@Nullable Boolean editAble);

  @Nullable
  public Boolean getEditAble() {
    return mEditAble;
  }

  public abstract void setHintText(@Nullable String hintText);

  @Nullable
  public String getHintText() {
    return mHintText;
  }

  public abstract void setDig(@Nullable String dig);

  @Nullable
  public String getDig() {
    return mDig;
  }

  public abstract void setLength(@Nullable Integer length);

  @Nullable
  public Integer getLength() {
    return mLength;
  }

  public abstract void setType(@Nullable Integer type);

  @Nullable
  public Integer getType() {
    return mType;
  }

  /**
   * Supplies the default binding component to the four-argument overload.
   */
  @NonNull
  public static LayoutCardAddInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCardAddInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCardAddInputBinding>inflateInternal(inflater, R.layout.layout_card_add_input, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCardAddInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent and without attaching, using the given component.
   */
  @Deprecated
  @NonNull
  public static LayoutCardAddInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutCardAddInputBinding>inflateInternal(inflater, R.layout.layout_card_add_input, null, false, component);
  }

  public static LayoutCardAddInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCardAddInputBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to be the root of layout_card_add_input.
    return (LayoutCardAddInputBinding)bind(component, view, R.layout.layout_card_add_input);
  }
}
