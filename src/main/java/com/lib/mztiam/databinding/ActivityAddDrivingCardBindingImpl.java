/*
 * Binds the driving-card entry screen: it maps the inflated view tree into the base class's
 * fields, then fills in the labels and hints of each included row. State lives in mDirtyFlags, a
 * bit set guarded by this object's lock. Bits 0 to 11 are marked when a watched child reports a
 * full change. Bit 12 is marked by invalidateAll, which the constructor calls, so the first
 * requested pass writes every string. executeBindings takes and clears the flags, writes the
 * static texts only when bit 12 is set, and then runs each child's own pending bindings.
 * invalidateAll, hasPendingBindings and setLifecycleOwner each walk the same thirteen children:
 * the twelve typed rows plus the image include.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lib.mztiam.BR;
import com.lib.mztiam.R;

public class ActivityAddDrivingCardBindingImpl extends ActivityAddDrivingCardBinding  {

    /**
     * Maps each include to its slot in the 18-entry bindings array. The root LinearLayout (slot 0)
     * holds the title bar at slot 2. The inner LinearLayout (slot 1) holds twelve includes at
     * slots 3 to 14, in layout order, with the image include last at slot 14.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, 
            new String[] {"layout_mz_title_bar"},
            new int[] {2},
            new int[] {R.layout.layout_mz_title_bar});
        sIncludes.setIncludes(1, 
            new String[] {"layout_card_add_input", "layout_card_add_card", "layout_card_add_input", "layout_card_add_input", "layout_card_add_input", "layout_card_add_input", "layout_card_add_input", "layout_card_add_input", "layout_card_add_input", "layout_card_add_input", "layout_card_add_input", "layout_card_add_image"},
            new int[] {3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14},
            new int[] {R.layout.layout_card_add_input, R.layout.layout_card_add_card, R.layout.layout_card_add_input, R.layout.layout_card_add_input,
                R.layout.layout_card_add_input, R.layout.layout_card_add_input, R.layout.layout_card_add_input, R.layout.layout_card_add_input,
                R.layout.layout_card_add_input, R.layout.layout_card_add_input, R.layout.layout_card_add_input, R.layout.layout_card_add_image});
        // Views that have ids but are not includes take the slots after the includes: scrollView
        // 15, flBottom 16, btnConfirm 17. Together with slots 0 to 14, this fills all 18.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 15);
        sViewsWithIds.put(R.id.flBottom, 16);
        sViewsWithIds.put(R.id.btnConfirm, 17);
    }
    /**
     * The two LinearLayouts are not given to the base class, so they can be reached only through
     * these private fields, taken from slots 0 and 1.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * Holds the image include from slot 14. It is not one of the 12 observed fields and has no bit
     * in mDirtyFlags, yet it is invalidated, checked, given the lifecycle owner and executed along
     * with the other children.
     */
    @Nullable
    private final LayoutCardAddImageBinding mboundView11;

    /**
     * mapBindings walks root once and fills an Object[18] with views and child bindings, placing
     * each one by sIncludes and sViewsWithIds.
     */
    public ActivityAddDrivingCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityAddDrivingCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 12 as the local field count, which matches the twelve cases in onFieldChange.
        // Each cast picks one slot: for example, layoutName gets slot 3, the first include in the
        // inner LinearLayout, and layoutTitle gets slot 2.
        super(bindingComponent, root, 12
            , (android.widget.Button) bindings[17]
            , (android.widget.FrameLayout) bindings[16]
            , (com.lib.mztiam.databinding.LayoutCardAddInputBinding) bindings[11]
            , (com.lib.mztiam.databinding.LayoutCardAddInputBinding) bindings[12]
            , (com.lib.mztiam.databinding.LayoutCardAddCardBinding) bindings[4]
            , (com.lib.mztiam.databinding.LayoutCardAddInputBinding) bindings[5]
            , (com.lib.mztiam.databinding.LayoutCardAddInputBinding) bindings[8]
            , (com.lib.mztiam.databinding.LayoutCardAddInputBinding) bindings[13]
            , (com.lib.mztiam.databinding.LayoutCardAddInputBinding) bindings[7]
            , (com.lib.mztiam.databinding.LayoutCardAddInputBinding) bindings[3]
            , (com.lib.mztiam.databinding.LayoutCardAddInputBinding) bindings[10]
            , (com.lib.mztiam.databinding.LayoutCardAddInputBinding) bindings[9]
            , (com.lib.mztiam.databinding.LayoutMzTitleBarBinding) bindings[2]
            , (com.lib.mztiam.databinding.LayoutCardAddInputBinding) bindings[6]
            , (android.widget.ScrollView) bindings[15]
            );
        // Links each child binding to this one, so that a rebind request from a child is routed
        // through this binding.
        setContainedBinding(this.layoutAddress);
        setContainedBinding(this.layoutBirthday);
        setContainedBinding(this.layoutCard);
        setContainedBinding(this.layoutCardModel);
        setContainedBinding(this.layoutFileNumber);
        setContainedBinding(this.layoutFirstDate);
        setContainedBinding(this.layoutInvalidDate);
        setContainedBinding(this.layoutName);
        setContainedBinding(this.layoutNationality);
        setContainedBinding(this.layoutSex);
        setContainedBinding(this.layoutTitle);
        setContainedBinding(this.layoutValidDate);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.lib.mztiam.databinding.LayoutCardAddImageBinding) bindings[14];
        this.setContainedBinding(this.mboundView11);
        // Stores this binding on root, so a later bind or DataBindingUtil.getBinding on the same
        // view finds it instead of mapping the tree again.
        setRootTag(root);
        // Schedules the first pass; the flags hold only bit 12, so that pass writes every label
        // and hint.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns bit 12 alone instead of OR-ing it in, which drops any pending child bits;
        // executeBindings ignores those bits anyway and a full pass rebinds everything. The
        // children are invalidated outside the lock, and requestRebind then schedules
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        layoutTitle.invalidateAll();
        layoutName.invalidateAll();
        layoutCard.invalidateAll();
        layoutCardModel.invalidateAll();
        layoutValidDate.invalidateAll();
        layoutInvalidDate.invalidateAll();
        layoutFileNumber.invalidateAll();
        layoutSex.invalidateAll();
        layoutNationality.invalidateAll();
        layoutAddress.invalidateAll();
        layoutBirthday.invalidateAll();
        layoutFirstDate.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if this binding has any flag set, or if any of its 13 children has work
        // pending. Checking stops at the first true, so false means every one was clean.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutTitle.hasPendingBindings()) {
            return true;
        }
        if (layoutName.hasPendingBindings()) {
            return true;
        }
        if (layoutCard.hasPendingBindings()) {
            return true;
        }
        if (layoutCardModel.hasPendingBindings()) {
            return true;
        }
        if (layoutValidDate.hasPendingBindings()) {
            return true;
        }
        if (layoutInvalidDate.hasPendingBindings()) {
            return true;
        }
        if (layoutFileNumber.hasPendingBindings()) {
            return true;
        }
        if (layoutSex.hasPendingBindings()) {
            return true;
        }
        if (layoutNationality.hasPendingBindings()) {
            return true;
        }
        if (layoutAddress.hasPendingBindings()) {
            return true;
        }
        if (layoutBirthday.hasPendingBindings()) {
            return true;
        }
        if (layoutFirstDate.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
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
        // Sets the owner here first and then hands the same owner to each of the 13 children; any
        // child added to the layout needs its own line here as well.
        super.setLifecycleOwner(lifecycleOwner);
        layoutTitle.setLifecycleOwner(lifecycleOwner);
        layoutName.setLifecycleOwner(lifecycleOwner);
        layoutCard.setLifecycleOwner(lifecycleOwner);
        layoutCardModel.setLifecycleOwner(lifecycleOwner);
        layoutValidDate.setLifecycleOwner(lifecycleOwner);
        layoutInvalidDate.setLifecycleOwner(lifecycleOwner);
        layoutFileNumber.setLifecycleOwner(lifecycleOwner);
        layoutSex.setLifecycleOwner(lifecycleOwner);
        layoutNationality.setLifecycleOwner(lifecycleOwner);
        layoutAddress.setLifecycleOwner(lifecycleOwner);
        layoutBirthday.setLifecycleOwner(lifecycleOwner);
        layoutFirstDate.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is a child's observed-field slot from 0 to 11. This order differs from the
        // constructor's field order, so the mapping is fixed by these cases and the flag table
        // together; for example, 6 is layoutTitle with bit 0x40. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutAddress((com.lib.mztiam.databinding.LayoutCardAddInputBinding) object, fieldId);
            case 1 :
                return onChangeLayoutBirthday((com.lib.mztiam.databinding.LayoutCardAddInputBinding) object, fieldId);
            case 2 :
                return onChangeLayoutInvalidDate((com.lib.mztiam.databinding.LayoutCardAddInputBinding) object, fieldId);
            case 3 :
                return onChangeLayoutSex((com.lib.mztiam.databinding.LayoutCardAddInputBinding) object, fieldId);
            case 4 :
                return onChangeLayoutValidDate((com.lib.mztiam.databinding.LayoutCardAddInputBinding) object, fieldId);
            case 5 :
                return onChangeLayoutFileNumber((com.lib.mztiam.databinding.LayoutCardAddInputBinding) object, fieldId);
            case 6 :
                return onChangeLayoutTitle((com.lib.mztiam.databinding.LayoutMzTitleBarBinding) object, fieldId);
            case 7 :
                return onChangeLayoutNationality((com.lib.mztiam.databinding.LayoutCardAddInputBinding) object, fieldId);
            case 8 :
                return onChangeLayoutCardModel((com.lib.mztiam.databinding.LayoutCardAddInputBinding) object, fieldId);
            case 9 :
                return onChangeLayoutCard((com.lib.mztiam.databinding.LayoutCardAddCardBinding) object, fieldId);
            case 10 :
                return onChangeLayoutName((com.lib.mztiam.databinding.LayoutCardAddInputBinding) object, fieldId);
            case 11 :
                return onChangeLayoutFirstDate((com.lib.mztiam.databinding.LayoutCardAddInputBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutAddress(LayoutCardAddInputBinding LayoutAddress, int fieldId) {
        // Only a change reported as BR._all sets the address bit 0x1 and returns true; any
        // specific fieldId returns false and leaves the flags untouched. The other onChange
        // methods follow the same pattern, each with its own bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutBirthday(LayoutCardAddInputBinding LayoutBirthday, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutInvalidDate(LayoutCardAddInputBinding LayoutInvalidDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutSex(LayoutCardAddInputBinding LayoutSex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutValidDate(LayoutCardAddInputBinding LayoutValidDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutFileNumber(LayoutCardAddInputBinding LayoutFileNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutTitle(LayoutMzTitleBarBinding LayoutTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutNationality(LayoutCardAddInputBinding LayoutNationality, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutCardModel(LayoutCardAddInputBinding LayoutCardModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutCard(LayoutCardAddCardBinding LayoutCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutName(LayoutCardAddInputBinding LayoutName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutFirstDate(LayoutCardAddInputBinding LayoutFirstDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a bit set while this pass runs
        // survives for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Labels and hints come from fixed string resources, so they are written only on a full
        // invalidation. For example, a change reported by layoutSex sets 0x8, and 0x8 & 0x1000 is
        // 0, so this block is skipped but the executeBindingsOn calls below still run.
        if ((dirtyFlags & 0x1000L) != 0) {
            layoutAddress.setLeftText(getRoot().getResources().getString(R.string.home_address));
            layoutAddress.setHintText(getRoot().getResources().getString(R.string.input_home_address));
            layoutBirthday.setLeftText(getRoot().getResources().getString(R.string.birthday));
            layoutBirthday.setHintText(getRoot().getResources().getString(R.string.select_birthday));
            // Six rows are made non-editable in this block: birthday, first date, invalid date,
            // nationality, sex and valid date. Name, card model, file number and address keep
            // their default, and layoutCard gets no setEditAble call.
            layoutBirthday.setEditAble(false);
            layoutCard.setLeftText(getRoot().getResources().getString(R.string.driving_card_no));
            layoutCard.setHintText(getRoot().getResources().getString(R.string.input_driving_card_no));
            layoutCardModel.setLeftText(getRoot().getResources().getString(R.string.card_model));
            layoutCardModel.setHintText(getRoot().getResources().getString(R.string.input_card_model));
            layoutFileNumber.setLeftText(getRoot().getResources().getString(R.string.file_no));
            layoutFileNumber.setHintText(getRoot().getResources().getString(R.string.input_file_no));
            layoutFileNumber.setLength(13);
            layoutFirstDate.setLeftText(getRoot().getResources().getString(R.string.first_date));
            layoutFirstDate.setHintText(getRoot().getResources().getString(R.string.select_first_date));
            layoutFirstDate.setEditAble(false);
            layoutInvalidDate.setLeftText(getRoot().getResources().getString(R.string.invalid_date));
            layoutInvalidDate.setHintText(getRoot().getResources().getString(R.string.select_invalid_date));
            layoutInvalidDate.setEditAble(false);
            layoutName.setLeftText(getRoot().getResources().getString(R.string.name));
            layoutName.setHintText(getRoot().getResources().getString(R.string.input_name));
            layoutNationality.setLeftText(getRoot().getResources().getString(R.string.nationality));
            layoutNationality.setHintText(getRoot().getResources().getString(R.string.input_nationality));
            layoutNationality.setEditAble(false);
            layoutSex.setLeftText(getRoot().getResources().getString(R.string.sex));
            layoutSex.setHintText(getRoot().getResources().getString(R.string.select_sex));
            layoutSex.setEditAble(false);
            // The title bar's text is set here, in the same full-invalidation block as the row
            // labels.
            layoutTitle.setTitleText(getRoot().getResources().getString(R.string.add_driving));
            layoutValidDate.setLeftText(getRoot().getResources().getString(R.string.valid_date));
            layoutValidDate.setHintText(getRoot().getResources().getString(R.string.select_valid_date));
            layoutValidDate.setEditAble(false);
        }
        // Runs each child's pending bindings after this binding has set its values, so a child
        // applies its new label and hint in the same pass; these calls run on every pass,
        // whichever bits were set.
        executeBindingsOn(layoutTitle);
        executeBindingsOn(layoutName);
        executeBindingsOn(layoutCard);
        executeBindingsOn(layoutCardModel);
        executeBindingsOn(layoutValidDate);
        executeBindingsOn(layoutInvalidDate);
        executeBindingsOn(layoutFileNumber);
        executeBindingsOn(layoutSex);
        executeBindingsOn(layoutNationality);
        executeBindingsOn(layoutAddress);
        executeBindingsOn(layoutBirthday);
        executeBindingsOn(layoutFirstDate);
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutAddress
        flag 1 (0x2L): layoutBirthday
        flag 2 (0x4L): layoutInvalidDate
        flag 3 (0x8L): layoutSex
        flag 4 (0x10L): layoutValidDate
        flag 5 (0x20L): layoutFileNumber
        flag 6 (0x40L): layoutTitle
        flag 7 (0x80L): layoutNationality
        flag 8 (0x100L): layoutCardModel
        flag 9 (0x200L): layoutCard
        flag 10 (0x400L): layoutName
        flag 11 (0x800L): layoutFirstDate
        flag 12 (0x1000L): all (invalidateAll)
    flag mapping end*/
}
