/*
 * Binds the gesture-login layout, which has no includes and no variables. mapBindings splits the
 * tree into ten slots, with the root in slot 0 and nine id-mapped views in slots 1 to 9, and the
 * constructor hands these to the superclass in its parameter order. Because nothing is bound,
 * executeBindings only clears the dirty flag. hasPendingBindings still reports true between an
 * invalidation and the next pass.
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

public class ActivityMzGestureLoginBindingImpl extends ActivityMzGestureLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // This layout has no include, so mapBindings creates no child bindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The numbers are indexes into the bindings array, and the constructor casts by them.
        // Changing a slot here requires changing the matching cast.
        sViewsWithIds.put(R.id.imgClose, 1);
        sViewsWithIds.put(R.id.tvRegister, 2);
        sViewsWithIds.put(R.id.imgLogo, 3);
        sViewsWithIds.put(R.id.imgText, 4);
        sViewsWithIds.put(R.id.tvPhone, 5);
        sViewsWithIds.put(R.id.tvDesc, 6);
        sViewsWithIds.put(R.id.patternView, 7);
        sViewsWithIds.put(R.id.tvForgotGesture, 8);
        sViewsWithIds.put(R.id.tvChangeLogin, 9);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public ActivityMzGestureLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root plus the nine views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMzGestureLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's alphabetical parameters, while slots follow the id
        // map. For example, imgLogo is the second argument but slot 3, and tvRegister is the last
        // argument but slot 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.github.ihsg.patternlocker.PatternLockerView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0 and schedules a pass, even though that pass binds nothing.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // There is no included binding, so only this binding's own flag decides.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Stores nothing and reports true for any id.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // nothing is bound here; only clear the dirty state
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
