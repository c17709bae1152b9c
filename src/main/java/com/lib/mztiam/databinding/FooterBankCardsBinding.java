/*
 * Gives typed access to the footer_bank_cards layout, whose only referenced view is the llAdd
 * LinearLayout. The factories without a component pass DataBindingUtil's default component to the
 * deprecated overloads. Those overloads hand the fixed layout id to ViewDataBinding and cast the
 * result back to this type. The single field is final and set in the constructor.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FooterBankCardsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llAdd;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observable fields the
   * subclass tracks.
   */
  public FooterBankCardsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llAdd = llAdd;
  }

  public static FooterBankCardsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FooterBankCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated footer becomes a child of root or only takes
    // layout parameters from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FooterBankCardsBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of an inflated footer_bank_cards layout, because the result
    // is cast to this type.
    return (FooterBankCardsBinding)bind(component, view, R.layout.footer_bank_cards);
  }

  @Deprecated
  @NonNull
  public static FooterBankCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FooterBankCardsBinding)inflateInternal(inflater, R.layout.footer_bank_cards, root, attachToRoot, component);
  }

  @NonNull
  public static FooterBankCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FooterBankCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attachment, so the caller must add the footer to its list
    // or container.
    return (FooterBankCardsBinding)inflateInternal(inflater, R.layout.footer_bank_cards, null, false, component);
  }
}
