/*
 * Declares the typed view holder for the R.layout.activity_my_bank_cards layout. It exposes that
 * layout's RecyclerView and amount TextView as final fields and offers static bind and inflate
 * entry points. Each entry point ends in the ViewDataBinding helper bind or inflateInternal with
 * that layout id. The overloads without a component argument first fill in
 * DataBindingUtil.getDefaultComponent(). The concrete subclass ActivityMyBankCardsBindingImpl
 * supplies the constructor arguments and the binding logic.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityMyBankCardsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rcyCard;

  @NonNull
  public final TextView tvAmount;

  /**
   * Both view references are resolved by the caller before this runs and are stored as given.
   * _localFieldCount is passed on to ViewDataBinding as the number of observed fields.
   */
  public ActivityMyBankCardsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rcyCard, TextView tvAmount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcyCard = rcyCard;
    this.tvAmount = tvAmount;
  }

  public static ActivityMyBankCardsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyBankCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyBankCardsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityMyBankCardsBinding)bind(component, view, R.layout.activity_my_bank_cards);
  }

  @Deprecated
  @NonNull
  public static ActivityMyBankCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityMyBankCardsBinding)inflateInternal(inflater, R.layout.activity_my_bank_cards, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyBankCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyBankCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root view comes back detached and
    // gets no layout params from a parent.
    return (ActivityMyBankCardsBinding)inflateInternal(inflater, R.layout.activity_my_bank_cards, null, false, component);
  }
}
