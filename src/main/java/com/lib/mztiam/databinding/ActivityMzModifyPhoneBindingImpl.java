/*
 * Fills in the modify-phone binding by mapping six view slots, wiring four included layouts as
 * child bindings, and writing fixed labels into those children. State lives in mDirtyFlags, a bit
 * set guarded by synchronized(this). Bits 0x1 to 0x4 mark a whole-binding change reported by one
 * of the three observed children, and bit 0x8 means the fixed texts must be applied again.
 * invalidateAll sets the bits and requests a rebind; executeBindings takes and clears them, then
 * runs each child's own bindings.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.BR;
import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.lifecycle.LifecycleOwner;

public class ActivityMzModifyPhoneBindingImpl extends ActivityMzModifyPhoneBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are six slots: 0 is the root, 1 to 4 hold the included layouts in the order listed
        // below, and 5 is btnNext. These must match the casts in the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Index 0 places the includes directly under the root; layout_profile_edit appears twice,
        // once for slot 2 (layoutPhone) and once for slot 4 (layoutSms).
        sIncludes.setIncludes(0, 
            new String[]{"layout_mz_title_bar", "layout_profile_edit", "layout_mobile_code", "layout_profile_edit"},
            new int[]{1, 2, 3, 4},
            new int[]{R.layout.layout_mz_title_bar, R.layout.layout_profile_edit, R.layout.layout_mobile_code, R.layout.layout_profile_edit});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnNext, 5);
    }
    @Nullable
    private final LayoutMzTitleBarBinding titleBar;
    @NonNull
    private final LinearLayout rootLayout;

    public ActivityMzModifyPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns the Object[] that the private
        // constructor casts from, so the slot numbers here must agree with sIncludes and
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMzModifyPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 3 covers layoutSend, layoutPhone and layoutSms, which are observed as local
        // ids 0, 1 and 2. titleBar is contained but not observed, so onFieldChange never sees it.
        super(bindingComponent, root, 3
            , (Button) bindings[5]
            , (LayoutProfileEditBinding) bindings[2]
            , (LayoutMobileCodeBinding) bindings[3]
            , (LayoutProfileEditBinding) bindings[4]
            );
        setContainedBinding(this.layoutPhone);
        setContainedBinding(this.layoutSend);
        setContainedBinding(this.layoutSms);
        this.titleBar = (LayoutMzTitleBarBinding) bindings[1];
        setContainedBinding(this.titleBar);
        this.rootLayout = (LinearLayout) bindings[0];
        // The tag left by inflation is cleared so that setRootTag can attach this binding to the
        // root view; invalidateAll then schedules the first pass.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending child bits, which is harmless because every
                // child is invalidated right below.
                mDirtyFlags = 0x8L;
        }
        titleBar.invalidateAll();
        layoutPhone.invalidateAll();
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
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        if (layoutPhone.hasPendingBindings()) {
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any id other than 0 to 2 returns false, which tells the base class the change does not
        // matter.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutSend((LayoutMobileCodeBinding) object, fieldId);
            case 1 :
                return onChangeLayoutPhone((LayoutProfileEditBinding) object, fieldId);
            case 2 :
                return onChangeLayoutSms((LayoutProfileEditBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutSend(LayoutMobileCodeBinding LayoutSend, int fieldId) {
        // Only a whole-binding change (BR._all) sets a bit; every other field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutPhone(LayoutProfileEditBinding LayoutPhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutSms(LayoutProfileEditBinding LayoutSms, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each child receives the same owner as this binding, so that all of them follow one
        // lifecycle.
        titleBar.setLifecycleOwner(lifecycleOwner);
        layoutPhone.setLifecycleOwner(lifecycleOwner);
        layoutSend.setLifecycleOwner(lifecycleOwner);
        layoutSms.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the lock, so a change reported during this pass sets
        // fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x8 applies the texts. For example, if layoutSms reports BR._all, flags become
        // 0x4, and 0x4 & 0x8 is 0, so no setter runs and only the children execute below. After
        // invalidateAll, flags are 0x8 and every setter runs once.
        if ((dirtyFlags & 0x8L) != 0) {
            this.layoutPhone.setLeftText(getRoot().getResources().getString(R.string.old_phone));
            this.layoutPhone.setEditAble(false);
            this.layoutSend.setLeftText(getRoot().getResources().getString(R.string.new_phone));
            // This hint is a fixed literal, while the other texts come from string resources.
            layoutSend.setHintText("请输入新手机号");
            this.layoutSms.setLeftText(getRoot().getResources().getString(R.string.label_verification_code));
            this.layoutSms.setHintText(getRoot().getResources().getString(R.string.hint_verification_code));
            this.layoutSms.setRightText(getRoot().getResources().getString(R.string.button_get_verification_code));
            // Length 6 and type 3 are passed to the sms include exactly as given.
            this.layoutSms.setLength(6);
            this.layoutSms.setType(3);
            this.layoutSms.setEditAble(true);
            this.titleBar.setTitleText(getRoot().getResources().getString(R.string.modify_phone));
        }
        // Children run after the parent, so the values just pushed into them are bound in the same
        // pass.
        executeBindingsOn(titleBar);
        executeBindingsOn(layoutPhone);
        executeBindingsOn(layoutSend);
        executeBindingsOn(layoutSms);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutSend
        flag 1 (0x2L): layoutPhone
        flag 2 (0x4L): layoutSms
        flag 3 (0x8L): null
    flag mapping end*/
}
