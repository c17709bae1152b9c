/*
 * Binding type for the enterprise-account-detail layout. It holds a confirm button, an included
 * title bar, three included LayoutProfileEditBinding rows, three LayoutProfileDetailBinding rows
 * and one bindable CompanyInfo.Member variable. The factories reach ViewDataBinding's bind or
 * inflateInternal with the activity_enterprise_account_detail layout id and default to
 * DataBindingUtil.getDefaultComponent(); the ones that take a component are marked deprecated. The
 * member is read through getDetail, while writing it is left to the subclass's setDetail.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;
import com.lib.mztiam.api.bean.CompanyInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityEnterpriseAccountDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final LayoutProfileDetailBinding layoutEndDate;

  @NonNull
  public final LayoutProfileEditBinding layoutIdCard;

  @NonNull
  public final LayoutProfileEditBinding layoutName;

  @NonNull
  public final LayoutProfileEditBinding layoutPhone;

  @NonNull
  public final LayoutProfileDetailBinding layoutStartDate;

  @NonNull
  public final LayoutProfileDetailBinding layoutStatus;

  @NonNull
  public final LayoutMzTitleBarBinding layoutTitle;

  /**
   * Public and non-final, so a direct assignment bypasses setDetail and whatever it does. Null is
   * allowed, and getDetail returns it as it is.
   */
  @Bindable
  public CompanyInfo.Member mDetail;

  /**
   * The eight child references are stored once and stay final. mDetail is not set here and starts
   * as null.
   */
  public ActivityEnterpriseAccountDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnConfirm, LayoutProfileDetailBinding layoutEndDate,
      LayoutProfileEditBinding layoutIdCard, LayoutProfileEditBinding layoutName,
      LayoutProfileEditBinding layoutPhone, LayoutProfileDetailBinding layoutStartDate,
      LayoutProfileDetailBinding layoutStatus, LayoutMzTitleBarBinding layoutTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.layoutEndDate = layoutEndDate;
    this.layoutIdCard = layoutIdCard;
    this.layoutName = layoutName;
    this.layoutPhone = layoutPhone;
    this.layoutStartDate = layoutStartDate;
    this.layoutStatus = layoutStatus;
    this.layoutTitle = layoutTitle;
  }

  public static ActivityEnterpriseAccountDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEnterpriseAccountDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityEnterpriseAccountDetailBinding)bind(component, view, R.layout.activity_enterprise_account_detail);
  }

  @NonNull
  public static ActivityEnterpriseAccountDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEnterpriseAccountDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEnterpriseAccountDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEnterpriseAccountDetailBinding>inflateInternal(inflater, R.layout.activity_enterprise_account_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityEnterpriseAccountDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Called with a null root, so the caller attaches the returned root view itself.
    return (ActivityEnterpriseAccountDetailBinding)ViewDataBinding.<ActivityEnterpriseAccountDetailBinding>inflateInternal(inflater, R.layout.activity_enterprise_account_detail, null, false, component);
  }

  @Nullable
  public CompanyInfo.Member getDetail() {
    return mDetail;
  }

  /**
   * Implemented by the concrete subclass; this type only declares the setter for the layout's
   * variable.
   */
  public abstract void setDetail(@Nullable CompanyInfo.Member detail);
}
