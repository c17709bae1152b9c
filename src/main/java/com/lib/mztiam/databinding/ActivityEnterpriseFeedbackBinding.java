/*
 * Abstract binding for a feedback form layout: it holds typed references to a submit button, a
 * checkbox, seven ClearEditText inputs, four ImageViews and four TextViews. Static inflate and
 * bind helpers build it from activity_enterprise_feedback, and a concrete subclass fills these
 * fields from the mapped views through the constructor.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityEnterpriseFeedbackBinding extends ViewDataBinding {

  /**
   * A subclass must pass the views in exactly this order; _localFieldCount tells the base class
   * how many observed fields to track.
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

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ClearEditText etAccount;

  @NonNull
  public final ClearEditText etCard;

  @NonNull
  public final ClearEditText etCode;

  @NonNull
  public final ClearEditText etFeedback;

  @NonNull
  public final ClearEditText etHandlerPhone;

  @NonNull
  public final ClearEditText etName;

  @NonNull
  public final ClearEditText etPhone;

  @NonNull
  public final ImageView imgCard;

  @NonNull
  public final ImageView imgCode;

  @NonNull
  public final ImageView imgHandlerCard;

  @NonNull
  public final ImageView imgPerson;

  @NonNull
  public final TextView tvCard;

  @NonNull
  public final TextView tvNormal;

  @NonNull
  public final TextView tvPerson;

  @NonNull
  public final TextView tvRead;

  @NonNull
  public static ActivityEnterpriseFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent and no parent, so the inflated root is not attached to
    // any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEnterpriseFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false; the component is passed as a plain
    // Object.
    return ViewDataBinding.<ActivityEnterpriseFeedbackBinding>inflateInternal(inflater, R.layout.activity_enterprise_feedback, null, false, component);
  }

  @NonNull
  public static ActivityEnterpriseFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params; with attachToRoot true the inflated view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEnterpriseFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEnterpriseFeedbackBinding>inflateInternal(inflater, R.layout.activity_enterprise_feedback, root, attachToRoot, component);
  }

  public static ActivityEnterpriseFeedbackBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEnterpriseFeedbackBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding is looked up by the activity_enterprise_feedback layout id, so the view is
    // expected to come from that layout.
    return (ActivityEnterpriseFeedbackBinding)bind(component, view, R.layout.activity_enterprise_feedback);
  }
}
