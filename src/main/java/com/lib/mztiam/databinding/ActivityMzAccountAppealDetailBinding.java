/*
 * Holds typed references to the views and nested row bindings of the account appeal detail layout,
 * plus one bindable user detail value. It also offers static factories that inflate that layout or
 * bind an existing view to it. Each inflate and bind path ends in a ViewDataBinding helper keyed
 * by R.layout.activity_mz_account_appeal_detail, which returns the binding object for that layout.
 * setUser is left abstract for a subclass to implement, and every view field is filled once at
 * construction and never reassigned.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;
import com.lib.mztiam.api.bean.UserInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityMzAccountAppealDetailBinding extends ViewDataBinding {
  /**
   * The final fields are set once in the constructor from the objects the caller passes, so they
   * refer to whatever views the mapping step found. Each Layout*Binding field is a nested binding
   * for an included row layout rather than a plain view.
   */
  @NonNull
  public final Button btnNext;

  @NonNull
  public final RadioGroup cardStatusGroup;

  @NonNull
  public final LayoutProfileDetailBinding layoutCard;

  @NonNull
  public final LayoutProfileDetailBinding layoutCountry;

  @NonNull
  public final LayoutProfileDetailBinding layoutInvalidDate;

  @NonNull
  public final LayoutProfileDetailBinding layoutName;

  @NonNull
  public final LayoutMobileCodeBinding layoutSend;

  @NonNull
  public final LayoutProfileEditBinding layoutSms;

  @NonNull
  public final LayoutProfileDetailBinding layoutType;

  @NonNull
  public final LayoutProfileDetailBinding layoutValidDate;

  @NonNull
  public final RadioButton radio10;

  @NonNull
  public final RadioButton radio20;

  @NonNull
  public final RadioButton radio5;

  @NonNull
  public final RadioButton radioForever;

  /**
   * Backing value for getUser. It is assigned only through the subclass's setUser and stays null
   * until then.
   */
  @Bindable
  public UserInfo.Detail mUser;

  /**
   * Arguments are assigned by position, so a subclass must pass its views in exactly this
   * parameter order. _localFieldCount goes to the base class, which sizes its per-field listener
   * tracking from it.
   */
  public ActivityMzAccountAppealDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNext, RadioGroup cardStatusGroup,
      LayoutProfileDetailBinding layoutCard, LayoutProfileDetailBinding layoutCountry,
      LayoutProfileDetailBinding layoutInvalidDate, LayoutProfileDetailBinding layoutName,
      LayoutMobileCodeBinding layoutSend, LayoutProfileEditBinding layoutSms,
      LayoutProfileDetailBinding layoutType, LayoutProfileDetailBinding layoutValidDate,
      RadioButton radio10, RadioButton radio20, RadioButton radio5, RadioButton radioForever) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.cardStatusGroup = cardStatusGroup;
    this.layoutCard = layoutCard;
    this.layoutCountry = layoutCountry;
    this.layoutInvalidDate = layoutInvalidDate;
    this.layoutName = layoutName;
    this.layoutSend = layoutSend;
    this.layoutSms = layoutSms;
    this.layoutType = layoutType;
    this.layoutValidDate = layoutValidDate;
    this.radio10 = radio10;
    this.radio20 = radio20;
    this.radio5 = radio5;
    this.radioForever = radioForever;
  }

  public abstract void setUser(@Nullable UserInfo.Detail user);

  @Nullable
  public UserInfo.Detail getUser() {
    return mUser;
  }

  /**
   * Uses the default binding component. With attachToRoot false, root only supplies layout
   * parameters and the returned view is not added to it.
   */
  @NonNull
  public static ActivityMzAccountAppealDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMzAccountAppealDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMzAccountAppealDetailBinding>inflateInternal(inflater, R.layout.activity_mz_account_appeal_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root view gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static ActivityMzAccountAppealDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMzAccountAppealDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMzAccountAppealDetailBinding>inflateInternal(inflater, R.layout.activity_mz_account_appeal_detail, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout with the default component instead of inflating
   * a new one.
   */
  public static ActivityMzAccountAppealDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the view coming from activity_mz_account_appeal_detail, because the base
   * bind call selects the binding by that layout id.
   */
  @Deprecated
  public static ActivityMzAccountAppealDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityMzAccountAppealDetailBinding)bind(component, view, R.layout.activity_mz_account_appeal_detail);
  }
}
