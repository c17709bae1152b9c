/*
 * Holds the view references of an identity-card add screen and the static methods that inflate or
 * bind it. The fields are the confirm button, a radio group and four radio buttons, a title bar
 * include, a card include and six input includes, all set once by the constructor from what a
 * subclass finds in the inflated view. The inflate and bind overloads without a component pass the
 * default data binding component to the deprecated overloads, which call ViewDataBinding with the
 * activity_add_identity_card layout and cast the result.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityAddIdentityCardBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final RadioGroup cardStatusGroup;

  @NonNull
  public final LayoutCardAddInputBinding layoutAddress;

  @NonNull
  public final LayoutCardAddCardBinding layoutCard;

  @NonNull
  public final LayoutCardAddInputBinding layoutInvalidDate;

  @NonNull
  public final LayoutCardAddInputBinding layoutIssuing;

  @NonNull
  public final LayoutCardAddInputBinding layoutName;

  @NonNull
  public final LayoutCardAddInputBinding layoutNation;

  @NonNull
  public final LayoutMzTitleBarBinding layoutTitle;

  @NonNull
  public final LayoutCardAddInputBinding layoutValidDate;

  @NonNull
  public final RadioButton radio10;

  @NonNull
  public final RadioButton radio20;

  @NonNull
  public final RadioButton radio5;

  @NonNull
  public final RadioButton radioForever;

  /**
   * _localFieldCount sizes the parent's table of observed fields; every other argument must be the
   * view or include binding at the matching place in the layout, since the fields are final and
   * nothing here checks them.
   */
  public ActivityAddIdentityCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirm, RadioGroup cardStatusGroup, LayoutCardAddInputBinding layoutAddress,
      LayoutCardAddCardBinding layoutCard, LayoutCardAddInputBinding layoutInvalidDate,
      LayoutCardAddInputBinding layoutIssuing, LayoutCardAddInputBinding layoutName,
      LayoutCardAddInputBinding layoutNation, LayoutMzTitleBarBinding layoutTitle,
      LayoutCardAddInputBinding layoutValidDate, RadioButton radio10, RadioButton radio20,
      RadioButton radio5, RadioButton radioForever) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.cardStatusGroup = cardStatusGroup;
    this.layoutAddress = layoutAddress;
    this.layoutCard = layoutCard;
    this.layoutInvalidDate = layoutInvalidDate;
    this.layoutIssuing = layoutIssuing;
    this.layoutName = layoutName;
    this.layoutNation = layoutNation;
    this.layoutTitle = layoutTitle;
    this.layoutValidDate = layoutValidDate;
    this.radio10 = radio10;
    this.radio20 = radio20;
    this.radio5 = radio5;
    this.radioForever = radioForever;
  }

  @NonNull
  public static ActivityAddIdentityCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller has to add the returned root view to the hierarchy
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddIdentityCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The cast holds only if activity_add_identity_card maps to a subclass of this type.
    return (ActivityAddIdentityCardBinding) ViewDataBinding.inflateInternal
        (inflater, com.lib.mztiam.R.layout.activity_add_identity_card, null, false, component);
  }

  @NonNull
  public static ActivityAddIdentityCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddIdentityCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityAddIdentityCardBinding) ViewDataBinding.inflateInternal
        (inflater, com.lib.mztiam.R.layout.activity_add_identity_card, root, attachToRoot, component);
  }

  /**
   * The view must be the root of a view inflated from activity_add_identity_card.
   */
  public static ActivityAddIdentityCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddIdentityCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityAddIdentityCardBinding)ViewDataBinding.bind(component, view, com.lib.mztiam.R.layout.activity_add_identity_card);
  }
}
