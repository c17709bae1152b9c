/*
 * Exposes the views of the activity_mz_register layout as typed final fields: text inputs of the
 * ClearEditText type, a card-status radio group with its radio buttons, a checkbox, several text
 * views and layouts, and three included input-row bindings. The constructor receives every widget
 * in one argument list and stores each as passed. The static bind and inflate overloads resolve to
 * ViewDataBinding's bind or inflateInternal with R.layout.activity_mz_register and cast the result
 * to this type, using DataBindingUtil's default component when none is given.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;
import com.lib.mztiam.view.ClearEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityMzRegisterBinding extends ViewDataBinding {
  @NonNull
  public final Button btnReg;

  @NonNull
  public final RadioGroup cardStatusGroup;

  @NonNull
  public final CheckBox checkBox;

  /**
   * All six inputs (etCard, etName, etPhone, etPwd, etPwdAgain, etSms) have the same ClearEditText
   * type, so only the field name tells them apart.
   */
  @NonNull
  public final ClearEditText etCard;

  @NonNull
  public final ClearEditText etName;

  @NonNull
  public final ClearEditText etPhone;

  @NonNull
  public final ClearEditText etPwd;

  @NonNull
  public final ClearEditText etPwdAgain;

  @NonNull
  public final ClearEditText etSms;

  @NonNull
  public final ConstraintLayout flCard;

  /**
   * layoutCardType, layoutInvalidDate and layoutValidDate share the LayoutRegisterInputBinding
   * type; each is a child binding for one included row, not a plain view.
   */
  @NonNull
  public final LayoutRegisterInputBinding layoutCardType;

  @NonNull
  public final LayoutRegisterInputBinding layoutInvalidDate;

  @NonNull
  public final LayoutRegisterInputBinding layoutValidDate;

  @NonNull
  public final LinearLayout lyName;

  @NonNull
  public final LinearLayout lySms;

  /**
   * The four radio buttons are separate fields, so reading the chosen one goes through
   * cardStatusGroup or through each button.
   */
  @NonNull
  public final RadioButton radio10;

  @NonNull
  public final RadioButton radio20;

  @NonNull
  public final RadioButton radio5;

  @NonNull
  public final RadioButton radioForever;

  @NonNull
  public final TextView tvBig;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvPhoneCode;

  @NonNull
  public final TextView tvRead;

  @NonNull
  public final TextView tvSendSms;

  /**
   * Argument order must match the field list, because many neighbouring parameters share a type;
   * swapping two ClearEditText or TextView arguments would still compile.
   */
  public ActivityMzRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnReg, RadioGroup cardStatusGroup, CheckBox checkBox, ClearEditText etCard,
      ClearEditText etName, ClearEditText etPhone, ClearEditText etPwd, ClearEditText etPwdAgain,
      ClearEditText etSms, ConstraintLayout flCard, LayoutRegisterInputBinding layoutCardType,
      LayoutRegisterInputBinding layoutInvalidDate, LayoutRegisterInputBinding layoutValidDate,
      LinearLayout lyName, LinearLayout lySms, RadioButton radio10, RadioButton radio20,
      RadioButton radio5, RadioButton radioForever, TextView tvBig, TextView tvLeft,
      TextView tvPhoneCode, TextView tvRead, TextView tvSendSms) {
    // The base class sizes its observed-field table from this count, which the subclass supplies.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnReg = btnReg;
    this.cardStatusGroup = cardStatusGroup;
    this.checkBox = checkBox;
    this.etCard = etCard;
    this.etName = etName;
    this.etPhone = etPhone;
    this.etPwd = etPwd;
    this.etPwdAgain = etPwdAgain;
    this.etSms = etSms;
    this.flCard = flCard;
    this.layoutCardType = layoutCardType;
    this.layoutInvalidDate = layoutInvalidDate;
    this.layoutValidDate = layoutValidDate;
    this.lyName = lyName;
    this.lySms = lySms;
    this.radio10 = radio10;
    this.radio20 = radio20;
    this.radio5 = radio5;
    this.radioForever = radioForever;
    this.tvBig = tvBig;
    this.tvLeft = tvLeft;
    this.tvPhoneCode = tvPhoneCode;
    this.tvRead = tvRead;
    this.tvSendSms = tvSendSms;
  }

  public static ActivityMzRegisterBinding bind(@NonNull View view) {
    // This shortcut uses DataBindingUtil's default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMzRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMzRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_mz_register.
    return (ActivityMzRegisterBinding)bind(component, view, R.layout.activity_mz_register);
  }

  @Deprecated
  @NonNull
  public static ActivityMzRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so callers choose only the parent, whether to attach, and the
    // component.
    return (ActivityMzRegisterBinding)inflateInternal(inflater, R.layout.activity_mz_register, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMzRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMzRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is detached until the caller adds
    // it to a view tree.
    return (ActivityMzRegisterBinding)inflateInternal(inflater, R.layout.activity_mz_register, null, false, component);
  }
}
