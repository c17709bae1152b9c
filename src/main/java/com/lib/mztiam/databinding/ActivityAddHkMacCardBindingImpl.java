/*
 * Binds a LinearLayout root that holds seven included layouts and a confirm button, and fills
 * those includes with fixed string resources. The constructor maps the inflated views into a
 * nine-slot array, hands the includes and button to the parent class, links each include to this
 * binding and then calls invalidateAll. The shared state is a long of dirty bits guarded by
 * synchronizing on this: onFieldChange sets bits 0 to 5, invalidateAll sets bit 6, and
 * executeBindings takes and clears them, writes the texts when bit 6 is set, then runs each
 * include's bindings.
 */
package com.lib.mztiam.databinding;

import android.view.View;

import com.lib.mztiam.BR;
import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.lifecycle.LifecycleOwner;

public class ActivityAddHkMacCardBindingImpl extends ActivityAddHkMacCardBinding  {

    /**
     * sIncludes and sViewsWithIds tell mapBindings where each view lands in the bindings array:
     * slot 0 is the root, slots 1 to 7 are the includes in the listed order, and slot 8 is
     * btnConfirm, found by its id.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // The three arrays must keep the same length and order, since entry i pairs a layout name,
        // a slot and a layout resource; for example the fourth entry puts the card layout in slot
        // 4.
        sIncludes.setIncludes(
            0, new String[] {"layout_mz_title_bar", "layout_card_add_input", "layout_card_add_input", "layout_card_add_card", "layout_card_add_input", "layout_card_add_input", "layout_card_add_image"},
            new int[] {1, 2, 3, 4, 5, 6, 7},
            new int[] {com.lib.mztiam.R.layout.layout_mz_title_bar, com.lib.mztiam.R.layout.layout_card_add_input, com.lib.mztiam.R.layout.layout_card_add_input, com.lib.mztiam.R.layout.layout_card_add_card, com.lib.mztiam.R.layout.layout_card_add_input, com.lib.mztiam.R.layout.layout_card_add_input, com.lib.mztiam.R.layout.layout_card_add_image});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lib.mztiam.R.id.btnConfirm, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Binding of the image include in slot 7; the parent class has no field for it, so this class
     * keeps, invalidates and executes it itself.
     */
    @Nullable
    private final LayoutCardAddImageBinding mboundView01;

    public ActivityAddHkMacCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count and has to grow if a view or include is added to sIncludes or
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityAddHkMacCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the local field count and matches the six cases in onFieldChange; each cast
        // must agree with sIncludes, so slot 4 is the card include and slot 8 the button.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[8]
            , (LayoutCardAddCardBinding) bindings[4]
            , (LayoutCardAddInputBinding) bindings[3]
            , (LayoutCardAddInputBinding) bindings[6]
            , (LayoutCardAddInputBinding) bindings[2]
            , (LayoutMzTitleBarBinding) bindings[1]
            , (LayoutCardAddInputBinding) bindings[5]
            );
        // Each include is linked to this binding before invalidateAll, so the invalidate and
        // execute calls that follow reach them together.
        setContainedBinding(this.layoutCard);
        setContainedBinding(this.layoutFirstName);
        setContainedBinding(this.layoutInvalidDate);
        setContainedBinding(this.layoutLastName);
        setContainedBinding(this.layoutTitle);
        setContainedBinding(this.layoutValidDate);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings read to locate the root view.
        this.mboundView0.setTag(null);
        this.mboundView01 = (LayoutCardAddImageBinding) bindings[7];
        setContainedBinding(this.mboundView01);
        // Stores this binding as a tag on the root view.
        setRootTag(root);
        // Leaves only bit 6 set, replacing the all-ones field initializer, so the first
        // executeBindings writes the fixed texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: any pending include bits are dropped, since each
                // include is invalidated on its own just below.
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
        synchronized(this) {
            // Checks its own flags first under the lock, then each include in turn, stopping at
            // the first one with pending work.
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
        // No variables are declared for this layout, so nothing is stored and true is returned for
        // every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The same owner is passed to each of the seven includes.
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
        // Ids 0 to 5 each map to one include and set its dirty bit; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutFirstName((LayoutCardAddInputBinding) object, fieldId);
            case 1 :
                return onChangeLayoutInvalidDate((LayoutCardAddInputBinding) object, fieldId);
            case 2 :
                return onChangeLayoutValidDate((LayoutCardAddInputBinding) object, fieldId);
            case 3 :
                return onChangeLayoutCard((LayoutCardAddCardBinding) object, fieldId);
            case 4 :
                return onChangeLayoutLastName((LayoutCardAddInputBinding) object, fieldId);
            case 5 :
                return onChangeLayoutTitle((LayoutMzTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutFirstName(LayoutCardAddInputBinding LayoutFirstName, int fieldId) {
        // Only a whole-object change (BR._all) marks the bit; a change to one property returns
        // false and leaves the flags alone. Example: BR._all ORs in 0x1, so hasPendingBindings
        // turns true.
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
        // Copying and clearing under the lock means a change that arrives while the bindings run
        // sets fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 6 is tested, so bits 0 to 5 cause no text updates here. Example: flags 0x41
        // writes the texts, while flags 0x1 skips them and only the includes run below.
        if ((dirtyFlags & 0x40L) != 0) {
            // constant texts of the included layouts
            layoutCard.setLeftText(getRoot().getResources().getString(R.string.card_number));
            layoutCard.setHintText(getRoot().getResources().getString(R.string.input_card_number));
            layoutFirstName.setHintText(getRoot().getResources().getString(R.string.input_firstname));
            layoutFirstName.setLeftText(getRoot().getResources().getString(R.string.firstname_pinyin));
            layoutFirstName.setDig(getRoot().getResources().getString(R.string.input_limit_en));
            // setEditAble(FALSE) is applied only to the two date fields; the name and card fields
            // leave it unset.
            layoutInvalidDate.setEditAble(Boolean.FALSE);
            layoutInvalidDate.setHintText(getRoot().getResources().getString(R.string.select_invalid_date));
            layoutInvalidDate.setLeftText(getRoot().getResources().getString(R.string.invalid_date));
            layoutLastName.setHintText(getRoot().getResources().getString(R.string.input_lastname));
            layoutLastName.setLeftText(getRoot().getResources().getString(R.string.lastname_pinyin));
            layoutLastName.setDig(getRoot().getResources().getString(R.string.input_limit_en));
            layoutTitle.setTitleText(getRoot().getResources().getString(R.string.add_hk_mac_card));
            layoutValidDate.setEditAble(Boolean.FALSE);
            layoutValidDate.setHintText(getRoot().getResources().getString(R.string.select_valid_date));
            layoutValidDate.setLeftText(getRoot().getResources().getString(R.string.valid_date));
        }
        // The includes run on every pass, whatever the dirty bits hold, so their own changes are
        // applied through this call.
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
