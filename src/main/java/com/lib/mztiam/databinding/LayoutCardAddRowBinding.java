/*
 * Binding for a card row: a root constraint layout, an image view and a title text. It holds two
 * bindable values, the left text and an integer image id. Getters return the stored fields, and
 * the concrete binding implements the setters and turns the id into a drawable. Instances come
 * from inflating layout_card_add_row or from bind on an existing root of that layout.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

public abstract class LayoutCardAddRowBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clIndex;

  @NonNull
  public final ImageView imgCard;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  public String mLeftText;

  /**
   * Boxed, so it may be null; the concrete binding unboxes null to 0 before it looks up the
   * drawable.
   */
  @Bindable
  public Integer mImgId;

  /**
   * Receives the three views in root, image, title order from the subclass.
   */
  public LayoutCardAddRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clIndex, ImageView imgCard, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clIndex = clIndex;
    this.imgCard = imgCard;
    this.tvTitle = tvTitle;
  }

  public abstract void setLeftText(@Nullable String leftText);

  @Nullable
  public String getLeftText() {
    return mLeftText;
  }

  /**
   * Abstract; the subclass stores the id and marks the image for the next binding pass.
   */
  public abstract void setImgId(@Nullable Integer imgId);

  @Nullable
  public Integer getImgId() {
    return mImgId;
  }

  /**
   * Uses the default component; the parent supplies layout parameters even when attachToRoot is
   * false.
   */
  @NonNull
  public static LayoutCardAddRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCardAddRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCardAddRowBinding>inflateInternal(inflater, R.layout.layout_card_add_row, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCardAddRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCardAddRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutCardAddRowBinding>inflateInternal(inflater, R.layout.layout_card_add_row, null, false, component);
  }

  public static LayoutCardAddRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCardAddRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the root of layout_card_add_row.
    return (LayoutCardAddRowBinding)bind(component, view, R.layout.layout_card_add_row);
  }
}
