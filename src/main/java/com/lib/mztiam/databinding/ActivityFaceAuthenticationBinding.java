/*
 * Defines the abstract binding type for the activity_face_authentication layout, holding the next
 * button, the card-status radio group, four radio buttons and six included profile-detail bindings
 * as public final fields. A subclass builds it: the constructor hands the component, root and
 * local field count to ViewDataBinding and stores each view it is given. The inflate and bind
 * overloads that take no component pass DataBindingUtil.getDefaultComponent() on to the deprecated
 * overloads, which inflate or bind R.layout.activity_face_authentication through ViewDataBinding.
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
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

/**
 * Callers work with this abstract type, while the object they get back comes from inflateInternal
 * or bind, so every field holds whatever the concrete subclass passed to the constructor below.
 */
public abstract class ActivityFaceAuthenticationBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final RadioGroup cardStatusGroup;

  /**
   * The six layout* fields hold nested bindings for included layouts rather than plain views, so a
   * caller reaches the row's own views through them.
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
   * The local field count tells the base class how many observable child fields the subclass
   * watches; the shown subclass passes 6, one for each profile-detail binding.
   */
  public ActivityFaceAuthenticationBinding(Object _bindingComponent, View _root,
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

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityFaceAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFaceAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument fixes the return type, so a caller gets this binding type without casting.
    return ViewDataBinding.<ActivityFaceAuthenticationBinding>inflateInternal(inflater, R.layout.activity_face_authentication, root, attachToRoot, component);
  }

  /**
   * This overload inflates with a null parent and no attaching, so the layout's root is built
   * without parent layout parameters.
   */
  @NonNull
  public static ActivityFaceAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFaceAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFaceAuthenticationBinding>inflateInternal(inflater, R.layout.activity_face_authentication, null, false, component);
  }

  /**
   * Binds a view hierarchy that already exists instead of inflating a new one; the view should
   * come from this layout.
   */
  public static ActivityFaceAuthenticationBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFaceAuthenticationBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, narrowed here to this type.
    return (ActivityFaceAuthenticationBinding)bind(component, view, R.layout.activity_face_authentication);
  }
}
