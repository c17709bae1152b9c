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

import i.e0_2;
import i.g0_2;

/**
 * Base type for the feedback detail layout. It holds the views and included rows, and a subclass
 * supplies setUser and change tracking.
 */
public abstract class ActivityMzFeedbackDetailBinding extends ViewDataBinding {
    @e0_2
    public final Button btnNext;
    @e0_2
    public final ImageView imgCode;
    @e0_2
    public final LayoutProfileDetailBinding layoutCard;
    @e0_2
    public final LayoutProfileEditBinding layoutImage;
    @e0_2
    public final LayoutProfileDetailBinding layoutName;
    @e0_2
    public final LayoutProfileDetailBinding layoutNationality;
    @e0_2
    public final LayoutMobileCodeBinding layoutSend;
    @e0_2
    public final LayoutProfileEditBinding layoutSms;
    @e0_2
    public final LayoutProfileDetailBinding layoutType;
    /**
     * Stored by setUser and exposed as the bindable user through getUser.
     */
    @Bindable
    public UserInfo.Detail mUser;

    /**
     * Views arrive in parameter order, not slot order. _localFieldCount is the number of included
     * bindings the subclass watches.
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

    public abstract void setUser(@g0_2 UserInfo.Detail user);

    @g0_2
    public UserInfo.Detail getUser() {
        return mUser;
    }

    @e0_2
    public static ActivityMzFeedbackDetailBinding inflate(@e0_2 LayoutInflater inflater,
        @g0_2 ViewGroup root, boolean attachToRoot) {
        // Every overload ends in inflateInternal with the layout id, using the default component
        // when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @e0_2
    public static ActivityMzFeedbackDetailBinding inflate(@e0_2 LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @e0_2
    @Deprecated
    public static ActivityMzFeedbackDetailBinding inflate(@e0_2 LayoutInflater inflater,
        @g0_2 ViewGroup root, boolean attachToRoot, @g0_2 Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_mz_feedback_detail, root, attachToRoot, component);
    }
    @e0_2
    @Deprecated
    public static ActivityMzFeedbackDetailBinding inflate(@e0_2 LayoutInflater inflater,
        @g0_2 Object component) {
        // Null root and no attach, so the root view's layout params are not resolved against a
        // parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_mz_feedback_detail, null, false, component);
    }
    public static ActivityMzFeedbackDetailBinding bind(@e0_2 View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMzFeedbackDetailBinding bind(@e0_2 View view,
        @g0_2 Object component) {
        // The view must be the root of activity_mz_feedback_detail for this cast to hold.
        return (ActivityMzFeedbackDetailBinding)bind(component, view, R.layout.activity_mz_feedback_detail);
    }
}
