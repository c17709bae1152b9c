/*
 * Defines the abstract binding type for the activity_legal_person_approve layout, holding the
 * agree and refuse buttons and nine TextViews, which show labels and values for name, type, card
 * and phone plus a top line, as public final fields. A subclass builds it: the constructor hands
 * the component, root and local field count to ViewDataBinding and stores each view it is given.
 * The inflate and bind overloads without a component pass DataBindingUtil.getDefaultComponent() on
 * to the deprecated overloads, which use R.layout.activity_legal_person_approve.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

/**
 * Callers hold this abstract type, and the field values come from whatever the concrete subclass
 * passes to the constructor.
 */
public abstract class ActivityLegalPersonApproveBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAgree;

  @NonNull
  public final Button btnRefuse;

  @NonNull
  public final TextView tvCard;

  @NonNull
  public final TextView tvLabelCard;

  @NonNull
  public final TextView tvLabelName;

  @NonNull
  public final TextView tvLabelPhone;

  @NonNull
  public final TextView tvLabelType;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvTop;

  @NonNull
  public final TextView tvType;

  /**
   * The shown subclass passes 0 as the local field count, because it watches no observable child
   * fields.
   */
  public ActivityLegalPersonApproveBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnAgree, Button btnRefuse, TextView tvCard,
      TextView tvLabelCard, TextView tvLabelName, TextView tvLabelPhone, TextView tvLabelType,
      TextView tvName, TextView tvPhone, TextView tvTop, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAgree = btnAgree;
    this.btnRefuse = btnRefuse;
    this.tvCard = tvCard;
    this.tvLabelCard = tvLabelCard;
    this.tvLabelName = tvLabelName;
    this.tvLabelPhone = tvLabelPhone;
    this.tvLabelType = tvLabelType;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvTop = tvTop;
    this.tvType = tvType;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityLegalPersonApproveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLegalPersonApproveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLegalPersonApproveBinding>inflateInternal(inflater, R.layout.activity_legal_person_approve, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and no attaching, through the component-taking overload below.
   */
  @NonNull
  public static ActivityLegalPersonApproveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLegalPersonApproveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLegalPersonApproveBinding>inflateInternal(inflater, R.layout.activity_legal_person_approve, null, false, component);
  }

  /**
   * Binds a view hierarchy that already exists instead of inflating a new one; the view should
   * come from this layout.
   */
  public static ActivityLegalPersonApproveBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLegalPersonApproveBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityLegalPersonApproveBinding)bind(component, view, R.layout.activity_legal_person_approve);
  }
}
