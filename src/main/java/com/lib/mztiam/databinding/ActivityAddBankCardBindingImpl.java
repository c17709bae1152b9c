/*
 * Concrete binding for activity_add_bank_card that writes fixed labels, hints, lengths and
 * editability into the included rows and keeps those rows in step with the parent. The constructor
 * maps the view tree into seven slots, then calls invalidateAll to mark everything dirty and
 * schedule a rebind. executeBindings writes the constant values only when bit 0x10 is set, then
 * always lets each included binding apply its own pending work. invalidateAll, hasPendingBindings
 * and setLifecycleOwner each fan out to the title bar and all four rows. The dirty flags are read
 * and written under the instance lock.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.BR;
import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityAddBankCardBindingImpl extends ActivityAddBankCardBinding  {

    /**
     * Slot 0 is the root LinearLayout, which includes five layouts placed in slots 1 to 5: the
     * title bar, three profile-edit rows and one mobile-code row. Slot 6 is the Done button,
     * located by id through sViewsWithIds. The total of 7 slots must match the count passed to
     * mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
            new String[] {"layout_mz_title_bar", "layout_profile_edit", "layout_profile_edit", "layout_profile_edit", "layout_mobile_code"},
            new int[] {1, 2, 3, 4, 5},
            new int[] {R.layout.layout_mz_title_bar, R.layout.layout_profile_edit,
                R.layout.layout_profile_edit, R.layout.layout_profile_edit,
                R.layout.layout_mobile_code});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnDone, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final com.lib.mztiam.databinding.LayoutMzTitleBarBinding mboundView01;

    public ActivityAddBankCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * The slot indices decide which row each field receives: slot 2 becomes layoutName, 3
     * layoutCard, 4 layoutBankCardNo and 5 layoutBankCardPhone. The 4 passed upward matches
     * onFieldChange's cases 0 to 3. Each included binding is registered as contained so that it
     * belongs to this binding.
     */
    private ActivityAddBankCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[6]
            , (com.lib.mztiam.databinding.LayoutProfileEditBinding) bindings[4]
            , (com.lib.mztiam.databinding.LayoutMobileCodeBinding) bindings[5]
            , (com.lib.mztiam.databinding.LayoutProfileEditBinding) bindings[3]
            , (com.lib.mztiam.databinding.LayoutProfileEditBinding) bindings[2]
            );
        setContainedBinding(this.layoutBankCardNo);
        setContainedBinding(this.layoutBankCardPhone);
        setContainedBinding(this.layoutCard);
        setContainedBinding(this.layoutName);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root carries from inflation, before setRootTag attaches this binding
        // to the root view.
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.lib.mztiam.databinding.LayoutMzTitleBarBinding) bindings[1];
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        // mDirtyFlags starts with every bit set; this call replaces that value with just 0x10, so
        // the first executeBindings writes every constant value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x10 alone makes executeBindings rewrite
                // every constant value.
                mDirtyFlags = 0x10L;
        }
        // The included bindings are invalidated as well, because their own flags control their
        // views.
        mboundView01.invalidateAll();
        layoutName.invalidateAll();
        layoutCard.invalidateAll();
        layoutBankCardNo.invalidateAll();
        layoutBankCardPhone.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (layoutName.hasPendingBindings()) {
            return true;
        }
        if (layoutCard.hasPendingBindings()) {
            return true;
        }
        if (layoutBankCardNo.hasPendingBindings()) {
            return true;
        }
        if (layoutBankCardPhone.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
        layoutName.setLifecycleOwner(lifecycleOwner);
        layoutCard.setLifecycleOwner(lifecycleOwner);
        layoutBankCardNo.setLifecycleOwner(lifecycleOwner);
        layoutBankCardPhone.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutCard((com.lib.mztiam.databinding.LayoutProfileEditBinding) object, fieldId);
            case 1 :
                return onChangeLayoutName((com.lib.mztiam.databinding.LayoutProfileEditBinding) object, fieldId);
            case 2 :
                return onChangeLayoutBankCardPhone((com.lib.mztiam.databinding.LayoutMobileCodeBinding) object, fieldId);
            case 3 :
                return onChangeLayoutBankCardNo((com.lib.mztiam.databinding.LayoutProfileEditBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 only for a whole-object change (BR._all) and returns true to report it handled;
     * any other field id returns false. executeBindings tests only 0x10, so bits 0x1 to 0x8 do not
     * trigger the constant writes.
     */
    private boolean onChangeLayoutCard(com.lib.mztiam.databinding.LayoutProfileEditBinding LayoutCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutName(com.lib.mztiam.databinding.LayoutProfileEditBinding LayoutName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutBankCardPhone(com.lib.mztiam.databinding.LayoutMobileCodeBinding LayoutBankCardPhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutBankCardNo(com.lib.mztiam.databinding.LayoutProfileEditBinding LayoutBankCardNo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a change arriving during the writes
        // below sets fresh bits for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after invalidateAll the flags are 0x10 and this block runs; after only
        // onChangeLayoutCard they are 0x1 and it is skipped.
        if ((dirtyFlags & 0x10L) != 0) {
            this.layoutBankCardNo.setLeftText(getRoot().getResources().getString(R.string.bank_card_number));
            this.layoutBankCardNo.setHintText(getRoot().getResources().getString(R.string.input_bank_card_number));
            this.layoutBankCardNo.setEditAble(Boolean.TRUE);
            // The card number row is editable with a length of 20 and type 3; the ID card and name
            // rows below are made read-only.
            this.layoutBankCardNo.setLength(20);
            this.layoutBankCardNo.setType(3);
            this.layoutBankCardPhone.setHintText(getRoot().getResources().getString(R.string.input_bank_phone));
            // This label is a literal string, while every other label here comes from a string
            // resource.
            this.layoutBankCardPhone.setLeftText("预留手机号");
            this.layoutCard.setLeftText(getRoot().getResources().getString(R.string.id_card_number));
            this.layoutCard.setEditAble(Boolean.FALSE);
            this.layoutName.setLeftText(getRoot().getResources().getString(R.string.card_holder));
            this.layoutName.setEditAble(Boolean.FALSE);
            this.mboundView01.setTitleText(getRoot().getResources().getString(R.string.add_bank_card));
        }
        // Runs whatever the flags are, so each included binding applies the values set above
        // together with its own pending changes.
        executeBindingsOn(mboundView01);
        executeBindingsOn(layoutName);
        executeBindingsOn(layoutCard);
        executeBindingsOn(layoutBankCardNo);
        executeBindingsOn(layoutBankCardPhone);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutCard
        flag 1 (0x2L): layoutName
        flag 2 (0x4L): layoutBankCardPhone
        flag 3 (0x8L): layoutBankCardNo
        flag 4 (0x10L): null
    flag mapping end*/
}
