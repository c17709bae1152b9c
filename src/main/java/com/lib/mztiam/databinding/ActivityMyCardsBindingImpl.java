/*
 * Binds R.layout.activity_my_cards. Static tables map the root, the included title bar and the two
 * card lists into a four-slot array, the constructor unpacks it, and executeBindings sets the
 * title bar text from a string resource. The user variable arrives through setVariable or setUser
 * and is only stored. invalidateAll, hasPendingBindings and setLifecycleOwner each also act on the
 * included title bar binding. All dirty state sits in mDirtyFlags, which is read and cleared under
 * this object's lock.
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

public class ActivityMyCardsBindingImpl extends ActivityMyCardsBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots: 0 root LinearLayout, 1 title bar binding, 2 llCards, 3 llAdd; the include is
        // declared inside the view in slot 0.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_mz_title_bar"},
            new int[] {1},
            new int[] {com.lib.mztiam.R.layout.layout_mz_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.lib.mztiam.R.id.llCards, 2);
        sViewsWithIds.put(com.lib.mztiam.R.id.llAdd, 3);
    }
    // views
    @Nullable
    private final com.lib.mztiam.databinding.LayoutMzTitleBarBinding mboundView0;
    @NonNull
    private final LinearLayout mboundView01;

    public ActivityMyCardsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityMyCardsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing here is observed, so onFieldChange has no case to handle
        // and returns false.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[2]
            );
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
                // 0x2L is the bit executeBindings tests; setting it triggers the title text read
                // on the next pass.
                mDirtyFlags = 0x2L;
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
        // Returns true only for the user id. For any other id the value is ignored, and false
        // tells the caller it was not taken.
        if (BR.user == variableId) {
            setUser((com.lib.mztiam.api.bean.UserInfo.Detail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable com.lib.mztiam.api.bean.UserInfo.Detail User) {
        // Only stores the value for getUser; executeBindings reads no part of it.
        this.mUser = User;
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
        // Copying and clearing under the lock means a change made during the pass leaves its bits
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidTextMyCardAndroidStringMyCard = null;

        // Only an invalidation reaches this branch. With the bit clear, the title is left as it
        // was and the child binding still runs below.
        if ((dirtyFlags & 0x2L) != 0) {



                // read android.text = @string/my_card
                androidTextMyCardAndroidStringMyCard = getRoot().getResources().getString(com.lib.mztiam.R.string.my_card);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            mboundView0.setTitleText(androidTextMyCardAndroidStringMyCard);
        }
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): null
    flag mapping end*/
}
