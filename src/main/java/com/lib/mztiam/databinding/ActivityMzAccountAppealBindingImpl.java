/*
 * Binds R.layout.activity_mz_account_appeal. A six-slot array holds the root, the included title
 * bar, three profile-edit rows and the next button; the constructor unpacks it and links each
 * included binding to this one. executeBindings gives each row its label from a string resource,
 * passes editAble false to all three and sets the title text. The rows are observed as local
 * fields 0 to 2, and each sets its own dirty bit, while bit 0x8L alone drives the resource reads.
 * Every invalidate, pending check, lifecycle change and pass is repeated on the four included
 * bindings.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.lib.mztiam.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.lifecycle.LifecycleOwner;

public class ActivityMzAccountAppealBindingImpl extends ActivityMzAccountAppealBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots: 0 root LinearLayout, 1 title bar, 2 layoutName, 3 layoutCard, 4 layoutDate, 5
        // btnNext; the four includes sit inside slot 0 in that order.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_mz_title_bar", "layout_profile_edit", "layout_profile_edit", "layout_profile_edit"},
            new int[] {1, 2, 3, 4},
            new int[] {com.lib.mztiam.R.layout.layout_mz_title_bar,
                com.lib.mztiam.R.layout.layout_profile_edit,
                com.lib.mztiam.R.layout.layout_profile_edit,
                com.lib.mztiam.R.layout.layout_profile_edit});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.lib.mztiam.R.id.btnNext, 5);
    }
    // views
    @Nullable
    private final com.lib.mztiam.databinding.LayoutMzTitleBarBinding mboundView0;
    @NonNull
    private final LinearLayout mboundView01;

    public ActivityMzAccountAppealBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMzAccountAppealBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the observed-field count for the three rows. The casts follow the parent
        // constructor's parameter order (slot 3 card, 4 date, 2 name), not the slot numbers.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[5]
            , (com.lib.mztiam.databinding.LayoutProfileEditBinding) bindings[3]
            , (com.lib.mztiam.databinding.LayoutProfileEditBinding) bindings[4]
            , (com.lib.mztiam.databinding.LayoutProfileEditBinding) bindings[2]
            );
        // Each row is registered as contained by this binding, as mboundView0 is below, before
        // invalidateAll runs at the end of the constructor.
        setContainedBinding(this.layoutCard);
        setContainedBinding(this.layoutDate);
        setContainedBinding(this.layoutName);
        this.mboundView0 = (com.lib.mztiam.databinding.LayoutMzTitleBarBinding) bindings[1];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8L triggers the label, editAble and title writes. The row bits 0x1L
                // to 0x4L are dropped here and are set again only by onFieldChange.
                mDirtyFlags = 0x8L;
        }
        // Children are invalidated in the same order executeBindings later runs them: title bar,
        // name, card, date.
        mboundView0.invalidateAll();
        layoutName.invalidateAll();
        layoutCard.invalidateAll();
        layoutDate.invalidateAll();
        requestRebind();
    }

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
        if (layoutCard.hasPendingBindings()) {
            return true;
        }
        if (layoutDate.hasPendingBindings()) {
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
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        layoutName.setLifecycleOwner(lifecycleOwner);
        layoutCard.setLifecycleOwner(lifecycleOwner);
        layoutDate.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the flag mapping below: 0 layoutDate, 1 layoutCard, 2 layoutName.
        // Any other id is not handled and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutDate((com.lib.mztiam.databinding.LayoutProfileEditBinding) object, fieldId);
            case 1 :
                return onChangeLayoutCard((com.lib.mztiam.databinding.LayoutProfileEditBinding) object, fieldId);
            case 2 :
                return onChangeLayoutName((com.lib.mztiam.databinding.LayoutProfileEditBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutDate(com.lib.mztiam.databinding.LayoutProfileEditBinding LayoutDate, int fieldId) {
        // Only a fieldId equal to BR._all sets bit 0x1L and returns true; any other id leaves the
        // flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutCard(com.lib.mztiam.databinding.LayoutProfileEditBinding LayoutCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutName(com.lib.mztiam.databinding.LayoutProfileEditBinding LayoutName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes arriving mid-pass are kept for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String layoutNameLeftTextAndroidStringName = null;
        boolean layoutNameEditAbleFalse = false;
        java.lang.String androidTextMboundView0AndroidStringAccountAppeal = null;
        java.lang.String layoutDateLeftTextAndroidStringRegisteredTime = null;
        java.lang.String layoutCardLeftTextAndroidStringCardNumber = null;
        boolean layoutDateEditAbleFalse = false;
        boolean layoutCardEditAbleFalse = false;

        // Example: after invalidateAll the snapshot is 0x8L, and 0x8 & 0x8 is nonzero, so the
        // three labels and the title are read. If only layoutDate reported a change, the snapshot
        // is 0x1L and 0x1 & 0x8 is 0. Then this block and the writes below are skipped, and only
        // the child passes run.
        if ((dirtyFlags & 0x8L) != 0) {



                // read layoutCard.leftText = @string/card_number
                layoutCardLeftTextAndroidStringCardNumber = getRoot().getResources().getString(com.lib.mztiam.R.string.card_number);
                // read layoutCard.editAble = false
                layoutCardEditAbleFalse = false;
                // read layoutDate.leftText = @string/registered_time
                layoutDateLeftTextAndroidStringRegisteredTime = getRoot().getResources().getString(com.lib.mztiam.R.string.registered_time);
                // read layoutDate.editAble = false
                layoutDateEditAbleFalse = false;
                // read layoutName.leftText = @string/name
                layoutNameLeftTextAndroidStringName = getRoot().getResources().getString(com.lib.mztiam.R.string.name);
                // read layoutName.editAble = false
                layoutNameEditAbleFalse = false;
                // read android.text = @string/account_appeal
                androidTextMboundView0AndroidStringAccountAppeal = getRoot().getResources().getString(com.lib.mztiam.R.string.account_appeal);




        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.layoutCard.setLeftText(layoutCardLeftTextAndroidStringCardNumber);
            this.layoutCard.setEditAble(layoutCardEditAbleFalse);
            this.layoutDate.setLeftText(layoutDateLeftTextAndroidStringRegisteredTime);
            this.layoutDate.setEditAble(layoutDateEditAbleFalse);
            this.layoutName.setLeftText(layoutNameLeftTextAndroidStringName);
            this.layoutName.setEditAble(layoutNameEditAbleFalse);
            mboundView0.setTitleText(androidTextMboundView0AndroidStringAccountAppeal);
        }
        // Child passes run every time, whatever the flags, so changes pending inside a row are
        // applied even when this binding had nothing of its own to redo.
        executeBindingsOn(mboundView0);
        executeBindingsOn(layoutName);
        executeBindingsOn(layoutCard);
        executeBindingsOn(layoutDate);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutDate
        flag 1 (0x2L): layoutCard
        flag 2 (0x4L): layoutName
        flag 3 (0x8L): null
    flag mapping end*/
}
