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

import i.e0_2;
import i.g0_2;

/**
 * Binding for activity_personal_feedback. It has no included layouts, so the constructor takes the
 * sixteen views directly.
 */
public abstract class ActivityPersonalFeedbackBinding extends ViewDataBinding {

    @e0_2
    public final Button btnSubmit;

    @e0_2
    public final CheckBox checkBox;

    @e0_2
    public final ClearEditText etCard;

    @e0_2
    public final ClearEditText etCode;

    @e0_2
    public final ClearEditText etFeedback;

    @e0_2
    public final ClearEditText etName;

    @e0_2
    public final ClearEditText etPhone;

    @e0_2
    public final ImageView imgCard;

    @e0_2
    public final ImageView imgCode;

    @e0_2
    public final ImageView imgPerson;

    @e0_2
    public final TextView tvCard;

    /**
     * This is typed as a Button despite its tv prefix. Callers must use it as a Button.
     */
    @e0_2
    public final Button tvFile;

    @e0_2
    public final TextView tvFileSelected;

    @e0_2
    public final TextView tvNormal;

    @e0_2
    public final TextView tvPerson;

    @e0_2
    public final TextView tvRead;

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
        // _localFieldCount is the number of observed fields, and it is set by the implementation.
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

    @e0_2
    public static ActivityPersonalFeedbackBinding inflate(@e0_2 LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @e0_2
    public static ActivityPersonalFeedbackBinding inflate(@e0_2 LayoutInflater inflater, @g0_2 Object component) {
        // Inflates with no parent and without attaching.
        return (ActivityPersonalFeedbackBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_personal_feedback, null, false, component);
    }

    @e0_2
    public static ActivityPersonalFeedbackBinding inflate(@e0_2 LayoutInflater inflater, @g0_2 ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @e0_2
    public static ActivityPersonalFeedbackBinding inflate(@e0_2 LayoutInflater inflater, @g0_2 ViewGroup root, boolean attachToRoot, @g0_2 Object component) {
        // Attaching depends on attachToRoot. With a null root it cannot attach.
        return (ActivityPersonalFeedbackBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_personal_feedback, root, attachToRoot, component);
    }

    public static ActivityPersonalFeedbackBinding bind(@e0_2 View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPersonalFeedbackBinding bind(@e0_2 View view, @g0_2 Object component) {
        // The view must be the root of activity_personal_feedback, or the cast fails.
        return (ActivityPersonalFeedbackBinding)bind(component, view, R.layout.activity_personal_feedback);
    }
}
