/*
 * Wraps the activity_modify_profile layout as a typed binding. It holds the button, the radio
 * group, four radio buttons, ten included profile-detail row bindings, and two bindable model
 * objects: a user detail and a set of user customize values. The static inflate and bind factories
 * build a concrete subclass for that layout id. That subclass implements the two abstract setters,
 * which store the model and schedule a rebind that pushes its values into the rows.
 */
package com.lib.mztiam.databinding;

import android.view.View;

import androidx.databinding.Bindable;

import com.lib.mztiam.R;
import com.lib.mztiam.api.bean.UserInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityModifyProfileBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.Button btnNext;

    @NonNull
    public final android.widget.RadioGroup cardStatusGroup;

    /**
     * Each of the ten rows is its own LayoutProfileDetailBinding of the same row layout. The
     * subclass sets text, hint and editability on each row rather than touching the row's views
     * directly.
     */
    @NonNull
    public final com.lib.mztiam.databinding.LayoutProfileDetailBinding layoutAddress;

    @NonNull
    public final com.lib.mztiam.databinding.LayoutProfileDetailBinding layoutArea;

    @NonNull
    public final com.lib.mztiam.databinding.LayoutProfileDetailBinding layoutBirthday;

    @NonNull
    public final com.lib.mztiam.databinding.LayoutProfileDetailBinding layoutCountry;

    @NonNull
    public final com.lib.mztiam.databinding.LayoutProfileDetailBinding layoutEndDate;

    @NonNull
    public final com.lib.mztiam.databinding.LayoutProfileDetailBinding layoutIssuing;

    @NonNull
    public final com.lib.mztiam.databinding.LayoutProfileDetailBinding layoutName;

    @NonNull
    public final com.lib.mztiam.databinding.LayoutProfileDetailBinding layoutNation;

    @NonNull
    public final com.lib.mztiam.databinding.LayoutProfileDetailBinding layoutSex;

    @NonNull
    public final com.lib.mztiam.databinding.LayoutProfileDetailBinding layoutStartDate;

    @NonNull
    public final android.widget.RadioButton radio10;

    @NonNull
    public final android.widget.RadioButton radio20;

    @NonNull
    public final android.widget.RadioButton radio5;

    @NonNull
    public final android.widget.RadioButton radioForever;
  /**
   * The subclass reads this field when it rebinds. Assigning it directly skips the dirty bit that
   * setUser sets, so the screen is not refreshed. Go through setUser instead.
   */
  @Bindable
  public UserInfo.Detail mUser;
  /**
   * Same rule as mUser: only setUserCustomize marks this value dirty and requests a rebind.
   */
  @Bindable
  public UserInfo.UserCustomizeValues mUserCustomize;

  /**
   * _localFieldCount is forwarded to ViewDataBinding. The subclass passes 10, one slot per
   * observed row binding, and that count must match the ids its onFieldChange handles.
   */
  public ActivityModifyProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.Button btnNext, android.widget.RadioGroup cardStatusGroup,
      com.lib.mztiam.databinding.LayoutProfileDetailBinding layoutAddress,
      com.lib.mztiam.databinding.LayoutProfileDetailBinding layoutArea,
      com.lib.mztiam.databinding.LayoutProfileDetailBinding layoutBirthday,
      com.lib.mztiam.databinding.LayoutProfileDetailBinding layoutCountry,
      com.lib.mztiam.databinding.LayoutProfileDetailBinding layoutEndDate,
      com.lib.mztiam.databinding.LayoutProfileDetailBinding layoutIssuing,
      com.lib.mztiam.databinding.LayoutProfileDetailBinding layoutName,
      com.lib.mztiam.databinding.LayoutProfileDetailBinding layoutNation,
      com.lib.mztiam.databinding.LayoutProfileDetailBinding layoutSex,
      com.lib.mztiam.databinding.LayoutProfileDetailBinding layoutStartDate,
      android.widget.RadioButton radio10, android.widget.RadioButton radio20,
      android.widget.RadioButton radio5, android.widget.RadioButton radioForever) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.cardStatusGroup = cardStatusGroup;
    this.layoutAddress = layoutAddress;
    this.layoutArea = layoutArea;
    this.layoutBirthday = layoutBirthday;
    this.layoutCountry = layoutCountry;
    this.layoutEndDate = layoutEndDate;
    this.layoutIssuing = layoutIssuing;
    this.layoutName = layoutName;
    this.layoutNation = layoutNation;
    this.layoutSex = layoutSex;
    this.layoutStartDate = layoutStartDate;
    this.radio10 = radio10;
    this.radio20 = radio20;
    this.radio5 = radio5;
    this.radioForever = radioForever;
  }

  /**
   * An implementation must both store the value in mUser and schedule a rebind, because getUser
   * only returns the stored field.
   */
  public abstract void setUser(@Nullable UserInfo.Detail user);

  @Nullable
  public UserInfo.Detail getUser() {
    return mUser;
  }

  public abstract void setUserCustomize(@Nullable UserInfo.UserCustomizeValues userCustomize);

  @Nullable
  public UserInfo.UserCustomizeValues getUserCustomize() {
    return mUserCustomize;
  }

  /**
   * Uses DataBindingUtil's default component. If attachToRoot is true, the inflated view is added
   * to root.
   */
  @NonNull
  public static ActivityModifyProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned root view
   * itself.
   */
  @NonNull
  public static ActivityModifyProfileBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityModifyProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
    // A null root and false attach flag mean the layout's root parameters are not resolved against
    // a parent.
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_modify_profile, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivityModifyProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_modify_profile, root, attachToRoot, component);
  }

  /**
   * Wraps a view that was already inflated from activity_modify_profile instead of inflating a new
   * one, using the default component.
   */
  public static ActivityModifyProfileBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityModifyProfileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binding a view from any other layout does not yield this type, so the cast depends on the
    // caller passing the right view.
    return (ActivityModifyProfileBinding)bind(component, view, R.layout.activity_modify_profile);
  }
}
