/*
 * Declares the public side of the add-passport binding: final fields for the confirm button and
 * five included layouts, all supplied by a subclass constructor, plus static factories. The
 * inflate overloads without a component use DataBindingUtil's default component and delegate to
 * the deprecated overloads, which inflate activity_add_passport_card through
 * ViewDataBinding.inflateInternal. bind attaches to a view already inflated from that layout
 * instead of inflating a new one.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAddPassportCardBinding extends ViewDataBinding {

    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final LayoutCardAddCardBinding layoutCard;
    @NonNull
    public final LayoutCardAddInputBinding layoutDate;
    @NonNull
    public final LayoutCardAddInputBinding layoutFirstName;
    @NonNull
    public final LayoutCardAddInputBinding layoutLastName;
    @NonNull
    public final LayoutMzTitleBarBinding layoutTitle;

    /**
     * The base class receives the component, root and count of local field ids first; the views
     * handed in by the subclass are then stored unchanged.
     */
    public ActivityAddPassportCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnConfirm, LayoutCardAddCardBinding layoutCard, LayoutCardAddInputBinding layoutDate
        , LayoutCardAddInputBinding layoutFirstName, LayoutCardAddInputBinding layoutLastName
        , LayoutMzTitleBarBinding layoutTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.layoutCard = layoutCard;
        this.layoutDate = layoutDate;
        this.layoutFirstName = layoutFirstName;
        this.layoutLastName = layoutLastName;
        this.layoutTitle = layoutTitle;
    }

    /**
     * Parent and attach choice are passed through, so with attachToRoot true the inflater adds the
     * new tree to root.
     */
    @NonNull
    public static ActivityAddPassportCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and attachToRoot false, so the caller must add the returned root
     * view to a container itself.
     */
    @NonNull
    public static ActivityAddPassportCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityAddPassportCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityAddPassportCardBinding)ViewDataBinding.inflateInternal(inflater, com.lib.mztiam.R.layout.activity_add_passport_card, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ActivityAddPassportCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityAddPassportCardBinding)ViewDataBinding.inflateInternal(inflater, com.lib.mztiam.R.layout.activity_add_passport_card, root, attachToRoot, component);
    }
    /**
     * Resolves the binding for an existing view through ViewDataBinding.bind with this layout id;
     * the cast expects the view to come from activity_add_passport_card.
     */
    public static ActivityAddPassportCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAddPassportCardBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityAddPassportCardBinding)ViewDataBinding.bind(component, view, com.lib.mztiam.R.layout.activity_add_passport_card);
    }
}
