/*
 * Implements the appeal detail binding. A static table maps the root and two container
 * LinearLayouts to their included layouts and gives fixed slots to the views with ids. The
 * constructor pulls each typed view or nested binding from that slot array, and executeBindings
 * writes fixed labels, hints, lengths and flags into the nested row bindings. A long bit mask,
 * guarded by the object's lock, records what needs rebinding: bits 0 to 7 are set when a nested
 * row binding reports a whole-object change, and bit 9 marks the constant text block.
 * Invalidation, pending checks, execution and lifecycle owners all fan out to the title bar and
 * the eight row bindings.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.lib.mztiam.BR;
import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.lifecycle.LifecycleOwner;

public class ActivityMzAccountAppealDetailBindingImpl extends ActivityMzAccountAppealDetailBinding {

    /**
     * Slot plan for 18 entries. The root at slot 0 includes the title bar into slot 3, container
     * slot 1 includes seven rows into slots 5 to 11, and container slot 2 includes one profile row
     * into slot 4.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(18);
        sIncludes.setIncludes(
            0, new String[] {"layout_mz_title_bar"}, new int[] {3}, new int[] {R.layout.layout_mz_title_bar});
        sIncludes.setIncludes(
            1, new String[] {"layout_profile_detail", "layout_profile_detail", "layout_profile_detail", "layout_profile_detail", "layout_profile_detail", "layout_mobile_code", "layout_profile_edit"}, new int[] {5, 6, 7, 8, 9, 10, 11}, new int[] {R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_mobile_code, R.layout.layout_profile_edit});
        sIncludes.setIncludes(
            2, new String[] {"layout_profile_detail"}, new int[] {4}, new int[] {R.layout.layout_profile_detail});
        // Views found by id get the remaining slots 12 to 17, and mapBindings stores each such
        // view at its mapped index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardStatusGroup, 12);
        sViewsWithIds.put(R.id.radio5, 13);
        sViewsWithIds.put(R.id.radio10, 14);
        sViewsWithIds.put(R.id.radio20, 15);
        sViewsWithIds.put(R.id.radioForever, 16);
        sViewsWithIds.put(R.id.btnNext, 17);
    }
    /**
     * The three containers are read only in the constructor, where their tags are cleared.
     */
    @NonNull
    private final LinearLayout mboundView01;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView2;
    /**
     * Nested binding for the title bar include, taken from slot 3 and given its title text in
     * executeBindings.
     */
    @Nullable
    private final LayoutMzTitleBarBinding mboundView0;

    /**
     * mapBindings walks the view tree under root once, filling an 18-slot array by means of
     * sIncludes and sViewsWithIds, and then hands that array to the private constructor.
     */
    public ActivityMzAccountAppealDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityMzAccountAppealDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not in slot order. For
        // example, layoutName comes from slot 4 in the second container, while layoutType comes
        // from slot 5 in the first. The 8 matches the local field ids 0 to 7 handled in
        // onFieldChange.
        super(bindingComponent, root, 8
            , (android.widget.Button) bindings[17]
            , (android.widget.RadioGroup) bindings[12]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[6]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[7]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[9]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[4]
            , (com.lib.mztiam.databinding.LayoutMobileCodeBinding) bindings[10]
            , (com.lib.mztiam.databinding.LayoutProfileEditBinding) bindings[11]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[5]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[8]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[16]
            );
        // Each nested row binding is linked to this one as its container, so a rebind it requests
        // is routed through this binding.
        setContainedBinding(this.layoutCard);
        setContainedBinding(this.layoutCountry);
        setContainedBinding(this.layoutInvalidDate);
        setContainedBinding(this.layoutName);
        setContainedBinding(this.layoutSend);
        setContainedBinding(this.layoutSms);
        setContainedBinding(this.layoutType);
        setContainedBinding(this.layoutValidDate);
        // The title bar is not a base-class field, so it is cast and linked here on its own.
        this.mboundView0 = (com.lib.mztiam.databinding.LayoutMzTitleBarBinding) bindings[3];
        this.setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags removes the marker values used while mapping, so the containers carry
        // no leftover binding tags.
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Tags the root with this binding so a later lookup on the same root view can find it.
        // invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x200, rather than OR-ing it in, leaves only the constant-block bit
                // set, so the next executeBindings rewrites every fixed text. Each nested binding
                // is also invalidated so it redoes its own bindings when executeBindingsOn reaches
                // it.
                mDirtyFlags = 0x200L;
        }
        mboundView0.invalidateAll();
        layoutName.invalidateAll();
        layoutType.invalidateAll();
        layoutCard.invalidateAll();
        layoutCountry.invalidateAll();
        layoutValidDate.invalidateAll();
        layoutInvalidDate.invalidateAll();
        layoutSend.invalidateAll();
        layoutSms.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true as soon as this binding's mask or any nested binding has work pending. The mask
     * is checked first under the lock, then the title bar and rows in the same order used for
     * execution.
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
        if (layoutCard.hasPendingBindings()) {
            return true;
        }
        if (layoutCountry.hasPendingBindings()) {
            return true;
        }
        if (layoutValidDate.hasPendingBindings()) {
            return true;
        }
        if (layoutInvalidDate.hasPendingBindings()) {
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
            setUser((com.lib.mztiam.api.bean.UserInfo.Detail) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    /**
     * Only stores the value. No dirty bit is set and no rebind is requested, and executeBindings
     * reads nothing from mUser.
     */
    public void setUser(@Nullable com.lib.mztiam.api.bean.UserInfo.Detail User) {
        this.mUser = User;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutInvalidDate((com.lib.mztiam.databinding.LayoutProfileDetailBinding) object, fieldId);
            case 1 :
                return onChangeLayoutSend((com.lib.mztiam.databinding.LayoutMobileCodeBinding) object, fieldId);
            case 2 :
                return onChangeLayoutValidDate((com.lib.mztiam.databinding.LayoutProfileDetailBinding) object, fieldId);
            case 3 :
                return onChangeLayoutCountry((com.lib.mztiam.databinding.LayoutProfileDetailBinding) object, fieldId);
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
     * Reacts only to a whole-object change (BR._all); other field ids return false. A true result
     * tells the base class the binding became dirty, which makes it request a rebind.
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
     * Same pattern as the other handlers, each owning one bit. Bits are OR-ed in, so changes from
     * several rows accumulate until the next executeBindings clears them.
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
    private boolean onChangeLayoutValidDate(com.lib.mztiam.databinding.LayoutProfileDetailBinding LayoutValidDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutCountry(com.lib.mztiam.databinding.LayoutProfileDetailBinding LayoutCountry, int fieldId) {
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
     * Sets bit 0x80, the highest row bit. Bit 8 is not set anywhere here, and bit 9 belongs to the
     * constant block.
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
        // The mask is copied and cleared under the lock, so a change arriving while views are
        // being written sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            // Only bit 0x200 gates these writes, so they run after invalidateAll but not for
            // row-only changes. Row bits still bring control here and lead to the nested
            // executeBindingsOn calls below.
            if ((dirtyFlags & 0x200L) != 0) {
                // Strings are read from the root view's resources at bind time, so they follow the
                // resources of that view's context.
                this.layoutCard.setLeftText(getRoot().getResources().getString(R.string.card_number));
                this.layoutCard.setHintText(getRoot().getResources().getString(R.string.input_id_card_number));
                // Length, digit and editable values are passed to the row binding as given. Only
                // the card, name and SMS rows are made editable here.
                this.layoutCard.setLength(18);
                this.layoutCard.setDig(getRoot().getResources().getString(R.string.input_limit_card));
                this.layoutCard.setEditAble(true);
                this.layoutCountry.setLeftText(getRoot().getResources().getString(R.string.nationality));
                this.layoutCountry.setHintText(getRoot().getResources().getString(R.string.input_nationality));
                this.layoutInvalidDate.setLeftText(getRoot().getResources().getString(R.string.label_id_end_date));
                this.layoutInvalidDate.setHintText(getRoot().getResources().getString(R.string.select_invalid_date));
                this.layoutName.setLeftText(getRoot().getResources().getString(R.string.name));
                this.layoutName.setHintText(getRoot().getResources().getString(R.string.input_name));
                this.layoutName.setLength(10);
                this.layoutName.setEditAble(true);
                this.layoutSms.setLeftText(getRoot().getResources().getString(R.string.label_verification_code));
                this.layoutSms.setHintText(getRoot().getResources().getString(R.string.hint_verification_code));
                this.layoutSms.setRightText(getRoot().getResources().getString(R.string.button_get_verification_code));
                this.layoutSms.setLength(6);
                // The SMS row alone also gets a right-side text and a type value of 3.
                this.layoutSms.setType(3);
                this.layoutSms.setEditAble(true);
                this.layoutType.setLeftText(getRoot().getResources().getString(R.string.label_id_type));
                this.layoutType.setShowArrow(true);
                layoutType.setHintText(getRoot().getResources().getString(R.string.please_select));
                layoutSend.setLeftText(getRoot().getResources().getString(R.string.phone));
                // The phone row's hint is a literal string rather than a string resource, so it
                // does not change with the app language.
                layoutSend.setHintText("请输入手机号");
                this.layoutValidDate.setLeftText(getRoot().getResources().getString(R.string.label_id_start_date));
                this.layoutValidDate.setHintText(getRoot().getResources().getString(R.string.select_valid_date));
                this.mboundView0.setTitleText(getRoot().getResources().getString(R.string.account_appeal));
            }
        // Each nested binding runs its own pending bindings after the parent has pushed values
        // into it, so the labels set above take effect in the same pass.
        executeBindingsOn(mboundView0);
        executeBindingsOn(layoutName);
        executeBindingsOn(layoutType);
        executeBindingsOn(layoutCard);
        executeBindingsOn(layoutCountry);
        executeBindingsOn(layoutValidDate);
        executeBindingsOn(layoutInvalidDate);
        executeBindingsOn(layoutSend);
        executeBindingsOn(layoutSms);
    }
	@Override
	public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
		// Forwards the owner to every nested binding, so the title bar and rows are tied to the
		// same lifecycle as this binding.
		super.setLifecycleOwner(lifecycleOwner);
		mboundView0.setLifecycleOwner(lifecycleOwner);
		layoutName.setLifecycleOwner(lifecycleOwner);
		layoutType.setLifecycleOwner(lifecycleOwner);
		layoutCard.setLifecycleOwner(lifecycleOwner);
		layoutCountry.setLifecycleOwner(lifecycleOwner);
		layoutValidDate.setLifecycleOwner(lifecycleOwner);
		layoutInvalidDate.setLifecycleOwner(lifecycleOwner);
		layoutSend.setLifecycleOwner(lifecycleOwner);
		layoutSms.setLifecycleOwner(lifecycleOwner);
	}

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutInvalidDate
        flag 1 (0x2L): layoutSend
        flag 2 (0x4L): layoutValidDate
        flag 3 (0x8L): layoutCountry
        flag 4 (0x10L): layoutType
        flag 5 (0x20L): layoutCard
        flag 6 (0x40L): layoutName
        flag 7 (0x80L): layoutSms
        flag 9 (0x200L): constant bindings
    flag mapping end*/
}
