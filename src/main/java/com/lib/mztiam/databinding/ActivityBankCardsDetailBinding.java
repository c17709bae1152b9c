/*
 * Holds typed references to the included sub-layout bindings of the bank card detail layout: a
 * title bar binding and five detail-row bindings, each a final field set once in the constructor.
 * No bindable variable is declared here. Instances come from the static inflate and bind
 * factories, which all reach the data binding library with R.layout.activity_bank_cards_detail.
 * The overloads without a component argument use DataBindingUtil's default component.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityBankCardsDetailBinding extends ViewDataBinding {

    /**
     * Receives included bindings already resolved by a concrete subclass; _localFieldCount goes
     * straight to ViewDataBinding as the number of observed local fields.
     */
    public ActivityBankCardsDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutProfileDetailBinding layoutBankId, LayoutProfileDetailBinding layoutBankName, LayoutProfileDetailBinding layoutCardId, LayoutProfileDetailBinding layoutName, LayoutProfileDetailBinding layoutPhone, LayoutMzTitleBarBinding layoutTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutBankId = layoutBankId;
        this.layoutBankName = layoutBankName;
        this.layoutCardId = layoutCardId;
        this.layoutName = layoutName;
        this.layoutPhone = layoutPhone;
        this.layoutTitle = layoutTitle;
    }

    @NonNull
    public final LayoutProfileDetailBinding layoutBankId;

    @NonNull
    public final LayoutProfileDetailBinding layoutBankName;

    @NonNull
    public final LayoutProfileDetailBinding layoutCardId;

    @NonNull
    public final LayoutProfileDetailBinding layoutName;

    @NonNull
    public final LayoutProfileDetailBinding layoutPhone;

    @NonNull
    public final LayoutMzTitleBarBinding layoutTitle;

    /**
     * Inflates under root; with attachToRoot false, root only supplies layout parameters.
     */
    @NonNull
    public static ActivityBankCardsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBankCardsDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBankCardsDetailBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate overload ends here or in the two-argument form below, both naming the same
     * layout resource.
     */
    @Deprecated
    @NonNull
    public static ActivityBankCardsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_bank_cards_detail, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityBankCardsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_bank_cards_detail, null, false, component);
    }

    @Deprecated
    public static ActivityBankCardsDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from this layout.
        return (ActivityBankCardsDetailBinding)bind(component, view, R.layout.activity_bank_cards_detail);
    }
}
