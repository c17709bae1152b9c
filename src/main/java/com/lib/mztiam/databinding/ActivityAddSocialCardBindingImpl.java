/*
 * Concrete binding for the add-social-card screen. Its constructor splits the inflated tree into 7
 * slots: the root LinearLayout, five included layouts and the confirm button. It then registers
 * the includes as children and forces a first full pass. One long, mDirtyFlags, records pending
 * work, with one bit for each nested binding plus bit 0x20, which invalidateAll sets.
 * executeBindings takes a snapshot of the flags and clears them under the lock. It applies the
 * fixed label and hint strings only when 0x20 is set, then runs each child's pending bindings in
 * the same order every time.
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

public class ActivityAddSocialCardBindingImpl extends ActivityAddSocialCardBinding {

    /**
     * sIncludes tells mapBindings which slots hold included layouts, and sViewsWithIds maps the
     * button's view id to its slot.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 7 slots are 0 for the root LinearLayout, 1 to 5 for the includes in the order
        // listed, and 6 for the confirm button; the same 7 goes to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The first argument, 0, is the slot whose children are included. The three arrays line up
        // by index, so layout_card_add_input fills slots 2 and 4.
        sIncludes.setIncludes(0, 
            new String[] {"layout_mz_title_bar", "layout_card_add_input", "layout_card_add_card", "layout_card_add_input", "layout_card_add_image"},
            new int[] {1, 2, 3, 4, 5},
            new int[] {R.layout.layout_mz_title_bar, R.layout.layout_card_add_input, R.layout.layout_card_add_card, R.layout.layout_card_add_input, R.layout.layout_card_add_image});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnConfirm, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityAddSocialCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Each bindings[] entry is cast to the type its slot was given above: title 1, name 2, card 3,
     * date 4, image 5, button 6. Swapping slots 2 and 4 would still compile but would swap the
     * name and date fields. The 5 matches cases 0 to 4 in onFieldChange.
     */
    private ActivityAddSocialCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (android.widget.Button) bindings[6]
            , (com.lib.mztiam.databinding.LayoutCardAddCardBinding) bindings[3]
            , (com.lib.mztiam.databinding.LayoutCardAddInputBinding) bindings[4]
            , (com.lib.mztiam.databinding.LayoutCardAddImageBinding) bindings[5]
            , (com.lib.mztiam.databinding.LayoutCardAddInputBinding) bindings[2]
            , (com.lib.mztiam.databinding.LayoutMzTitleBarBinding) bindings[1]
            );
        // Each include is registered as contained by this binding, so a rebind it requests goes
        // through this binding's pass.
        setContainedBinding(this.layoutCard);
        setContainedBinding(this.layoutDate);
        setContainedBinding(this.layoutImage);
        setContainedBinding(this.layoutName);
        setContainedBinding(this.layoutTitle);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        // Tags the root view with this binding, so a later bind on the same view can find it.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with just 0x20, so the first
        // executeBindings sets every label and hint.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are assigned, not OR-ed, so any pending child bits are dropped; only 0x20
        // survives, which reapplies all texts. Each child is then invalidated in full before
        // requestRebind schedules a pass.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        layoutTitle.invalidateAll();
        layoutName.invalidateAll();
        layoutCard.invalidateAll();
        layoutDate.invalidateAll();
        layoutImage.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the lock. The children are then asked one by one, and the
        // method returns true at the first with pending work; it returns false only when this
        // binding and all five children are clean.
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
        if (layoutDate.hasPendingBindings()) {
            return true;
        }
        if (layoutImage.hasPendingBindings()) {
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
        // The owner is passed to the base class and then to each of the five children, so the
        // whole tree uses the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        layoutTitle.setLifecycleOwner(lifecycleOwner);
        layoutName.setLifecycleOwner(lifecycleOwner);
        layoutCard.setLifecycleOwner(lifecycleOwner);
        layoutDate.setLifecycleOwner(lifecycleOwner);
        layoutImage.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids map to children as 0 date, 1 image, 2 card, 3 name, 4 title; any other
        // id returns false and changes nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutDate((com.lib.mztiam.databinding.LayoutCardAddInputBinding) object, fieldId);
            case 1 :
                return onChangeLayoutImage((com.lib.mztiam.databinding.LayoutCardAddImageBinding) object, fieldId);
            case 2 :
                return onChangeLayoutCard((com.lib.mztiam.databinding.LayoutCardAddCardBinding) object, fieldId);
            case 3 :
                return onChangeLayoutName((com.lib.mztiam.databinding.LayoutCardAddInputBinding) object, fieldId);
            case 4 :
                return onChangeLayoutTitle((com.lib.mztiam.databinding.LayoutMzTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutDate(LayoutCardAddInputBinding LayoutDate, int fieldId) {
        // Only a whole-object change, BR._all, sets this child's bit (0x1 here, 0x2 to 0x10 in the
        // matching handlers below) and returns true to ask for a rebind. A change to a single
        // property returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutImage(LayoutCardAddImageBinding LayoutImage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutCard(LayoutCardAddCardBinding LayoutCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutName(LayoutCardAddInputBinding LayoutName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutTitle(LayoutMzTitleBarBinding LayoutTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared together under the lock, so a change that arrives
        // during the pass sets bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x20 gates the text setup. A name change alone leaves 0x8, and 0x8 & 0x20 is 0,
        // so the strings are not set again. The date row is made non-editable here, and it is the
        // only row changed that way.
        if ((dirtyFlags & 0x20L) != 0) {
                this.layoutCard.setHintText(getRoot().getResources().getString(R.string.input_social_card_no));
                this.layoutCard.setLeftText(getRoot().getResources().getString(R.string.social_card_no));
                this.layoutDate.setEditAble(false);
                this.layoutDate.setHintText(getRoot().getResources().getString(R.string.select_send_card_date));
                this.layoutDate.setLeftText(getRoot().getResources().getString(R.string.send_card_date));
                this.layoutName.setLeftText(getRoot().getResources().getString(R.string.name));
                this.layoutName.setHintText(getRoot().getResources().getString(R.string.input_name));
                this.layoutTitle.setTitleText(getRoot().getResources().getString(R.string.add_social_card));
        }
        // Every child runs its own pending bindings on every pass, whatever this binding's flags
        // are.
        executeBindingsOn(layoutTitle);
        executeBindingsOn(layoutName);
        executeBindingsOn(layoutCard);
        executeBindingsOn(layoutDate);
        executeBindingsOn(layoutImage);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutDate
        flag 1 (0x2L): layoutImage
        flag 2 (0x4L): layoutCard
        flag 3 (0x8L): layoutName
        flag 4 (0x10L): layoutTitle
        flag 5 (0x20L): null
    flag mapping end*/
}
