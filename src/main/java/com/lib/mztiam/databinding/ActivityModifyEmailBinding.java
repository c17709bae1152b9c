/*
 * Holds typed handles to the views of the activity_modify_email layout: one button, one image view
 * and four nested profile-edit bindings. It also offers static factories that either bind an
 * already inflated view or inflate the layout. The short bind and inflate overloads fill in
 * DataBindingUtil's default component and then call the deprecated overloads. Those overloads pass
 * R.layout.activity_modify_email to the base class and cast the result to this type.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityModifyEmailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView imgCode;

  /**
   * Each included row is exposed as its own binding object rather than as a view, so callers reach
   * the row's inner views and setters through it.
   */
  @NonNull
  public final LayoutProfileEditBinding layoutEmail;

  @NonNull
  public final LayoutProfileEditBinding layoutImage;

  @NonNull
  public final LayoutProfileEditBinding layoutPhone;

  @NonNull
  public final LayoutProfileEditBinding layoutSend;

  /**
   * _localFieldCount tells the base class how many observed field slots to reserve. The
   * implementation passes 4, one for each profile-edit include.
   */
  public ActivityModifyEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, ImageView imgCode, LayoutProfileEditBinding layoutEmail,
      LayoutProfileEditBinding layoutImage, LayoutProfileEditBinding layoutPhone,
      LayoutProfileEditBinding layoutSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.imgCode = imgCode;
    this.layoutEmail = layoutEmail;
    this.layoutImage = layoutImage;
    this.layoutPhone = layoutPhone;
    this.layoutSend = layoutSend;
  }

  public static ActivityModifyEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityModifyEmailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base class resolves the binding from the layout id, and the cast depends on that id
    // mapping to this binding type.
    return (ActivityModifyEmailBinding)bind(component, view, R.layout.activity_modify_email);
  }

  @NonNull
  public static ActivityModifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityModifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityModifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // root and attachToRoot go straight to the inflater, so with attachToRoot false the root only
    // supplies layout parameters and the tree is not added to it.
    return (ActivityModifyEmailBinding)inflateInternal(inflater, R.layout.activity_modify_email, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityModifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root has no container layout parameters until the
    // caller adds it somewhere.
    return (ActivityModifyEmailBinding)inflateInternal(inflater, R.layout.activity_modify_email, null, false, component);
  }
}
