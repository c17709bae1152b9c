/*
 * Concrete binding for the login layout that only locates views. It maps the inflated tree into 23
 * slots, passes 22 of them to the parent constructor, and keeps the root LinearLayout itself. The
 * layout has no includes, variables or observable fields, so the single dirty bit is set and
 * cleared but executeBindings has no view to update. invalidateAll, executeBindings and
 * hasPendingBindings all share mDirtyFlags under the instance lock.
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
import com.lib.mztiam.view.ClearEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityMzLoginBindingImpl extends ActivityMzLoginBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings has no include table to consult.
        sIncludes = null;
        // Each id maps to a slot from 1 to 22; slot 0 is left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgClose, 1);
        sViewsWithIds.put(R.id.tvRegister, 2);
        sViewsWithIds.put(R.id.tvBig, 3);
        sViewsWithIds.put(R.id.imgLogo, 4);
        sViewsWithIds.put(R.id.imgText, 5);
        sViewsWithIds.put(R.id.tvPhoneCode, 6);
        sViewsWithIds.put(R.id.etPhone, 7);
        sViewsWithIds.put(R.id.lyPwd, 8);
        sViewsWithIds.put(R.id.etPwd, 9);
        sViewsWithIds.put(R.id.imgPwdHide, 10);
        sViewsWithIds.put(R.id.lyImgCode, 11);
        sViewsWithIds.put(R.id.etImgCode, 12);
        sViewsWithIds.put(R.id.imgCode, 13);
        sViewsWithIds.put(R.id.lySms, 14);
        sViewsWithIds.put(R.id.etSms, 15);
        sViewsWithIds.put(R.id.tvSendSms, 16);
        sViewsWithIds.put(R.id.tvSwitch, 17);
        sViewsWithIds.put(R.id.tvForgot, 18);
        sViewsWithIds.put(R.id.checkBox, 19);
        sViewsWithIds.put(R.id.tvRead, 20);
        sViewsWithIds.put(R.id.btnLogin, 21);
        sViewsWithIds.put(R.id.btnOneClick, 22);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityMzLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the slot count: the root plus the 22 ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityMzLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is cast from its table slot; for example, btnLogin is slot 21 and tvRead
        // is slot 20. No fields are observed, hence 0.
        super(bindingComponent, root, 0
            , (Button) bindings[21]
            , (Button) bindings[22]
            , (CheckBox) bindings[19]
            , (ClearEditText) bindings[12]
            , (ClearEditText) bindings[7]
            , (ClearEditText) bindings[9]
            , (ClearEditText) bindings[15]
            , (ImageView) bindings[1]
            , (ImageView) bindings[13]
            , (ImageView) bindings[4]
            , (ImageView) bindings[10]
            , (ImageView) bindings[5]
            , (FrameLayout) bindings[11]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[14]
            , (TextView) bindings[3]
            , (TextView) bindings[18]
            , (TextView) bindings[6]
            , (TextView) bindings[20]
            , (TextView) bindings[2]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the mapping tag on the root view once it has been read.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be looked up from the view.
        setRootTag(root);
        // Replaces the all-ones initial value with the one flag bit, then asks for a rebind.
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
            // True between invalidateAll and the next executeBindings, even though that pass
            // applies nothing.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id and value are accepted and ignored, since the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock marks the pass as done. The copied value is not
            // used because no view depends on it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
