/*
 * Exposes ten views of the logout layout as final fields: a top frame, middle image and texts, a
 * bottom row with a checkbox and read text, and the logout button. Static factories either inflate
 * that layout or bind an existing view. Each factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with activity_mz_logout. The binding built for that resource finds the
 * views and fills the fields through the constructor.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityMzLogoutBinding extends ViewDataBinding {
    @NonNull
    public final Button btnLogout;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final FrameLayout flTop;
    @NonNull
    public final ImageView imgGray;
    @NonNull
    public final ImageView imgMiddle;
    @NonNull
    public final LinearLayout llBottom;
    @NonNull
    public final LinearLayout llMiddle;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvRead;
    @NonNull
    public final TextView tvSub;
    /**
     * Ten views arrive in alphabetical field order. tvName, tvRead and tvSub share a type, so
     * swapping them still compiles but binds the wrong views to the fields.
     */
    public ActivityMzLogoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnLogout, CheckBox checkBox, FrameLayout flTop, ImageView imgGray,
        ImageView imgMiddle, LinearLayout llBottom, LinearLayout llMiddle, TextView tvName,
        TextView tvRead, TextView tvSub) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLogout = btnLogout;
        this.checkBox = checkBox;
        this.flTop = flTop;
        this.imgGray = imgGray;
        this.imgMiddle = imgMiddle;
        this.llBottom = llBottom;
        this.llMiddle = llMiddle;
        this.tvName = tvName;
        this.tvRead = tvRead;
        this.tvSub = tvSub;
    }
    /**
     * Uses the default binding component so callers need not supply one.
     */
    @NonNull
    public static ActivityMzLogoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates activity_mz_logout, attaching to root only when attachToRoot is true.
     */
    @NonNull
    @Deprecated
    public static ActivityMzLogoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityMzLogoutBinding>inflateInternal(inflater, R.layout.activity_mz_logout, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityMzLogoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With no parent, the returned root is not attached anywhere until the caller adds it.
     */
    @NonNull
    @Deprecated
    public static ActivityMzLogoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityMzLogoutBinding>inflateInternal(inflater, R.layout.activity_mz_logout, null, false, component);
    }
    /**
     * Binds a view already inflated from activity_mz_logout rather than inflating a new one.
     */
    public static ActivityMzLogoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMzLogoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id decides which binding class is produced, which is why the cast to this
        // type holds.
        return (ActivityMzLogoutBinding)bind(component, view, R.layout.activity_mz_logout);
    }
}
