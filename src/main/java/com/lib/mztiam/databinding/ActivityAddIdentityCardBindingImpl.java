/*
 * Binds the add-identity-card screen's inflated view tree to its binding fields and fills the
 * included sub-layouts with fixed label, hint and title strings. The static tables tell
 * mapBindings which of sixteen slots each included layout and id-bearing view lands in. The
 * private constructor casts those slots into the fields and registers the nine child bindings as
 * contained. One long of dirty bits, guarded by the instance lock, is set by invalidateAll and the
 * onChange handlers and consumed by executeBindings. That method writes the strings only when the
 * static bit is set, then always asks every child to run its own bindings.
 */
package com.lib.mztiam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lib.mztiam.BR;
import com.lib.mztiam.R;

public class ActivityAddIdentityCardBindingImpl extends ActivityAddIdentityCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sixteen slots, indexed 0 to 15, matching the count passed to mapBindings in the public
        // constructor; slot 0 is the root LinearLayout.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        // Included layouts attached under the root in slot 0. Each name in the first array goes to
        // the slot at the same position in the second array and is inflated from the resource at
        // the same position in the third, so the title bar lands in slot 1 and the image layout in
        // slot 9.
        sIncludes.setIncludes(
                0, 
                new String[] {"layout_mz_title_bar", "layout_card_add_input", "layout_card_add_card", "layout_card_add_input", "layout_card_add_input", "layout_card_add_input", "layout_card_add_input", "layout_card_add_input", "layout_card_add_image"},
                new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9},
                new int[] {com.lib.mztiam.R.layout.layout_mz_title_bar, com.lib.mztiam.R.layout.layout_card_add_input, com.lib.mztiam.R.layout.layout_card_add_card, com.lib.mztiam.R.layout.layout_card_add_input, com.lib.mztiam.R.layout.layout_card_add_input, com.lib.mztiam.R.layout.layout_card_add_input, com.lib.mztiam.R.layout.layout_card_add_input, com.lib.mztiam.R.layout.layout_card_add_input, com.lib.mztiam.R.layout.layout_card_add_image});
        // Plain views found by id fill the remaining slots 10 to 15; the private constructor reads
        // them back by these same indices.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lib.mztiam.R.id.cardStatusGroup, 10);
        sViewsWithIds.put(com.lib.mztiam.R.id.radio5, 11);
        sViewsWithIds.put(com.lib.mztiam.R.id.radio10, 12);
        sViewsWithIds.put(com.lib.mztiam.R.id.radio20, 13);
        sViewsWithIds.put(com.lib.mztiam.R.id.radioForever, 14);
        sViewsWithIds.put(com.lib.mztiam.R.id.btnConfirm, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Binding for the included image layout in slot 9. It has no public field and no local field
     * id, so it is invalidated, polled and executed here but never raises one of this binding's
     * dirty bits.
     */
    @Nullable
    private final com.lib.mztiam.databinding.LayoutCardAddImageBinding mboundView01;

    public ActivityAddIdentityCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and returns an array of sixteen entries filled
        // according to the two static tables; it goes straight to the private constructor so the
        // cast fields can stay final.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must agree with the slot assigned in the static block: for example slot 7, the
     * sixth input include, becomes layoutAddress, and slot 2 becomes layoutName.
     */
    private ActivityAddIdentityCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of local field ids, 0 to 7, that onFieldChange switches on, one for
        // each dirty bit below the static bit.
        super(bindingComponent, root, 8
            , (android.widget.Button) bindings[15]
            , (android.widget.RadioGroup) bindings[10]
            , (com.lib.mztiam.databinding.LayoutCardAddInputBinding) bindings[7]
            , (com.lib.mztiam.databinding.LayoutCardAddCardBinding) bindings[3]
            , (com.lib.mztiam.databinding.LayoutCardAddInputBinding) bindings[5]
            , (com.lib.mztiam.databinding.LayoutCardAddInputBinding) bindings[8]
            , (com.lib.mztiam.databinding.LayoutCardAddInputBinding) bindings[2]
            , (com.lib.mztiam.databinding.LayoutCardAddInputBinding) bindings[6]
            , (com.lib.mztiam.databinding.LayoutMzTitleBarBinding) bindings[1]
            , (com.lib.mztiam.databinding.LayoutCardAddInputBinding) bindings[4]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[14]
            );
        // The included bindings are registered as contained before the final invalidateAll, which
        // also invalidates each of them.
        setContainedBinding(this.layoutAddress);
        setContainedBinding(this.layoutCard);
        setContainedBinding(this.layoutInvalidDate);
        setContainedBinding(this.layoutIssuing);
        setContainedBinding(this.layoutName);
        setContainedBinding(this.layoutNation);
        setContainedBinding(this.layoutTitle);
        setContainedBinding(this.layoutValidDate);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.lib.mztiam.databinding.LayoutCardAddImageBinding) bindings[9];
        setContainedBinding(this.mboundView01);
        // Associates this binding with the root view so it can later be fetched back from that
        // view.
        setRootTag(root);
        // Sets only the static bit 0x100, replacing the all-ones starting value, and asks for the
        // first pass that writes every label.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than ORed, so pending child bits are dropped;
                // executeBindings runs every child regardless of those bits.
                mDirtyFlags = 0x100L;
        }
        // Children are invalidated after the lock is released, so no child call runs while this
        // binding's monitor is held.
        layoutTitle.invalidateAll();
        layoutName.invalidateAll();
        layoutCard.invalidateAll();
        layoutValidDate.invalidateAll();
        layoutInvalidDate.invalidateAll();
        layoutNation.invalidateAll();
        layoutAddress.invalidateAll();
        layoutIssuing.invalidateAll();
        mboundView01.invalidateAll();
        // requestRebind asks for a later executeBindings pass rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own bits are checked first under the lock; the children are then polled
        // in a fixed order, and the first one with pending work ends the search.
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
        if (layoutValidDate.hasPendingBindings()) {
            return true;
        }
        if (layoutInvalidDate.hasPendingBindings()) {
            return true;
        }
        if (layoutNation.hasPendingBindings()) {
            return true;
        }
        if (layoutAddress.hasPendingBindings()) {
            return true;
        }
        if (layoutIssuing.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored: variableId and variable are ignored, and the result is true for every
        // id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner goes to the base class first, then to all nine included bindings, so each
        // child follows the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        layoutTitle.setLifecycleOwner(lifecycleOwner);
        layoutName.setLifecycleOwner(lifecycleOwner);
        layoutCard.setLifecycleOwner(lifecycleOwner);
        layoutValidDate.setLifecycleOwner(lifecycleOwner);
        layoutInvalidDate.setLifecycleOwner(lifecycleOwner);
        layoutNation.setLifecycleOwner(lifecycleOwner);
        layoutAddress.setLifecycleOwner(lifecycleOwner);
        layoutIssuing.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Sends local field ids 0 to 7 to the handler for the matching included binding; any other
        // id returns false, meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutAddress((com.lib.mztiam.databinding.LayoutCardAddInputBinding) object, fieldId);
            case 1 :
                return onChangeLayoutInvalidDate((com.lib.mztiam.databinding.LayoutCardAddInputBinding) object, fieldId);
            case 2 :
                return onChangeLayoutValidDate((com.lib.mztiam.databinding.LayoutCardAddInputBinding) object, fieldId);
            case 3 :
                return onChangeLayoutIssuing((com.lib.mztiam.databinding.LayoutCardAddInputBinding) object, fieldId);
            case 4 :
                return onChangeLayoutTitle((com.lib.mztiam.databinding.LayoutMzTitleBarBinding) object, fieldId);
            case 5 :
                return onChangeLayoutCard((com.lib.mztiam.databinding.LayoutCardAddCardBinding) object, fieldId);
            case 6 :
                return onChangeLayoutName((com.lib.mztiam.databinding.LayoutCardAddInputBinding) object, fieldId);
            case 7 :
                return onChangeLayoutNation((com.lib.mztiam.databinding.LayoutCardAddInputBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutAddress(com.lib.mztiam.databinding.LayoutCardAddInputBinding LayoutAddress, int fieldId) {
        // Only the whole-binding change BR._all marks a bit; a change report for one field of the
        // child is ignored and yields false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // ORed in under the lock so bits set by other handlers before the next
                    // executeBindings are kept.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutInvalidDate(com.lib.mztiam.databinding.LayoutCardAddInputBinding LayoutInvalidDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutValidDate(com.lib.mztiam.databinding.LayoutCardAddInputBinding LayoutValidDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutIssuing(com.lib.mztiam.databinding.LayoutCardAddInputBinding LayoutIssuing, int fieldId) {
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
    private boolean onChangeLayoutCard(com.lib.mztiam.databinding.LayoutCardAddCardBinding LayoutCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 5, value 0x20, belongs to the card-number row, which is a different
                    // binding type from the plain input rows.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutName(com.lib.mztiam.databinding.LayoutCardAddInputBinding LayoutName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutNation(com.lib.mztiam.databinding.LayoutCardAddInputBinding LayoutNation, int fieldId) {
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
        // Flags are copied and cleared in one locked step, so a change reported while the rest of
        // this method runs sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only the static bit leads to writing the strings. Example: after only the address child
        // reports a change, dirtyFlags is 0x1, and 0x1 & 0x100 is 0, so no labels are rewritten,
        // but the child calls below still run.
        if ((dirtyFlags & 0x100L) != 0) {

                    // Each label and hint is read from the root view's Resources at bind time
                    // rather than cached.
                    this.layoutAddress.setLeftText(getRoot().getResources().getString(R.string.home_address));
                    this.layoutAddress.setHintText(getRoot().getResources().getString(R.string.home_id_card_address));

                    this.layoutCard.setLeftText(getRoot().getResources().getString(R.string.id_card_number));
                    this.layoutCard.setHintText(getRoot().getResources().getString(R.string.input_id_card_number));

                    this.layoutInvalidDate.setLeftText(getRoot().getResources().getString(R.string.invalid_date));
                    this.layoutInvalidDate.setHintText(getRoot().getResources().getString(R.string.select_invalid_date));
            // The invalid-date, nation and valid-date rows receive Boolean.FALSE for setEditAble;
            // the other input rows leave that property unset.
            this.layoutInvalidDate.setEditAble(java.lang.Boolean.FALSE);

                    this.layoutIssuing.setLeftText(getRoot().getResources().getString(R.string.issuing_institution));
                    this.layoutIssuing.setHintText(getRoot().getResources().getString(R.string.input_issuing_institution));

                    this.layoutName.setLeftText(getRoot().getResources().getString(R.string.name));
                    this.layoutName.setHintText(getRoot().getResources().getString(R.string.input_name));

                    this.layoutNation.setLeftText(getRoot().getResources().getString(R.string.nation));
                    this.layoutNation.setHintText(getRoot().getResources().getString(R.string.input_nation));
            this.layoutNation.setEditAble(java.lang.Boolean.FALSE);

                    this.layoutTitle.setTitleText(getRoot().getResources().getString(R.string.modify_id_card));

                    this.layoutValidDate.setLeftText(getRoot().getResources().getString(R.string.valid_date));
                    this.layoutValidDate.setHintText(getRoot().getResources().getString(R.string.select_valid_date));
            this.layoutValidDate.setEditAble(java.lang.Boolean.FALSE);
        }
        // Every child is executed on every pass regardless of dirtyFlags, in the same order as
        // invalidateAll, with the image binding last.
        executeBindingsOn(layoutTitle);
        executeBindingsOn(layoutName);
        executeBindingsOn(layoutCard);
        executeBindingsOn(layoutValidDate);
        executeBindingsOn(layoutInvalidDate);
        executeBindingsOn(layoutNation);
        executeBindingsOn(layoutAddress);
        executeBindingsOn(layoutIssuing);
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutAddress
        flag 1 (0x2L): layoutInvalidDate
        flag 2 (0x4L): layoutValidDate
        flag 3 (0x8L): layoutIssuing
        flag 4 (0x10L): layoutTitle
        flag 5 (0x20L): layoutCard
        flag 6 (0x40L): layoutName
        flag 7 (0x80L): layoutNation
        flag 8 (0x100L): static bindings
    flag mapping end*/
}
