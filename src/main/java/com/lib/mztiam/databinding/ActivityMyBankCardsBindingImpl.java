/*
 * Binds the activity_my_bank_cards layout. The static block describes which slot of an array each
 * view lands in, the constructor pulls the included title bar binding and the two id'd views out
 * of that array, and executeBindings writes the title text. Dirty state lives in mDirtyFlags:
 * invalidateAll sets it and schedules a pass. Every invalidation, pending check and lifecycle
 * change is also forwarded to the included title bar binding, so the two stay in step.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.lifecycle.LifecycleOwner;

public class ActivityMyBankCardsBindingImpl extends ActivityMyBankCardsBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 is the root LinearLayout, 1 the included title bar binding, 2 tvAmount and
        // 3 rcyCard; setIncludes places the include inside the view in slot 0.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_mz_title_bar"},
            new int[] {1},
            new int[] {com.lib.mztiam.R.layout.layout_mz_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.lib.mztiam.R.id.rcyCard, 3);
        sViewsWithIds.put(com.lib.mztiam.R.id.tvAmount, 2);
    }
    // views
    @Nullable
    private final com.lib.mztiam.databinding.LayoutMzTitleBarBinding mboundView0;
    @NonNull
    private final LinearLayout mboundView01;

    public ActivityMyBankCardsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the four-slot array that the private
        // constructor then unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityMyBankCardsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (com.lib.mztiam.databinding.LayoutMzTitleBarBinding) bindings[1];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        // The root's tag is cleared, and setRootTag then ties this binding to the root view.
        this.mboundView01.setTag(null);
        setRootTag(root);
        // Runs last, after every field is set, because it calls into mboundView0 and schedules the
        // first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only bit executeBindings tests, so setting it forces the title
                // string to be read again on the next pass.
                mDirtyFlags = 0x1L;
        }
        mboundView0.invalidateAll();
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
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. An invalidation that arrives during the
        // pass then sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidTextMyBankCardAndroidStringMzMyBankCard = null;

        if ((dirtyFlags & 0x1L) != 0) {



                // read android.text = @string/mz_my_bank_card
                androidTextMyBankCardAndroidStringMzMyBankCard = getRoot().getResources().getString(com.lib.mztiam.R.string.mz_my_bank_card);
        }
        if ((dirtyFlags & 0x1L) != 0) {

            mboundView0.setTitleText(androidTextMyBankCardAndroidStringMzMyBankCard);
        }
        // Runs the title bar's own pending bindings after its title was set, so the new text
        // reaches its views in this same pass.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
