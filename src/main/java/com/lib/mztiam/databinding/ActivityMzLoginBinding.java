/*
 * Exposes the views of the login layout as final fields. These cover the phone, password,
 * image-code and SMS-code inputs plus their buttons, images and links. Factories either inflate
 * that layout or bind an existing view tree. All of them route to ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with activity_mz_login, so the binding built for that layout finds the
 * views and passes them to the constructor. Beyond these view references the class holds no state
 * of its own.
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
import com.lib.mztiam.view.ClearEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityMzLoginBinding extends ViewDataBinding {
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final Button btnOneClick;
    @NonNull
    public final CheckBox checkBox;
    /**
     * The image-code, phone, password and SMS inputs all use this library's own edit text type.
     */
    @NonNull
    public final ClearEditText etImgCode;
    @NonNull
    public final ClearEditText etPhone;
    @NonNull
    public final ClearEditText etPwd;
    @NonNull
    public final ClearEditText etSms;
    @NonNull
    public final ImageView imgClose;
    @NonNull
    public final ImageView imgCode;
    @NonNull
    public final ImageView imgLogo;
    @NonNull
    public final ImageView imgPwdHide;
    @NonNull
    public final ImageView imgText;
    @NonNull
    public final FrameLayout lyImgCode;
    @NonNull
    public final LinearLayout lyPwd;
    @NonNull
    public final LinearLayout lySms;
    @NonNull
    public final TextView tvBig;
    @NonNull
    public final TextView tvForgot;
    @NonNull
    public final TextView tvPhoneCode;
    @NonNull
    public final TextView tvRead;
    @NonNull
    public final TextView tvRegister;
    @NonNull
    public final TextView tvSendSms;
    @NonNull
    public final TextView tvSwitch;
    /**
     * Twenty-two views arrive in alphabetical field order, from btnLogin to tvSwitch, and callers
     * must keep that exact sequence. Several parameters share a type, such as tvRead and
     * tvRegister, so swapping two of them still compiles but wires the wrong views to the fields.
     */
    public ActivityMzLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnLogin, Button btnOneClick, CheckBox checkBox, ClearEditText etImgCode,
        ClearEditText etPhone, ClearEditText etPwd, ClearEditText etSms, ImageView imgClose,
        ImageView imgCode, ImageView imgLogo, ImageView imgPwdHide, ImageView imgText,
        FrameLayout lyImgCode, LinearLayout lyPwd, LinearLayout lySms, TextView tvBig,
        TextView tvForgot, TextView tvPhoneCode, TextView tvRead, TextView tvRegister,
        TextView tvSendSms, TextView tvSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLogin = btnLogin;
        this.btnOneClick = btnOneClick;
        this.checkBox = checkBox;
        this.etImgCode = etImgCode;
        this.etPhone = etPhone;
        this.etPwd = etPwd;
        this.etSms = etSms;
        this.imgClose = imgClose;
        this.imgCode = imgCode;
        this.imgLogo = imgLogo;
        this.imgPwdHide = imgPwdHide;
        this.imgText = imgText;
        this.lyImgCode = lyImgCode;
        this.lyPwd = lyPwd;
        this.lySms = lySms;
        this.tvBig = tvBig;
        this.tvForgot = tvForgot;
        this.tvPhoneCode = tvPhoneCode;
        this.tvRead = tvRead;
        this.tvRegister = tvRegister;
        this.tvSendSms = tvSendSms;
        this.tvSwitch = tvSwitch;
    }
    /**
     * Convenience overload that supplies the default binding component.
     */
    @NonNull
    public static ActivityMzLoginBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMzLoginBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_mz_login into root when one is given, attaching only if attachToRoot
        // is true.
        return ViewDataBinding.<ActivityMzLoginBinding>inflateInternal(inflater, R.layout.activity_mz_login, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityMzLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attachment; the caller must add the root view to a hierarchy
     * itself.
     */
    @NonNull
    @Deprecated
    public static ActivityMzLoginBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityMzLoginBinding>inflateInternal(inflater, R.layout.activity_mz_login, null, false, component);
    }
    /**
     * Binds a view already inflated from activity_mz_login, for example one set as an activity's
     * content.
     */
    public static ActivityMzLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMzLoginBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects which binding class is built, which is why the result can be cast
        // to this type.
        return (ActivityMzLoginBinding)bind(component, view, R.layout.activity_mz_login);
    }
}
