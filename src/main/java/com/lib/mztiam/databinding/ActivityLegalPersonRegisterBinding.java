/*
 * Gives typed access to fourteen views of the activity_legal_person_register layout: edit fields,
 * display-only login fields, search controls, title and bottom frames, a scroll container and an
 * add button. Static bind and inflate methods without a component argument pass
 * DataBindingUtil.getDefaultComponent() to their deprecated overloads. Those overloads call bind
 * or inflateInternal with this layout id and cast the result to this type. Callers read or write
 * the views through the public final fields; no layout variables or observable data are exposed.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

public abstract class ActivityLegalPersonRegisterBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAdd;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etLegalName;

  /**
   * Declared as TextView, unlike the EditText fields, so callers see only TextView methods on the
   * three login fields.
   */
  @NonNull
  public final TextView etLoginCard;

  @NonNull
  public final TextView etLoginName;

  @NonNull
  public final TextView etLoginPhone;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout flBottom;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgSearch;

  /**
   * Wraps the form content; scrolling it is the caller's job, since nothing here moves it.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow the alphabetical order of the field names, not the order of the layout; the
   * subclass picks each one from its slot in the mapped array, so adding or renaming a view
   * changes both the position here and the index there.
   */
  public ActivityLegalPersonRegisterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnAdd, EditText etCode, EditText etLegalName,
      TextView etLoginCard, TextView etLoginName, TextView etLoginPhone, EditText etName,
      EditText etSearch, FrameLayout flBottom, FrameLayout flTitle, ImageView imgBack,
      ImageView imgSearch, ScrollView scrollView, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.etCode = etCode;
    this.etLegalName = etLegalName;
    this.etLoginCard = etLoginCard;
    this.etLoginName = etLoginName;
    this.etLoginPhone = etLoginPhone;
    this.etName = etName;
    this.etSearch = etSearch;
    this.flBottom = flBottom;
    this.flTitle = flTitle;
    this.imgBack = imgBack;
    this.imgSearch = imgSearch;
    this.scrollView = scrollView;
    this.tvTitle = tvTitle;
  }

  /**
   * view must be the root of an already inflated activity_legal_person_register layout for the
   * cast inside the overload to succeed.
   */
  public static ActivityLegalPersonRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLegalPersonRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLegalPersonRegisterBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityLegalPersonRegisterBinding)bind(component, view, R.layout.activity_legal_person_register);
  }

  @Deprecated
  @NonNull
  public static ActivityLegalPersonRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new views are added to root, while the returned binding still
    // wraps the inflated layout root.
    return (ActivityLegalPersonRegisterBinding)inflateInternal(inflater, R.layout.activity_legal_person_register, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLegalPersonRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLegalPersonRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so layout parameters from the parent are not
    // applied and the root stays detached.
    return (ActivityLegalPersonRegisterBinding)inflateInternal(inflater, R.layout.activity_legal_person_register, null, false, component);
  }
}
