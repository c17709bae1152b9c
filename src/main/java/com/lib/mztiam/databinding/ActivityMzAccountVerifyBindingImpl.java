/*
 * Binds the account verify screen. It maps the root layout, a title bar, a phone row, an SMS-code
 * row, a description text and a next button, then configures both rows and sets a literal title.
 * The mask mDirtyFlags uses 0x4 for a full rebind and 0x1 and 0x2 for changes reported by the
 * phone and SMS rows. invalidateAll sets 0x4 here and in every child. executeBindings clears the
 * mask under the lock, writes values only on a full rebind, then runs the title bar, phone and SMS
 * bindings in that order.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;

import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.BR;
import com.lib.mztiam.R;

import androidx.lifecycle.LifecycleOwner;

public class ActivityMzAccountVerifyBindingImpl extends ActivityMzAccountVerifyBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root LinearLayout, 1 to 3 the title bar, phone and SMS includes, and
        // 4 and 5 the description and button found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_mz_title_bar", "layout_profile_edit", "layout_profile_edit"},
            new int[] {1, 2, 3},
            new int[] {R.layout.layout_mz_title_bar,
                R.layout.layout_profile_edit,
                R.layout.layout_profile_edit});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvDesc, 4);
        sViewsWithIds.put(R.id.btnNext, 5);
    }
    /**
     * The all-ones start is replaced by 0x4 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @androidx.annotation.Nullable
    private final com.lib.mztiam.databinding.LayoutMzTitleBarBinding mboundView0;
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView01;

    public ActivityMzAccountVerifyBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMzAccountVerifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // By the parent's parameter order, slot 5 is btnNext, 2 is layoutPhone, 3 is layoutSms and
        // 4 is tvDesc; two local fields are tracked, for the two rows.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[5]
            , (com.lib.mztiam.databinding.LayoutProfileEditBinding) bindings[2]
            , (com.lib.mztiam.databinding.LayoutProfileEditBinding) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Registers both rows as children so executeBindings can drive them with
        // executeBindingsOn.
        setContainedBinding(this.layoutPhone);
        setContainedBinding(this.layoutSms);
        this.mboundView0 = (com.lib.mztiam.databinding.LayoutMzTitleBarBinding) bindings[1];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        setRootTag(root);
        // The first pass therefore runs the full configuration block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        mboundView0.invalidateAll();
        layoutPhone.invalidateAll();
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
        // Each child is asked only after this binding's own mask is found to be zero; the first
        // true answer ends the check.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (layoutPhone.hasPendingBindings()) {
            return true;
        }
        if (layoutSms.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        layoutPhone.setLifecycleOwner(lifecycleOwner);
        layoutSms.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the phone row and 1 the SMS row; other ids return false, reporting no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutPhone((com.lib.mztiam.databinding.LayoutProfileEditBinding) object, fieldId);
            case 1 :
                return onChangeLayoutSms((com.lib.mztiam.databinding.LayoutProfileEditBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutPhone(com.lib.mztiam.databinding.LayoutProfileEditBinding LayoutPhone, int fieldId) {
        // Only a whole-object change (BR._all) sets the row bit; specific field ids leave the mask
        // alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutSms(com.lib.mztiam.databinding.LayoutProfileEditBinding LayoutSms, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear together, so changes reported during binding set bits for a later
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxLayoutPhoneLeftText = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxLayoutSmsRightText = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxLayoutSmsHintText = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxLayoutSmsLeftText = null;

        // Strings are resolved only on a full rebind. For example, a mask of 0x1 from a phone-row
        // change skips resolution and configuration and only reruns the children.
        if ((dirtyFlags & 0x4L) != 0) {
                    androidxDatabindingViewDataBindingSafeUnboxLayoutPhoneLeftText = getRoot().getResources().getString(R.string.phone);
                    androidxDatabindingViewDataBindingSafeUnboxLayoutSmsLeftText = getRoot().getResources().getString(R.string.label_verification_code);
                    androidxDatabindingViewDataBindingSafeUnboxLayoutSmsHintText = getRoot().getResources().getString(R.string.hint_verification_code);
                    androidxDatabindingViewDataBindingSafeUnboxLayoutSmsRightText = getRoot().getResources().getString(R.string.button_get_verification_code);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The phone row is shown read-only, while the SMS row below is made editable.
            this.layoutPhone.setEditAble(false);
            this.layoutPhone.setLeftText(androidxDatabindingViewDataBindingSafeUnboxLayoutPhoneLeftText);
            this.layoutSms.setLeftText(androidxDatabindingViewDataBindingSafeUnboxLayoutSmsLeftText);
            this.layoutSms.setHintText(androidxDatabindingViewDataBindingSafeUnboxLayoutSmsHintText);
            this.layoutSms.setRightText(androidxDatabindingViewDataBindingSafeUnboxLayoutSmsRightText);
            // The SMS row gets a length of 6 and type code 3, passed through unchanged to its
            // binding.
            this.layoutSms.setLength(6);
            this.layoutSms.setType(3);
            this.layoutSms.setEditAble(Boolean.TRUE);
            this.mboundView0.setTitleText("账户校验");
        }
        // Children run after their inputs are set, so they apply the new values within this pass.
        executeBindingsOn(mboundView0);
        executeBindingsOn(layoutPhone);
        executeBindingsOn(layoutSms);
    }

}
