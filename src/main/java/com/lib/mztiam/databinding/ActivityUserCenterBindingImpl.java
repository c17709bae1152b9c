/*
 * Binds the user-center screen: a root LinearLayout and three inner LinearLayouts that hold ten
 * included bindings, namely a title bar, a name block and eight profile rows. The constructor maps
 * the inflated tree into fourteen slots, registers each include as a contained binding and
 * schedules a first full pass. setUser and any whole-binding change in a child set bits in
 * mDirtyFlags. executeBindings takes a snapshot of those bits and clears them, sends the fixed
 * resource strings only on a full invalidation, and sends the masked name and phone whenever the
 * user or everything changed. It then runs each child's pending bindings. Every read and write of
 * mDirtyFlags is synchronized on this instance.
 */
package com.lib.mztiam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.lib.mztiam.BR;
import com.lib.mztiam.R;

public class ActivityUserCenterBindingImpl extends ActivityUserCenterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The fourteen slots are index 0 for the root, 1 to 3 for the inner LinearLayouts and 4 to
        // 13 for the included layouts.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        // The root view in slot 0 directly includes the title bar, whose binding lands in slot 4.
        sIncludes.setIncludes(0, 
            new String[] {"layout_mz_title_bar"},
            new int[] {4},
            new int[] {com.lib.mztiam.R.layout.layout_mz_title_bar});
        // The container in slot 1 holds the name block in slot 5 and four profile rows in slots 6
        // to 9; the names, slots and layout ids line up element by element across the three
        // arrays.
        sIncludes.setIncludes(1, 
            new String[] {"layout_profile_name", "layout_profile_row", "layout_profile_row", "layout_profile_row", "layout_profile_row"},
            new int[] {5, 6, 7, 8, 9},
            new int[] {com.lib.mztiam.R.layout.layout_profile_name, com.lib.mztiam.R.layout.layout_profile_row, com.lib.mztiam.R.layout.layout_profile_row, com.lib.mztiam.R.layout.layout_profile_row, com.lib.mztiam.R.layout.layout_profile_row});
        // The containers in slots 2 and 3 each include two profile rows, in slots 10–11 here and
        // 12–13 below.
        sIncludes.setIncludes(2, 
            new String[] {"layout_profile_row", "layout_profile_row"},
            new int[] {10, 11},
            new int[] {com.lib.mztiam.R.layout.layout_profile_row, com.lib.mztiam.R.layout.layout_profile_row});
        sIncludes.setIncludes(3, 
            new String[] {"layout_profile_row", "layout_profile_row"},
            new int[] {12, 13},
            new int[] {com.lib.mztiam.R.layout.layout_profile_row, com.lib.mztiam.R.layout.layout_profile_row});
        // A null value means no slot is filled by id lookup; all fourteen slots come from the
        // marked views and the includes above.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    /**
     * Every bit starts set, but the constructor's invalidateAll replaces this with 0x800. The bit
     * meanings are listed in the flag mapping at the end of the class.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root once and returns the fourteen-element array that the private
     * constructor unpacks. The count passed here must cover every slot index used in sIncludes.
     */
    public ActivityUserCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * The 10 is the number of locally observed fields, one per included binding, and it matches
     * localFieldId 0 to 9 in onFieldChange. Each cast fixes which include slot feeds which
     * superclass parameter, so swapping two of them would swap rows.
     */
    private ActivityUserCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 10
            , (com.lib.mztiam.databinding.LayoutProfileRowBinding) bindings[11]
            , (com.lib.mztiam.databinding.LayoutProfileRowBinding) bindings[13]
            , (com.lib.mztiam.databinding.LayoutProfileRowBinding) bindings[12]
            , (com.lib.mztiam.databinding.LayoutProfileRowBinding) bindings[7]
            , (com.lib.mztiam.databinding.LayoutProfileRowBinding) bindings[10]
            , (com.lib.mztiam.databinding.LayoutProfileRowBinding) bindings[9]
            , (com.lib.mztiam.databinding.LayoutProfileNameBinding) bindings[5]
            , (com.lib.mztiam.databinding.LayoutProfileRowBinding) bindings[6]
            , (com.lib.mztiam.databinding.LayoutProfileRowBinding) bindings[8]
            , (com.lib.mztiam.databinding.LayoutMzTitleBarBinding) bindings[4]
            );
        // Registering each include as contained is what lets a child's invalidation reach this
        // binding through onFieldChange.
        setContainedBinding(this.layoutAddress);
        setContainedBinding(this.layoutBankCard);
        setContainedBinding(this.layoutCard);
        setContainedBinding(this.layoutCertificate);
        setContainedBinding(this.layoutCity);
        setContainedBinding(this.layoutEmail);
        setContainedBinding(this.layoutName);
        setContainedBinding(this.layoutPhone);
        setContainedBinding(this.layoutProfile);
        setContainedBinding(this.layoutTitle);
        // Slots 0 to 3 are the root and the three inner LinearLayouts. Clearing their tags
        // releases the marker tag they carried for mapping.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        // This stores the binding on the root view so it can be looked up from the view later.
        // invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 11 is set. In executeBindings, 0x800 alone triggers the static strings
                // and, through the 0xc00 mask, the user fields, so the child bits are not needed
                // for a full pass.
                mDirtyFlags = 0x800L;
        }
        // Each child is reset as well, after the lock is released, so a full refresh reaches every
        // included layout.
        layoutTitle.invalidateAll();
        layoutName.invalidateAll();
        layoutPhone.invalidateAll();
        layoutCertificate.invalidateAll();
        layoutProfile.invalidateAll();
        layoutEmail.invalidateAll();
        layoutCity.invalidateAll();
        layoutAddress.invalidateAll();
        layoutCard.invalidateAll();
        layoutBankCard.invalidateAll();
        // This schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    /**
     * Returns true as soon as any local dirty bit is set or any included binding reports pending
     * work. The children are checked in a fixed order and the method stops at the first one that
     * reports work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutTitle.hasPendingBindings()) {
            return true;
        }
        if (layoutName.hasPendingBindings()) {
            return true;
        }
        if (layoutPhone.hasPendingBindings()) {
            return true;
        }
        if (layoutCertificate.hasPendingBindings()) {
            return true;
        }
        if (layoutProfile.hasPendingBindings()) {
            return true;
        }
        if (layoutEmail.hasPendingBindings()) {
            return true;
        }
        if (layoutCity.hasPendingBindings()) {
            return true;
        }
        if (layoutAddress.hasPendingBindings()) {
            return true;
        }
        if (layoutCard.hasPendingBindings()) {
            return true;
        }
        if (layoutBankCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only BR.user is recognised, and the cast throws if a non-null object of another type is
     * passed. Any other id returns false, which tells the caller that the variable was ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
        this.mUser = User;
        synchronized(this) {
            // Bit 10 (0x400) makes the next executeBindings reread the masked name and phone
            // without resending the static strings.
            mDirtyFlags |= 0x400L;
        }
        // Observers of this binding are told that user changed, and then a rebind is scheduled.
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    /**
     * Each child gets the same owner, so lifecycle-aware bindings inside the includes follow this
     * screen's owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutTitle.setLifecycleOwner(lifecycleOwner);
        layoutName.setLifecycleOwner(lifecycleOwner);
        layoutPhone.setLifecycleOwner(lifecycleOwner);
        layoutCertificate.setLifecycleOwner(lifecycleOwner);
        layoutProfile.setLifecycleOwner(lifecycleOwner);
        layoutEmail.setLifecycleOwner(lifecycleOwner);
        layoutCity.setLifecycleOwner(lifecycleOwner);
        layoutAddress.setLifecycleOwner(lifecycleOwner);
        layoutCard.setLifecycleOwner(lifecycleOwner);
        layoutBankCard.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId runs from 0 to 9 and maps to the flag bits in the list at the end of the class.
     * Each cast matches that slot's binding type: 6 is the title bar, 9 is the name block and the
     * rest are profile rows. Any other id returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutBankCard((com.lib.mztiam.databinding.LayoutProfileRowBinding) object, fieldId);
            case 1 :
                return onChangeLayoutAddress((com.lib.mztiam.databinding.LayoutProfileRowBinding) object, fieldId);
            case 2 :
                return onChangeLayoutProfile((com.lib.mztiam.databinding.LayoutProfileRowBinding) object, fieldId);
            case 3 :
                return onChangeLayoutCity((com.lib.mztiam.databinding.LayoutProfileRowBinding) object, fieldId);
            case 4 :
                return onChangeLayoutCertificate((com.lib.mztiam.databinding.LayoutProfileRowBinding) object, fieldId);
            case 5 :
                return onChangeLayoutPhone((com.lib.mztiam.databinding.LayoutProfileRowBinding) object, fieldId);
            case 6 :
                return onChangeLayoutTitle((com.lib.mztiam.databinding.LayoutMzTitleBarBinding) object, fieldId);
            case 7 :
                return onChangeLayoutCard((com.lib.mztiam.databinding.LayoutProfileRowBinding) object, fieldId);
            case 8 :
                return onChangeLayoutEmail((com.lib.mztiam.databinding.LayoutProfileRowBinding) object, fieldId);
            case 9 :
                return onChangeLayoutName((com.lib.mztiam.databinding.LayoutProfileNameBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-binding change (BR._all) is recorded; a single-property change returns false,
     * so nothing here is marked dirty. Each onChangeLayout method below follows the same pattern
     * with its own bit, from 0x1 up to 0x200.
     */
    private boolean onChangeLayoutBankCard(com.lib.mztiam.databinding.LayoutProfileRowBinding LayoutBankCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutAddress(com.lib.mztiam.databinding.LayoutProfileRowBinding LayoutAddress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutProfile(com.lib.mztiam.databinding.LayoutProfileRowBinding LayoutProfile, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutCity(com.lib.mztiam.databinding.LayoutProfileRowBinding LayoutCity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutCertificate(com.lib.mztiam.databinding.LayoutProfileRowBinding LayoutCertificate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutPhone(com.lib.mztiam.databinding.LayoutProfileRowBinding LayoutPhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutTitle(com.lib.mztiam.databinding.LayoutMzTitleBarBinding LayoutTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutCard(com.lib.mztiam.databinding.LayoutProfileRowBinding LayoutCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutEmail(com.lib.mztiam.databinding.LayoutProfileRowBinding LayoutEmail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutName(com.lib.mztiam.databinding.LayoutProfileNameBinding LayoutName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The snapshot is taken and cleared under the lock, so a setUser that arrives during this
        // pass sets fresh bits for the next pass. Bits 0x1 to 0x200 are not tested one by one;
        // they are simply cleared here, and the children's own work is done by executeBindingsOn
        // at the end.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String layoutNameRight = null;
        // mUser is read once into a local variable, so both getters below see the same object.
        com.lib.mztiam.api.bean.UserInfo.Detail user = mUser;
        java.lang.String userMaskPhone = null;
        java.lang.String layoutBankCardRightBankCardAndAndroidStringG = null;
        java.lang.String layoutCardRightCardAndAndroidStringGoLookin = null;

        // 0xc00 combines the user bit (0x400) and the full-invalidation bit (0x800). For example,
        // after setUser alone dirtyFlags is 0x400. Because 0x400 & 0xc00 is nonzero, the masked
        // values are read, but because 0x400 & 0x800 is zero, the static block is skipped.
        if ((dirtyFlags & 0xc00L) != 0) {
                // With a null user both strings stay null, and null is what the name and phone
                // rows receive below.
                if (user != null) {
                    // read user.maskPhone
                    userMaskPhone = user.getMaskPhone();
                    // read user.maskName
                    layoutNameRight = user.getMaskName();
                }
        }
        // The labels, texts and style flags here never depend on user, so they are sent only on a
        // full invalidation, either the first pass or a pass after invalidateAll.
        if ((dirtyFlags & 0x800L) != 0) {
                this.layoutAddress.setLeftText(getRoot().getResources().getString(R.string.address));
                this.layoutAddress.setRightText(getRoot().getResources().getString(R.string.go_add));
                this.layoutBankCard.setLeftText(getRoot().getResources().getString(R.string.mz_my_bank_card));
                // read @string/go_add
                layoutBankCardRightBankCardAndAndroidStringG = getRoot().getResources().getString(R.string.go_add);
                this.layoutBankCard.setRightText(layoutBankCardRightBankCardAndAndroidStringG);
                this.layoutCard.setLeftText(getRoot().getResources().getString(R.string.my_card));
                // read @string/go_looking
                layoutCardRightCardAndAndroidStringGoLookin = getRoot().getResources().getString(R.string.go_looking);
                this.layoutCard.setRightText(layoutCardRightCardAndAndroidStringGoLookin);
                this.layoutCertificate.setLeftText(getRoot().getResources().getString(R.string.account_level));
                this.layoutCertificate.setIsBlack(true);
                this.layoutCity.setLeftText(getRoot().getResources().getString(R.string.city));
                this.layoutCity.setRightText(getRoot().getResources().getString(R.string.un_setting));
                this.layoutCity.setIsBlack(true);
                this.layoutCity.setHideArrow(true);
                this.layoutEmail.setLeftText(getRoot().getResources().getString(R.string.email));
                this.layoutEmail.setRightText(getRoot().getResources().getString(R.string.go_add));
                this.layoutPhone.setLeftText(getRoot().getResources().getString(R.string.phone));
                this.layoutPhone.setIsBlack(true);
                this.layoutProfile.setLeftText(getRoot().getResources().getString(R.string.identity_information));
                this.layoutProfile.setRightText(getRoot().getResources().getString(R.string.go_complete));
                this.layoutTitle.setTitleText(getRoot().getResources().getString(R.string.personal_profile));
                this.layoutTitle.setRightText(getRoot().getResources().getString(R.string.account_appeal));
        }
        // This block runs after the static one, so on a full pass the phone row gets its label and
        // black style first and then its masked number.
        if ((dirtyFlags & 0xc00L) != 0) {
                this.layoutName.setRightText(layoutNameRight);
                this.layoutPhone.setRightText(userMaskPhone);
        }
        // Each child's pending bindings run now, synchronously, so the values just set on the
        // includes reach their views within this same pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(layoutTitle);
        androidx.databinding.ViewDataBinding.executeBindingsOn(layoutName);
        androidx.databinding.ViewDataBinding.executeBindingsOn(layoutPhone);
        androidx.databinding.ViewDataBinding.executeBindingsOn(layoutCertificate);
        androidx.databinding.ViewDataBinding.executeBindingsOn(layoutProfile);
        androidx.databinding.ViewDataBinding.executeBindingsOn(layoutEmail);
        androidx.databinding.ViewDataBinding.executeBindingsOn(layoutCity);
        androidx.databinding.ViewDataBinding.executeBindingsOn(layoutAddress);
        androidx.databinding.ViewDataBinding.executeBindingsOn(layoutCard);
        androidx.databinding.ViewDataBinding.executeBindingsOn(layoutBankCard);
    }
    /* flag mapping
        flag 0 (0x1L): layoutBankCard
        flag 1 (0x2L): layoutAddress
        flag 2 (0x4L): layoutProfile
        flag 3 (0x8L): layoutCity
        flag 4 (0x10L): layoutCertificate
        flag 5 (0x20L): layoutPhone
        flag 6 (0x40L): layoutTitle
        flag 7 (0x80L): layoutCard
        flag 8 (0x100L): layoutEmail
        flag 9 (0x200L): layoutName
        flag 10 (0x400L): user
        flag 11 (0x800L): null
    flag mapping end*/
}
