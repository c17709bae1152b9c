/*
 * Fills the profile-completion screen from its inflated layout. mapBindings walks the view tree
 * into a twenty-slot array, and the constructor hands the slots to the base class by index and
 * registers the eight included rows plus the title bar as children. One long of dirty flags,
 * guarded by this object's monitor, records which included row changed (bits 0-7) and whether a
 * full refresh is due (bit 8). Labels, hints, length limits and the title are written only when
 * bit 8 is set, which invalidateAll does. Invalidation, pending checks, lifecycle owner and
 * execution are each forwarded to all nine children in one fixed order.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.BR;
import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.lifecycle.LifecycleOwner;

public class ActivityMzFeedbackProfileBindingImpl extends ActivityMzFeedbackProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot layout: 0 is the root LinearLayout, 1 and 2 are inner LinearLayouts, 3 is a
        // FrameLayout, 4 is the title bar, 5-12 are the included rows and 13-19 are views found by
        // id. Each setIncludes call names the parent slot holding those includes: slot 1 holds six
        // rows, slot 2 holds slot 5 and slot 3 holds slot 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, 
            new String[] {"layout_mz_title_bar"},
            new int[] {4},
            new int[] {R.layout.layout_mz_title_bar});
        sIncludes.setIncludes(1, 
            new String[] {"layout_profile_detail", "layout_profile_detail", "layout_profile_detail", "layout_profile_detail", "layout_mobile_code", "layout_profile_edit"},
            new int[] {6, 7, 8, 9, 10, 12},
            new int[] {R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_mobile_code, R.layout.layout_profile_edit});
        sIncludes.setIncludes(2, 
            new String[] {"layout_profile_detail"},
            new int[] {5},
            new int[] {R.layout.layout_profile_detail});
        sIncludes.setIncludes(3, 
            new String[] {"layout_profile_edit"},
            new int[] {11},
            new int[] {R.layout.layout_profile_edit});
        // Id-only views take the slots after all includes. The radio slots follow their order in
        // the layout: radio5 is 14, radio10 is 15, radio20 is 16 and radioForever is 17.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardStatusGroup, 13);
        sViewsWithIds.put(R.id.radio5, 14);
        sViewsWithIds.put(R.id.radio10, 15);
        sViewsWithIds.put(R.id.radio20, 16);
        sViewsWithIds.put(R.id.radioForever, 17);
        sViewsWithIds.put(R.id.imgCode, 18);
        sViewsWithIds.put(R.id.btnNext, 19);
    }
    // views
    @Nullable
    private final LayoutMzTitleBarBinding mboundView0;
    @NonNull
    private final LinearLayout mboundView01;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final FrameLayout mboundView3;

    public ActivityMzFeedbackProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityMzFeedbackProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the observable local field count and matches the eight cases in onFieldChange.
        // Arguments follow the base constructor's alphabetical parameter order, not slot order.
        // For example, radio10 comes from slot 15, and the radio5 argument after it comes from the
        // lower slot 14.
        super(bindingComponent, root, 8
            , (Button) bindings[19]
            , (RadioGroup) bindings[13]
            , (ImageView) bindings[18]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[7]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[9]
            , (com.lib.mztiam.databinding.LayoutProfileEditBinding) bindings[11]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[5]
            , (com.lib.mztiam.databinding.LayoutMobileCodeBinding) bindings[10]
            , (com.lib.mztiam.databinding.LayoutProfileEditBinding) bindings[12]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[8]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[6]
            , (RadioButton) bindings[15]
            , (RadioButton) bindings[16]
            , (RadioButton) bindings[14]
            , (RadioButton) bindings[17]
            );
        // Each included row gets this binding as its container, in addition to being observed
        // through onFieldChange.
        setContainedBinding(this.layoutCard);
        setContainedBinding(this.layoutEndDate);
        setContainedBinding(this.layoutImage);
        setContainedBinding(this.layoutName);
        setContainedBinding(this.layoutSend);
        setContainedBinding(this.layoutSms);
        setContainedBinding(this.layoutStartDate);
        setContainedBinding(this.layoutType);
        // The title bar binding is held privately because the base class exposes no field for it.
        this.mboundView0 = (LayoutMzTitleBarBinding) bindings[4];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // At this point mDirtyFlags holds all ones from its initializer. invalidateAll replaces
        // that with bit 8 alone and invalidates every child before asking for a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: pending per-row bits are dropped, which loses nothing
                // because executeBindings runs every child on each pass anyway.
                mDirtyFlags = 0x100L;
        }
        // Children are invalidated before requestRebind, so their own pending work is already
        // marked when the scheduled pass reaches executeBindingsOn.
        mboundView0.invalidateAll();
        layoutName.invalidateAll();
        layoutType.invalidateAll();
        layoutCard.invalidateAll();
        layoutStartDate.invalidateAll();
        layoutEndDate.invalidateAll();
        layoutSend.invalidateAll();
        layoutImage.invalidateAll();
        layoutSms.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this object's flags first, then each child in the same order used elsewhere; the
        // first pending one ends the scan with true.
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
        if (layoutType.hasPendingBindings()) {
            return true;
        }
        if (layoutCard.hasPendingBindings()) {
            return true;
        }
        if (layoutStartDate.hasPendingBindings()) {
            return true;
        }
        if (layoutEndDate.hasPendingBindings()) {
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
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Gives every child the same lifecycle owner as this binding; a child added to the layout
        // has to be added to this list as well.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        layoutName.setLifecycleOwner(lifecycleOwner);
        layoutType.setLifecycleOwner(lifecycleOwner);
        layoutCard.setLifecycleOwner(lifecycleOwner);
        layoutStartDate.setLifecycleOwner(lifecycleOwner);
        layoutEndDate.setLifecycleOwner(lifecycleOwner);
        layoutSend.setLifecycleOwner(lifecycleOwner);
        layoutImage.setLifecycleOwner(lifecycleOwner);
        layoutSms.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0-7 map to the included rows in the order of the flag table at the end
        // of the class. Any other id returns false, so that change is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutImage((com.lib.mztiam.databinding.LayoutProfileEditBinding) object, fieldId);
            case 1 :
                return onChangeLayoutSend((com.lib.mztiam.databinding.LayoutMobileCodeBinding) object, fieldId);
            case 2 :
                return onChangeLayoutEndDate((com.lib.mztiam.databinding.LayoutProfileDetailBinding) object, fieldId);
            case 3 :
                return onChangeLayoutStartDate((com.lib.mztiam.databinding.LayoutProfileDetailBinding) object, fieldId);
            case 4 :
                return onChangeLayoutType((com.lib.mztiam.databinding.LayoutProfileDetailBinding) object, fieldId);
            case 5 :
                return onChangeLayoutCard((com.lib.mztiam.databinding.LayoutProfileDetailBinding) object, fieldId);
            case 6 :
                return onChangeLayoutName((com.lib.mztiam.databinding.LayoutProfileDetailBinding) object, fieldId);
            case 7 :
                return onChangeLayoutSms((com.lib.mztiam.databinding.LayoutProfileEditBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported as BR._all marks the row's bit; any other field id returns false and
     * leaves the flags untouched. The seven handlers below follow the same rule, each with its own
     * bit.
     */
    private boolean onChangeLayoutImage(com.lib.mztiam.databinding.LayoutProfileEditBinding LayoutImage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onChangeLayoutImage, setting bit 1 (0x2).
     */
    private boolean onChangeLayoutSend(com.lib.mztiam.databinding.LayoutMobileCodeBinding LayoutSend, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutEndDate(com.lib.mztiam.databinding.LayoutProfileDetailBinding LayoutEndDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutStartDate(com.lib.mztiam.databinding.LayoutProfileDetailBinding LayoutStartDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutType(com.lib.mztiam.databinding.LayoutProfileDetailBinding LayoutType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutCard(com.lib.mztiam.databinding.LayoutProfileDetailBinding LayoutCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutName(com.lib.mztiam.databinding.LayoutProfileDetailBinding LayoutName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Last observed row: bit 7 (0x80) is the highest per-row bit, which leaves bit 8 for the full
     * refresh.
     */
    private boolean onChangeLayoutSms(com.lib.mztiam.databinding.LayoutProfileEditBinding LayoutSms, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock; flags raised by another thread after this point
            // stay set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bits 0-7 are cleared above without being tested here, so a row change alone writes no
        // text. Example: after invalidateAll the flags are 0x100, 0x100 & 0x100 != 0, and every
        // label is written. A lone layoutSms change leaves 0x80, 0x80 & 0x100 == 0, and only the
        // children are executed.
        if ((dirtyFlags & 0x100L) != 0) {
            // Text comes from string resources through the root view's Resources, so it follows
            // the current configuration.
            layoutCard.setLeftText(getRoot().getResources().getString(R.string.card_number));
            layoutCard.setHintText(getRoot().getResources().getString(R.string.input_id_card_number));
            // Maximum input lengths set in this block: 18 for the card number, 10 for the name, 4
            // for the image code and 6 for the SMS code.
            layoutCard.setLength(18);
            layoutCard.setDig(getRoot().getResources().getString(R.string.input_limit_card));
            layoutCard.setEditAble(true);
            layoutEndDate.setLeftText(getRoot().getResources().getString(R.string.label_id_end_date));
            layoutEndDate.setHintText(getRoot().getResources().getString(R.string.select_invalid_date));
            layoutImage.setLeftText(getRoot().getResources().getString(R.string.label_captcha));
            layoutImage.setHintText(getRoot().getResources().getString(R.string.hint_please_enter));
            layoutImage.setLength(4);
            layoutImage.setType(3);
            layoutName.setLeftText(getRoot().getResources().getString(R.string.name));
            layoutName.setHintText(getRoot().getResources().getString(R.string.input_name));
            layoutName.setLength(10);
            layoutName.setEditAble(true);
            layoutSms.setLeftText(getRoot().getResources().getString(R.string.label_verification_code));
            layoutSms.setHintText(getRoot().getResources().getString(R.string.hint_verification_code));
            layoutSms.setRightText(getRoot().getResources().getString(R.string.button_get_verification_code));
            layoutSms.setLength(6);
            layoutSms.setType(3);
            layoutSms.setEditAble(true);
            layoutStartDate.setLeftText(getRoot().getResources().getString(R.string.label_id_start_date));
            layoutStartDate.setHintText(getRoot().getResources().getString(R.string.select_valid_date));
            layoutType.setLeftText(getRoot().getResources().getString(R.string.label_id_type));
            // Only the type row shows an arrow. Only the card, name and SMS rows are made
            // editable; the type and date rows get no edit flag.
            layoutType.setShowArrow(true);
            layoutType.setHintText(getRoot().getResources().getString(R.string.please_select));
            layoutSend.setLeftText(getRoot().getResources().getString(R.string.phone));
            // The phone hint here and the title below are literal strings rather than resources,
            // so they do not change with the resource configuration.
            layoutSend.setHintText("请输入手机号");
            this.mboundView0.setTitleText("完善个人信息");
        }
        // Children execute after their variables are set above, so the values take effect in this
        // same pass. The order matches invalidateAll and hasPendingBindings.
        executeBindingsOn(mboundView0);
        executeBindingsOn(layoutName);
        executeBindingsOn(layoutType);
        executeBindingsOn(layoutCard);
        executeBindingsOn(layoutStartDate);
        executeBindingsOn(layoutEndDate);
        executeBindingsOn(layoutSend);
        executeBindingsOn(layoutImage);
        executeBindingsOn(layoutSms);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutImage
        flag 1 (0x2L): layoutSend
        flag 2 (0x4L): layoutEndDate
        flag 3 (0x8L): layoutStartDate
        flag 4 (0x10L): layoutType
        flag 5 (0x20L): layoutCard
        flag 6 (0x40L): layoutName
        flag 7 (0x80L): layoutSms
        flag 8 (0x100L): null
    flag mapping end*/
}
