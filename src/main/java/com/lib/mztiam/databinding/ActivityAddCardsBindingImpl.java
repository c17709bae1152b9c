/*
 * Concrete binding for activity_add_cards that gives each of six included rows a fixed label and
 * image, and gives the title bar a title. The constructor maps the view tree into eight slots,
 * registers every included binding as contained, and calls invalidateAll. That call sets bit 0x40
 * and schedules a rebind. executeBindings writes the constant labels and images only while bit
 * 0x40 is set, then always has each included binding execute its own bindings. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each fan out to the title bar and all six rows. The
 * dirty flags are read and written under the instance lock.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.BR;
import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityAddCardsBindingImpl extends ActivityAddCardsBinding  {

    /**
     * Slot 0 is the root LinearLayout. It includes the title bar in slot 1 and six card-add rows
     * in slots 2 to 7, for 8 slots in all, which must equal the count given to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0,
            new String[] {"layout_mz_title_bar", "layout_card_add_row", "layout_card_add_row", "layout_card_add_row", "layout_card_add_row", "layout_card_add_row", "layout_card_add_row"},
            new int[] {1, 2, 3, 4, 5, 6, 7},
            new int[] {R.layout.layout_mz_title_bar, R.layout.layout_card_add_row,
                R.layout.layout_card_add_row, R.layout.layout_card_add_row,
                R.layout.layout_card_add_row, R.layout.layout_card_add_row,
                R.layout.layout_card_add_row});
        // No view here is located by id; every field comes from an included layout.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final com.lib.mztiam.databinding.LayoutMzTitleBarBinding mboundView01;

    public ActivityAddCardsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Slot to field: 2 layoutIdentity, 3 layoutSocial, 4 layoutPassport, 5 layoutHkMac, 6
     * layoutDriving, 7 layoutTW. The 6 passed upward is the number of observed fields, matching
     * onFieldChange's cases 0 to 5.
     */
    private ActivityAddCardsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (com.lib.mztiam.databinding.LayoutCardAddRowBinding) bindings[6]
            , (com.lib.mztiam.databinding.LayoutCardAddRowBinding) bindings[5]
            , (com.lib.mztiam.databinding.LayoutCardAddRowBinding) bindings[2]
            , (com.lib.mztiam.databinding.LayoutCardAddRowBinding) bindings[4]
            , (com.lib.mztiam.databinding.LayoutCardAddRowBinding) bindings[3]
            , (com.lib.mztiam.databinding.LayoutCardAddRowBinding) bindings[7]
            );
        setContainedBinding(this.layoutDriving);
        setContainedBinding(this.layoutHkMac);
        setContainedBinding(this.layoutIdentity);
        setContainedBinding(this.layoutPassport);
        setContainedBinding(this.layoutSocial);
        setContainedBinding(this.layoutTW);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root carries from inflation, before setRootTag attaches this binding
        // to the root view.
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.lib.mztiam.databinding.LayoutMzTitleBarBinding) bindings[1];
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        // Replaces mDirtyFlags' starting value of all ones with just 0x40, so the first
        // executeBindings writes every label and image.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough, because bit 0x40 alone triggers every constant
                // write.
                mDirtyFlags = 0x40L;
        }
        // Each row is invalidated too, because its own flags govern its child views.
        mboundView01.invalidateAll();
        layoutIdentity.invalidateAll();
        layoutSocial.invalidateAll();
        layoutPassport.invalidateAll();
        layoutHkMac.invalidateAll();
        layoutDriving.invalidateAll();
        layoutTW.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (layoutIdentity.hasPendingBindings()) {
            return true;
        }
        if (layoutSocial.hasPendingBindings()) {
            return true;
        }
        if (layoutPassport.hasPendingBindings()) {
            return true;
        }
        if (layoutHkMac.hasPendingBindings()) {
            return true;
        }
        if (layoutDriving.hasPendingBindings()) {
            return true;
        }
        if (layoutTW.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
        layoutIdentity.setLifecycleOwner(lifecycleOwner);
        layoutSocial.setLifecycleOwner(lifecycleOwner);
        layoutPassport.setLifecycleOwner(lifecycleOwner);
        layoutHkMac.setLifecycleOwner(lifecycleOwner);
        layoutDriving.setLifecycleOwner(lifecycleOwner);
        layoutTW.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutIdentity((com.lib.mztiam.databinding.LayoutCardAddRowBinding) object, fieldId);
            case 1 :
                return onChangeLayoutSocial((com.lib.mztiam.databinding.LayoutCardAddRowBinding) object, fieldId);
            case 2 :
                return onChangeLayoutPassport((com.lib.mztiam.databinding.LayoutCardAddRowBinding) object, fieldId);
            case 3 :
                return onChangeLayoutTW((com.lib.mztiam.databinding.LayoutCardAddRowBinding) object, fieldId);
            case 4 :
                return onChangeLayoutHkMac((com.lib.mztiam.databinding.LayoutCardAddRowBinding) object, fieldId);
            case 5 :
                return onChangeLayoutDriving((com.lib.mztiam.databinding.LayoutCardAddRowBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Handles only BR._all, setting bit 0x1 and returning true; any other field id returns false.
     * The handlers below follow the same pattern with bits 0x2 to 0x20.
     */
    private boolean onChangeLayoutIdentity(com.lib.mztiam.databinding.LayoutCardAddRowBinding LayoutIdentity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutSocial(com.lib.mztiam.databinding.LayoutCardAddRowBinding LayoutSocial, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutPassport(com.lib.mztiam.databinding.LayoutCardAddRowBinding LayoutPassport, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutTW(com.lib.mztiam.databinding.LayoutCardAddRowBinding LayoutTW, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutHkMac(com.lib.mztiam.databinding.LayoutCardAddRowBinding LayoutHkMac, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutDriving(com.lib.mztiam.databinding.LayoutCardAddRowBinding LayoutDriving, int fieldId) {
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
        // Copies then clears the flags in one locked step, so a change that arrives while the
        // views are written sets new bits for a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: the flags are 0x40 right after invalidateAll, so this block runs; if only
        // onChangeLayoutTW ran, they are 0x8 and the block is skipped.
        if ((dirtyFlags & 0x40L) != 0) {
            this.layoutDriving.setLeftText(getRoot().getResources().getString(R.string.driving_card));
            // Each row receives a drawable id from R.mipmap next to its label string.
            this.layoutDriving.setImgId(com.lib.mztiam.R.mipmap.card_jsz);
            this.layoutHkMac.setLeftText(getRoot().getResources().getString(R.string.hk_mac_card));
            this.layoutHkMac.setImgId(com.lib.mztiam.R.mipmap.card_gatxz);
            this.layoutIdentity.setLeftText(getRoot().getResources().getString(R.string.id_card));
            this.layoutIdentity.setImgId(com.lib.mztiam.R.mipmap.card_sfz);
            this.layoutPassport.setLeftText(getRoot().getResources().getString(R.string.passport));
            this.layoutPassport.setImgId(com.lib.mztiam.R.mipmap.card_hz);
            this.layoutSocial.setLeftText(getRoot().getResources().getString(R.string.social_card));
            this.layoutSocial.setImgId(com.lib.mztiam.R.mipmap.card_shbzk);
            this.layoutTW.setLeftText(getRoot().getResources().getString(R.string.tw_card));
            this.layoutTW.setImgId(com.lib.mztiam.R.mipmap.card_twtxz);
            this.mboundView01.setTitleText(getRoot().getResources().getString(R.string.add_card));
        }
        // Runs on every pass, whatever the flags, so the included rows apply what was set above
        // along with their own pending changes.
        executeBindingsOn(mboundView01);
        executeBindingsOn(layoutIdentity);
        executeBindingsOn(layoutSocial);
        executeBindingsOn(layoutPassport);
        executeBindingsOn(layoutHkMac);
        executeBindingsOn(layoutDriving);
        executeBindingsOn(layoutTW);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutIdentity
        flag 1 (0x2L): layoutSocial
        flag 2 (0x4L): layoutPassport
        flag 3 (0x8L): layoutTW
        flag 4 (0x10L): layoutHkMac
        flag 5 (0x20L): layoutDriving
        flag 6 (0x40L): null
    flag mapping end*/
}
