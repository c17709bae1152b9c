/*
 * Declares the typed view holder for the activity_add_social_card layout. It holds a confirm
 * button and five nested bindings: a title bar, two text-input rows, a card row and an image row.
 * The static inflate and bind overloads all end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that layout id. The short overloads fill in DataBindingUtil's default
 * component and forward to the longer ones. The constructor only stores the references;
 * ActivityAddSocialCardBindingImpl finds the views and drives rebinding.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityAddSocialCardBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  /**
   * layoutName and layoutDate share the LayoutCardAddInputBinding type, so only the order of the
   * constructor arguments decides which include ends up in which field.
   */
  @NonNull
  public final LayoutCardAddCardBinding layoutCard;

  @NonNull
  public final LayoutCardAddInputBinding layoutDate;

  @NonNull
  public final LayoutCardAddImageBinding layoutImage;

  @NonNull
  public final LayoutCardAddInputBinding layoutName;

  @NonNull
  public final LayoutMzTitleBarBinding layoutTitle;

  public ActivityAddSocialCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirm, LayoutCardAddCardBinding layoutCard, LayoutCardAddInputBinding layoutDate,
      LayoutCardAddImageBinding layoutImage, LayoutCardAddInputBinding layoutName,
      LayoutMzTitleBarBinding layoutTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.layoutCard = layoutCard;
    this.layoutDate = layoutDate;
    this.layoutImage = layoutImage;
    this.layoutName = layoutName;
    this.layoutTitle = layoutTitle;
  }

  /**
   * Inflates with no parent. It uses the component overload, which passes a null root and
   * attachToRoot false.
   */
  @NonNull
  public static ActivityAddSocialCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies the layout params for the inflated tree, and the tree is added to root only when
   * attachToRoot is true.
   */
  @NonNull
  public static ActivityAddSocialCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddSocialCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the binding created for activity_add_social_card being this type; any
    // other type would throw ClassCastException here.
    return (ActivityAddSocialCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_social_card, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAddSocialCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityAddSocialCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_social_card, null, false, component);
  }

  /**
   * Attaches to a view tree that is already inflated, using the default component.
   */
  public static ActivityAddSocialCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddSocialCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding's protected bind takes the component first, then the view and the layout id
    // to match it against.
    return (ActivityAddSocialCardBinding)bind(component, view, R.layout.activity_add_social_card);
  }
}
