/*
 * Abstract binding for the reset-password screen that holds the submit button and two included
 * profile-edit bindings. Its static methods inflate or bind the activity_mz_reset_pwd layout and
 * cast the result. Overloads without a component pass DataBindingUtil's default component to the
 * deprecated overloads, so every path ends in inflateInternal or the inherited bind.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityMzResetPwdBinding extends ViewDataBinding {

    @NonNull
    public final Button btnSubmit;

    @NonNull
    public final LayoutProfileEditBinding layoutNew;

    @NonNull
    public final LayoutProfileEditBinding layoutNewAgain;

    /**
     * Subclasses pass the local field count and each view already mapped from the layout; the
     * fields are final and set only here.
     */
    public ActivityMzResetPwdBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnSubmit
        , LayoutProfileEditBinding layoutNew
        , LayoutProfileEditBinding layoutNewAgain) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.layoutNew = layoutNew;
        this.layoutNewAgain = layoutNewAgain;
    }

    @NonNull
    public static ActivityMzResetPwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMzResetPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the inflated root is returned detached.
        return (ActivityMzResetPwdBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_mz_reset_pwd, null, false, component);
    }

    @NonNull
    public static ActivityMzResetPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMzResetPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A given parent supplies layout params for the root, and attachToRoot decides whether the
        // root is also added to that parent.
        return (ActivityMzResetPwdBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_mz_reset_pwd, root, attachToRoot, component);
    }

    public static ActivityMzResetPwdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMzResetPwdBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from this layout.
        return (ActivityMzResetPwdBinding)bind(component, view, R.layout.activity_mz_reset_pwd);
    }
}
