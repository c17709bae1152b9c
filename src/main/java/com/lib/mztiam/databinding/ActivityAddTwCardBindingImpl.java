/*
 * Concrete binding for the add-card screen with name, card-number and date rows. The constructor
 * splits the inflated tree into 9 slots: the root LinearLayout, seven included layouts and the
 * confirm button. It registers the includes as children and forces a first full pass. mDirtyFlags
 * has one bit for each of six public children plus 0x40, the bit that reapplies every fixed label,
 * hint and input filter. The image include sits in the private mboundView01. It is invalidated,
 * checked and executed along with the others, but onFieldChange has no case for it.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.BR;
import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.lifecycle.LifecycleOwner;

public class ActivityAddTwCardBindingImpl extends ActivityAddTwCardBinding {

    /**
     * sIncludes tells mapBindings which slots are included layouts, and sViewsWithIds puts the
     * confirm button's view id in slot 8.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 9 slots are 0 for the root LinearLayout, 1 to 7 for the includes in the listed
        // order, and 8 for the button; mapBindings gets the same 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The arrays line up by index: slot 1 title, 2, 3, 5 and 6 the input rows, 4 the card row,
        // 7 the image row. The first argument, 0, is the parent slot.
        sIncludes.setIncludes(0, 
            new String[] {"layout_mz_title_bar", "layout_card_add_input", "layout_card_add_input", "layout_card_add_card", "layout_card_add_input", "layout_card_add_input", "layout_card_add_image"},
            new int[] {1, 2, 3, 4, 5, 6, 7},
            new int[] {R.layout.layout_mz_title_bar, R.layout.layout_card_add_input, R.layout.layout_card_add_input, R.layout.layout_card_add_card, R.layout.layout_card_add_input, R.layout.layout_card_add_input, R.layout.layout_card_add_image});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnConfirm, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Holds the image include from slot 7. It is private, and no local field id in onFieldChange
     * points to it.
     */
    @Nullable
    private final LayoutCardAddImageBinding mboundView01;

    /**
     * mapBindings fills a 9-entry array in slot order, and the private constructor then casts it
     * into typed references.
     */
    public ActivityAddTwCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * The casts fix which slot feeds which field: title 1, last name 2, first name 3, card 4,
     * valid date 5, invalid date 6, button 8. Swapping two input slots would compile but would
     * swap rows on screen. The 6 matches cases 0 to 5 in onFieldChange.
     */
    private ActivityAddTwCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[8]
            , (com.lib.mztiam.databinding.LayoutCardAddCardBinding) bindings[4]
            , (com.lib.mztiam.databinding.LayoutCardAddInputBinding) bindings[3]
            , (com.lib.mztiam.databinding.LayoutCardAddInputBinding) bindings[6]
            , (com.lib.mztiam.databinding.LayoutCardAddInputBinding) bindings[2]
            , (com.lib.mztiam.databinding.LayoutMzTitleBarBinding) bindings[1]
            , (com.lib.mztiam.databinding.LayoutCardAddInputBinding) bindings[5]
            );
        // Each public include is registered as contained by this binding, so its rebind requests
        // go through this binding's pass.
        setContainedBinding(this.layoutCard);
        setContainedBinding(this.layoutFirstName);
        setContainedBinding(this.layoutInvalidDate);
        setContainedBinding(this.layoutLastName);
        setContainedBinding(this.layoutTitle);
        setContainedBinding(this.layoutValidDate);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.lib.mztiam.databinding.LayoutCardAddImageBinding) bindings[7];
        // The image include is registered the same way as the public children, even though it has
        // no field id.
        setContainedBinding(this.mboundView01);
        // Tags the root view with this binding, so a later bind on the same view can find it.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with just 0x40, so the first pass
        // sets every text and filter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning 0x40 drops any pending child bits and keeps only the bit that reapplies all
        // texts. All seven children, including the image include, are then invalidated before a
        // pass is scheduled.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        layoutTitle.invalidateAll();
        layoutLastName.invalidateAll();
        layoutFirstName.invalidateAll();
        layoutCard.invalidateAll();
        layoutValidDate.invalidateAll();
        layoutInvalidDate.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own flags under the lock, then each of the seven children in order. It
        // returns true at the first child with pending work and false only when everything is
        // clean.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutTitle.hasPendingBindings()) {
            return true;
        }
        if (layoutLastName.hasPendingBindings()) {
            return true;
        }
        if (layoutFirstName.hasPendingBindings()) {
            return true;
        }
        if (layoutCard.hasPendingBindings()) {
            return true;
        }
        if (layoutValidDate.hasPendingBindings()) {
            return true;
        }
        if (layoutInvalidDate.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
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
        // The same lifecycle owner reaches the base class and all seven children.
        super.setLifecycleOwner(lifecycleOwner);
        layoutTitle.setLifecycleOwner(lifecycleOwner);
        layoutLastName.setLifecycleOwner(lifecycleOwner);
        layoutFirstName.setLifecycleOwner(lifecycleOwner);
        layoutCard.setLifecycleOwner(lifecycleOwner);
        layoutValidDate.setLifecycleOwner(lifecycleOwner);
        layoutInvalidDate.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids map as 0 first name, 1 invalid date, 2 valid date, 3 card, 4 last name, 5
        // title. The image include has no id, so no change in it reaches this switch.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutFirstName((com.lib.mztiam.databinding.LayoutCardAddInputBinding) object, fieldId);
            case 1 :
                return onChangeLayoutInvalidDate((com.lib.mztiam.databinding.LayoutCardAddInputBinding) object, fieldId);
            case 2 :
                return onChangeLayoutValidDate((com.lib.mztiam.databinding.LayoutCardAddInputBinding) object, fieldId);
            case 3 :
                return onChangeLayoutCard((com.lib.mztiam.databinding.LayoutCardAddCardBinding) object, fieldId);
            case 4 :
                return onChangeLayoutLastName((com.lib.mztiam.databinding.LayoutCardAddInputBinding) object, fieldId);
            case 5 :
                return onChangeLayoutTitle((com.lib.mztiam.databinding.LayoutMzTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutFirstName(LayoutCardAddInputBinding LayoutFirstName, int fieldId) {
        // Only BR._all marks this child dirty (0x1 here, 0x2 to 0x20 in the handlers below) and
        // asks for a rebind; a change to a single property returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutInvalidDate(LayoutCardAddInputBinding LayoutInvalidDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutValidDate(LayoutCardAddInputBinding LayoutValidDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutCard(LayoutCardAddCardBinding LayoutCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutLastName(LayoutCardAddInputBinding LayoutLastName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutTitle(LayoutMzTitleBarBinding LayoutTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared atomically, so changes made during the pass set bits
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only 0x40 gates this block. For example, a last-name change leaves 0x10, and 0x10 & 0x40
        // is 0, so the strings are not reapplied. Both name rows get the input_limit_en string
        // through setDig, and both date rows are made non-editable.
        if ((dirtyFlags & 0x40L) != 0) {
                this.layoutCard.setHintText(getRoot().getResources().getString(R.string.input_card_number));
                this.layoutCard.setLeftText(getRoot().getResources().getString(R.string.card_number));
                this.layoutFirstName.setHintText(getRoot().getResources().getString(R.string.input_firstname));
                this.layoutFirstName.setLeftText(getRoot().getResources().getString(R.string.firstname_pinyin));
                this.layoutFirstName.setDig(getRoot().getResources().getString(R.string.input_limit_en));
                this.layoutInvalidDate.setEditAble(false);
                this.layoutInvalidDate.setHintText(getRoot().getResources().getString(R.string.select_invalid_date));
                this.layoutInvalidDate.setLeftText(getRoot().getResources().getString(R.string.invalid_date));
                this.layoutLastName.setHintText(getRoot().getResources().getString(R.string.input_lastname));
                this.layoutLastName.setLeftText(getRoot().getResources().getString(R.string.lastname_pinyin));
                this.layoutLastName.setDig(getRoot().getResources().getString(R.string.input_limit_en));
                this.layoutTitle.setTitleText(getRoot().getResources().getString(R.string.add_tw_card));
                this.layoutValidDate.setEditAble(false);
                this.layoutValidDate.setHintText(getRoot().getResources().getString(R.string.select_valid_date));
                this.layoutValidDate.setLeftText(getRoot().getResources().getString(R.string.valid_date));
        }
        // Every child, including the private image include, runs its own pending bindings on every
        // pass, whatever this binding's flags are.
        executeBindingsOn(layoutTitle);
        executeBindingsOn(layoutLastName);
        executeBindingsOn(layoutFirstName);
        executeBindingsOn(layoutCard);
        executeBindingsOn(layoutValidDate);
        executeBindingsOn(layoutInvalidDate);
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutFirstName
        flag 1 (0x2L): layoutInvalidDate
        flag 2 (0x4L): layoutValidDate
        flag 3 (0x8L): layoutCard
        flag 4 (0x10L): layoutLastName
        flag 5 (0x20L): layoutTitle
        flag 6 (0x40L): null
    flag mapping end*/
}
