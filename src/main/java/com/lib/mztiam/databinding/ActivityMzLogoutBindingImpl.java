/*
 * Concrete binding for the logout layout, which contains one included title bar. mapBindings fills
 * 12 slots; the ten named views go to the parent constructor, and the title bar binding from slot
 * 1 is kept as a child. One dirty bit tracks the title text: invalidateAll sets it and also
 * invalidates the child. executeBindings clears it under the lock, sets the title, then runs the
 * child's bindings. hasPendingBindings and setLifecycleOwner both look through to the same child.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.lifecycle.LifecycleOwner;

public class ActivityMzLogoutBindingImpl extends ActivityMzLogoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: the root at 0, the title bar include at 1, and the ids at 2 to 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The include is declared inside the view in slot 0, and its binding is stored in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_mz_title_bar"},
            new int[] {1},
            new int[] {R.layout.layout_mz_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flTop, 2);
        sViewsWithIds.put(R.id.imgMiddle, 3);
        sViewsWithIds.put(R.id.llMiddle, 4);
        sViewsWithIds.put(R.id.tvName, 5);
        sViewsWithIds.put(R.id.tvSub, 6);
        sViewsWithIds.put(R.id.imgGray, 7);
        sViewsWithIds.put(R.id.llBottom, 8);
        sViewsWithIds.put(R.id.checkBox, 9);
        sViewsWithIds.put(R.id.tvRead, 10);
        sViewsWithIds.put(R.id.btnLogout, 11);
    }
    // views
    @NonNull
    private final LinearLayout mboundView01;
    @Nullable
    private final LayoutMzTitleBarBinding mboundView0;

    public ActivityMzLogoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Mapping happens in the argument to the private constructor, so the array is complete
        // before any field is set.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityMzLogoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, btnLogout is cast from slot 11 and flTop from slot 2, per the id table.
        super(bindingComponent, root, 0
            , (Button) bindings[11]
            , (CheckBox) bindings[9]
            , (FrameLayout) bindings[2]
            , (ImageView) bindings[7]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[10]
            , (TextView) bindings[6]
            );
        this.mboundView0 = (LayoutMzTitleBarBinding) bindings[1];
        // Links the title bar as a child of this binding, so its rebind requests go through here.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        // Clears the root's mapping tag now that the views are found.
        this.mboundView01.setTag(null);
        setRootTag(root);
        // Needs mboundView0 to be set first, because invalidateAll calls its invalidateAll. It
        // also overwrites the all-ones initial flags with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Invalidates the title bar as well, so its own bindings run on the next pass.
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
        // A pending title bar counts as pending work for this whole binding.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores the id and value, since no variables are declared.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Lets the included title bar use the same lifecycle owner as this binding.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock leaves any concurrent invalidateAll to set the bit again
            // for the next pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Fixed Chinese title meaning "account cancellation".
            mboundView0.setTitleText("账户注销");
        }
        // Applies the child's pending bindings after its title has been updated, so the new text
        // shows in this pass.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
