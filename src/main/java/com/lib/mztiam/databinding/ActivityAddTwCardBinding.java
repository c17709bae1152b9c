/*
 * Declares the typed view holder for the activity_add_tw_card layout. It holds a confirm button, a
 * title bar, a card row and four text-input rows for last name, first name, valid date and invalid
 * date. As with the social-card holder, the static inflate and bind overloads all end in
 * ViewDataBinding.inflateInternal or bind with this layout id. The short overloads forward with
 * DataBindingUtil's default component. No image binding is exposed as a field, although
 * ActivityAddTwCardBindingImpl keeps one privately.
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

public abstract class ActivityAddTwCardBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final LayoutCardAddCardBinding layoutCard;

  /**
   * Four fields share the LayoutCardAddInputBinding type, so only the order of the constructor
   * arguments decides which include becomes first name, last name, valid date or invalid date.
   */
  @NonNull
  public final LayoutCardAddInputBinding layoutFirstName;

  @NonNull
  public final LayoutCardAddInputBinding layoutInvalidDate;

  @NonNull
  public final LayoutCardAddInputBinding layoutLastName;

  @NonNull
  public final LayoutMzTitleBarBinding layoutTitle;

  @NonNull
  public final LayoutCardAddInputBinding layoutValidDate;

  /**
   * The Impl passes 6 for _localFieldCount, one slot for each nested binding that can report a
   * change. Every reference is stored exactly as given.
   */
  public ActivityAddTwCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirm, LayoutCardAddCardBinding layoutCard,
      LayoutCardAddInputBinding layoutFirstName, LayoutCardAddInputBinding layoutInvalidDate,
      LayoutCardAddInputBinding layoutLastName, LayoutMzTitleBarBinding layoutTitle,
      LayoutCardAddInputBinding layoutValidDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.layoutCard = layoutCard;
    this.layoutFirstName = layoutFirstName;
    this.layoutInvalidDate = layoutInvalidDate;
    this.layoutLastName = layoutLastName;
    this.layoutTitle = layoutTitle;
    this.layoutValidDate = layoutValidDate;
  }

  /**
   * Inflates with no parent. It goes through the component overload with a null root and
   * attachToRoot false.
   */
  @NonNull
  public static ActivityAddTwCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies the layout params for the inflated tree, and the tree is added to root only when
   * attachToRoot is true.
   */
  @NonNull
  public static ActivityAddTwCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddTwCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the binding created for activity_add_tw_card being this type; any other
    // type would throw ClassCastException.
    return (ActivityAddTwCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_tw_card, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAddTwCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityAddTwCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_tw_card, null, false, component);
  }

  /**
   * Attaches to a view tree that is already inflated, using the default component.
   */
  public static ActivityAddTwCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddTwCardBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's protected bind takes the component first, then the view and the layout id
    // to check.
    return (ActivityAddTwCardBinding)bind(component, view, R.layout.activity_add_tw_card);
  }
}
