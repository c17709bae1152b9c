/*
 * Exposes the views of the gesture-verification layout as final fields and offers static factories
 * that either inflate that layout or wrap a view tree already inflated from it. Every factory ends
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout resource. The
 * binding class built for that resource locates the views and fills these fields through the
 * constructor.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityMzGestureVerifyBinding extends ViewDataBinding {
    @NonNull
    public final PatternIndicatorView indicatorView;
    @NonNull
    public final PatternLockerView patternView;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvIdentity;
    @NonNull
    public final TextView tvLoginPwd;
    @NonNull
    public final TextView tvPhone;
    /**
     * Stores views that the subclass has already located. The view parameters follow alphabetical
     * field order (indicatorView first, tvPhone last), not their order in the layout, so callers
     * must keep that exact sequence. _localFieldCount tells ViewDataBinding how many observable
     * fields to track.
     */
    public ActivityMzGestureVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
        PatternIndicatorView indicatorView, PatternLockerView patternView, TextView tvDesc,
        TextView tvIdentity, TextView tvLoginPwd, TextView tvPhone) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indicatorView = indicatorView;
        this.patternView = patternView;
        this.tvDesc = tvDesc;
        this.tvIdentity = tvIdentity;
        this.tvLoginPwd = tvLoginPwd;
        this.tvPhone = tvPhone;
    }
    /**
     * Supplies the default binding component, so callers of this overload never pass one
     * themselves.
     */
    @NonNull
    public static ActivityMzGestureVerifyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Attaches the inflated root to root only when attachToRoot is true.
     */
    @NonNull
    @Deprecated
    public static ActivityMzGestureVerifyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityMzGestureVerifyBinding>inflateInternal(inflater, R.layout.activity_mz_gesture_verify, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityMzGestureVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attachment, so the caller must add the returned root to a
     * hierarchy.
     */
    @NonNull
    @Deprecated
    public static ActivityMzGestureVerifyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityMzGestureVerifyBinding>inflateInternal(inflater, R.layout.activity_mz_gesture_verify, null, false, component);
    }
    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static ActivityMzGestureVerifyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMzGestureVerifyBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id picks which binding class is built, which is why the result can be cast to
        // this type.
        return (ActivityMzGestureVerifyBinding)bind(component, view, R.layout.activity_mz_gesture_verify);
    }
}
