/*
 * Gives typed access to the item_mz_card layout and holds its three TextViews, tvName, tvCard and
 * tvType, as final fields. The static factories inflate or wrap the layout and cast the library's
 * result to this type.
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

public abstract class ItemMzCardBinding extends ViewDataBinding {

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvCard;

  @NonNull
  public final TextView tvType;

  protected ItemMzCardBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView tvName
      , TextView tvCard
      , TextView tvType) {
    // Stores the views the subclass looked up; because the fields are final, this is the only
    // place they are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
    this.tvCard = tvCard;
    this.tvType = tvType;
  }

  @NonNull
  public static ItemMzCardBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached inflate: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMzCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (ItemMzCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_mz_card, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemMzCardBinding bind(@NonNull View view) {
    // Builds the binding for a view already inflated from item_mz_card.
    return (ItemMzCardBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_mz_card);
  }
}
