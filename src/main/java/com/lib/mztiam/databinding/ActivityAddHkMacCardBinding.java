/*
 * Gives typed access to the activity_add_hk_mac_card layout. It holds final references to the
 * confirm button, the title bar, one card row and four input rows, and the constructor sets each
 * one once. inflate creates the view tree from the layout resource and bind wraps one that already
 * exists. The overloads without a component supply DataBindingUtil's default component to the
 * overloads that take one, and those call into ViewDataBinding with this layout's id.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

public abstract class ActivityAddHkMacCardBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  /**
   * The only card-type row on this screen; the name and date rows all use
   * LayoutCardAddInputBinding.
   */
  @NonNull
  public final LayoutCardAddCardBinding layoutCard;

  @NonNull
  public final LayoutCardAddInputBinding layoutFirstName;

  @NonNull
  public final LayoutCardAddInputBinding layoutInvalidDate;

  @NonNull
  public final LayoutCardAddInputBinding layoutLastName;

  @NonNull
  public final LayoutMzTitleBarBinding layoutTitle;

  @NonNull
  public final LayoutCardAddInputBinding layoutValidDate;

  /**
   * _localFieldCount sizes ViewDataBinding's table of observed fields; each view argument is
   * stored unchanged in its final field.
   */
  public ActivityAddHkMacCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirm, LayoutCardAddCardBinding layoutCard,
      LayoutCardAddInputBinding layoutFirstName, LayoutCardAddInputBinding layoutInvalidDate,
      LayoutCardAddInputBinding layoutLastName, LayoutMzTitleBarBinding layoutTitle,
      LayoutCardAddInputBinding layoutValidDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.layoutCard = layoutCard;
    this.layoutFirstName = layoutFirstName;
    this.layoutInvalidDate = layoutInvalidDate;
    this.layoutLastName = layoutLastName;
    this.layoutTitle = layoutTitle;
    this.layoutValidDate = layoutValidDate;
  }

  @NonNull
  public static ActivityAddHkMacCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so every inflate path ends in inflateInternal with this
    // layout's id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddHkMacCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place getRoot() into a
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddHkMacCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddHkMacCardBinding>inflateInternal(inflater, R.layout.activity_add_hk_mac_card, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAddHkMacCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddHkMacCardBinding>inflateInternal(inflater, R.layout.activity_add_hk_mac_card, null, false, component);
  }

  public static ActivityAddHkMacCardBinding bind(@NonNull View view) {
    // Wraps an existing view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddHkMacCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view is the root of activity_add_hk_mac_card, because
    // ViewDataBinding picks the binding class from the layout id passed here.
    return (ActivityAddHkMacCardBinding)bind(component, view, R.layout.activity_add_hk_mac_card);
  }
}
