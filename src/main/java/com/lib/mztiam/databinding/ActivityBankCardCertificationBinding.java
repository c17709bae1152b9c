/*
 * Holds typed references to the views of the bank card certification layout and a bindable user
 * detail that a concrete subclass writes into those views. Each widget and each included
 * sub-layout binding is a final field, set once in the constructor and never reassigned. Instances
 * come from the static inflate and bind factories, which all reach the data binding library with
 * R.layout.activity_bank_card_certification. The overloads without a component argument supply
 * DataBindingUtil's default component. Callers hand the user in through setUser and read it back
 * with getUser.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;
import com.lib.mztiam.api.bean.UserInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityBankCardCertificationBinding extends ViewDataBinding {

    /**
     * Last value given to setUser, read by the subclass when bindings run; null is allowed and
     * leaves the user-driven rows without data.
     */
    @androidx.databinding.Bindable
    public UserInfo.Detail mUser;

    /**
     * Receives views the subclass has already located in the inflated tree. _localFieldCount is
     * the number of observed local fields, which the implementation passes as 6, one per included
     * binding it watches for changes.
     */
    public ActivityBankCardCertificationBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnNext, RadioGroup cardStatusGroup, CheckBox checkBox, LayoutProfileEditBinding layoutBankCardNo, LayoutProfileDetailBinding layoutEndDate, LayoutProfileDetailBinding layoutName, LayoutMobileCodeBinding layoutSend, LayoutProfileEditBinding layoutSms, LayoutProfileDetailBinding layoutStartDate, LinearLayout llAgree, RadioButton radio10, RadioButton radio20, RadioButton radio5, RadioButton radioForever, TextView tvAgreement, TextView tvRead) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNext = btnNext;
        this.cardStatusGroup = cardStatusGroup;
        this.checkBox = checkBox;
        this.layoutBankCardNo = layoutBankCardNo;
        this.layoutEndDate = layoutEndDate;
        this.layoutName = layoutName;
        this.layoutSend = layoutSend;
        this.layoutSms = layoutSms;
        this.layoutStartDate = layoutStartDate;
        this.llAgree = llAgree;
        this.radio10 = radio10;
        this.radio20 = radio20;
        this.radio5 = radio5;
        this.radioForever = radioForever;
        this.tvAgreement = tvAgreement;
        this.tvRead = tvRead;
    }

    /**
     * The implementation stores the value, marks it dirty and requests a rebind, so the views
     * change on the next binding pass rather than during this call.
     */
    public abstract void setUser(@Nullable UserInfo.Detail User);

    @Nullable
    public UserInfo.Detail getUser() {
        return mUser;
    }

    @NonNull
    public final Button btnNext;

    @NonNull
    public final RadioGroup cardStatusGroup;

    @NonNull
    public final CheckBox checkBox;

    /**
     * Included sub-layout bindings are bindings in their own right; the implementation forwards
     * invalidation, lifecycle owner and pending-binding checks to them.
     */
    @NonNull
    public final LayoutProfileEditBinding layoutBankCardNo;

    @NonNull
    public final LayoutProfileDetailBinding layoutEndDate;

    @NonNull
    public final LayoutProfileDetailBinding layoutName;

    @NonNull
    public final LayoutMobileCodeBinding layoutSend;

    @NonNull
    public final LayoutProfileEditBinding layoutSms;

    @NonNull
    public final LayoutProfileDetailBinding layoutStartDate;

    @NonNull
    public final LinearLayout llAgree;

    @NonNull
    public final RadioButton radio10;

    @NonNull
    public final RadioButton radio20;

    @NonNull
    public final RadioButton radio5;

    @NonNull
    public final RadioButton radioForever;

    @NonNull
    public final TextView tvAgreement;

    @NonNull
    public final TextView tvRead;

    /**
     * Inflates the layout under root; with attachToRoot false, root only supplies layout
     * parameters.
     */
    @NonNull
    public static ActivityBankCardCertificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBankCardCertificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view that was already inflated from this layout, using the default component.
     */
    public static ActivityBankCardCertificationBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate overload ends here or in the two-argument form below, both naming the same
     * layout resource.
     */
    @Deprecated
    @NonNull
    public static ActivityBankCardCertificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_bank_card_certification, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityBankCardCertificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_bank_card_certification, null, false, component);
    }

    @Deprecated
    public static ActivityBankCardCertificationBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout maps to this binding class.
        return (ActivityBankCardCertificationBinding)bind(component, view, R.layout.activity_bank_card_certification);
    }
}
