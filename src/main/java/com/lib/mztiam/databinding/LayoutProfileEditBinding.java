package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;
import com.lib.mztiam.view.ClearEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base binding for layout_profile_edit. It holds the three views and seven variables, and leaves
 * to the subclass how a set variable reaches the views.
 */
public abstract class LayoutProfileEditBinding extends ViewDataBinding {
  /**
   * The views come from the mapped layout and are stored in final fields, so they stay fixed for
   * the life of this binding.
   */
  public LayoutProfileEditBinding(Object bindingComponent, View root, int localFieldCount,
      ClearEditText etText, TextView tvLeft, TextView tvRight) {
    super(bindingComponent, root, localFieldCount);
    this.etText = etText;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
  }

  @NonNull
  public final ClearEditText etText;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  /**
   * @see androidx.databinding.Bindable
   * @see #setEditAble(Boolean)
   * @see #getEditAble()
   */
  @Bindable
  public Boolean mEditAble;

  /**
   * @see androidx.databinding.Bindable
   * @see #setEditText(String)
   * @see #getEditText()
   */
  @Bindable
  public String mEditText;

  /**
   * @see androidx.databinding.Bindable
   * @see #setHintText(String)
   * @see #getHintText()
   */
  @Bindable
  public String mHintText;

  /**
   * @see androidx.databinding.Bindable
   * @see #setLeftText(String)
   * @see #getLeftText()
   */
  @Bindable
  public String mLeftText;

  /**
   * @see androidx.databinding.Bindable
   * @see #setLength(Integer)
   * @see #getLength()
   */
  @Bindable
  public Integer mLength;

  /**
   * @see androidx.databinding.Bindable
   * @see #setRightText(String)
   * @see #getRightText()
   */
  @Bindable
  public String mRightText;

  /**
   * @see androidx.databinding.Bindable
   * @see #setType(Integer)
   * @see #getType()
   */
  @Bindable
  public Integer mType;

  /**
   * Set the mEditAble of type: {@link Boolean}
   * @param EditAble The new value.
   */
  public abstract void setEditAble(@Nullable Boolean EditAble);

  /**
   * Get the mEditAble of type: {@link Boolean}
   * @return mEditAble
   */
  @Nullable
  public Boolean getEditAble() {
    // Returns the last value passed to setEditAble, or null if it was never set. No default is
    // applied here.
    return mEditAble;
  }

  /**
   * Set the mEditText of type: {@link String}
   * @param EditText The new value.
   */
  public abstract void setEditText(@Nullable String EditText);

  /**
   * Get the mEditText of type: {@link String}
   * @return mEditText
   */
  @Nullable
  public String getEditText() {
    return mEditText;
  }

  /**
   * Set the mHintText of type: {@link String}
   * @param HintText The new value.
   */
  public abstract void setHintText(@Nullable String HintText);

  /**
   * Get the mHintText of type: {@link String}
   * @return mHintText
   */
  @Nullable
  public String getHintText() {
    return mHintText;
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
   * Set the mLength of type: {@link Integer}
   * @param Length The new value.
   */
  public abstract void setLength(@Nullable Integer Length);

  /**
   * Get the mLength of type: {@link Integer}
   * @return mLength
   */
  @Nullable
  public Integer getLength() {
    // Returns the length exactly as set, which may be null, zero or negative. Any fallback is
    // applied only when the views are bound.
    return mLength;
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
   * Set the mType of type: {@link Integer}
   * @param Type The new value.
   */
  public abstract void setType(@Nullable Integer Type);

  /**
   * Get the mType of type: {@link Integer}
   * @return mType
   */
  @Nullable
  public Integer getType() {
    // Returns the type exactly as set, or null. The fallback to 1 happens only when the views are
    // bound.
    return mType;
  }

  /**
   * Inflates the view hierarchy rooted at {@code root}. The XML file used will be
   * layout_profile_edit.xml.
   * @param root  the attachment parent.
   * @param attachToRoot Whether the inflated hierarchy should be attached to the parent.
   * @return The newly created binding created from runtime binding components.
   */
  @NonNull
  public static LayoutProfileEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, so callers supply only the inflater, the parent and the attach
    // flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the view hierarchy rooted at {@code root}. The XML file used will be
   * layout_profile_edit.xml.
   * @param root  the attachment parent.
   * @param attachToRoot Whether the inflated hierarchy should be attached to the parent.
   * @return The newly created binding created from runtime binding components.
   */
  @Deprecated
  @NonNull
  public static LayoutProfileEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable java.lang.Object component) {
    // The cast holds because the layout id is layout_profile_edit. With attachToRoot false, root
    // only supplies layout params and the view is not added to it.
    return (LayoutProfileEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_profile_edit, root, attachToRoot, component);
  }

  /**
   * Inflates the view hierarchy without a parent. The XML file used will be
   * layout_profile_edit.xml.
   * @return The newly created binding created from runtime binding components.
   */
  @NonNull
  public static LayoutProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless variant; it also uses the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the view hierarchy without a parent. The XML file used will be
   * layout_profile_edit.xml.
   * @return The newly created binding created from runtime binding components.
   */
  @Deprecated
  @NonNull
  public static LayoutProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable java.lang.Object component) {
    // With no parent, the root view gets no layout params from a container and is attached
    // nowhere.
    return (LayoutProfileEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_profile_edit, null, false, component);
  }

  /**
   * Bind the variables by the root view
   * @param view the view with the root tag
   * @return The newly created binding created from runtime binding components.
   */
  public static LayoutProfileEditBinding bind(@NonNull View view) {
    // The view must be the root of an inflated layout_profile_edit.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Bind the variables by the root view
   * @param view the view with the root tag
   * @return The newly created binding created from runtime binding components.
   */
  @Deprecated
  public static LayoutProfileEditBinding bind(@NonNull View view,
      @Nullable java.lang.Object component) {
    // Binds against layout_profile_edit, so the cast only holds for a root of that layout.
    return (LayoutProfileEditBinding)bind(component, view, R.layout.layout_profile_edit);
  }
}
