/*
 * Abstract binding for the user-center layout. It exposes a title bar, a name row and eight
 * profile-row bindings as included child bindings, plus a bindable user detail whose setter is
 * left to the concrete subclass. The static inflate and bind overloads all resolve to the
 * activity_user_center layout, and the forms without a component argument fill in
 * DataBindingUtil's default component.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;
import com.lib.mztiam.api.bean.UserInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityUserCenterBinding extends ViewDataBinding {

  /**
   * Holds the user detail returned by getUser; this class never assigns it, so it stays null until
   * a subclass does.
   */
  @Bindable
  public UserInfo.Detail mUser;

  @NonNull
  public final LayoutProfileRowBinding layoutAddress;

  @NonNull
  public final LayoutProfileRowBinding layoutBankCard;

  @NonNull
  public final LayoutProfileRowBinding layoutCard;

  @NonNull
  public final LayoutProfileRowBinding layoutCertificate;

  @NonNull
  public final LayoutProfileRowBinding layoutCity;

  @NonNull
  public final LayoutProfileRowBinding layoutEmail;

  @NonNull
  public final LayoutProfileNameBinding layoutName;

  @NonNull
  public final LayoutProfileRowBinding layoutPhone;

  @NonNull
  public final LayoutProfileRowBinding layoutProfile;

  @NonNull
  public final LayoutMzTitleBarBinding layoutTitle;

  /**
   * Receives included bindings that the subclass has already mapped and keeps them in final
   * fields; the local field count goes to ViewDataBinding.
   */
  public ActivityUserCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutProfileRowBinding layoutAddress, LayoutProfileRowBinding layoutBankCard,
      LayoutProfileRowBinding layoutCard, LayoutProfileRowBinding layoutCertificate,
      LayoutProfileRowBinding layoutCity, LayoutProfileRowBinding layoutEmail,
      LayoutProfileNameBinding layoutName, LayoutProfileRowBinding layoutPhone,
      LayoutProfileRowBinding layoutProfile, LayoutMzTitleBarBinding layoutTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutAddress = layoutAddress;
    this.layoutBankCard = layoutBankCard;
    this.layoutCard = layoutCard;
    this.layoutCertificate = layoutCertificate;
    this.layoutCity = layoutCity;
    this.layoutEmail = layoutEmail;
    this.layoutName = layoutName;
    this.layoutPhone = layoutPhone;
    this.layoutProfile = layoutProfile;
    this.layoutTitle = layoutTitle;
  }

  /**
   * Implemented by the subclass; a null user is allowed.
   */
  public abstract void setUser(@Nullable UserInfo.Detail user);

  /**
   * Returns null until a user has been stored.
   */
  @Nullable
  public UserInfo.Detail getUser() {
    return mUser;
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, and attach is false because there is no container to add the root
    // to.
    return ViewDataBinding.<ActivityUserCenterBinding>inflateInternal(inflater, R.layout.activity_user_center, null, false, component);
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent given, attachToRoot decides whether the inflated root is added to that parent.
    return ViewDataBinding.<ActivityUserCenterBinding>inflateInternal(inflater, R.layout.activity_user_center, root, attachToRoot, component);
  }

  public static ActivityUserCenterBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from the user-center layout.
    return (ActivityUserCenterBinding)bind(component, view, R.layout.activity_user_center);
  }
}
