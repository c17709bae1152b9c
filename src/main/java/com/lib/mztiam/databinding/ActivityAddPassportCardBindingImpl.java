/*
 * Binds the add-passport screen's inflated view tree to its binding fields and fills the included
 * rows with fixed labels, hints and a title. The static tables tell mapBindings where each of
 * eight slots comes from, and the private constructor casts those slots into the fields declared
 * by ActivityAddPassportCardBinding. The dirty-bit long, guarded by the instance lock, is set by
 * invalidateAll and the onChange handlers and consumed by executeBindings. Strings are written
 * only when the static bit is set, while every child binding is executed on every pass.
 */
package com.lib.mztiam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lib.mztiam.BR;
import com.lib.mztiam.R;

public class ActivityAddPassportCardBindingImpl extends ActivityAddPassportCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots, indexed 0 to 7, matching the count given to mapBindings; slot 0 is the root
        // LinearLayout.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        // Included layouts by position: title bar in slot 1, input rows in slots 2, 3 and 5, the
        // card row in slot 4 and the image layout in slot 6, each inflated from the resource at
        // the same position.
        sIncludes.setIncludes(
                0, 
                new String[] {"layout_mz_title_bar", "layout_card_add_input", "layout_card_add_input", "layout_card_add_card", "layout_card_add_input", "layout_card_add_image"},
                new int[] {1, 2, 3, 4, 5, 6},
                new int[] {com.lib.mztiam.R.layout.layout_mz_title_bar, com.lib.mztiam.R.layout.layout_card_add_input, com.lib.mztiam.R.layout.layout_card_add_input, com.lib.mztiam.R.layout.layout_card_add_card, com.lib.mztiam.R.layout.layout_card_add_input, com.lib.mztiam.R.layout.layout_card_add_image});
        // The confirm button is the only plain view found by id; it takes the last slot, 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lib.mztiam.R.id.btnConfirm, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Binding for the image include in slot 6. It has no public field and no local field id, so it
     * never raises a dirty bit of this binding.
     */
    @Nullable
    private final com.lib.mztiam.databinding.LayoutCardAddImageBinding mboundView01;

    public ActivityAddPassportCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array built by mapBindings goes straight to the private constructor so the cast
        // fields can stay final.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityAddPassportCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local field ids, 0 to 4. The casts follow the include slots: slot
        // 2 becomes layoutLastName, slot 3 layoutFirstName, slot 5 layoutDate.
        super(bindingComponent, root, 5
            , (android.widget.Button) bindings[7]
            , (com.lib.mztiam.databinding.LayoutCardAddCardBinding) bindings[4]
            , (com.lib.mztiam.databinding.LayoutCardAddInputBinding) bindings[5]
            , (com.lib.mztiam.databinding.LayoutCardAddInputBinding) bindings[3]
            , (com.lib.mztiam.databinding.LayoutCardAddInputBinding) bindings[2]
            , (com.lib.mztiam.databinding.LayoutMzTitleBarBinding) bindings[1]
            );
        // Included bindings are registered as contained before the final invalidateAll, which also
        // invalidates each of them.
        setContainedBinding(this.layoutCard);
        setContainedBinding(this.layoutDate);
        setContainedBinding(this.layoutFirstName);
        setContainedBinding(this.layoutLastName);
        setContainedBinding(this.layoutTitle);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.lib.mztiam.databinding.LayoutCardAddImageBinding) bindings[6];
        setContainedBinding(this.mboundView01);
        // Associates this binding with the root view so it can later be fetched back from that
        // view.
        setRootTag(root);
        // Leaves only the static bit 0x20 set and asks for the first pass that writes the labels.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending child bits; executeBindings runs every child regardless, so
                // nothing is skipped.
                mDirtyFlags = 0x20L;
        }
        // Children are invalidated outside the lock, in the same order executeBindings later runs
        // them.
        layoutTitle.invalidateAll();
        layoutLastName.invalidateAll();
        layoutFirstName.invalidateAll();
        layoutCard.invalidateAll();
        layoutDate.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are checked first under the lock; the children are then polled in order, and
        // the first one with pending work ends the search.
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
        if (layoutDate.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored: both arguments are ignored, and the result is true for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The base class gets the owner first, then all six included bindings.
        super.setLifecycleOwner(lifecycleOwner);
        layoutTitle.setLifecycleOwner(lifecycleOwner);
        layoutLastName.setLifecycleOwner(lifecycleOwner);
        layoutFirstName.setLifecycleOwner(lifecycleOwner);
        layoutCard.setLifecycleOwner(lifecycleOwner);
        layoutDate.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Sends local field ids 0 to 4 to the handler for the matching include; any other id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutDate((com.lib.mztiam.databinding.LayoutCardAddInputBinding) object, fieldId);
            case 1 :
                return onChangeLayoutFirstName((com.lib.mztiam.databinding.LayoutCardAddInputBinding) object, fieldId);
            case 2 :
                return onChangeLayoutCard((com.lib.mztiam.databinding.LayoutCardAddCardBinding) object, fieldId);
            case 3 :
                return onChangeLayoutLastName((com.lib.mztiam.databinding.LayoutCardAddInputBinding) object, fieldId);
            case 4 :
                return onChangeLayoutTitle((com.lib.mztiam.databinding.LayoutMzTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutDate(com.lib.mztiam.databinding.LayoutCardAddInputBinding LayoutDate, int fieldId) {
        // Only the whole-binding change BR._all sets a bit; any other field id yields false and
        // leaves the flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutFirstName(com.lib.mztiam.databinding.LayoutCardAddInputBinding LayoutFirstName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutCard(com.lib.mztiam.databinding.LayoutCardAddCardBinding LayoutCard, int fieldId) {
        // The card row's bit 2 is ORed in under the lock, keeping bits set by other handlers since
        // the last pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutLastName(com.lib.mztiam.databinding.LayoutCardAddInputBinding LayoutLastName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutTitle(com.lib.mztiam.databinding.LayoutMzTitleBarBinding LayoutTitle, int fieldId) {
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
        // Copying and clearing in one locked step means a change reported during the rest of this
        // method sets a fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Example: if only the card row reported a change, dirtyFlags is 0x4, and 0x4 & 0x20 is 0,
        // so no labels are rewritten but the child calls below still run.
        if ((dirtyFlags & 0x20L) != 0) {

                    this.layoutCard.setHintText(getRoot().getResources().getString(R.string.input_card_number));

                    this.layoutCard.setLeftText(getRoot().getResources().getString(R.string.card_number));

                    // The date row is the only one given Boolean.FALSE for setEditAble on this
                    // screen.
                    this.layoutDate.setEditAble(java.lang.Boolean.FALSE);
                    this.layoutDate.setHintText(getRoot().getResources().getString(R.string.select_invalid_date));
                    this.layoutDate.setLeftText(getRoot().getResources().getString(R.string.invalid_date));

                    this.layoutFirstName.setHintText(getRoot().getResources().getString(R.string.input_firstname));
                    this.layoutFirstName.setLeftText(getRoot().getResources().getString(R.string.firstname_pinyin));
                    // Both name rows receive the same input_limit_en string through setDig; the
                    // card and date rows do not.
                    this.layoutFirstName.setDig(getRoot().getResources().getString(R.string.input_limit_en));

                    this.layoutLastName.setHintText(getRoot().getResources().getString(R.string.input_lastname));
                    this.layoutLastName.setLeftText(getRoot().getResources().getString(R.string.lastname_pinyin));
                    this.layoutLastName.setDig(getRoot().getResources().getString(R.string.input_limit_en));

                    this.layoutTitle.setTitleText(getRoot().getResources().getString(R.string.add_passport));
        }
        // Every child is executed on every pass, whatever dirtyFlags held, with the image binding
        // last.
        executeBindingsOn(layoutTitle);
        executeBindingsOn(layoutLastName);
        executeBindingsOn(layoutFirstName);
        executeBindingsOn(layoutCard);
        executeBindingsOn(layoutDate);
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutDate
        flag 1 (0x2L): layoutFirstName
        flag 2 (0x4L): layoutCard
        flag 3 (0x8L): layoutLastName
        flag 4 (0x10L): layoutTitle
        flag 5 (0x20L): static bindings
    flag mapping end*/
}
