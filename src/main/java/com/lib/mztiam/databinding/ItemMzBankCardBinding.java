/*
 * Gives typed access to the item_mz_bank_card layout and holds its two TextViews, tvName and
 * tvCard. Static inflate and bind factories create the concrete binding for that layout through
 * ViewDataBinding.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

public abstract class ItemMzBankCardBinding extends ViewDataBinding {

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvCard;

  protected ItemMzBankCardBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView tvName
      , TextView tvCard) {
    // The local field count sizes ViewDataBinding's table of observed fields; the concrete
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
    this.tvCard = tvCard;
  }

  @NonNull
  public static ItemMzBankCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMzBankCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the root still gets layout params generated from root but is not
    // added to it.
    return (ItemMzBankCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_mz_bank_card, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemMzBankCardBinding bind(@NonNull View view) {
    return (ItemMzBankCardBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_mz_bank_card);
  }
}
