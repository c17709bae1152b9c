/*
 * Concrete binding for the gesture-verification layout. It maps the inflated view tree into a slot
 * array, hands the found views to the parent constructor, and drives an included title bar
 * binding. One dirty bit in mDirtyFlags marks that the title text must be pushed: invalidateAll
 * sets it, and executeBindings reads and clears it under the instance lock, sets the title, then
 * runs the child's pending bindings. Lifecycle owner and pending-binding checks are forwarded to
 * the same child.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.lifecycle.LifecycleOwner;

public class ActivityMzGestureVerifyBindingImpl extends ActivityMzGestureVerifyBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots: index 0 is the root, index 1 the included title bar, and indexes 2 to 7 the
        // six views with ids listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Declares that the view in slot 0 contains one include of layout_mz_title_bar, whose
        // binding goes to slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_mz_title_bar"},
            new int[] {1},
            new int[] {R.layout.layout_mz_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.indicatorView, 2);
        sViewsWithIds.put(R.id.tvIdentity, 3);
        sViewsWithIds.put(R.id.tvPhone, 4);
        sViewsWithIds.put(R.id.tvDesc, 5);
        sViewsWithIds.put(R.id.patternView, 6);
        sViewsWithIds.put(R.id.tvLoginPwd, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView01;
    @Nullable
    private final LayoutMzTitleBarBinding mboundView0;

    public ActivityMzGestureVerifyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills an 8-entry array from the include and id tables
        // before the private constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityMzGestureVerifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast by the table above; for example, patternView comes from slot 6 because
        // R.id.patternView maps to 6. No observable fields are tracked, hence 0.
        super(bindingComponent, root, 0
            , (PatternIndicatorView) bindings[2]
            , (PatternLockerView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (LayoutMzTitleBarBinding) bindings[1];
        // Registers the title bar as a child, so its rebind requests are routed through this
        // binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        // Clears the tag the root carried for view mapping, now that the views are found.
        this.mboundView01.setTag(null);
        // Stores this binding on the root so it can be found from the view later.
        setRootTag(root);
        // Must come after mboundView0 is assigned, because invalidateAll calls into the child. It
        // also replaces the all-ones initial flags with the single bit 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used; it stands for the constant title text.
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
        // Pending work in the included title bar counts as pending for this binding too.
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
        // With no observable fields, no change notification leads to a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing inside the lock means a concurrent invalidateAll sets the bit
            // again for a later pass instead of having it lost.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The title is a fixed Chinese string meaning "verify gesture password".
            mboundView0.setTitleText("验证手势密码");
        }
        // Runs after the title is set, so the child applies the new text in this same pass.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
