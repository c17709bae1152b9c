package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base binding for layout_profile_name, with four views and four variables. Each getter returns
 * only what was last set, and null before any set.
 */
public abstract class LayoutProfileNameBinding extends ViewDataBinding {
  /**
   * flIndex comes first. In the subclass it is the layout root.
   */
  public LayoutProfileNameBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout flIndex, TextView tvModify, TextView tvRight,
      TextView tvTitle) {
    super(bindingComponent, root, localFieldCount);
    this.flIndex = flIndex;
    this.tvModify = tvModify;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public final LinearLayout flIndex;

  @NonNull
  public final TextView tvModify;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * @see androidx.databinding.Bindable
   * @see #setHideArrow(Boolean)
   * @see #getHideArrow()
   */
  @Bindable
  public Boolean mHideArrow;

  /**
   * @see androidx.databinding.Bindable
   * @see #setIsBlack(Boolean)
   * @see #getIsBlack()
   */
  @Bindable
  public Boolean mIsBlack;

  /**
   * @see androidx.databinding.Bindable
   * @see #setLeftText(String)
   * @see #getLeftText()
   */
  @Bindable
  public String mLeftText;

  /**
   * @see androidx.databinding.Bindable
   * @see #setRightText(String)
   * @see #getRightText()
   */
  @Bindable
  public String mRightText;

  /**
   * Set the mHideArrow of type: {@link Boolean}
   * @param HideArrow The new value.
   */
  public abstract void setHideArrow(@Nullable Boolean HideArrow);

  /**
   * Get the mHideArrow of type: {@link Boolean}
   * @return mHideArrow
   */
  @Nullable
  public Boolean getHideArrow() {
    // Returns the last value set, or null; no default is substituted.
    return mHideArrow;
  }

  /**
   * Set the mIsBlack of type: {@link Boolean}
   * @param IsBlack The new value.
   */
  public abstract void setIsBlack(@Nullable Boolean IsBlack);

  /**
   * Get the mIsBlack of type: {@link Boolean}
   * @return mIsBlack
   */
  @Nullable
  public Boolean getIsBlack() {
    // Returns the last value set, or null; no default is substituted.
    return mIsBlack;
  }

  /**
   * Set the mLeftText of type: {@link String}
   * @param LeftText The new value.
   */
  public abstract void setLeftText(@Nullable String LeftText);

  /**
   * Get the mLeftText of type: {@link String}
   * @return mLeftText
   */
  @Nullable
  public String getLeftText() {
    return mLeftText;
  }

  /**
   * Set the mRightText of type: {@link String}
   * @param RightText The new value.
   */
  public abstract void setRightText(@Nullable String RightText);

  /**
   * Get the mRightText of type: {@link String}
   * @return mRightText
   */
  @Nullable
  public String getRightText() {
    return mRightText;
  }

  /**
   * Inflates the view hierarchy rooted at {@code root}. The XML file used will be
   * layout_profile_name.xml.
   * @param root  the attachment parent.
   * @param attachToRoot Whether the inflated hierarchy should be attached to the parent.
   * @return The newly created binding created from runtime binding components.
   */
  @NonNull
  public static LayoutProfileNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, so callers pass only the inflater, the parent and the attach
    // flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the view hierarchy rooted at {@code root}. The XML file used will be
   * layout_profile_name.xml.
   * @param root  the attachment parent.
   * @param attachToRoot Whether the inflated hierarchy should be attached to the parent.
   * @return The newly created binding created from runtime binding components.
   */
  @Deprecated
  @NonNull
  public static LayoutProfileNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable java.lang.Object component) {
    // The cast holds because the layout id is layout_profile_name. With attachToRoot false, root
    // only supplies layout params.
    return (LayoutProfileNameBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_profile_name, root, attachToRoot, component);
  }

  /**
   * Inflates the view hierarchy without a parent. The XML file used will be
   * layout_profile_name.xml.
   * @return The newly created binding created from runtime binding components.
   */
  @NonNull
  public static LayoutProfileNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the view hierarchy without a parent. The XML file used will be
   * layout_profile_name.xml.
   * @return The newly created binding created from runtime binding components.
   */
  @Deprecated
  @NonNull
  public static LayoutProfileNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable java.lang.Object component) {
    // With no parent, the root gets no container layout params and is attached nowhere.
    return (LayoutProfileNameBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_profile_name, null, false, component);
  }

  /**
   * Bind the variables by the root view
   * @param view the view with the root tag
   * @return The newly created binding created from runtime binding components.
   */
  public static LayoutProfileNameBinding bind(@NonNull View view) {
    // The view must be the root of an inflated layout_profile_name.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Bind the variables by the root view
   * @param view the view with the root tag
   * @return The newly created binding created from runtime binding components.
   */
  @Deprecated
  public static LayoutProfileNameBinding bind(@NonNull View view,
      @Nullable java.lang.Object component) {
    // Binds against layout_profile_name; the cast only holds for a root of that layout.
    return (LayoutProfileNameBinding)bind(component, view, R.layout.layout_profile_name);
  }
}
