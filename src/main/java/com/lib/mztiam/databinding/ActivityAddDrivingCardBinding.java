/*
 * Gives typed access to the activity_add_driving_card layout. It holds final references to the
 * confirm button, the bottom frame, the scroll view, and twelve included sub-layout bindings: one
 * title bar, one card row and ten input rows. The constructor sets each reference once. Callers
 * get an instance from inflate, which inflates the layout resource, or from bind, which wraps a
 * view that is already inflated. The overloads without a component pass DataBindingUtil's default
 * component to the overloads that take one, and those call into ViewDataBinding with this layout's
 * id.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

public abstract class ActivityAddDrivingCardBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final FrameLayout flBottom;

  /**
   * Ten row fields share LayoutCardAddInputBinding, and they differ only by which constructor
   * argument fills them. Swapping two of these arguments still compiles, but the subclass would
   * then write one row's label and hint onto another row's views.
   */
  @NonNull
  public final LayoutCardAddInputBinding layoutAddress;

  @NonNull
  public final LayoutCardAddInputBinding layoutBirthday;

  @NonNull
  public final LayoutCardAddCardBinding layoutCard;

  @NonNull
  public final LayoutCardAddInputBinding layoutCardModel;

  @NonNull
  public final LayoutCardAddInputBinding layoutFileNumber;

  @NonNull
  public final LayoutCardAddInputBinding layoutFirstDate;

  @NonNull
  public final LayoutCardAddInputBinding layoutInvalidDate;

  @NonNull
  public final LayoutCardAddInputBinding layoutName;

  @NonNull
  public final LayoutCardAddInputBinding layoutNationality;

  @NonNull
  public final LayoutCardAddInputBinding layoutSex;

  @NonNull
  public final LayoutMzTitleBarBinding layoutTitle;

  @NonNull
  public final LayoutCardAddInputBinding layoutValidDate;

  @NonNull
  public final ScrollView scrollView;

  /**
   * _localFieldCount sizes the table of observed fields in ViewDataBinding; the subclass passes
   * 12, one for each included binding it watches. Each view argument is stored unchanged in its
   * final field.
   */
  public ActivityAddDrivingCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirm, FrameLayout flBottom, LayoutCardAddInputBinding layoutAddress,
      LayoutCardAddInputBinding layoutBirthday, LayoutCardAddCardBinding layoutCard,
      LayoutCardAddInputBinding layoutCardModel, LayoutCardAddInputBinding layoutFileNumber,
      LayoutCardAddInputBinding layoutFirstDate, LayoutCardAddInputBinding layoutInvalidDate,
      LayoutCardAddInputBinding layoutName, LayoutCardAddInputBinding layoutNationality,
      LayoutCardAddInputBinding layoutSex, LayoutMzTitleBarBinding layoutTitle,
      LayoutCardAddInputBinding layoutValidDate, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.flBottom = flBottom;
    this.layoutAddress = layoutAddress;
    this.layoutBirthday = layoutBirthday;
    this.layoutCard = layoutCard;
    this.layoutCardModel = layoutCardModel;
    this.layoutFileNumber = layoutFileNumber;
    this.layoutFirstDate = layoutFirstDate;
    this.layoutInvalidDate = layoutInvalidDate;
    this.layoutName = layoutName;
    this.layoutNationality = layoutNationality;
    this.layoutSex = layoutSex;
    this.layoutTitle = layoutTitle;
    this.layoutValidDate = layoutValidDate;
    this.scrollView = scrollView;
  }

  @NonNull
  public static ActivityAddDrivingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so every inflate path ends in inflateInternal with the same
    // layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddDrivingCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place getRoot() into a
    // view hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddDrivingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_add_driving_card under the given parent and
    // returns the binding for its root, typed as this class.
    return ViewDataBinding.<ActivityAddDrivingCardBinding>inflateInternal(inflater, R.layout.activity_add_driving_card, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAddDrivingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above with a null parent and attachToRoot false.
    return ViewDataBinding.<ActivityAddDrivingCardBinding>inflateInternal(inflater, R.layout.activity_add_driving_card, null, false, component);
  }

  public static ActivityAddDrivingCardBinding bind(@NonNull View view) {
    // Wraps a view that was inflated elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddDrivingCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets ViewDataBinding choose the binding class for this layout; the cast holds
    // only when the view really is the root of activity_add_driving_card.
    return (ActivityAddDrivingCardBinding)bind(component, view, R.layout.activity_add_driving_card);
  }
}
