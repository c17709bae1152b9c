/*
 * Binds the feedback-detail screen, an account-appeal form built from a title bar, four
 * profile-detail rows, a phone row with a send action, two profile-edit rows, an image view and a
 * button. Apart from storing the user, the shown code only writes fixed labels, hints, length
 * limits and settings into the included rows, during any pass whose flags include the constants
 * bit. mDirtyFlags, guarded by the instance lock, holds one bit per observed row (0x1 to 0x40) and
 * 0x100 for the constants. invalidateAll sets the constants bit, onFieldChange routes each row's
 * change to its bit, and executeBindings consumes the bits and then runs every child's pending
 * bindings.
 */
package com.lib.mztiam.databinding;

import android.view.View;

import com.lib.mztiam.BR;
import com.lib.mztiam.R;
import com.lib.mztiam.api.bean.UserInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.lifecycle.LifecycleOwner;

public class ActivityMzFeedbackDetailBindingImpl extends ActivityMzFeedbackDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fourteen slots: 0 to 3 are container views, 4 the title bar, 5 to 11 the included rows,
        // 12 the image view and 13 the button.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"layout_mz_title_bar"},
            new int[] {4},
            new int[] {com.lib.mztiam.R.layout.layout_mz_title_bar});
        // Container slot 1 holds five includes: three detail rows in slots 6, 7 and 8, the phone
        // row in slot 9 and an edit row in slot 11.
        sIncludes.setIncludes(1, 
            new String[] {"layout_profile_detail", "layout_profile_detail", "layout_profile_detail", "layout_mobile_code", "layout_profile_edit"},
            new int[] {6, 7, 8, 9, 11},
            new int[] {com.lib.mztiam.R.layout.layout_profile_detail, com.lib.mztiam.R.layout.layout_profile_detail, com.lib.mztiam.R.layout.layout_profile_detail, com.lib.mztiam.R.layout.layout_mobile_code, com.lib.mztiam.R.layout.layout_profile_edit});
        // Container 2 holds only the detail row in slot 5 and container 3 only the edit row in
        // slot 10, so layoutName and layoutImage sit apart from the other rows.
        sIncludes.setIncludes(2, 
            new String[] {"layout_profile_detail"},
            new int[] {5},
            new int[] {com.lib.mztiam.R.layout.layout_profile_detail});
        sIncludes.setIncludes(3, 
            new String[] {"layout_profile_edit"},
            new int[] {10},
            new int[] {com.lib.mztiam.R.layout.layout_profile_edit});
        sViewsWithIds = new android.util.SparseIntArray();
        // imgCode and btnNext take slots 12 and 13 by view id because they have no bound value of
        // their own.
        sViewsWithIds.put(com.lib.mztiam.R.id.imgCode, 12);
        sViewsWithIds.put(com.lib.mztiam.R.id.btnNext, 13);
    }
    // views
    @Nullable
    private final com.lib.mztiam.databinding.LayoutMzTitleBarBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.FrameLayout mboundView3;

    public ActivityMzFeedbackDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityMzFeedbackDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot to field: 7 card, 10 image, 5 name, 8 nationality, 9 send, 11 sms, 6 type; the 7 is
        // the count of observed rows in onFieldChange.
        super(bindingComponent, root, 7
            , (android.widget.Button) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[7]
            , (com.lib.mztiam.databinding.LayoutProfileEditBinding) bindings[10]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[5]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[8]
            , (com.lib.mztiam.databinding.LayoutMobileCodeBinding) bindings[9]
            , (com.lib.mztiam.databinding.LayoutProfileEditBinding) bindings[11]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[6]
            );
        // All seven rows are registered as contained so their rebinds are driven through this
        // parent.
        setContainedBinding(this.layoutCard);
        setContainedBinding(this.layoutImage);
        setContainedBinding(this.layoutName);
        setContainedBinding(this.layoutNationality);
        setContainedBinding(this.layoutSend);
        setContainedBinding(this.layoutSms);
        setContainedBinding(this.layoutType);
        // The title bar is kept privately as mboundView0 rather than as a public field.
        this.mboundView0 = (com.lib.mztiam.databinding.LayoutMzTitleBarBinding) bindings[4];
        setContainedBinding(this.mboundView0);
        // Slots 0 to 3 are the four container views; their mapping tags are cleared once they are
        // held here.
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Runs once the fields are set, so the first pass applies every constant.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x100 is set, which replaces the all-ones start value; the row bits start
                // clear.
                mDirtyFlags = 0x100L;
        }
        // The title bar and all seven rows are also reset to fully dirty.
        mboundView0.invalidateAll();
        layoutName.invalidateAll();
        layoutType.invalidateAll();
        layoutCard.invalidateAll();
        layoutNationality.invalidateAll();
        layoutSend.invalidateAll();
        layoutImage.invalidateAll();
        layoutSms.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first; the children follow in order and the first true ends
            // the check.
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
        if (layoutType.hasPendingBindings()) {
            return true;
        }
        if (layoutCard.hasPendingBindings()) {
            return true;
        }
        if (layoutNationality.hasPendingBindings()) {
            return true;
        }
        if (layoutSend.hasPendingBindings()) {
            return true;
        }
        if (layoutImage.hasPendingBindings()) {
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
        // Only BR.user is accepted; any other id returns false and changes nothing.
        if (BR.user == variableId) {
            setUser((UserInfo.Detail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(@Nullable UserInfo.Detail User) {
        // The value is only stored: no bit is set and no rebind is requested, and no shown binding
        // reads mUser.
        this.mUser = User;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 to 6 map in turn to image, send, nationality, type, card, name and sms; any other
        // id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutImage((com.lib.mztiam.databinding.LayoutProfileEditBinding) object, fieldId);
            case 1 :
                return onChangeLayoutSend((com.lib.mztiam.databinding.LayoutMobileCodeBinding) object, fieldId);
            case 2 :
                return onChangeLayoutNationality((com.lib.mztiam.databinding.LayoutProfileDetailBinding) object, fieldId);
            case 3 :
                return onChangeLayoutType((com.lib.mztiam.databinding.LayoutProfileDetailBinding) object, fieldId);
            case 4 :
                return onChangeLayoutCard((com.lib.mztiam.databinding.LayoutProfileDetailBinding) object, fieldId);
            case 5 :
                return onChangeLayoutName((com.lib.mztiam.databinding.LayoutProfileDetailBinding) object, fieldId);
            case 6 :
                return onChangeLayoutSms((com.lib.mztiam.databinding.LayoutProfileEditBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutImage(com.lib.mztiam.databinding.LayoutProfileEditBinding LayoutImage, int fieldId) {
        // Each onChange method follows this pattern: only a whole-object change (BR._all) sets the
        // row's bit, here 0x1, and the others use 0x2, 0x4, 0x8, 0x10, 0x20 and 0x40.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutSend(com.lib.mztiam.databinding.LayoutMobileCodeBinding LayoutSend, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutNationality(com.lib.mztiam.databinding.LayoutProfileDetailBinding LayoutNationality, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutType(com.lib.mztiam.databinding.LayoutProfileDetailBinding LayoutType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutCard(com.lib.mztiam.databinding.LayoutProfileDetailBinding LayoutCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutName(com.lib.mztiam.databinding.LayoutProfileDetailBinding LayoutName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutSms(com.lib.mztiam.databinding.LayoutProfileEditBinding LayoutSms, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Every included binding gets the same owner as this parent.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        layoutName.setLifecycleOwner(lifecycleOwner);
        layoutType.setLifecycleOwner(lifecycleOwner);
        layoutCard.setLifecycleOwner(lifecycleOwner);
        layoutNationality.setLifecycleOwner(lifecycleOwner);
        layoutSend.setLifecycleOwner(lifecycleOwner);
        layoutImage.setLifecycleOwner(lifecycleOwner);
        layoutSms.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared in one locked step, so changes during the pass are kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: a card-row change alone sets 0x10, and 0x10 & 0x100 is 0, so this block is
        // skipped; only invalidateAll brings back 0x100.
        if ((dirtyFlags & 0x100L) != 0) {
            // Strings come from the root view's Resources, so they follow that context's
            // configuration at bind time.
            layoutCard.setLeftText(getRoot().getResources().getString(R.string.card_number));
            layoutCard.setHintText(getRoot().getResources().getString(R.string.input_id_card_number));
            // The length values set on the rows are 18 for card, 4 for image, 10 for name and 6
            // for sms.
            layoutCard.setLength(18);
            layoutCard.setDig(getRoot().getResources().getString(R.string.input_limit_card));
            layoutCard.setEditAble(true);
            layoutImage.setLeftText(getRoot().getResources().getString(R.string.label_captcha));
            layoutImage.setHintText(getRoot().getResources().getString(R.string.hint_please_enter));
            layoutImage.setLength(4);
            layoutImage.setType(3);
            layoutName.setLeftText(getRoot().getResources().getString(R.string.name));
            layoutName.setHintText(getRoot().getResources().getString(R.string.input_name));
            layoutName.setLength(10);
            layoutName.setEditAble(true);
            layoutNationality.setLeftText(getRoot().getResources().getString(R.string.nationality));
            // Unlike the other rows, nationality gets a fixed literal as its edit text, not a
            // resource string.
            layoutNationality.setEditText("中国");
            layoutSms.setLeftText(getRoot().getResources().getString(R.string.label_verification_code));
            layoutSms.setHintText(getRoot().getResources().getString(R.string.hint_verification_code));
            layoutSms.setRightText(getRoot().getResources().getString(R.string.button_get_verification_code));
            layoutSms.setLength(6);
            layoutSms.setType(3);
            layoutSms.setEditAble(true);
            layoutType.setLeftText(getRoot().getResources().getString(R.string.label_id_type));
            layoutType.setShowArrow(true);
            layoutType.setHintText(getRoot().getResources().getString(R.string.please_select));
            layoutSend.setLeftText(getRoot().getResources().getString(R.string.phone));
            // The phone hint is a literal here, while every other label uses a resource string.
            layoutSend.setHintText("请输入手机号");
            mboundView0.setTitleText(getRoot().getResources().getString(R.string.account_appeal));
        }
        // batch finished
        executeBindingsOn(mboundView0);
        // Children run after the parent's block whether or not any bit was set, since each tracks
        // its own dirty state.
        executeBindingsOn(layoutName);
        executeBindingsOn(layoutType);
        executeBindingsOn(layoutCard);
        executeBindingsOn(layoutNationality);
        executeBindingsOn(layoutSend);
        executeBindingsOn(layoutImage);
        executeBindingsOn(layoutSms);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
