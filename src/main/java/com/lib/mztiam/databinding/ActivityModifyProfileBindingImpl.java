/*
 * Concrete binding for the modify-profile screen. The constructor maps the inflated view tree into
 * a 21-slot array, assigns rows and views from fixed indices, and registers each included binding
 * as a child. Setters and child-change callbacks set bits in one shared dirty mask under a lock,
 * then request a rebind. executeBindings takes and clears that mask and reads the user detail and
 * user customize values only when their bits (or the initial bit) are set. It then pushes edit
 * text into the rows, sets static labels once after invalidateAll, and runs every child binding's
 * pending work.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.lifecycle.LifecycleOwner;

import com.lib.mztiam.BR;
import com.lib.mztiam.R;
import com.lib.mztiam.api.bean.UserInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityModifyProfileBindingImpl extends ActivityModifyProfileBinding  {

    /**
     * Describes which slots of the 21-slot binding array hold included layouts, so mapBindings can
     * create their child bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 21 slots: 0 and 1 are the two LinearLayouts, 2 the title bar, 3 to 14 the twelve detail
        // rows, and 15 to 20 the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        // The title bar include sits inside the view at slot 0 and lands in slot 2.
        sIncludes.setIncludes(0, new String[]{"layout_mz_title_bar"}, new int[]{2}, new int[]{R.layout.layout_mz_title_bar});
        // Twelve row includes nested in the view at slot 1 fill slots 3 to 14 in layout order. The
        // constructor then picks them out by index, so reordering includes in the layout shifts
        // these indices.
        sIncludes.setIncludes(1, new String[]{"layout_profile_detail", "layout_profile_detail", "layout_profile_detail", "layout_profile_detail", "layout_profile_detail", "layout_profile_detail", "layout_profile_detail", "layout_profile_detail", "layout_profile_detail", "layout_profile_detail", "layout_profile_detail", "layout_profile_detail"},
            new int[]{3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14},
            new int[]{R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_profile_detail});
        // Maps view ids to the slots 15 to 20 that the constructor casts to the group, radios and
        // button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardStatusGroup, 15);
        sViewsWithIds.put(R.id.radio5, 16);
        sViewsWithIds.put(R.id.radio10, 17);
        sViewsWithIds.put(R.id.radio20, 18);
        sViewsWithIds.put(R.id.radioForever, 19);
        sViewsWithIds.put(R.id.btnNext, 20);
    }
    // views
    @Nullable
    private final LayoutMzTitleBarBinding mboundView0;
    @NonNull
    private final LinearLayout mboundView01;
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * Slot 5 row: it shows the card type string as its edit text and has no public field or
     * field-change case.
     */
    @Nullable
    private final LayoutProfileDetailBinding mboundView11;
    /**
     * Slot 7 row: it shows the user's masked card value.
     */
    @Nullable
    private final LayoutProfileDetailBinding mboundView12;
    // dirty bits: 0x1-0x200 included layouts, 0x400 user, 0x800 userCustomize, 0x1000 static texts
    private long mDirtyFlags = -1L;

    public ActivityModifyProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and returns the filled 21-slot array used by the
        // private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * Fixed index mapping: address 13, area 12, birthday 8, country 6, end date 10, issuing 14,
     * name 3, nation 11, sex 4, start date 9. Radios 5, 10, 20 and forever come from slots 16, 17,
     * 18 and 19.
     */
    private ActivityModifyProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 10
            , (android.widget.Button) bindings[20]
            , (android.widget.RadioGroup) bindings[15]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[13]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[12]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[8]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[6]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[10]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[14]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[3]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[11]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[4]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[9]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.RadioButton) bindings[19]
            );
        // setContainedBinding links each row binding to this one as its parent binding.
        setContainedBinding(this.layoutAddress);
        setContainedBinding(this.layoutArea);
        setContainedBinding(this.layoutBirthday);
        setContainedBinding(this.layoutCountry);
        setContainedBinding(this.layoutEndDate);
        setContainedBinding(this.layoutIssuing);
        setContainedBinding(this.layoutName);
        setContainedBinding(this.layoutNation);
        setContainedBinding(this.layoutSex);
        setContainedBinding(this.layoutStartDate);
        this.mboundView0 = (LayoutMzTitleBarBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        // Clearing the tags of the two layout containers removes the markers that were used to
        // locate bound views during mapping.
        this.mboundView01.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (LayoutProfileDetailBinding) bindings[5];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (LayoutProfileDetailBinding) bindings[7];
        setContainedBinding(this.mboundView12);
        // Tags the root with this binding so a later bind or getBinding on the same view finds
        // this instance.
        setRootTag(root);
        // Guarantees the first executeBindings sees the 0x1000 bit and writes every label and
        // value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x1000 is set, but executeBindings tests 0x1400 and 0x1800. For example,
                // 0x1000 & 0x1400 = 0x1000, which is non-zero, so a full invalidate also re-reads
                // user and customize values.
                mDirtyFlags = 0x1000L;
        }
        // Children are invalidated as well, so their own bindings rerun on the next pass.
        mboundView0.invalidateAll();
        layoutName.invalidateAll();
        layoutSex.invalidateAll();
        mboundView11.invalidateAll();
        layoutCountry.invalidateAll();
        mboundView12.invalidateAll();
        layoutBirthday.invalidateAll();
        layoutStartDate.invalidateAll();
        layoutEndDate.invalidateAll();
        layoutNation.invalidateAll();
        layoutArea.invalidateAll();
        layoutAddress.invalidateAll();
        layoutIssuing.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks its own mask first, then each of the thirteen children in turn, returning
            // true at the first one with pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (layoutName.hasPendingBindings()) {
            return true;
        }
        if (layoutSex.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (layoutCountry.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (layoutBirthday.hasPendingBindings()) {
            return true;
        }
        if (layoutStartDate.hasPendingBindings()) {
            return true;
        }
        if (layoutEndDate.hasPendingBindings()) {
            return true;
        }
        if (layoutNation.hasPendingBindings()) {
            return true;
        }
        if (layoutArea.hasPendingBindings()) {
            return true;
        }
        if (layoutAddress.hasPendingBindings()) {
            return true;
        }
        if (layoutIssuing.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on BR ids. Any other id returns false without storing anything, and a value
        // of the wrong class fails on the cast.
        boolean variableSet = true;
        if (BR.user == variableId) {
            setUser((UserInfo.Detail) variable);
        }
        else if (BR.userCustomize == variableId) {
            setUserCustomize((UserInfo.UserCustomizeValues) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable UserInfo.Detail User) {
        // The field is written before the dirty bit is set, so a rebind triggered by the bit
        // always reads the new value.
        this.mUser = User;
        synchronized(this) {
            // 0x400 falls inside the 0x1400 mask, so only the user-derived rows are refreshed, not
            // the customize rows or static labels.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    @Override
    public void setUserCustomize(@Nullable UserInfo.UserCustomizeValues UserCustomize) {
        this.mUserCustomize = UserCustomize;
        synchronized(this) {
            // 0x800 only matches the 0x1800 mask, so this refreshes just the address and issuing
            // rows.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.userCustomize);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner on to all thirteen child bindings so they follow the same lifecycle as
        // this one.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        layoutName.setLifecycleOwner(lifecycleOwner);
        layoutSex.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        layoutCountry.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
        layoutBirthday.setLifecycleOwner(lifecycleOwner);
        layoutStartDate.setLifecycleOwner(lifecycleOwner);
        layoutEndDate.setLifecycleOwner(lifecycleOwner);
        layoutNation.setLifecycleOwner(lifecycleOwner);
        layoutArea.setLifecycleOwner(lifecycleOwner);
        layoutAddress.setLifecycleOwner(lifecycleOwner);
        layoutIssuing.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 to 9 match the ten public rows. The title bar, slot 5 and slot 7 rows have no case
        // and any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutSex((LayoutProfileDetailBinding) object, fieldId);
            case 1 :
                return onChangeLayoutCountry((LayoutProfileDetailBinding) object, fieldId);
            case 2 :
                return onChangeLayoutAddress((LayoutProfileDetailBinding) object, fieldId);
            case 3 :
                return onChangeLayoutArea((LayoutProfileDetailBinding) object, fieldId);
            case 4 :
                return onChangeLayoutBirthday((LayoutProfileDetailBinding) object, fieldId);
            case 5 :
                return onChangeLayoutEndDate((LayoutProfileDetailBinding) object, fieldId);
            case 6 :
                return onChangeLayoutIssuing((LayoutProfileDetailBinding) object, fieldId);
            case 7 :
                return onChangeLayoutStartDate((LayoutProfileDetailBinding) object, fieldId);
            case 8 :
                return onChangeLayoutName((LayoutProfileDetailBinding) object, fieldId);
            case 9 :
                return onChangeLayoutNation((LayoutProfileDetailBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutSex(LayoutProfileDetailBinding LayoutSex, int fieldId) {
        // Only a whole-object change (BR._all) sets this row's bit and reports the change as
        // handled. Changes to any single property return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutCountry(LayoutProfileDetailBinding LayoutCountry, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutAddress(LayoutProfileDetailBinding LayoutAddress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutArea(LayoutProfileDetailBinding LayoutArea, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutBirthday(LayoutProfileDetailBinding LayoutBirthday, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutEndDate(LayoutProfileDetailBinding LayoutEndDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutIssuing(LayoutProfileDetailBinding LayoutIssuing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutStartDate(LayoutProfileDetailBinding LayoutStartDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutName(LayoutProfileDetailBinding LayoutName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutNation(LayoutProfileDetailBinding LayoutNation, int fieldId) {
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
        // The mask is copied and zeroed under the lock, so a setter that runs mid-pass sets fresh
        // bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals start as null, so when a model is null, null values are still pushed into the
        // rows below.
        java.lang.String userGetCardType = null;
        java.lang.String userCustomizeGetPopulationHjdz = null;
        java.lang.String userGetCardStartTime = null;
        java.lang.String userCustomizeGetIssuingAuthority = null;
        java.lang.String userGetBirthday = null;
        java.lang.String userGetCardTypeString = null;
        java.lang.String userGetCardNumber = null;
        java.lang.String userGetSex = null;
        java.lang.String userGetWlmCard = null;
        java.lang.String userGetSexString = null;
        UserInfo.Detail user = mUser;
        UserInfo.UserCustomizeValues userCustomize = mUserCustomize;

        // For example, setUser alone gives 0x400 & 0x1400 = 0x400, so this block runs.
        // setUserCustomize alone gives 0x800 & 0x1400 = 0, so it is skipped.
        if ((dirtyFlags & 0x1400L) != 0) {



                // With a null user the getters are skipped, but getCardTypeString and getSexString
                // are still called with null arguments.
                if (user != null) {
                    // read user.cardType
                    userGetCardType = user.getCardType();
                    // read user.birthday
                    userGetBirthday = user.getBirthday();
                    // read user.cardStartTime
                    userGetCardStartTime = user.getCardStartTime();
                    // read user.sex
                    userGetSex = user.getSex();
                    // read user.maskCard
                    userGetCardNumber = user.getMaskCard();
                    // read user.maskName
                    userGetWlmCard = user.getMaskName();
                }


                // read UserInfo.getCardTypeString(user.cardType)
                userGetCardTypeString = UserInfo.getCardTypeString(userGetCardType);
                // read UserInfo.getSexString(user.sex)
                userGetSexString = UserInfo.getSexString(userGetSex);
        }
        // Runs for 0x800 or the initial 0x1000 bit. A null userCustomize leaves both strings null.
        if ((dirtyFlags & 0x1800L) != 0) {



                if (userCustomize != null) {
                    // read userCustomize.getPopulationHjdz()
                    userCustomizeGetPopulationHjdz = userCustomize.getPopulationHjdz();
                    // read userCustomize.getIssuingAuthority()
                    userCustomizeGetIssuingAuthority = userCustomize.getIssuingAuthority();
                }
        }
        // The name row gets getMaskName, the slot 7 row gets getMaskCard, and sex and card type
        // show their converted strings rather than the raw values.
        if ((dirtyFlags & 0x1400L) != 0) {

                this.layoutBirthday.setEditText(userGetBirthday);
                this.layoutName.setEditText(userGetWlmCard);
                this.layoutSex.setEditText(userGetSexString);
                this.layoutStartDate.setEditText(userGetCardStartTime);
                this.mboundView11.setEditText(userGetCardTypeString);
                this.mboundView12.setEditText(userGetCardNumber);
        }
        // Writes the address and issuing authority values from userCustomize into their editable
        // rows.
        if ((dirtyFlags & 0x1800L) != 0) {

                this.layoutAddress.setEditText(userCustomizeGetPopulationHjdz);
                this.layoutIssuing.setEditText(userCustomizeGetIssuingAuthority);
        }
        // Reached only when invalidateAll has set 0x1000. Labels, hints, editability and arrows
        // are therefore set once and are not reset by later setUser calls.
        if ((dirtyFlags & 0x1000L) != 0) {

                // The address and issuing rows are editable and use literal hint strings. Area,
                // country and nation are read-only, show an arrow, and take their hints from
                // resources where one is set.
                this.layoutAddress.setLeftText(getRoot().getResources().getString(R.string.residence_address));
                this.layoutAddress.setHintText("请输入地址");
                this.layoutAddress.setEditAble(true);

                this.layoutArea.setLeftText(getRoot().getResources().getString(R.string.residence_location));
                this.layoutArea.setHintText(getRoot().getResources().getString(R.string.please_select));
                this.layoutArea.setEditAble(false);
                this.layoutArea.setShowArrow(true);

                this.layoutBirthday.setLeftText(getRoot().getResources().getString(R.string.birthday));

                this.layoutCountry.setLeftText(getRoot().getResources().getString(R.string.nationality_or_region));
                this.layoutCountry.setEditAble(false);
                this.layoutCountry.setShowArrow(true);

                this.layoutEndDate.setLeftText(getRoot().getResources().getString(R.string.label_id_end_date));

                this.layoutIssuing.setLeftText(getRoot().getResources().getString(R.string.issuing_authority));
                this.layoutIssuing.setHintText("请输入签发机关");
                this.layoutIssuing.setEditAble(true);

                this.layoutName.setLeftText(getRoot().getResources().getString(R.string.name));

                this.layoutNation.setLeftText(getRoot().getResources().getString(R.string.nation));
                this.layoutNation.setHintText(getRoot().getResources().getString(R.string.input_nation));
                this.layoutNation.setEditAble(false);
                this.layoutNation.setShowArrow(true);

                this.layoutSex.setLeftText(getRoot().getResources().getString(R.string.sex));

                this.layoutStartDate.setLeftText(getRoot().getResources().getString(R.string.label_id_start_date));

                this.mboundView0.setTitleText(getRoot().getResources().getString(R.string.title_real_name));

                this.mboundView11.setLeftText(getRoot().getResources().getString(R.string.label_id_type));

                this.mboundView12.setLeftText(getRoot().getResources().getString(R.string.card_number));
        }
        // executeBindingsOn runs each child's pending bindings immediately, so text pushed above
        // appears in this same pass rather than on a later frame.
        executeBindingsOn(mboundView0);
        executeBindingsOn(layoutName);
        executeBindingsOn(layoutSex);
        executeBindingsOn(mboundView11);
        executeBindingsOn(layoutCountry);
        executeBindingsOn(mboundView12);
        executeBindingsOn(layoutBirthday);
        executeBindingsOn(layoutStartDate);
        executeBindingsOn(layoutEndDate);
        executeBindingsOn(layoutNation);
        executeBindingsOn(layoutArea);
        executeBindingsOn(layoutAddress);
        executeBindingsOn(layoutIssuing);
    }
}
