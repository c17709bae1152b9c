/*
 * Binds a user detail and fixed labels into the bank card certification layout and keeps nine
 * included sub-layout bindings in step with it. Construction maps the inflated tree into a 21-slot
 * array, passes the slots to the parent, links each included binding as contained and calls
 * invalidateAll to force a first full bind. A bit mask guarded by synchronized(this) records
 * pending work: setUser sets 0x40, invalidateAll assigns 0x80, and changes in six watched included
 * bindings set 0x1 to 0x20. executeBindings takes and clears the mask in one step, writes labels
 * on 0x80, writes user fields on 0x40 or 0x80, then runs each nested binding.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.BR;
import com.lib.mztiam.R;
import com.lib.mztiam.api.bean.UserInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.lifecycle.LifecycleOwner;

public class ActivityBankCardCertificationBindingImpl extends ActivityBankCardCertificationBinding  {

    /**
     * Slot 0 holds an include placed in slot 2 (the title bar); slot 1 holds eight includes in
     * slots 3 to 10; 21 is the total slot count shared with mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, new String[] {"layout_mz_title_bar"}, new int[] {2}, new int[] {R.layout.layout_mz_title_bar});
        sIncludes.setIncludes(1, new String[] {"layout_profile_detail", "layout_profile_detail", "layout_profile_detail", "layout_profile_detail", "layout_profile_detail", "layout_profile_edit", "layout_mobile_code", "layout_profile_edit"},
            new int[] {3, 4, 5, 6, 7, 8, 9, 10},
            new int[] {R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_profile_edit, R.layout.layout_mobile_code, R.layout.layout_profile_edit});
        // Views that carry an id but no binding expression get fixed slots 11 to 20, which the
        // private constructor reads back by those same numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardStatusGroup, 11);
        sViewsWithIds.put(R.id.radio5, 12);
        sViewsWithIds.put(R.id.radio10, 13);
        sViewsWithIds.put(R.id.radio20, 14);
        sViewsWithIds.put(R.id.radioForever, 15);
        sViewsWithIds.put(R.id.ll_agree, 16);
        sViewsWithIds.put(R.id.checkBox, 17);
        sViewsWithIds.put(R.id.tvRead, 18);
        sViewsWithIds.put(R.id.tvAgreement, 19);
        sViewsWithIds.put(R.id.btnNext, 20);
    }
    /**
     * Root layout in slot 0; not to be confused with mboundView0, which is the title bar binding
     * in slot 2.
     */
    @NonNull
    private final LinearLayout mboundView01;

    @NonNull
    private final LinearLayout mboundView1;

    /**
     * Included rows in slots 4 and 5 have no id, so they are kept private; they receive the card
     * type label and the masked card number.
     */
    @Nullable
    private final LayoutProfileDetailBinding mboundView11;

    @Nullable
    private final LayoutProfileDetailBinding mboundView12;

    @Nullable
    private final LayoutMzTitleBarBinding mboundView0;
    /**
     * Starts with every bit set, so anything inspected before the constructor's invalidateAll
     * already counts as dirty.
     */
    private long mDirtyFlags = -1L;
    public ActivityBankCardCertificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 21-element array indexed by the slot numbers in
        // sIncludes and sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityBankCardCertificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the local field count, matching localFieldId 0 to 5 in onFieldChange. Each cast
        // picks a slot by number, for example bindings[20] is the button registered as btnNext in
        // sViewsWithIds.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[20]
            , (android.widget.RadioGroup) bindings[11]
            , (android.widget.CheckBox) bindings[17]
            , (com.lib.mztiam.databinding.LayoutProfileEditBinding) bindings[8]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[7]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[3]
            , (com.lib.mztiam.databinding.LayoutMobileCodeBinding) bindings[9]
            , (com.lib.mztiam.databinding.LayoutProfileEditBinding) bindings[10]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            );
        // Linking each included binding as contained routes its rebind requests through this
        // binding, so all views update in one pass.
        setContainedBinding(this.layoutBankCardNo);
        setContainedBinding(this.layoutEndDate);
        setContainedBinding(this.layoutName);
        setContainedBinding(this.layoutSend);
        setContainedBinding(this.layoutSms);
        setContainedBinding(this.layoutStartDate);
        this.mboundView0 = (com.lib.mztiam.databinding.LayoutMzTitleBarBinding) bindings[2];
        this.setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this view.
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[4];
        this.setContainedBinding(this.mboundView11);
        this.mboundView12 = (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[5];
        this.setContainedBinding(this.mboundView12);
        // Tags the root so this binding can be found again from the root view.
        setRootTag(root);
        // Runs last, after every field is set, because invalidateAll touches all nine nested
        // bindings.
        invalidateAll();
    }

    /**
     * Assigning 0x80 instead of OR-ing is enough for the next pass, because 0x80 falls inside the
     * 0xc0 test and so also refreshes the user fields.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        mboundView0.invalidateAll();
        layoutName.invalidateAll();
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        layoutStartDate.invalidateAll();
        layoutEndDate.invalidateAll();
        layoutBankCardNo.invalidateAll();
        layoutSend.invalidateAll();
        layoutSms.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (layoutName.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (layoutStartDate.hasPendingBindings()) {
            return true;
        }
        if (layoutEndDate.hasPendingBindings()) {
            return true;
        }
        if (layoutBankCardNo.hasPendingBindings()) {
            return true;
        }
        if (layoutSend.hasPendingBindings()) {
            return true;
        }
        if (layoutSms.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.user == variableId) {
            setUser((UserInfo.Detail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable UserInfo.Detail User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        layoutName.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
        layoutStartDate.setLifecycleOwner(lifecycleOwner);
        layoutEndDate.setLifecycleOwner(lifecycleOwner);
        layoutBankCardNo.setLifecycleOwner(lifecycleOwner);
        layoutSend.setLifecycleOwner(lifecycleOwner);
        layoutSms.setLifecycleOwner(lifecycleOwner);
    }

    private boolean onChangeLayoutSend(LayoutMobileCodeBinding LayoutSend, int fieldId) {
        // Only BR._all, meaning the whole included binding was invalidated, sets this bit; any
        // other field id returns false and leaves the mask unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutEndDate(LayoutProfileDetailBinding LayoutEndDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutStartDate(LayoutProfileDetailBinding LayoutStartDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutBankCardNo(LayoutProfileEditBinding LayoutBankCardNo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutName(LayoutProfileDetailBinding LayoutName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutSms(LayoutProfileEditBinding LayoutSms, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutSend((LayoutMobileCodeBinding) object, fieldId);
            case 1 :
                return onChangeLayoutEndDate((LayoutProfileDetailBinding) object, fieldId);
            case 2 :
                return onChangeLayoutStartDate((LayoutProfileDetailBinding) object, fieldId);
            case 3 :
                return onChangeLayoutBankCardNo((LayoutProfileEditBinding) object, fieldId);
            case 4 :
                return onChangeLayoutName((LayoutProfileDetailBinding) object, fieldId);
            case 5 :
                return onChangeLayoutSms((LayoutProfileEditBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxUserCardType = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxUserCardEndTime = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxUserCardTypeString = null;
        java.lang.String userCardStartTime = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxUserMaskCard = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxUserMaskName = null;
        com.lib.mztiam.api.bean.UserInfo.Detail user = mUser;

        if ((dirtyFlags & 0xc0L) != 0) {



                // If user is null, the five read values stay null, and the card type string is
                // still computed from that null.
                if (user != null) {
                    // read user.cardType
                    androidxDatabindingViewDataBindingSafeUnboxUserCardType = user.getCardType();
                    // read user.cardEndTime
                    androidxDatabindingViewDataBindingSafeUnboxUserCardEndTime = user.getCardEndTime();
                    // read user.cardStartTime
                    userCardStartTime = user.getCardStartTime();
                    // read user.maskCard
                    androidxDatabindingViewDataBindingSafeUnboxUserMaskCard = user.getMaskCard();
                    // read user.maskName
                    androidxDatabindingViewDataBindingSafeUnboxUserMaskName = user.getMaskName();
                }


                // read UserInfo.getCardTypeString(user.cardType)
                androidxDatabindingViewDataBindingSafeUnboxUserCardTypeString = com.lib.mztiam.api.bean.UserInfo.getCardTypeString(androidxDatabindingViewDataBindingSafeUnboxUserCardType);
        }
        // Fixed configuration applied once per full invalidation: the bank card field is editable
        // with length 19, and the code field is editable with length 6, both using type 2.
        if ((dirtyFlags & 0x80L) != 0) {

            this.layoutBankCardNo.setLeftText(getRoot().getResources().getString(R.string.bank_card_number));
            this.layoutBankCardNo.setHintText(getRoot().getResources().getString(R.string.input_bank_card_number));
            this.layoutBankCardNo.setEditAble(true);
            this.layoutBankCardNo.setLength(19);
            this.layoutBankCardNo.setType(2);
            this.layoutEndDate.setLeftText(getRoot().getResources().getString(R.string.label_id_end_date));
            this.layoutName.setLeftText(getRoot().getResources().getString(R.string.name));
            this.layoutSms.setLeftText(getRoot().getResources().getString(R.string.label_verification_code));
            this.layoutSms.setHintText(getRoot().getResources().getString(R.string.hint_verification_code));
            this.layoutSms.setRightText(getRoot().getResources().getString(R.string.button_get_verification_code));
            this.layoutSms.setLength(6);
            this.layoutSms.setType(2);
            this.layoutSms.setEditAble(true);
            layoutSend.setLeftText("银行预留手机号");
            layoutSend.setHintText(getRoot().getResources().getString(R.string.input_bank_phone));
            this.layoutStartDate.setLeftText(getRoot().getResources().getString(R.string.label_id_start_date));
            this.mboundView0.setTitleText("\u94f6\u884c\u5361\u8ba4\u8bc1");
            this.mboundView11.setLeftText(getRoot().getResources().getString(R.string.label_id_type));
            this.mboundView12.setLeftText(getRoot().getResources().getString(R.string.card_number));
        }
        // Runs after the label block in the same pass, so a full invalidation sets labels and user
        // values together.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.layoutEndDate.setEditText(androidxDatabindingViewDataBindingSafeUnboxUserCardEndTime);
            this.layoutName.setEditText(androidxDatabindingViewDataBindingSafeUnboxUserMaskName);
            this.layoutStartDate.setEditText(userCardStartTime);
            this.mboundView11.setEditText(androidxDatabindingViewDataBindingSafeUnboxUserCardTypeString);
            this.mboundView12.setEditText(androidxDatabindingViewDataBindingSafeUnboxUserMaskCard);
        }
        // Runs each nested binding now so the values set above appear in this same pass instead of
        // a later frame.
        executeBindingsOn(mboundView0);
        executeBindingsOn(layoutName);
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(layoutStartDate);
        executeBindingsOn(layoutEndDate);
        executeBindingsOn(layoutBankCardNo);
        executeBindingsOn(layoutSend);
        executeBindingsOn(layoutSms);
    }
    /* flag mapping
        flag 0 (0x1L): layoutSend
        flag 1 (0x2L): layoutEndDate
        flag 2 (0x4L): layoutStartDate
        flag 3 (0x8L): layoutBankCardNo
        flag 4 (0x10L): layoutName
        flag 5 (0x20L): layoutSms
        flag 6 (0x40L): user
        flag 7 (0x80L): null
    flag mapping end*/
}
