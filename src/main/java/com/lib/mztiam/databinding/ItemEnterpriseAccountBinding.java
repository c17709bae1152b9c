/*
 * Gives typed access to the views of the item_enterprise_account layout: an arrow image and two
 * text views named tvCard and tvName. The factories create a binding either by inflating the
 * layout or by wrapping a view already inflated from it. Those without a component add
 * DataBindingUtil's default component and delegate to the deprecated overloads. The deprecated
 * overloads pass the fixed layout id to ViewDataBinding and cast the result back to this type. The
 * three fields are final and set once in the constructor.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ItemEnterpriseAccountBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final TextView tvCard;

  @NonNull
  public final TextView tvName;

  /**
   * The views are taken as arrow image, card text, name text, and each one is stored unchanged in
   * its final field.
   */
  public ItemEnterpriseAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgArrow, TextView tvCard, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgArrow = imgArrow;
    this.tvCard = tvCard;
    this.tvName = tvName;
  }

  public static ItemEnterpriseAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEnterpriseAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot decides whether root becomes the parent
    // or only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEnterpriseAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of an inflated item_enterprise_account layout.
    return (ItemEnterpriseAccountBinding)bind(component, view, R.layout.item_enterprise_account);
  }

  @Deprecated
  @NonNull
  public static ItemEnterpriseAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemEnterpriseAccountBinding)inflateInternal(inflater, R.layout.item_enterprise_account, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEnterpriseAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates without a parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEnterpriseAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attachment, so the returned root has no parent until the caller
    // adds it, for example to a list.
    return (ItemEnterpriseAccountBinding)inflateInternal(inflater, R.layout.item_enterprise_account, null, false, component);
  }
}
