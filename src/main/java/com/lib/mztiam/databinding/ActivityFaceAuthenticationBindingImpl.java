/*
 * Concrete binding for the face-authentication screen: it finds the views, fills the fields of the
 * abstract parent, and pushes fixed label, hint and title text into the included rows. Two static
 * tables drive the lookup: sIncludes puts seven included layouts in array slots 2 to 8, and
 * sViewsWithIds maps six view ids to slots 9 to 14; mapBindings fills a 15-slot array from the
 * root, and the private constructor hands its entries out. The shared state is mDirtyFlags, where
 * bits 0x1 to 0x20 record changes in the six profile-detail bindings and 0x40 asks for a full
 * rebind. invalidateAll sets 0x40 and schedules a rebind, and executeBindings then takes the
 * flags, writes the texts and runs each included binding in turn.
 */
package com.lib.mztiam.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.lib.mztiam.BR;
import com.lib.mztiam.R;

public class ActivityFaceAuthenticationBindingImpl extends ActivityFaceAuthenticationBinding  {

    /**
     * Slot 0, the root layout, holds seven includes stored in the listed order, so
     * layout_mz_title_bar lands in slot 2 and the six profile-detail rows in slots 3 to 8.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(
            0, new String[] {"layout_mz_title_bar", "layout_profile_detail", "layout_profile_detail", "layout_profile_detail", "layout_profile_detail", "layout_profile_detail", "layout_profile_detail"},
            new int[] {2, 3, 4, 5, 6, 7, 8},
            new int[] {R.layout.layout_mz_title_bar, R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_profile_detail});
        // Each entry tells mapBindings which array slot gets the view with that id; for example
        // R.id.btnNext goes to slot 14, which the private constructor passes on as btnNext.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardStatusGroup, 9);
        sViewsWithIds.put(R.id.radio5, 10);
        sViewsWithIds.put(R.id.radio10, 11);
        sViewsWithIds.put(R.id.radio20, 12);
        sViewsWithIds.put(R.id.radioForever, 13);
        sViewsWithIds.put(R.id.btnNext, 14);
    }
    // views
    @Nullable
    private final LayoutMzTitleBarBinding mboundView0;
    /**
     * Root LinearLayout taken from slot 0.
     */
    @NonNull
    private final LinearLayout mboundView01;
    /**
     * TextView in slot 1, which executeBindings fills with the warning text.
     */
    @NonNull
    private final TextView mboundView1;
    // variables
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root once and returns an array of 15 slots, indexed 0 to 14 to match
     * both tables above.
     */
    public ActivityFaceAuthenticationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * The 6 matches the six cases in onFieldChange. The casts must follow the parent constructor's
     * parameter order, not slot order: layoutInvalidDate takes slot 7, layoutName slot 3 and
     * layoutValidDate slot 6, so changing a slot in the tables means changing the matching cast
     * here.
     */
    private ActivityFaceAuthenticationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[14]
            , (android.widget.RadioGroup) bindings[9]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[7]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[3]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[8]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[5]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[4]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[6]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[13]
            );
        // Each included binding is attached to this one as its container before invalidateAll
        // below touches it.
        setContainedBinding(this.layoutInvalidDate);
        setContainedBinding(this.layoutName);
        setContainedBinding(this.layoutNationality);
        setContainedBinding(this.layoutNumber);
        setContainedBinding(this.layoutType);
        setContainedBinding(this.layoutValidDate);
        this.mboundView0 = (com.lib.mztiam.databinding.LayoutMzTitleBarBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that the lookup relied on, now that the view is kept in a field.
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so a later bind or lookup on that view finds this
        // instance.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes all the texts.
        invalidateAll();
    }

    /**
     * The plain assignment of 0x40 drops any of the bits 0x1 to 0x20 still set; that loses
     * nothing, because 0x40 alone makes executeBindings write every text. Each included binding is
     * then invalidated as well, so its own next pass rebinds in full.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        this.mboundView0.invalidateAll();
        this.layoutName.invalidateAll();
        this.layoutType.invalidateAll();
        this.layoutNumber.invalidateAll();
        this.layoutValidDate.invalidateAll();
        this.layoutInvalidDate.invalidateAll();
        this.layoutNationality.invalidateAll();
        requestRebind();
    }

    /**
     * Own flags are read under the lock; the seven children are checked afterwards, outside it,
     * and the first one with pending work ends the check early.
     */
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
        if (layoutType.hasPendingBindings()) {
            return true;
        }
        if (layoutNumber.hasPendingBindings()) {
            return true;
        }
        if (layoutValidDate.hasPendingBindings()) {
            return true;
        }
        if (layoutInvalidDate.hasPendingBindings()) {
            return true;
        }
        if (layoutNationality.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for any variable id and stores nothing, so setting a variable changes no view.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    /**
     * localFieldId 0 to 5 picks the profile-detail binding whose change arrived; any other id
     * returns false. The return value tells the base class whether the change marked this binding
     * dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutInvalidDate((com.lib.mztiam.databinding.LayoutProfileDetailBinding) object, fieldId);
            case 1 :
                return onChangeLayoutValidDate((com.lib.mztiam.databinding.LayoutProfileDetailBinding) object, fieldId);
            case 2 :
                return onChangeLayoutNationality((com.lib.mztiam.databinding.LayoutProfileDetailBinding) object, fieldId);
            case 3 :
                return onChangeLayoutType((com.lib.mztiam.databinding.LayoutProfileDetailBinding) object, fieldId);
            case 4 :
                return onChangeLayoutNumber((com.lib.mztiam.databinding.LayoutProfileDetailBinding) object, fieldId);
            case 5 :
                return onChangeLayoutName((com.lib.mztiam.databinding.LayoutProfileDetailBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all notification counts; any other field id returns false and leaves the flags
     * alone. For invalidDate, _all sets bit 0x1. executeBindings tests only 0x40, so this bit
     * writes no text, but hasPendingBindings reports true until the next pass clears it.
     */
    private boolean onChangeLayoutInvalidDate(com.lib.mztiam.databinding.LayoutProfileDetailBinding LayoutInvalidDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as above, for the valid-date row, setting bit 0x2.
     */
    private boolean onChangeLayoutValidDate(com.lib.mztiam.databinding.LayoutProfileDetailBinding LayoutValidDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, for the nationality row, setting bit 0x4.
     */
    private boolean onChangeLayoutNationality(com.lib.mztiam.databinding.LayoutProfileDetailBinding LayoutNationality, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, for the type row, setting bit 0x8.
     */
    private boolean onChangeLayoutType(com.lib.mztiam.databinding.LayoutProfileDetailBinding LayoutType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, for the number row, setting bit 0x10.
     */
    private boolean onChangeLayoutNumber(com.lib.mztiam.databinding.LayoutProfileDetailBinding LayoutNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, for the name row, setting bit 0x20.
     */
    private boolean onChangeLayoutName(com.lib.mztiam.databinding.LayoutProfileDetailBinding LayoutName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Passes the owner down so each of the seven included bindings follows the same lifecycle as
     * this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        layoutName.setLifecycleOwner(lifecycleOwner);
        layoutType.setLifecycleOwner(lifecycleOwner);
        layoutNumber.setLifecycleOwner(lifecycleOwner);
        layoutValidDate.setLifecycleOwner(lifecycleOwner);
        layoutInvalidDate.setLifecycleOwner(lifecycleOwner);
        layoutNationality.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * The flags are copied into a local and cleared under the lock, so a change arriving while
     * this pass runs sets fresh bits for the next pass instead of being wiped.
     */
    @Override
    public void executeBindings() {
        long mDirtyFlags = 0;
        synchronized(this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only the 0x40 bit triggers the text below. After invalidateAll the flags are 0x40 and
        // every label is written; if only onChangeLayoutName fired, the flags are 0x20 and this
        // block is skipped.
        if ((mDirtyFlags & 0x40L) != 0) {
                this.layoutInvalidDate.setLeftText(getRoot().getResources().getString(R.string.label_id_end_date));
                this.layoutInvalidDate.setHintText(getRoot().getResources().getString(R.string.select_invalid_date));
                this.layoutName.setLeftText(getRoot().getResources().getString(R.string.label_new_name));
                this.layoutName.setHintText(getRoot().getResources().getString(R.string.hint_enter_new_name));
                // Passes a fixed value of 10 to the name row's binding.
                this.layoutName.setLength(10);
                this.layoutNationality.setLeftText(getRoot().getResources().getString(R.string.nationality_or_region));
                this.layoutNationality.setHintText(getRoot().getResources().getString(R.string.input_nationality));
                this.layoutNumber.setLeftText(getRoot().getResources().getString(R.string.card_number));
                this.layoutNumber.setHintText(getRoot().getResources().getString(R.string.input_card_number));
                this.layoutType.setLeftText(getRoot().getResources().getString(R.string.label_id_type));
                this.layoutType.setHintText(getRoot().getResources().getString(R.string.please_select));
                this.layoutValidDate.setLeftText(getRoot().getResources().getString(R.string.label_id_start_date));
                this.layoutValidDate.setHintText(getRoot().getResources().getString(R.string.select_valid_date));
                // The title is a literal string passed straight to the title bar binding, not a
                // string resource.
                this.mboundView0.setTitleText("人像识别认证");
                TextViewBindingAdapter.setText(this.mboundView1, mboundView1.getResources().getString(R.string.warning_real_name_authentication));
        }
        // batch finished
        executeBindingsOn(mboundView0);
        // The included bindings run their own pending work in this same pass, after the values
        // above were set on them.
        executeBindingsOn(layoutName);
        executeBindingsOn(layoutType);
        executeBindingsOn(layoutNumber);
        executeBindingsOn(layoutValidDate);
        executeBindingsOn(layoutInvalidDate);
        executeBindingsOn(layoutNationality);
    }
}
