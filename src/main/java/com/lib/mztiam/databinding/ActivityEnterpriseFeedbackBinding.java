package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;
import com.lib.mztiam.view.ClearEditText;

import i.e0_2;
import i.g0_2;

/**
 * Base binding for activity_enterprise_feedback. It exposes every view with an id as a public
 * final field, and the subclass supplies them from the mapped slots.
 */
public abstract class ActivityEnterpriseFeedbackBinding extends ViewDataBinding {

  /**
   * Argument order must match the casts in the implementation's constructor. Swapping two of the
   * same type would quietly bind the wrong view.
   */
  public ActivityEnterpriseFeedbackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSubmit, CheckBox checkBox, ClearEditText etAccount,
      ClearEditText etCard, ClearEditText etCode, ClearEditText etFeedback,
      ClearEditText etHandlerPhone, ClearEditText etName, ClearEditText etPhone, ImageView imgCard,
      ImageView imgCode, ImageView imgHandlerCard, ImageView imgPerson, TextView tvCard,
      TextView tvNormal, TextView tvPerson, TextView tvRead) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.checkBox = checkBox;
    this.etAccount = etAccount;
    this.etCard = etCard;
    this.etCode = etCode;
    this.etFeedback = etFeedback;
    this.etHandlerPhone = etHandlerPhone;
    this.etName = etName;
    this.etPhone = etPhone;
    this.imgCard = imgCard;
    this.imgCode = imgCode;
    this.imgHandlerCard = imgHandlerCard;
    this.imgPerson = imgPerson;
    this.tvCard = tvCard;
    this.tvNormal = tvNormal;
    this.tvPerson = tvPerson;
    this.tvRead = tvRead;
  }

  @e0_2
  public final Button btnSubmit;

  @e0_2
  public final CheckBox checkBox;

  @e0_2
  public final ClearEditText etAccount;

  @e0_2
  public final ClearEditText etCard;

  @e0_2
  public final ClearEditText etCode;

  @e0_2
  public final ClearEditText etFeedback;

  @e0_2
  public final ClearEditText etHandlerPhone;

  @e0_2
  public final ClearEditText etName;

  @e0_2
  public final ClearEditText etPhone;

  @e0_2
  public final ImageView imgCard;

  @e0_2
  public final ImageView imgCode;

  @e0_2
  public final ImageView imgHandlerCard;

  @e0_2
  public final ImageView imgPerson;

  @e0_2
  public final TextView tvCard;

  @e0_2
  public final TextView tvNormal;

  @e0_2
  public final TextView tvPerson;

  @e0_2
  public final TextView tvRead;

  /**
   * Uses the default DataBindingComponent, with no parent and no attach.
   */
  @e0_2
  public static ActivityEnterpriseFeedbackBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @e0_2
  public static ActivityEnterpriseFeedbackBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 Object component) {
    // A null parent with attachToRoot false leaves attaching the view to the caller.
    return ViewDataBinding.<ActivityEnterpriseFeedbackBinding>inflateInternal(inflater, R.layout.activity_enterprise_feedback, null, false, component);
  }

  @e0_2
  public static ActivityEnterpriseFeedbackBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @e0_2
  public static ActivityEnterpriseFeedbackBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup root, boolean attachToRoot, @g0_2 Object component) {
    // When attachToRoot is true, the inflated view is added to root.
    return ViewDataBinding.<ActivityEnterpriseFeedbackBinding>inflateInternal(inflater, R.layout.activity_enterprise_feedback, root, attachToRoot, component);
  }

  /**
   * Binds a view that is already inflated. The view must be the root of
   * activity_enterprise_feedback.
   */
  public static ActivityEnterpriseFeedbackBinding bind(@e0_2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEnterpriseFeedbackBinding bind(@e0_2 View view,
      @g0_2 Object component) {
    // Casts the result to this binding type. A view from another layout does not give this type.
    return (ActivityEnterpriseFeedbackBinding)bind(component, view, R.layout.activity_enterprise_feedback);
  }
}
