/*
 * Typed binding for the dialog_list_base_bottom layout: it exposes a close ImageView, the root
 * LinearLayout, a RecyclerView and a title TextView as public final fields. The static inflate
 * overloads all go through ViewDataBinding.inflateInternal with that layout id, and bind goes
 * through ViewDataBinding.bind. The forms without a component argument use DataBindingUtil's
 * default component.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.mztiam.R;

public abstract class DialogListBaseBottomBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llIndex;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * The parameters follow the field order, which is not the slot order. The Impl passes
   * bindings[2], [0], [3] and [1] for ivClose, llIndex, rvContent and tvTitle.
   */
  public DialogListBaseBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, LinearLayout llIndex, RecyclerView rvContent, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.llIndex = llIndex;
    this.rvContent = rvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogListBaseBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogListBaseBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_list_base_bottom, root, attachToRoot, component);
  }

  /**
   * This inflates with a null parent and without attaching, so the caller must add the returned
   * root itself.
   */
  @NonNull
  public static DialogListBaseBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogListBaseBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_list_base_bottom, null, false, component);
  }

  /**
   * Takes a view already inflated from dialog_list_base_bottom; the cast expects the binding found
   * for that view to be of this type.
   */
  public static DialogListBaseBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogListBaseBottomBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogListBaseBottomBinding)bind(component, view, R.layout.dialog_list_base_bottom);
  }
}
