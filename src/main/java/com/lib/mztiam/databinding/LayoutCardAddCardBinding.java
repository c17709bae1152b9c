/*
 * Binds the card-entry layout to a root constraint layout, an editable ClearEditText and a left
 * label. It also holds three bindable values (left text, an editability flag and a hint), which
 * plain getters read back. Instances come from the inflate overloads, which inflate
 * layout_card_add_card, or from bind, which wraps a view already inflated from it. The setters are
 * abstract, so a concrete subclass decides how a new value reaches the views.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;
import com.lib.mztiam.view.ClearEditText;

public abstract class LayoutCardAddCardBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clIndex;

  @NonNull
  public final ClearEditText etDetail;

  @NonNull
  public final TextView tvLeft;

  @Bindable
  public String mLeftText;

  @Bindable
  public Boolean mEditAble;

  @Bindable
  public String mHintText;

  /**
   * Stores the three view references the subclass resolves from the layout and passes the local
   * field count to the base class unchanged.
   */
  public LayoutCardAddCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clIndex, ClearEditText etDetail, TextView tvLeft) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clIndex = clIndex;
    this.etDetail = etDetail;
    this.tvLeft = tvLeft;
  }

  /**
   * Abstract so the concrete binding can mark the value dirty and schedule a rebind, not just
   * store it.
   */
  public abstract void setLeftText(@Nullable String leftText);

  @Nullable
  public String getLeftText() {
    return mLeftText;
  }

  public abstract void setEditAble(@Nullable Boolean editAble);

  @Nullable
  public Boolean getEditAble() {
    return mEditAble;
  }

  public abstract void setHintText(@Nullable String hintText);

  @Nullable
  public String getHintText() {
    return mHintText;
  }

  /**
   * Uses the default binding component; with attachToRoot false the new root is not added to the
   * parent, which then only supplies layout parameters.
   */
  @NonNull
  public static LayoutCardAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCardAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCardAddCardBinding>inflateInternal(inflater, R.layout.layout_card_add_card, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container.
   */
  @NonNull
  public static LayoutCardAddCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCardAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutCardAddCardBinding>inflateInternal(inflater, R.layout.layout_card_add_card, null, false, component);
  }

  /**
   * Wraps an existing view; the cast in the overload below expects the root of
   * layout_card_add_card.
   */
  public static LayoutCardAddCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCardAddCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutCardAddCardBinding)bind(component, view, R.layout.layout_card_add_card);
  }
}
