/*
 * Concrete binding for the legal-person approval screen: it locates the views, fills the parent's
 * fields, and sets the included title bar's text. sIncludes puts the title bar in slot 1, and
 * sViewsWithIds maps eleven view ids to slots 2 to 12; mapBindings fills a 13-slot array from the
 * root, and the private constructor hands its entries out. The only state is mDirtyFlags, whose
 * single bit 0x1 means rebind. invalidateAll sets that bit and schedules a rebind; executeBindings
 * clears it, sets the title once and then runs the title bar's pending bindings.
 */
package com.lib.mztiam.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lib.mztiam.R;

public class ActivityLegalPersonApproveBindingImpl extends ActivityLegalPersonApproveBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots: 0 for the root, 1 for the included title bar, 2 to 12 for the id-mapped
        // views.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(
            0, new String[] {"layout_mz_title_bar"},
            new int[] {1},
            new int[] {R.layout.layout_mz_title_bar});
        // Each entry gives the array slot for a view id; for example R.id.btnRefuse goes to slot
        // 12, which the private constructor passes on as btnRefuse.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvTop, 2);
        sViewsWithIds.put(R.id.tvLabelName, 3);
        sViewsWithIds.put(R.id.tvLabelType, 4);
        sViewsWithIds.put(R.id.tvLabelCard, 5);
        sViewsWithIds.put(R.id.tvLabelPhone, 6);
        sViewsWithIds.put(R.id.tvName, 7);
        sViewsWithIds.put(R.id.tvType, 8);
        sViewsWithIds.put(R.id.tvCard, 9);
        sViewsWithIds.put(R.id.tvPhone, 10);
        sViewsWithIds.put(R.id.btnAgree, 11);
        sViewsWithIds.put(R.id.btnRefuse, 12);
    }
    // views
    @Nullable
    private final LayoutMzTitleBarBinding mboundView0;
    @NonNull
    private final LinearLayout mboundView01;
    // variables
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root once and returns 13 slots matching the tables above.
     */
    public ActivityLegalPersonApproveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow the parent constructor's parameter order, not slot order: btnAgree takes
     * slot 11, tvCard slot 9 and tvTop slot 2.
     */
    private ActivityLegalPersonApproveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        // The title bar binding comes from slot 1 and is attached to this binding as its
        // container.
        this.mboundView0 = (com.lib.mztiam.databinding.LayoutMzTitleBarBinding) bindings[1];
        setContainedBinding(this.mboundView0);
        // Root LinearLayout from slot 0; its lookup tag is cleared once the view is held in a
        // field.
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the only dirty bit, invalidates the title bar so its own next pass rebinds, then
     * schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        this.mboundView0.invalidateAll();
        requestRebind();
    }

    /**
     * Pending if this binding's flag is set or if the title bar still has work.
     */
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

    /**
     * Returns true for any variable id and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    /**
     * The local field count is 0, so no observed field exists, and every change reports false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Passes the lifecycle owner on to the included title bar.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * The flags are taken and cleared under the lock, so a request arriving during this pass is
     * kept for the next one.
     */
    @Override
    public void executeBindings() {
        long mDirtyFlags = 0;
        synchronized(this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Runs only after invalidation; the title is a literal string handed to the title bar
        // binding, not a string resource.
        if ((mDirtyFlags & 0x1L) != 0) {
                this.mboundView0.setTitleText("授权经办人");
        }
        // batch finished
        executeBindingsOn(mboundView0);
    }
}
