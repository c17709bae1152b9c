/*
 * Declares the public shape of the feedback-detail screen binding: final references to its button,
 * image view and seven included row bindings, plus a bindable user detail value. The constructor
 * only stores the references that a subclass pulls out of the mapped view tree. Static inflate and
 * bind overloads all end in the library's inflateInternal or bind, using the
 * activity_mz_feedback_detail layout id, and the overloads without a component pass the default
 * one. setUser is left abstract, so the concrete subclass decides what storing a user does.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;
import com.lib.mztiam.api.bean.UserInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityMzFeedbackDetailBinding extends ViewDataBinding {
    @NonNull
    public final Button btnNext;
    @NonNull
    public final ImageView imgCode;
    @NonNull
    public final LayoutProfileDetailBinding layoutCard;
    @NonNull
    public final LayoutProfileEditBinding layoutImage;
    @NonNull
    public final LayoutProfileDetailBinding layoutName;
    @NonNull
    public final LayoutProfileDetailBinding layoutNationality;
    @NonNull
    public final LayoutMobileCodeBinding layoutSend;
    @NonNull
    public final LayoutProfileEditBinding layoutSms;
    @NonNull
    public final LayoutProfileDetailBinding layoutType;
    @Bindable
    public UserInfo.Detail mUser;

    /**
     * _localFieldCount tells the base class how many observed fields the subclass will register;
     * the rest are stored unchanged in the matching final fields.
     */
    public ActivityMzFeedbackDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnNext, ImageView imgCode, LayoutProfileDetailBinding layoutCard,
        LayoutProfileEditBinding layoutImage, LayoutProfileDetailBinding layoutName,
        LayoutProfileDetailBinding layoutNationality, LayoutMobileCodeBinding layoutSend,
        LayoutProfileEditBinding layoutSms, LayoutProfileDetailBinding layoutType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNext = btnNext;
        this.imgCode = imgCode;
        this.layoutCard = layoutCard;
        this.layoutImage = layoutImage;
        this.layoutName = layoutName;
        this.layoutNationality = layoutNationality;
        this.layoutSend = layoutSend;
        this.layoutSms = layoutSms;
        this.layoutType = layoutType;
    }

    /**
     * Implemented by the subclass; getUser returns whatever that implementation stored in mUser,
     * null included.
     */
    public abstract void setUser(@Nullable UserInfo.Detail user);

    @Nullable
    public UserInfo.Detail getUser() {
        return mUser;
    }

    @NonNull
    public static ActivityMzFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the library's default component, which is null unless one was installed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMzFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMzFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding; the cast to this type
        // relies on the layout id matching this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_mz_feedback_detail, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ActivityMzFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_mz_feedback_detail, null, false, component);
    }
    /**
     * For a view already inflated from activity_mz_feedback_detail; binding a view from another
     * layout fails the cast below.
     */
    public static ActivityMzFeedbackDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMzFeedbackDetailBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ActivityMzFeedbackDetailBinding)bind(component, view, R.layout.activity_mz_feedback_detail);
    }
}
