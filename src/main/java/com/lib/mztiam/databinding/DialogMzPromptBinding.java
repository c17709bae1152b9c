/*
 * Gives typed access to the views of the dialog_mz_prompt layout (two buttons, a title and a
 * message text view, a divider view and the container) and creates such bindings from a layout
 * inflater or from an existing view. Each convenience factory passes DataBindingUtil's default
 * component to the matching deprecated overload. That overload hands the layout id to
 * ViewDataBinding's bind or inflateInternal and casts the result back to this type. The
 * constructor sets each final field once, so the references stay fixed for the life of the
 * binding.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class DialogMzPromptBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vBtnLine;

  /**
   * _localFieldCount is the number of observable local fields the concrete subclass tracks and
   * goes unchanged to ViewDataBinding; the view arguments are stored in the order listed.
   */
  public DialogMzPromptBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnConfirm, LinearLayout content, TextView tvMessage,
      TextView tvTitle, View vBtnLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.content = content;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.vBtnLine = vBtnLine;
  }

  public static DialogMzPromptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogMzPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root only supplies layout parameters unless attachToRoot is true, in which case the inflated
    // tree is also added to it as a child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMzPromptBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of an inflated dialog_mz_prompt layout, because the result
    // is cast to this binding type.
    return (DialogMzPromptBinding)bind(component, view, R.layout.dialog_mz_prompt);
  }

  @Deprecated
  @NonNull
  public static DialogMzPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads funnel here with the fixed layout id, so the returned binding always
    // matches dialog_mz_prompt.
    return (DialogMzPromptBinding)inflateInternal(inflater, R.layout.dialog_mz_prompt, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMzPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMzPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflates with a null parent and no attachment, so the caller must place the returned
    // root into a hierarchy or dialog itself.
    return (DialogMzPromptBinding)inflateInternal(inflater, R.layout.dialog_mz_prompt, null, false, component);
  }
}
