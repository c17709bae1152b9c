/*
 * Declares the typed binding for the real-name authentication layout. It exposes a next button, a
 * radio group with four radio buttons, and six included profile-detail bindings as public final
 * fields, each set once by the constructor. The static inflate and bind methods resolve to
 * ViewDataBinding's inflateInternal or bind with the activity_real_name_authentication layout id.
 * The overloads without a component pass DataBindingUtil's default one. Being abstract, the class
 * is instantiated through a subclass that passes the views in.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

public abstract class ActivityRealNameAuthenticationBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final RadioGroup cardStatusGroup;

  /**
   * Each layout field is a separate inclusion of the same profile-detail layout, so callers reach
   * a given row through its field name, not its type.
   */
  @NonNull
  public final LayoutProfileDetailBinding layoutInvalidDate;

  @NonNull
  public final LayoutProfileDetailBinding layoutName;

  @NonNull
  public final LayoutProfileDetailBinding layoutNationality;

  @NonNull
  public final LayoutProfileDetailBinding layoutNumber;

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
   * _localFieldCount goes straight to ViewDataBinding and sets how many observed fields the
   * subclass tracks. The remaining arguments are stored exactly as given.
   */
  public ActivityRealNameAuthenticationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNext, RadioGroup cardStatusGroup,
      LayoutProfileDetailBinding layoutInvalidDate, LayoutProfileDetailBinding layoutName,
      LayoutProfileDetailBinding layoutNationality, LayoutProfileDetailBinding layoutNumber,
      LayoutProfileDetailBinding layoutType, LayoutProfileDetailBinding layoutValidDate,
      RadioButton radio10, RadioButton radio20, RadioButton radio5, RadioButton radioForever) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.cardStatusGroup = cardStatusGroup;
    this.layoutInvalidDate = layoutInvalidDate;
    this.layoutName = layoutName;
    this.layoutNationality = layoutNationality;
    this.layoutNumber = layoutNumber;
    this.layoutType = layoutType;
    this.layoutValidDate = layoutValidDate;
    this.radio10 = radio10;
    this.radio20 = radio20;
    this.radio5 = radio5;
    this.radioForever = radioForever;
  }

  @NonNull
  public static ActivityRealNameAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the two-argument overload, which inflates without a parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRealNameAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated root is added to root; otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRealNameAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRealNameAuthenticationBinding>inflateInternal(inflater, R.layout.activity_real_name_authentication, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityRealNameAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves placing the returned root view to the caller.
    return ViewDataBinding.<ActivityRealNameAuthenticationBinding>inflateInternal(inflater, R.layout.activity_real_name_authentication, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of creating new views.
   */
  public static ActivityRealNameAuthenticationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRealNameAuthenticationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding that ViewDataBinding.bind returns for this layout id to this type.
    return (ActivityRealNameAuthenticationBinding)bind(component, view, R.layout.activity_real_name_authentication);
  }
}
