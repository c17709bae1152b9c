/*
 * Binds the gesture-password layout to six slots: the root LinearLayout, an included title-bar
 * binding, and four id-mapped views passed to the superclass. The constructor marks bit 0 dirty.
 * Invalidation, pending checks and the lifecycle owner are forwarded to the title bar, so both
 * bindings rebind together. When bit 0 is set, executeBindings writes a fixed literal as the title
 * text and then flushes the title bar's own bindings.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.lifecycle.LifecycleOwner;

public class ActivityMzGesturePasswordBindingImpl extends ActivityMzGesturePasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 the included title bar, and slots 2 to 5 the views mapped by
        // id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_mz_title_bar"},
            new int[] {1},
            new int[] {R.layout.layout_mz_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.switchOpen, 2);
        sViewsWithIds.put(R.id.llGesturePwd, 3);
        sViewsWithIds.put(R.id.tvLabelSet, 4);
        sViewsWithIds.put(R.id.llAccountForgot, 5);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final LayoutMzTitleBarBinding titleBarBinding;

    public ActivityMzGesturePasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 6 must match the IncludedLayouts size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMzGesturePasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example,
        // llAccountForgot comes first but sits in slot 5, and switchOpen is third but sits in slot
        // 2.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Switch) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.titleBarBinding = (LayoutMzTitleBarBinding) bindings[1];
        // Makes the title bar a child binding of this one.
        setContainedBinding(this.titleBarBinding);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Narrows the all-ones initial flags to bit 0 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag executeBindings reads, so a plain assignment is enough.
                mDirtyFlags = 0x1L;
        }
        titleBarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work while the included title bar still has bindings to run.
        if (titleBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ignores the id and value, and returns true for any id.
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title bar observes the same lifecycle owner as this binding.
        titleBarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never request a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock lets an invalidateAll that runs after the copy
            // schedule a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // bit 0 is set by invalidateAll: rebind the title text
        if ((dirtyFlags & 0x1L) != 0) {
            // The title is a string literal in code rather than a resource lookup.
            this.titleBarBinding.setTitleText("手势密码");
        }
        // The child is flushed after its title text is set, so the text reaches its view in this
        // pass.
        executeBindingsOn(titleBarBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
