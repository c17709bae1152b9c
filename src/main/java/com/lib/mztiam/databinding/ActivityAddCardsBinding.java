/*
 * Abstract binding for the activity_add_cards layout, exposing six included rows as public final
 * fields, all of type LayoutCardAddRowBinding. The static bind and inflate factories take the
 * default binding component through a deprecated overload. That overload calls ViewDataBinding's
 * bind or inflateInternal with this layout id and casts the result to this type. Because all six
 * fields share one type, only the constructor's argument order ties each field to its row.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityAddCardsBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCardAddRowBinding layoutDriving;

  @NonNull
  public final LayoutCardAddRowBinding layoutHkMac;

  @NonNull
  public final LayoutCardAddRowBinding layoutIdentity;

  @NonNull
  public final LayoutCardAddRowBinding layoutPassport;

  @NonNull
  public final LayoutCardAddRowBinding layoutSocial;

  @NonNull
  public final LayoutCardAddRowBinding layoutTW;

  /**
   * Parameter order matters because every argument has the same type: a swap would compile and put
   * rows in the wrong fields. ActivityAddCardsBindingImpl passes 6 as _localFieldCount, one for
   * each row.
   */
  public ActivityAddCardsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutCardAddRowBinding layoutDriving, LayoutCardAddRowBinding layoutHkMac,
      LayoutCardAddRowBinding layoutIdentity, LayoutCardAddRowBinding layoutPassport,
      LayoutCardAddRowBinding layoutSocial, LayoutCardAddRowBinding layoutTW) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutDriving = layoutDriving;
    this.layoutHkMac = layoutHkMac;
    this.layoutIdentity = layoutIdentity;
    this.layoutPassport = layoutPassport;
    this.layoutSocial = layoutSocial;
    this.layoutTW = layoutTW;
  }

  /**
   * Binds a view already inflated from activity_add_cards, using the default binding component.
   */
  public static ActivityAddCardsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout parameters, following LayoutInflater.
   */
  @NonNull
  public static ActivityAddCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All bind paths end here; the layout id given to ViewDataBinding.bind selects the concrete
   * class, and the cast assumes it matches this type.
   */
  @Deprecated
  public static ActivityAddCardsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAddCardsBinding)bind(component, view, R.layout.activity_add_cards);
  }

  @Deprecated
  @NonNull
  public static ActivityAddCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityAddCardsBinding)inflateInternal(inflater, R.layout.activity_add_cards, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, as the deprecated overload below passes null and
   * false.
   */
  @NonNull
  public static ActivityAddCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityAddCardsBinding)inflateInternal(inflater, R.layout.activity_add_cards, null, false, component);
  }
}
