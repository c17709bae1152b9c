/*
 * Declares the typed view holder for the profile-completion layout. Public final fields give
 * callers direct access to the next button, the status radio group and four radio buttons, the
 * code image, and eight included sub-layout bindings. Every static inflate and bind helper ends in
 * the data binding library's inflateInternal or bind with this layout's resource id, and the
 * result is cast to this type. The constructor only forwards the observable field count and stores
 * the views it is given.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityMzFeedbackProfileBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final RadioGroup cardStatusGroup;

  @NonNull
  public final ImageView imgCode;

  /**
   * Five included bindings share LayoutProfileDetailBinding and two share
   * LayoutProfileEditBinding, so only the field name tells them apart. Swapping two same-typed
   * constructor arguments would still compile but wire the wrong rows.
   */
  @NonNull
  public final LayoutProfileDetailBinding layoutCard;

  @NonNull
  public final LayoutProfileDetailBinding layoutEndDate;

  @NonNull
  public final LayoutProfileEditBinding layoutImage;

  @NonNull
  public final LayoutProfileDetailBinding layoutName;

  @NonNull
  public final LayoutMobileCodeBinding layoutSend;

  @NonNull
  public final LayoutProfileEditBinding layoutSms;

  @NonNull
  public final LayoutProfileDetailBinding layoutStartDate;

  @NonNull
  public final LayoutProfileDetailBinding layoutType;

  /**
   * The radio fields follow alphabetical order (radio10, radio20, radio5, radioForever), and the
   * matching constructor parameters use that same order.
   */
  @NonNull
  public final RadioButton radio10;

  @NonNull
  public final RadioButton radio20;

  @NonNull
  public final RadioButton radio5;

  @NonNull
  public final RadioButton radioForever;

  public ActivityMzFeedbackProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNext, RadioGroup cardStatusGroup, ImageView imgCode,
      LayoutProfileDetailBinding layoutCard, LayoutProfileDetailBinding layoutEndDate,
      LayoutProfileEditBinding layoutImage, LayoutProfileDetailBinding layoutName,
      LayoutMobileCodeBinding layoutSend, LayoutProfileEditBinding layoutSms,
      LayoutProfileDetailBinding layoutStartDate, LayoutProfileDetailBinding layoutType,
      RadioButton radio10, RadioButton radio20, RadioButton radio5, RadioButton radioForever) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.cardStatusGroup = cardStatusGroup;
    this.imgCode = imgCode;
    this.layoutCard = layoutCard;
    this.layoutEndDate = layoutEndDate;
    this.layoutImage = layoutImage;
    this.layoutName = layoutName;
    this.layoutSend = layoutSend;
    this.layoutSms = layoutSms;
    this.layoutStartDate = layoutStartDate;
    this.layoutType = layoutType;
    this.radio10 = radio10;
    this.radio20 = radio20;
    this.radio5 = radio5;
    this.radioForever = radioForever;
  }

  @NonNull
  public static ActivityMzFeedbackProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component from DataBindingUtil, which is null unless one has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMzFeedbackProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view is not attached anywhere and gets
    // no layout parameters from a parent.
    return ViewDataBinding.<ActivityMzFeedbackProfileBinding>inflateInternal(inflater, R.layout.activity_mz_feedback_profile, null, false, component);
  }

  @NonNull
  public static ActivityMzFeedbackProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMzFeedbackProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root, which then has to be non-null.
    return ViewDataBinding.<ActivityMzFeedbackProfileBinding>inflateInternal(inflater, R.layout.activity_mz_feedback_profile, root, attachToRoot, component);
  }

  public static ActivityMzFeedbackProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMzFeedbackProfileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of an inflated activity_mz_feedback_profile layout.
    return (ActivityMzFeedbackProfileBinding)bind(component, view, R.layout.activity_mz_feedback_profile);
  }
}
