/*
 * Declares the typed view holder for R.layout.activity_my_cards. It holds the two LinearLayouts
 * llAdd and llCards as final fields, plus a bindable UserInfo.Detail variable that is read through
 * getUser and written through the abstract setUser. The static bind and inflate overloads all end
 * in ViewDataBinding's bind or inflateInternal with that layout id. They use
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;
import com.lib.mztiam.api.bean.UserInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityMyCardsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final LinearLayout llCards;

  /**
   * Holds whatever setUser last stored; it is null until a value is set, and getUser returns it
   * unchanged.
   */
  @Bindable
  public UserInfo.Detail mUser;

  public ActivityMyCardsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llAdd, LinearLayout llCards) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llAdd = llAdd;
    this.llCards = llCards;
  }

  public static ActivityMyCardsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Implemented by the subclass, where setVariable also routes the user variable to this method.
   */
  public abstract void setUser(@Nullable UserInfo.Detail User);

  @Nullable
  public UserInfo.Detail getUser() {
    return mUser;
  }

  @Deprecated
  public static ActivityMyCardsBinding bind(@NonNull View view, @Nullable Object component) {
    // The component is passed through untouched, and the result of the shared bind helper is cast
    // to this binding type.
    return (ActivityMyCardsBinding)bind(component, view, R.layout.activity_my_cards);
  }

  @Deprecated
  @NonNull
  public static ActivityMyCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityMyCardsBinding)inflateInternal(inflater, R.layout.activity_my_cards, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the returned root view is detached.
    return (ActivityMyCardsBinding)inflateInternal(inflater, R.layout.activity_my_cards, null, false, component);
  }
}
