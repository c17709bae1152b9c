/*
 * Maps layout resources to their ViewDataBinding classes for the androidx data binding runtime,
 * which works through this DataBinderMapper subclass. The forward path starts in getDataBinder. It
 * turns a layoutId into a small internal id from 1 to 76 through INTERNAL_LAYOUT_ID_LOOKUP, checks
 * the root view's tag, and passes control to one of two switch helpers. The chosen helper builds
 * the matching *BindingImpl once the tag string matches. getLayoutId goes the other way, from a
 * tag string to an R.layout value, through InnerLayoutIdLookup, and convertBrIdToString reads
 * names from InnerBrLookup. Each of the three tables is static and filled once by its own static
 * initializer, so instances carry no state.
 */
package com.lib.mztiam;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.databinding.ActivityAddBankCardBindingImpl;
import com.lib.mztiam.databinding.ActivityAddCardsBindingImpl;
import com.lib.mztiam.databinding.ActivityAddDrivingCardBindingImpl;
import com.lib.mztiam.databinding.ActivityAddHkMacCardBindingImpl;
import com.lib.mztiam.databinding.ActivityAddIdentityCardBindingImpl;
import com.lib.mztiam.databinding.ActivityAddPassportCardBindingImpl;
import com.lib.mztiam.databinding.ActivityAddSocialCardBindingImpl;
import com.lib.mztiam.databinding.ActivityAddTwCardBindingImpl;
import com.lib.mztiam.databinding.ActivityBankCardCertificationBindingImpl;
import com.lib.mztiam.databinding.ActivityBankCardsDetailBindingImpl;
import com.lib.mztiam.databinding.ActivityCardIdentityDetailBindingImpl;
import com.lib.mztiam.databinding.ActivityCertificationBindingImpl;
import com.lib.mztiam.databinding.ActivityCertificationUpgradeBindingImpl;
import com.lib.mztiam.databinding.ActivityEnterpriseAccountBindingImpl;
import com.lib.mztiam.databinding.ActivityEnterpriseAccountDetailBindingImpl;
import com.lib.mztiam.databinding.ActivityEnterpriseFeedbackBindingImpl;
import com.lib.mztiam.databinding.ActivityFaceAuthenticationBindingImpl;
import com.lib.mztiam.databinding.ActivityLegalPersonApproveBindingImpl;
import com.lib.mztiam.databinding.ActivityLegalPersonNotifyBindingImpl;
import com.lib.mztiam.databinding.ActivityLegalPersonRegisterBindingImpl;
import com.lib.mztiam.databinding.ActivityLogoutByProfileBindingImpl;
import com.lib.mztiam.databinding.ActivityLogoutTypeBindingImpl;
import com.lib.mztiam.databinding.ActivityModifyAddressBindingImpl;
import com.lib.mztiam.databinding.ActivityModifyEmailBindingImpl;
import com.lib.mztiam.databinding.ActivityModifyNameBindingImpl;
import com.lib.mztiam.databinding.ActivityModifyProfileBindingImpl;
import com.lib.mztiam.databinding.ActivityMyBankCardsBindingImpl;
import com.lib.mztiam.databinding.ActivityMyCardsBindingImpl;
import com.lib.mztiam.databinding.ActivityMzAccountAppealBindingImpl;
import com.lib.mztiam.databinding.ActivityMzAccountAppealDetailBindingImpl;
import com.lib.mztiam.databinding.ActivityMzAccountReplaceBindingImpl;
import com.lib.mztiam.databinding.ActivityMzAccountSecurityBindingImpl;
import com.lib.mztiam.databinding.ActivityMzAccountVerifyBindingImpl;
import com.lib.mztiam.databinding.ActivityMzCheckLoginPwdBindingImpl;
import com.lib.mztiam.databinding.ActivityMzFeedbackDetailBindingImpl;
import com.lib.mztiam.databinding.ActivityMzFeedbackListBindingImpl;
import com.lib.mztiam.databinding.ActivityMzFeedbackProfileBindingImpl;
import com.lib.mztiam.databinding.ActivityMzFeedbackSucceedBindingImpl;
import com.lib.mztiam.databinding.ActivityMzGestureLoginBindingImpl;
import com.lib.mztiam.databinding.ActivityMzGesturePasswordBindingImpl;
import com.lib.mztiam.databinding.ActivityMzGestureSettingBindingImpl;
import com.lib.mztiam.databinding.ActivityMzGestureVerifyBindingImpl;
import com.lib.mztiam.databinding.ActivityMzLoginBindingImpl;
import com.lib.mztiam.databinding.ActivityMzLogoutBindingImpl;
import com.lib.mztiam.databinding.ActivityMzModifyPhoneBindingImpl;
import com.lib.mztiam.databinding.ActivityMzOneClickLoginBindingImpl;
import com.lib.mztiam.databinding.ActivityMzRegisterBindingImpl;
import com.lib.mztiam.databinding.ActivityMzResetPwdBindingImpl;
import com.lib.mztiam.databinding.ActivityPersonalFeedbackBindingImpl;
import com.lib.mztiam.databinding.ActivityPrivacyWebBindingImpl;
import com.lib.mztiam.databinding.ActivityRealNameAuthenticationBindingImpl;
import com.lib.mztiam.databinding.ActivityTestBindingImpl;
import com.lib.mztiam.databinding.ActivityUserCenterBindingImpl;
import com.lib.mztiam.databinding.DialogImagePreviewBindingImpl;
import com.lib.mztiam.databinding.DialogListBaseBottomBindingImpl;
import com.lib.mztiam.databinding.DialogMzPromptBindingImpl;
import com.lib.mztiam.databinding.DialogMzSelectDateBindingImpl;
import com.lib.mztiam.databinding.DialogSelectAreaBindingImpl;
import com.lib.mztiam.databinding.FooterBankCardsBindingImpl;
import com.lib.mztiam.databinding.ItemEnterpriseAccountBindingImpl;
import com.lib.mztiam.databinding.ItemFeedbackContentBindingImpl;
import com.lib.mztiam.databinding.ItemFeedbackTitleBindingImpl;
import com.lib.mztiam.databinding.ItemMzBankCardBindingImpl;
import com.lib.mztiam.databinding.ItemMzCardBindingImpl;
import com.lib.mztiam.databinding.ItemMzCityBindingImpl;
import com.lib.mztiam.databinding.LayoutCardAddCardBindingImpl;
import com.lib.mztiam.databinding.LayoutCardAddImageBindingImpl;
import com.lib.mztiam.databinding.LayoutCardAddInputBindingImpl;
import com.lib.mztiam.databinding.LayoutCardAddRowBindingImpl;
import com.lib.mztiam.databinding.LayoutMobileCodeBindingImpl;
import com.lib.mztiam.databinding.LayoutMzTitleBarBindingImpl;
import com.lib.mztiam.databinding.LayoutProfileDetailBindingImpl;
import com.lib.mztiam.databinding.LayoutProfileEditBindingImpl;
import com.lib.mztiam.databinding.LayoutProfileNameBindingImpl;
import com.lib.mztiam.databinding.LayoutProfileRowBindingImpl;
import com.lib.mztiam.databinding.LayoutRegisterInputBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields, so any instance answers every lookup the same way; all data sits in
 * static tables. The internal ids and the switch helpers must stay in step. A layout added to
 * INTERNAL_LAYOUT_ID_LOOKUP needs its own constant, a case in the helper whose block of 50 holds
 * that id, and a key in InnerLayoutIdLookup. Without the case, getDataBinder returns null for that
 * layout; without the key, getLayoutId returns 0 for its tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1, not 0, because SparseIntArray.get answers 0 for a key it does not
   * hold. getDataBinder treats 0 as an unknown layout, so 0 can never name a real entry.
   */
  private static final int LAYOUT_ACTIVITYADDBANKCARD = 1;

  private static final int LAYOUT_ACTIVITYADDCARDS = 2;

  private static final int LAYOUT_ACTIVITYADDDRIVINGCARD = 3;

  private static final int LAYOUT_ACTIVITYADDHKMACCARD = 4;

  private static final int LAYOUT_ACTIVITYADDIDENTITYCARD = 5;

  private static final int LAYOUT_ACTIVITYADDPASSPORTCARD = 6;

  private static final int LAYOUT_ACTIVITYADDSOCIALCARD = 7;

  private static final int LAYOUT_ACTIVITYADDTWCARD = 8;

  private static final int LAYOUT_ACTIVITYBANKCARDCERTIFICATION = 9;

  private static final int LAYOUT_ACTIVITYBANKCARDSDETAIL = 10;

  private static final int LAYOUT_ACTIVITYCARDIDENTITYDETAIL = 11;

  private static final int LAYOUT_ACTIVITYCERTIFICATION = 12;

  private static final int LAYOUT_ACTIVITYCERTIFICATIONUPGRADE = 13;

  private static final int LAYOUT_ACTIVITYENTERPRISEACCOUNT = 14;

  private static final int LAYOUT_ACTIVITYENTERPRISEACCOUNTDETAIL = 15;

  private static final int LAYOUT_ACTIVITYENTERPRISEFEEDBACK = 16;

  private static final int LAYOUT_ACTIVITYFACEAUTHENTICATION = 17;

  private static final int LAYOUT_ACTIVITYLEGALPERSONAPPROVE = 18;

  private static final int LAYOUT_ACTIVITYLEGALPERSONNOTIFY = 19;

  private static final int LAYOUT_ACTIVITYLEGALPERSONREGISTER = 20;

  private static final int LAYOUT_ACTIVITYLOGOUTBYPROFILE = 21;

  private static final int LAYOUT_ACTIVITYLOGOUTTYPE = 22;

  private static final int LAYOUT_ACTIVITYMODIFYADDRESS = 23;

  private static final int LAYOUT_ACTIVITYMODIFYEMAIL = 24;

  private static final int LAYOUT_ACTIVITYMODIFYNAME = 25;

  private static final int LAYOUT_ACTIVITYMODIFYPROFILE = 26;

  private static final int LAYOUT_ACTIVITYMYBANKCARDS = 27;

  private static final int LAYOUT_ACTIVITYMYCARDS = 28;

  private static final int LAYOUT_ACTIVITYMZACCOUNTAPPEAL = 29;

  private static final int LAYOUT_ACTIVITYMZACCOUNTAPPEALDETAIL = 30;

  private static final int LAYOUT_ACTIVITYMZACCOUNTREPLACE = 31;

  private static final int LAYOUT_ACTIVITYMZACCOUNTSECURITY = 32;

  private static final int LAYOUT_ACTIVITYMZACCOUNTVERIFY = 33;

  private static final int LAYOUT_ACTIVITYMZCHECKLOGINPWD = 34;

  private static final int LAYOUT_ACTIVITYMZFEEDBACKDETAIL = 35;

  private static final int LAYOUT_ACTIVITYMZFEEDBACKLIST = 36;

  private static final int LAYOUT_ACTIVITYMZFEEDBACKPROFILE = 37;

  private static final int LAYOUT_ACTIVITYMZFEEDBACKSUCCEED = 38;

  private static final int LAYOUT_ACTIVITYMZGESTURELOGIN = 39;

  private static final int LAYOUT_ACTIVITYMZGESTUREPASSWORD = 40;

  private static final int LAYOUT_ACTIVITYMZGESTURESETTING = 41;

  private static final int LAYOUT_ACTIVITYMZGESTUREVERIFY = 42;

  private static final int LAYOUT_ACTIVITYMZLOGIN = 43;

  private static final int LAYOUT_ACTIVITYMZLOGOUT = 44;

  private static final int LAYOUT_ACTIVITYMZMODIFYPHONE = 45;

  private static final int LAYOUT_ACTIVITYMZONECLICKLOGIN = 46;

  private static final int LAYOUT_ACTIVITYMZREGISTER = 47;

  private static final int LAYOUT_ACTIVITYMZRESETPWD = 48;

  private static final int LAYOUT_ACTIVITYPERSONALFEEDBACK = 49;

  /**
   * Id 50 is the last one served by internalGetViewDataBinding0, since (50 - 1) / 50 = 0.
   */
  private static final int LAYOUT_ACTIVITYPRIVACYWEB = 50;

  /**
   * Id 51 is the first one served by internalGetViewDataBinding1, since (51 - 1) / 50 = 1. If an
   * entry's number moves across this boundary, its case has to move to the other helper too, or
   * the lookup falls through to null.
   */
  private static final int LAYOUT_ACTIVITYREALNAMEAUTHENTICATION = 51;

  private static final int LAYOUT_ACTIVITYTEST = 52;

  private static final int LAYOUT_ACTIVITYUSERCENTER = 53;

  /**
   * From 54 on, the ids cover the dialog_, footer_, item_ and layout_ files. They keep rising by
   * one from the activity ids before them, with no gaps, which the divide-by-50 routing depends
   * on.
   */
  private static final int LAYOUT_DIALOGIMAGEPREVIEW = 54;

  private static final int LAYOUT_DIALOGLISTBASEBOTTOM = 55;

  private static final int LAYOUT_DIALOGMZPROMPT = 56;

  private static final int LAYOUT_DIALOGMZSELECTDATE = 57;

  private static final int LAYOUT_DIALOGSELECTAREA = 58;

  private static final int LAYOUT_FOOTERBANKCARDS = 59;

  private static final int LAYOUT_ITEMENTERPRISEACCOUNT = 60;

  private static final int LAYOUT_ITEMFEEDBACKCONTENT = 61;

  private static final int LAYOUT_ITEMFEEDBACKTITLE = 62;

  private static final int LAYOUT_ITEMMZBANKCARD = 63;

  private static final int LAYOUT_ITEMMZCARD = 64;

  private static final int LAYOUT_ITEMMZCITY = 65;

  private static final int LAYOUT_LAYOUTCARDADDCARD = 66;

  private static final int LAYOUT_LAYOUTCARDADDIMAGE = 67;

  private static final int LAYOUT_LAYOUTCARDADDINPUT = 68;

  private static final int LAYOUT_LAYOUTCARDADDROW = 69;

  private static final int LAYOUT_LAYOUTMOBILECODE = 70;

  private static final int LAYOUT_LAYOUTMZTITLEBAR = 71;

  private static final int LAYOUT_LAYOUTPROFILEDETAIL = 72;

  private static final int LAYOUT_LAYOUTPROFILEEDIT = 73;

  private static final int LAYOUT_LAYOUTPROFILENAME = 74;

  private static final int LAYOUT_LAYOUTPROFILEROW = 75;

  /**
   * This is the highest internal id. The 76 constants account for the 76 used as initial capacity
   * in both lookup tables. Since (76 - 1) / 50 = 1, no third helper is needed until an id of 101
   * or more appears.
   */
  private static final int LAYOUT_LAYOUTREGISTERINPUT = 76;

  /**
   * Keys are the R.layout values and values are the internal ids 1 to 76. The capacity is only a
   * starting size, so adding entries past 76 still works. get on a missing key returns 0, the
   * value getDataBinder checks for.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(76);

  static {
    // Each put pairs one layout with one internal id. A second put with the same key would keep
    // only the later value, so every R.layout value listed here must be distinct for each layout
    // to reach its own binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_bank_card, LAYOUT_ACTIVITYADDBANKCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_cards, LAYOUT_ACTIVITYADDCARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_driving_card, LAYOUT_ACTIVITYADDDRIVINGCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_hk_mac_card, LAYOUT_ACTIVITYADDHKMACCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_identity_card, LAYOUT_ACTIVITYADDIDENTITYCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_passport_card, LAYOUT_ACTIVITYADDPASSPORTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_social_card, LAYOUT_ACTIVITYADDSOCIALCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_tw_card, LAYOUT_ACTIVITYADDTWCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bank_card_certification, LAYOUT_ACTIVITYBANKCARDCERTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bank_cards_detail, LAYOUT_ACTIVITYBANKCARDSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_identity_detail, LAYOUT_ACTIVITYCARDIDENTITYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_certification, LAYOUT_ACTIVITYCERTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_certification_upgrade, LAYOUT_ACTIVITYCERTIFICATIONUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_enterprise_account, LAYOUT_ACTIVITYENTERPRISEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_enterprise_account_detail, LAYOUT_ACTIVITYENTERPRISEACCOUNTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_enterprise_feedback, LAYOUT_ACTIVITYENTERPRISEFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_face_authentication, LAYOUT_ACTIVITYFACEAUTHENTICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_legal_person_approve, LAYOUT_ACTIVITYLEGALPERSONAPPROVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_legal_person_notify, LAYOUT_ACTIVITYLEGALPERSONNOTIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_legal_person_register, LAYOUT_ACTIVITYLEGALPERSONREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_logout_by_profile, LAYOUT_ACTIVITYLOGOUTBYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_logout_type, LAYOUT_ACTIVITYLOGOUTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modify_address, LAYOUT_ACTIVITYMODIFYADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modify_email, LAYOUT_ACTIVITYMODIFYEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modify_name, LAYOUT_ACTIVITYMODIFYNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modify_profile, LAYOUT_ACTIVITYMODIFYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_bank_cards, LAYOUT_ACTIVITYMYBANKCARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_cards, LAYOUT_ACTIVITYMYCARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mz_account_appeal, LAYOUT_ACTIVITYMZACCOUNTAPPEAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mz_account_appeal_detail, LAYOUT_ACTIVITYMZACCOUNTAPPEALDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mz_account_replace, LAYOUT_ACTIVITYMZACCOUNTREPLACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mz_account_security, LAYOUT_ACTIVITYMZACCOUNTSECURITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mz_account_verify, LAYOUT_ACTIVITYMZACCOUNTVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mz_check_login_pwd, LAYOUT_ACTIVITYMZCHECKLOGINPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mz_feedback_detail, LAYOUT_ACTIVITYMZFEEDBACKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mz_feedback_list, LAYOUT_ACTIVITYMZFEEDBACKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mz_feedback_profile, LAYOUT_ACTIVITYMZFEEDBACKPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mz_feedback_succeed, LAYOUT_ACTIVITYMZFEEDBACKSUCCEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mz_gesture_login, LAYOUT_ACTIVITYMZGESTURELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mz_gesture_password, LAYOUT_ACTIVITYMZGESTUREPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mz_gesture_setting, LAYOUT_ACTIVITYMZGESTURESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mz_gesture_verify, LAYOUT_ACTIVITYMZGESTUREVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mz_login, LAYOUT_ACTIVITYMZLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mz_logout, LAYOUT_ACTIVITYMZLOGOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mz_modify_phone, LAYOUT_ACTIVITYMZMODIFYPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mz_one_click_login, LAYOUT_ACTIVITYMZONECLICKLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mz_register, LAYOUT_ACTIVITYMZREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mz_reset_pwd, LAYOUT_ACTIVITYMZRESETPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_feedback, LAYOUT_ACTIVITYPERSONALFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy_web, LAYOUT_ACTIVITYPRIVACYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_real_name_authentication, LAYOUT_ACTIVITYREALNAMEAUTHENTICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test, LAYOUT_ACTIVITYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_center, LAYOUT_ACTIVITYUSERCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_image_preview, LAYOUT_DIALOGIMAGEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_list_base_bottom, LAYOUT_DIALOGLISTBASEBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_mz_prompt, LAYOUT_DIALOGMZPROMPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_mz_select_date, LAYOUT_DIALOGMZSELECTDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_area, LAYOUT_DIALOGSELECTAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_bank_cards, LAYOUT_FOOTERBANKCARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_enterprise_account, LAYOUT_ITEMENTERPRISEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feedback_content, LAYOUT_ITEMFEEDBACKCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feedback_title, LAYOUT_ITEMFEEDBACKTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mz_bank_card, LAYOUT_ITEMMZBANKCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mz_card, LAYOUT_ITEMMZCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mz_city, LAYOUT_ITEMMZCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_card_add_card, LAYOUT_LAYOUTCARDADDCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_card_add_image, LAYOUT_LAYOUTCARDADDIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_card_add_input, LAYOUT_LAYOUTCARDADDINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_card_add_row, LAYOUT_LAYOUTCARDADDROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_mobile_code, LAYOUT_LAYOUTMOBILECODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_mz_title_bar, LAYOUT_LAYOUTMZTITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_profile_detail, LAYOUT_LAYOUTPROFILEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_profile_edit, LAYOUT_LAYOUTPROFILEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_profile_name, LAYOUT_LAYOUTPROFILENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_profile_row, LAYOUT_LAYOUTPROFILEROW);
    // The static block runs once, when the outer class is initialized, so the table is complete
    // before any getDataBinder call can read it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_register_input, LAYOUT_LAYOUTREGISTERINPUT);
  }

  /**
   * Handles internal ids 1 to 50. For an id with a case, it either returns a new binding or
   * throws; for any other id it falls out of the switch and returns null. getDataBinder has
   * already rejected a null tag before calling here, but nothing checks the tag's type.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view, int internalId, Object tag) {
      // The cases are the int constants, so the switch compares internal ids, never the raw
      // layoutId that getDataBinder received.
      switch(internalId) {
        case  LAYOUT_ACTIVITYADDBANKCARD: {
            // Calling equals on the literal means a tag that is not a String, or is a different
            // string, just yields false and drops to the throw. It also means the comparison
            // itself could not raise a NullPointerException even if tag were null.
            if ("layout/activity_add_bank_card_0".equals(tag)) {
              // A new binding object is built on every call, from the component and the view;
              // nothing here keeps or reuses an earlier binding for the same view.
              return new ActivityAddBankCardBindingImpl(component, view);
            }
            // Concatenation turns the tag into text the way String.valueOf does, so a non-String
            // tag shows its toString in the message. This line runs when the layoutId is
            // registered but the view carries some other tag. For example, the
            // activity_add_bank_card layoutId paired with a view tagged
            // "layout/activity_add_cards_0" lands here.
            throw new IllegalArgumentException("The tag for activity_add_bank_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDCARDS: {
            if ("layout/activity_add_cards_0".equals(tag)) {
              return new ActivityAddCardsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_add_cards is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDDRIVINGCARD: {
            if ("layout/activity_add_driving_card_0".equals(tag)) {
              return new ActivityAddDrivingCardBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_add_driving_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDHKMACCARD: {
            if ("layout/activity_add_hk_mac_card_0".equals(tag)) {
              return new ActivityAddHkMacCardBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_add_hk_mac_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDIDENTITYCARD: {
            if ("layout/activity_add_identity_card_0".equals(tag)) {
              return new ActivityAddIdentityCardBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_add_identity_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDPASSPORTCARD: {
            if ("layout/activity_add_passport_card_0".equals(tag)) {
              return new ActivityAddPassportCardBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_add_passport_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDSOCIALCARD: {
            if ("layout/activity_add_social_card_0".equals(tag)) {
              return new ActivityAddSocialCardBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_add_social_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDTWCARD: {
            if ("layout/activity_add_tw_card_0".equals(tag)) {
              return new ActivityAddTwCardBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_add_tw_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBANKCARDCERTIFICATION: {
            if ("layout/activity_bank_card_certification_0".equals(tag)) {
              return new ActivityBankCardCertificationBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_bank_card_certification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBANKCARDSDETAIL: {
            if ("layout/activity_bank_cards_detail_0".equals(tag)) {
              return new ActivityBankCardsDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_bank_cards_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCARDIDENTITYDETAIL: {
            if ("layout/activity_card_identity_detail_0".equals(tag)) {
              return new ActivityCardIdentityDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_card_identity_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCERTIFICATION: {
            if ("layout/activity_certification_0".equals(tag)) {
              return new ActivityCertificationBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_certification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCERTIFICATIONUPGRADE: {
            if ("layout/activity_certification_upgrade_0".equals(tag)) {
              return new ActivityCertificationUpgradeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_certification_upgrade is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYENTERPRISEACCOUNT: {
            if ("layout/activity_enterprise_account_0".equals(tag)) {
              return new ActivityEnterpriseAccountBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_enterprise_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYENTERPRISEACCOUNTDETAIL: {
            if ("layout/activity_enterprise_account_detail_0".equals(tag)) {
              return new ActivityEnterpriseAccountDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_enterprise_account_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYENTERPRISEFEEDBACK: {
            if ("layout/activity_enterprise_feedback_0".equals(tag)) {
              return new ActivityEnterpriseFeedbackBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_enterprise_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFACEAUTHENTICATION: {
            if ("layout/activity_face_authentication_0".equals(tag)) {
              return new ActivityFaceAuthenticationBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_face_authentication is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLEGALPERSONAPPROVE: {
            if ("layout/activity_legal_person_approve_0".equals(tag)) {
              return new ActivityLegalPersonApproveBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_legal_person_approve is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLEGALPERSONNOTIFY: {
            if ("layout/activity_legal_person_notify_0".equals(tag)) {
              return new ActivityLegalPersonNotifyBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_legal_person_notify is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLEGALPERSONREGISTER: {
            if ("layout/activity_legal_person_register_0".equals(tag)) {
              return new ActivityLegalPersonRegisterBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_legal_person_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGOUTBYPROFILE: {
            if ("layout/activity_logout_by_profile_0".equals(tag)) {
              return new ActivityLogoutByProfileBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_logout_by_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGOUTTYPE: {
            if ("layout/activity_logout_type_0".equals(tag)) {
              return new ActivityLogoutTypeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_logout_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMODIFYADDRESS: {
            if ("layout/activity_modify_address_0".equals(tag)) {
              return new ActivityModifyAddressBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_modify_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMODIFYEMAIL: {
            if ("layout/activity_modify_email_0".equals(tag)) {
              return new ActivityModifyEmailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_modify_email is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMODIFYNAME: {
            if ("layout/activity_modify_name_0".equals(tag)) {
              return new ActivityModifyNameBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_modify_name is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMODIFYPROFILE: {
            if ("layout/activity_modify_profile_0".equals(tag)) {
              return new ActivityModifyProfileBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_modify_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYBANKCARDS: {
            if ("layout/activity_my_bank_cards_0".equals(tag)) {
              return new ActivityMyBankCardsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_my_bank_cards is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYCARDS: {
            if ("layout/activity_my_cards_0".equals(tag)) {
              return new ActivityMyCardsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_my_cards is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMZACCOUNTAPPEAL: {
            if ("layout/activity_mz_account_appeal_0".equals(tag)) {
              return new ActivityMzAccountAppealBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_mz_account_appeal is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMZACCOUNTAPPEALDETAIL: {
            if ("layout/activity_mz_account_appeal_detail_0".equals(tag)) {
              return new ActivityMzAccountAppealDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_mz_account_appeal_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMZACCOUNTREPLACE: {
            if ("layout/activity_mz_account_replace_0".equals(tag)) {
              return new ActivityMzAccountReplaceBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_mz_account_replace is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMZACCOUNTSECURITY: {
            if ("layout/activity_mz_account_security_0".equals(tag)) {
              return new ActivityMzAccountSecurityBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_mz_account_security is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMZACCOUNTVERIFY: {
            if ("layout/activity_mz_account_verify_0".equals(tag)) {
              return new ActivityMzAccountVerifyBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_mz_account_verify is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMZCHECKLOGINPWD: {
            if ("layout/activity_mz_check_login_pwd_0".equals(tag)) {
              return new ActivityMzCheckLoginPwdBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_mz_check_login_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMZFEEDBACKDETAIL: {
            if ("layout/activity_mz_feedback_detail_0".equals(tag)) {
              return new ActivityMzFeedbackDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_mz_feedback_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMZFEEDBACKLIST: {
            if ("layout/activity_mz_feedback_list_0".equals(tag)) {
              return new ActivityMzFeedbackListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_mz_feedback_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMZFEEDBACKPROFILE: {
            if ("layout/activity_mz_feedback_profile_0".equals(tag)) {
              return new ActivityMzFeedbackProfileBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_mz_feedback_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMZFEEDBACKSUCCEED: {
            if ("layout/activity_mz_feedback_succeed_0".equals(tag)) {
              return new ActivityMzFeedbackSucceedBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_mz_feedback_succeed is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMZGESTURELOGIN: {
            if ("layout/activity_mz_gesture_login_0".equals(tag)) {
              return new ActivityMzGestureLoginBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_mz_gesture_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMZGESTUREPASSWORD: {
            if ("layout/activity_mz_gesture_password_0".equals(tag)) {
              return new ActivityMzGesturePasswordBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_mz_gesture_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMZGESTURESETTING: {
            if ("layout/activity_mz_gesture_setting_0".equals(tag)) {
              return new ActivityMzGestureSettingBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_mz_gesture_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMZGESTUREVERIFY: {
            if ("layout/activity_mz_gesture_verify_0".equals(tag)) {
              return new ActivityMzGestureVerifyBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_mz_gesture_verify is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMZLOGIN: {
            if ("layout/activity_mz_login_0".equals(tag)) {
              return new ActivityMzLoginBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_mz_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMZLOGOUT: {
            if ("layout/activity_mz_logout_0".equals(tag)) {
              return new ActivityMzLogoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_mz_logout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMZMODIFYPHONE: {
            if ("layout/activity_mz_modify_phone_0".equals(tag)) {
              return new ActivityMzModifyPhoneBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_mz_modify_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMZONECLICKLOGIN: {
            if ("layout/activity_mz_one_click_login_0".equals(tag)) {
              return new ActivityMzOneClickLoginBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_mz_one_click_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMZREGISTER: {
            if ("layout/activity_mz_register_0".equals(tag)) {
              return new ActivityMzRegisterBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_mz_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMZRESETPWD: {
            if ("layout/activity_mz_reset_pwd_0".equals(tag)) {
              return new ActivityMzResetPwdBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_mz_reset_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONALFEEDBACK: {
            if ("layout/activity_personal_feedback_0".equals(tag)) {
              return new ActivityPersonalFeedbackBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_personal_feedback is invalid. Received: " + tag);
        }
        // This is the last case in this helper, internal id 50. A lookup for activity_privacy_web
        // computes (50 - 1) / 50 = 0 and arrives here.
        case  LAYOUT_ACTIVITYPRIVACYWEB: {
            if ("layout/activity_privacy_web_0".equals(tag)) {
              return new ActivityPrivacyWebBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_privacy_web is invalid. Received: " + tag);
        }
      }
    // Reached only for an id with no case above, such as 51 to 76. getDataBinder never sends those
    // here, because its methodIndex split routes them to internalGetViewDataBinding1.
    return null;
  }

  /**
   * Handles internal ids 51 to 76 with the same tag rule and the same null fall-through as
   * internalGetViewDataBinding0. Only the caller's division by 50 keeps smaller ids away; a
   * smaller id passed in directly would match no case and return null.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view, int internalId, Object tag) {
      switch(internalId) {
        // Example route: the layoutId for activity_real_name_authentication maps to 51, (51 - 1) /
        // 50 = 1 picks this helper, and the view's tag must then equal
        // "layout/activity_real_name_authentication_0".
        case  LAYOUT_ACTIVITYREALNAMEAUTHENTICATION: {
            if ("layout/activity_real_name_authentication_0".equals(tag)) {
              return new ActivityRealNameAuthenticationBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_real_name_authentication is invalid. Received: " + tag);
        }
        // activity_test is id 52. InnerLayoutIdLookup maps "layout/activity_test_0" to
        // R.layout.activity_test, which INTERNAL_LAYOUT_ID_LOOKUP maps back to 52, so a tag from
        // getLayoutId leads straight back to this case.
        case  LAYOUT_ACTIVITYTEST: {
            if ("layout/activity_test_0".equals(tag)) {
              return new ActivityTestBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERCENTER: {
            if ("layout/activity_user_center_0".equals(tag)) {
              return new ActivityUserCenterBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_user_center is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGIMAGEPREVIEW: {
            if ("layout/dialog_image_preview_0".equals(tag)) {
              return new DialogImagePreviewBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_image_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLISTBASEBOTTOM: {
            if ("layout/dialog_list_base_bottom_0".equals(tag)) {
              return new DialogListBaseBottomBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_list_base_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMZPROMPT: {
            if ("layout/dialog_mz_prompt_0".equals(tag)) {
              return new DialogMzPromptBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_mz_prompt is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMZSELECTDATE: {
            if ("layout/dialog_mz_select_date_0".equals(tag)) {
              return new DialogMzSelectDateBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_mz_select_date is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTAREA: {
            if ("layout/dialog_select_area_0".equals(tag)) {
              return new DialogSelectAreaBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_select_area is invalid. Received: " + tag);
        }
        case  LAYOUT_FOOTERBANKCARDS: {
            if ("layout/footer_bank_cards_0".equals(tag)) {
              return new FooterBankCardsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for footer_bank_cards is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMENTERPRISEACCOUNT: {
            if ("layout/item_enterprise_account_0".equals(tag)) {
              return new ItemEnterpriseAccountBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_enterprise_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEEDBACKCONTENT: {
            if ("layout/item_feedback_content_0".equals(tag)) {
              return new ItemFeedbackContentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_feedback_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEEDBACKTITLE: {
            if ("layout/item_feedback_title_0".equals(tag)) {
              return new ItemFeedbackTitleBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_feedback_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMZBANKCARD: {
            if ("layout/item_mz_bank_card_0".equals(tag)) {
              return new ItemMzBankCardBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_mz_bank_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMZCARD: {
            if ("layout/item_mz_card_0".equals(tag)) {
              return new ItemMzCardBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_mz_card is invalid. Received: " + tag);
        }
        // item_mz_city is id 65, and (65 - 1) / 50 = 1 keeps it in this helper.
        case  LAYOUT_ITEMMZCITY: {
            if ("layout/item_mz_city_0".equals(tag)) {
              return new ItemMzCityBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_mz_city is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCARDADDCARD: {
            if ("layout/layout_card_add_card_0".equals(tag)) {
              return new LayoutCardAddCardBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_card_add_card is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCARDADDIMAGE: {
            if ("layout/layout_card_add_image_0".equals(tag)) {
              return new LayoutCardAddImageBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_card_add_image is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCARDADDINPUT: {
            if ("layout/layout_card_add_input_0".equals(tag)) {
              return new LayoutCardAddInputBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_card_add_input is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCARDADDROW: {
            if ("layout/layout_card_add_row_0".equals(tag)) {
              return new LayoutCardAddRowBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_card_add_row is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMOBILECODE: {
            if ("layout/layout_mobile_code_0".equals(tag)) {
              return new LayoutMobileCodeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_mobile_code is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMZTITLEBAR: {
            if ("layout/layout_mz_title_bar_0".equals(tag)) {
              return new LayoutMzTitleBarBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_mz_title_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPROFILEDETAIL: {
            if ("layout/layout_profile_detail_0".equals(tag)) {
              return new LayoutProfileDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_profile_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPROFILEEDIT: {
            if ("layout/layout_profile_edit_0".equals(tag)) {
              return new LayoutProfileEditBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_profile_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPROFILENAME: {
            if ("layout/layout_profile_name_0".equals(tag)) {
              return new LayoutProfileNameBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_profile_name is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPROFILEROW: {
            if ("layout/layout_profile_row_0".equals(tag)) {
              return new LayoutProfileRowBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_profile_row is invalid. Received: " + tag);
        }
        // Id 76, the highest: (76 - 1) / 50 = 1 keeps it in this helper.
        case  LAYOUT_LAYOUTREGISTERINPUT: {
            if ("layout/layout_register_input_0".equals(tag)) {
              return new LayoutRegisterInputBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_register_input is invalid. Received: " + tag);
        }
      }
    // Null for ids outside 51 to 76, matching the fall-through of the first helper.
    return null;
  }

  /**
   * Resolves a single root view in three steps: layoutId to internal id, then a tag check, then
   * the helper for that id's block of 50. It returns null for any layoutId not in
   * INTERNAL_LAYOUT_ID_LOOKUP. For a registered layout, it throws when the view has no tag or the
   * wrong one.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unregistered layoutId comes back as 0 from the SparseIntArray rather than raising an
    // error.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids 1 to 76 pass. The 0 miss value skips straight to return null without reading the
    // view, so an untagged view only causes an exception when the layoutId is one of these 76.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so the null check here and the string comparison in
      // the helper both see the same value.
      final Object tag = view.getTag();
      // A missing tag fails here with a RuntimeException, while a wrong tag fails in the helpers
      // with an IllegalArgumentException, so the exception type tells the two cases apart.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each helper covers 50 consecutive internal ids, starting at 1.
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Example: internal id 27 gives (27 - 1) / 50 = 0 and goes to the first helper, while id 60
      // gives (60 - 1) / 50 = 1 and goes to the second. Integer division truncates, so ids 1 to 50
      // give 0 and ids 51 to 100 give 1.
      if(methodIndex == 0) {
        return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
      }
      // There is no branch for methodIndex 2 or above. With ids capped at 76, the quotient never
      // exceeds 1, so every registered id reaches one of the two calls.
      if(methodIndex == 1) {
        return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
      }
    }
    // Null here means the layoutId was unregistered. A registered id never gets this far, because
    // every id from 1 to 76 has a case in its helper, which either returns a binding or throws.
    return null;
  }

  /**
   * Array form of getDataBinder. A null or empty array returns null before any lookup. For a
   * registered layoutId, it requires a tag on views[0] and throws when that tag is null. Beyond
   * that check it builds no binding for any layout and returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Both checks must come before views[0] is read below: a null array would throw
    // NullPointerException and an empty one ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same lookup as the single-view form, with 0 for a layoutId the table does not
    // hold.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the views after index 0 are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, whether the layoutId is registered or not.
    return null;
  }

  /**
   * Reverse lookup from a tag string to an R.layout value, through InnerLayoutIdLookup. It returns
   * 0 for a null or unknown tag, the same miss value the forward table uses.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts a null key, so this early return is what stops null from being looked up at
    // all. The answer would be 0 either way, since no null key is stored.
    if (tag == null) {
      return 0;
    }
    // The keys are exactly the tag literals the helper methods compare against. For example,
    // "layout/item_mz_city_0" yields R.layout.item_mz_city, which the forward table turns into
    // internal id 65.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, which avoids a NullPointerException for a
    // tag that is not in the map.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name stored for localId in InnerBrLookup. An id outside 0 to 16 gets null, since
   * SparseArray.get returns null for a missing key. Example: 13 gives "titleText", and 0 gives
   * "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new one-element list on every call. Its only member is a new mapper from
   * androidx.databinding.library.baseAdapters, named as this mapper's single dependency.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 fits the single entry added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A static table from small int ids to name strings, read by convertBrIdToString. Its map is
   * filled when the nested class is initialized, on the first access to sKeys, rather than when
   * the outer class is.
   */
  public static class InnerBrLookup {
    /**
     * The ids run from 0 to 16 with no gaps, which fills the capacity of 17 exactly.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(17);

    static {
      // Id 0 holds "_all"; the remaining names follow from id 1 in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "detail");
      sKeys.put(2, "dig");
      sKeys.put(3, "editAble");
      sKeys.put(4, "editText");
      sKeys.put(5, "hideArrow");
      sKeys.put(6, "hintText");
      sKeys.put(7, "imgId");
      sKeys.put(8, "isBlack");
      sKeys.put(9, "leftText");
      sKeys.put(10, "length");
      sKeys.put(11, "rightText");
      sKeys.put(12, "showArrow");
      sKeys.put(13, "titleText");
      sKeys.put(14, "type");
      sKeys.put(15, "user");
      // Id 16 is the last entry; any higher id returns null from convertBrIdToString.
      sKeys.put(16, "userCustomize");
    }

    /**
     * The private constructor means the class is never instantiated outside DataBinderMapperImpl;
     * it exists only to carry its static table.
     */
    private InnerBrLookup() {}
  }

  /**
   * A static table from tag strings to R.layout values, used by getLayoutId. It covers the same 76
   * layouts as INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag instead of by layout value. Like
   * InnerBrLookup, it is filled on the first access to its sKeys.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The capacity of 76 matches the entry count. HashMap resizes as it fills, so this is a
     * starting size, not a limit.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(76);

    static {
      // Each key is the exact string that the matching helper case compares with view.getTag().
      // The two lists must change together for a tag to resolve in both directions.
      sKeys.put("layout/activity_add_bank_card_0", R.layout.activity_add_bank_card);
      sKeys.put("layout/activity_add_cards_0", R.layout.activity_add_cards);
      sKeys.put("layout/activity_add_driving_card_0", R.layout.activity_add_driving_card);
      sKeys.put("layout/activity_add_hk_mac_card_0", R.layout.activity_add_hk_mac_card);
      sKeys.put("layout/activity_add_identity_card_0", R.layout.activity_add_identity_card);
      sKeys.put("layout/activity_add_passport_card_0", R.layout.activity_add_passport_card);
      sKeys.put("layout/activity_add_social_card_0", R.layout.activity_add_social_card);
      sKeys.put("layout/activity_add_tw_card_0", R.layout.activity_add_tw_card);
      sKeys.put("layout/activity_bank_card_certification_0", R.layout.activity_bank_card_certification);
      sKeys.put("layout/activity_bank_cards_detail_0", R.layout.activity_bank_cards_detail);
      sKeys.put("layout/activity_card_identity_detail_0", R.layout.activity_card_identity_detail);
      sKeys.put("layout/activity_certification_0", R.layout.activity_certification);
      sKeys.put("layout/activity_certification_upgrade_0", R.layout.activity_certification_upgrade);
      sKeys.put("layout/activity_enterprise_account_0", R.layout.activity_enterprise_account);
      sKeys.put("layout/activity_enterprise_account_detail_0", R.layout.activity_enterprise_account_detail);
      sKeys.put("layout/activity_enterprise_feedback_0", R.layout.activity_enterprise_feedback);
      sKeys.put("layout/activity_face_authentication_0", R.layout.activity_face_authentication);
      sKeys.put("layout/activity_legal_person_approve_0", R.layout.activity_legal_person_approve);
      sKeys.put("layout/activity_legal_person_notify_0", R.layout.activity_legal_person_notify);
      sKeys.put("layout/activity_legal_person_register_0", R.layout.activity_legal_person_register);
      sKeys.put("layout/activity_logout_by_profile_0", R.layout.activity_logout_by_profile);
      sKeys.put("layout/activity_logout_type_0", R.layout.activity_logout_type);
      sKeys.put("layout/activity_modify_address_0", R.layout.activity_modify_address);
      sKeys.put("layout/activity_modify_email_0", R.layout.activity_modify_email);
      sKeys.put("layout/activity_modify_name_0", R.layout.activity_modify_name);
      sKeys.put("layout/activity_modify_profile_0", R.layout.activity_modify_profile);
      sKeys.put("layout/activity_my_bank_cards_0", R.layout.activity_my_bank_cards);
      sKeys.put("layout/activity_my_cards_0", R.layout.activity_my_cards);
      sKeys.put("layout/activity_mz_account_appeal_0", R.layout.activity_mz_account_appeal);
      sKeys.put("layout/activity_mz_account_appeal_detail_0", R.layout.activity_mz_account_appeal_detail);
      sKeys.put("layout/activity_mz_account_replace_0", R.layout.activity_mz_account_replace);
      sKeys.put("layout/activity_mz_account_security_0", R.layout.activity_mz_account_security);
      sKeys.put("layout/activity_mz_account_verify_0", R.layout.activity_mz_account_verify);
      sKeys.put("layout/activity_mz_check_login_pwd_0", R.layout.activity_mz_check_login_pwd);
      sKeys.put("layout/activity_mz_feedback_detail_0", R.layout.activity_mz_feedback_detail);
      sKeys.put("layout/activity_mz_feedback_list_0", R.layout.activity_mz_feedback_list);
      sKeys.put("layout/activity_mz_feedback_profile_0", R.layout.activity_mz_feedback_profile);
      sKeys.put("layout/activity_mz_feedback_succeed_0", R.layout.activity_mz_feedback_succeed);
      sKeys.put("layout/activity_mz_gesture_login_0", R.layout.activity_mz_gesture_login);
      sKeys.put("layout/activity_mz_gesture_password_0", R.layout.activity_mz_gesture_password);
      sKeys.put("layout/activity_mz_gesture_setting_0", R.layout.activity_mz_gesture_setting);
      sKeys.put("layout/activity_mz_gesture_verify_0", R.layout.activity_mz_gesture_verify);
      sKeys.put("layout/activity_mz_login_0", R.layout.activity_mz_login);
      sKeys.put("layout/activity_mz_logout_0", R.layout.activity_mz_logout);
      sKeys.put("layout/activity_mz_modify_phone_0", R.layout.activity_mz_modify_phone);
      sKeys.put("layout/activity_mz_one_click_login_0", R.layout.activity_mz_one_click_login);
      sKeys.put("layout/activity_mz_register_0", R.layout.activity_mz_register);
      sKeys.put("layout/activity_mz_reset_pwd_0", R.layout.activity_mz_reset_pwd);
      sKeys.put("layout/activity_personal_feedback_0", R.layout.activity_personal_feedback);
      sKeys.put("layout/activity_privacy_web_0", R.layout.activity_privacy_web);
      sKeys.put("layout/activity_real_name_authentication_0", R.layout.activity_real_name_authentication);
      sKeys.put("layout/activity_test_0", R.layout.activity_test);
      sKeys.put("layout/activity_user_center_0", R.layout.activity_user_center);
      sKeys.put("layout/dialog_image_preview_0", R.layout.dialog_image_preview);
      sKeys.put("layout/dialog_list_base_bottom_0", R.layout.dialog_list_base_bottom);
      sKeys.put("layout/dialog_mz_prompt_0", R.layout.dialog_mz_prompt);
      sKeys.put("layout/dialog_mz_select_date_0", R.layout.dialog_mz_select_date);
      sKeys.put("layout/dialog_select_area_0", R.layout.dialog_select_area);
      sKeys.put("layout/footer_bank_cards_0", R.layout.footer_bank_cards);
      sKeys.put("layout/item_enterprise_account_0", R.layout.item_enterprise_account);
      sKeys.put("layout/item_feedback_content_0", R.layout.item_feedback_content);
      sKeys.put("layout/item_feedback_title_0", R.layout.item_feedback_title);
      sKeys.put("layout/item_mz_bank_card_0", R.layout.item_mz_bank_card);
      sKeys.put("layout/item_mz_card_0", R.layout.item_mz_card);
      sKeys.put("layout/item_mz_city_0", R.layout.item_mz_city);
      sKeys.put("layout/layout_card_add_card_0", R.layout.layout_card_add_card);
      sKeys.put("layout/layout_card_add_image_0", R.layout.layout_card_add_image);
      sKeys.put("layout/layout_card_add_input_0", R.layout.layout_card_add_input);
      sKeys.put("layout/layout_card_add_row_0", R.layout.layout_card_add_row);
      sKeys.put("layout/layout_mobile_code_0", R.layout.layout_mobile_code);
      sKeys.put("layout/layout_mz_title_bar_0", R.layout.layout_mz_title_bar);
      sKeys.put("layout/layout_profile_detail_0", R.layout.layout_profile_detail);
      sKeys.put("layout/layout_profile_edit_0", R.layout.layout_profile_edit);
      sKeys.put("layout/layout_profile_name_0", R.layout.layout_profile_name);
      sKeys.put("layout/layout_profile_row_0", R.layout.layout_profile_row);
      // Last of the 76 pairs. A tag absent from this table, even one differing only in its suffix,
      // makes getLayoutId return 0.
      sKeys.put("layout/layout_register_input_0", R.layout.layout_register_input);
    }

    /**
     * As in InnerBrLookup, the private constructor leaves the static sKeys as the only way to use
     * this class.
     */
    private InnerLayoutIdLookup() {}
  }
}
