/*
 * Abstract binding for the activity_add_bank_card layout, exposing a Done button and four included
 * row bindings as public final fields. The static factories bind an existing view or inflate a new
 * one. Each non-deprecated overload passes DataBindingUtil's default component to a deprecated
 * overload. That overload resolves the concrete binding through ViewDataBinding's bind or
 * inflateInternal for this layout id and casts the result to this type.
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

public abstract class ActivityAddBankCardBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDone;

  @NonNull
  public final LayoutProfileEditBinding layoutBankCardNo;

  @NonNull
  public final LayoutMobileCodeBinding layoutBankCardPhone;

  @NonNull
  public final LayoutProfileEditBinding layoutCard;

  @NonNull
  public final LayoutProfileEditBinding layoutName;

  /**
   * Receives the views already located by the concrete subclass. _localFieldCount is the number of
   * observed fields the superclass tracks: ActivityAddBankCardBindingImpl passes 4, one for each
   * included row but not the title bar.
   */
  public ActivityAddBankCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDone, LayoutProfileEditBinding layoutBankCardNo,
      LayoutMobileCodeBinding layoutBankCardPhone, LayoutProfileEditBinding layoutCard,
      LayoutProfileEditBinding layoutName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDone = btnDone;
    this.layoutBankCardNo = layoutBankCardNo;
    this.layoutBankCardPhone = layoutBankCardPhone;
    this.layoutCard = layoutCard;
    this.layoutName = layoutName;
  }

  /**
   * Binds a view that was already inflated from activity_add_bank_card, using the default binding
   * component.
   */
  public static ActivityAddBankCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot follows LayoutInflater rules: when true the new tree is added to root, when false
   * root only supplies layout parameters.
   */
  @NonNull
  public static ActivityAddBankCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every bind path ends here, so the layout id passed to ViewDataBinding.bind decides which
   * binding class is produced.
   */
  @Deprecated
  public static ActivityAddBankCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAddBankCardBinding)bind(component, view, R.layout.activity_add_bank_card);
  }

  @Deprecated
  @NonNull
  public static ActivityAddBankCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityAddBankCardBinding)inflateInternal(inflater, R.layout.activity_add_bank_card, root, attachToRoot, component);
  }

  /**
   * Same as passing a null root with attachToRoot false, which the deprecated overload below does
   * explicitly.
   */
  @NonNull
  public static ActivityAddBankCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddBankCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityAddBankCardBinding)inflateInternal(inflater, R.layout.activity_add_bank_card, null, false, component);
  }
}
