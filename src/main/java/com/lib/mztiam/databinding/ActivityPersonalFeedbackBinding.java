/*
 * Abstract binding for the personal feedback screen that exposes the layout's buttons, check box,
 * clear-edit fields, images and text views as public final fields. Its static methods inflate or
 * bind the activity_personal_feedback layout and cast the result. Overloads without a component
 * fall back to DataBindingUtil's default component and forward to the deprecated overloads, which
 * call inflateInternal or the inherited bind. No included bindings or dirty flags live here; a
 * subclass supplies the mapped views through the constructor.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;
import com.lib.mztiam.view.ClearEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityPersonalFeedbackBinding extends ViewDataBinding {

    @NonNull
    public final Button btnSubmit;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final ClearEditText etCard;

    @NonNull
    public final ClearEditText etCode;

    @NonNull
    public final ClearEditText etFeedback;

    @NonNull
    public final ClearEditText etName;

    @NonNull
    public final ClearEditText etPhone;

    @NonNull
    public final ImageView imgCard;

    @NonNull
    public final ImageView imgCode;

    @NonNull
    public final ImageView imgPerson;

    @NonNull
    public final TextView tvCard;

    /**
     * tvFile is declared as a Button, not a TextView, so a subclass must pass a Button for this
     * slot.
     */
    @NonNull
    public final Button tvFile;

    @NonNull
    public final TextView tvFileSelected;

    @NonNull
    public final TextView tvNormal;

    @NonNull
    public final TextView tvPerson;

    @NonNull
    public final TextView tvRead;

    /**
     * Arguments must arrive in exactly this order. Several share a type (five ClearEditText, five
     * TextView, three ImageView, two Button), so a swap still compiles but wires the wrong view.
     */
    public ActivityPersonalFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnSubmit
        , CheckBox checkBox
        , ClearEditText etCard
        , ClearEditText etCode
        , ClearEditText etFeedback
        , ClearEditText etName
        , ClearEditText etPhone
        , ImageView imgCard
        , ImageView imgCode
        , ImageView imgPerson
        , TextView tvCard
        , Button tvFile
        , TextView tvFileSelected
        , TextView tvNormal
        , TextView tvPerson
        , TextView tvRead) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.checkBox = checkBox;
        this.etCard = etCard;
        this.etCode = etCode;
        this.etFeedback = etFeedback;
        this.etName = etName;
        this.etPhone = etPhone;
        this.imgCard = imgCard;
        this.imgCode = imgCode;
        this.imgPerson = imgPerson;
        this.tvCard = tvCard;
        this.tvFile = tvFile;
        this.tvFileSelected = tvFileSelected;
        this.tvNormal = tvNormal;
        this.tvPerson = tvPerson;
        this.tvRead = tvRead;
    }

    @NonNull
    public static ActivityPersonalFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPersonalFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns the root unattached.
        return (ActivityPersonalFeedbackBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_personal_feedback, null, false, component);
    }

    @NonNull
    public static ActivityPersonalFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPersonalFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passing a parent lets the root take layout params from it; attachToRoot decides whether
        // it is also added.
        return (ActivityPersonalFeedbackBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_personal_feedback, root, attachToRoot, component);
    }

    public static ActivityPersonalFeedbackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPersonalFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from activity_personal_feedback.
        return (ActivityPersonalFeedbackBinding)bind(component, view, R.layout.activity_personal_feedback);
    }
}
