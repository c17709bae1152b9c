/*
 * Holds typed handles to the views of the activity_modify_name layout: a next button and three
 * nested profile-edit bindings. It also offers static factories that bind an already inflated view
 * or inflate the layout. The overloads without a component fill in DataBindingUtil's default one
 * and call the deprecated overloads, which pass R.layout.activity_modify_name to the base class
 * and cast the result.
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

public abstract class ActivityModifyNameBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  /**
   * Included rows are exposed as binding objects, so callers set their text and state through
   * these fields rather than through raw views.
   */
  @NonNull
  public final LayoutProfileEditBinding layoutCard;

  @NonNull
  public final LayoutProfileEditBinding layoutName;

  @NonNull
  public final LayoutProfileEditBinding layoutNew;

  /**
   * The implementation passes 3 as _localFieldCount, one observed slot for each profile-edit
   * include.
   */
  public ActivityModifyNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, LayoutProfileEditBinding layoutCard, LayoutProfileEditBinding layoutName,
      LayoutProfileEditBinding layoutNew) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.layoutCard = layoutCard;
    this.layoutName = layoutName;
    this.layoutNew = layoutNew;
  }

  public static ActivityModifyNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityModifyNameBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id resolving to this binding type.
    return (ActivityModifyNameBinding)bind(component, view, R.layout.activity_modify_name);
  }

  @NonNull
  public static ActivityModifyNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityModifyNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityModifyNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // root and attachToRoot go straight to the inflater, so with attachToRoot false the root only
    // supplies layout parameters.
    return (ActivityModifyNameBinding)inflateInternal(inflater, R.layout.activity_modify_name, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityModifyNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root has no container layout parameters until it is added to
    // one.
    return (ActivityModifyNameBinding)inflateInternal(inflater, R.layout.activity_modify_name, null, false, component);
  }
}
