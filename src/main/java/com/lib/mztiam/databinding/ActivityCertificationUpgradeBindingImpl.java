/*
 * Concrete binding for the certification-upgrade layout, which contains an included title bar. The
 * static tables map the root, the include and the two text views with ids to slots in the array
 * that mapBindings fills. The constructor takes views from those slots, adopts the title bar
 * binding as a child and schedules a first bind. executeBindings then sets the bar's title to the
 * certification string and runs the child's bindings in the same pass.
 */
package com.lib.mztiam.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.lifecycle.LifecycleOwner;

public class ActivityCertificationUpgradeBindingImpl extends ActivityCertificationUpgradeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 is the root, 1 is the included title bar, and 2 and 3 are the text views
        // registered below.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_mz_title_bar"},
            new int[] {1},
            new int[] {com.lib.mztiam.R.layout.layout_mz_title_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lib.mztiam.R.id.tvFaceCertificate, 2);
        sViewsWithIds.put(com.lib.mztiam.R.id.tvBankCertificate, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @Nullable
    private final com.lib.mztiam.databinding.LayoutMzTitleBarBinding mboundView0;

    // bit 0: the title text still has to be bound
    private long mDirtyFlags = -1L;
    public ActivityCertificationUpgradeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityCertificationUpgradeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is tvBankCertificate and slot 2 is tvFaceCertificate, matching sViewsWithIds. A
        // local field count of zero means nothing is observed, so onFieldChange has nothing to
        // dispatch and returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (com.lib.mztiam.databinding.LayoutMzTitleBarBinding) bindings[1];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the initial -1 with bit 0 alone, which is the only flag executeBindings
            // reads.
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
        // Pending work in the child counts as pending here, because executeBindings also runs the
        // child.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are taken and zeroed under the lock. An invalidation that arrives while
            // binding runs sets them again for a later pass instead of being lost.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The string is read from the root view's resources on each pass where bit 0 is set,
            // for example right after construction.
            this.mboundView0.setTitleText(getRoot().getResources().getString(R.string.certification));
        }
        // Runs after setTitleText so the included bar shows the new text in this same pass.
        executeBindingsOn(mboundView0);
    }
}
