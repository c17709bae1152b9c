/*
 * Gives typed access to the item_feedback_title layout and its one TextView, tvName. Its inflate
 * and bind factories return the concrete binding that ViewDataBinding builds for that layout.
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

public abstract class ItemFeedbackTitleBinding extends ViewDataBinding {

  /**
   * The field is set once, by the constructor.
   */
  @NonNull
  public final TextView tvName;

  protected ItemFeedbackTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
  }

  @NonNull
  public static ItemFeedbackTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument inflate with a null parent and attachToRoot set to false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The cast holds because the library builds a subclass of this type for
    // R.layout.item_feedback_title.
    return (ItemFeedbackTitleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_feedback_title, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFeedbackTitleBinding bind(@NonNull View view) {
    return (ItemFeedbackTitleBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_feedback_title);
  }
}
