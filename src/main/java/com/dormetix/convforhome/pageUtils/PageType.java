/*
 * Maps each numeric page code to a toolbar title resource and to the Fragment class that shows the
 * page. SimpleBackActivity looks a code up with findByValue, sets the title and creates the class
 * by reflection, so each class needs an accessible no-argument constructor. Codes are not
 * contiguous: 3, 4, 7, 8, 10, 17–19, 25, 27 and 35 are unused, and findByValue returns null for
 * them.
 */
package com.dormetix.convforhome.pageUtils;

import app.lanvoto.LanvoToFragment;
import app.lanvoto.ExampleFragment;
import app.lanvoto.InfoAuthFragment;
import app.lanvoto.PayAndScanFragment;

import app.account.AboutFragment;
import app.account.DevelopersMenuFragment;
import app.account.ForgetPasswordFragment;
import app.account.GestureSetupFragment;
import app.account.GestureVerifyFragment;
import app.account.HistoryRecordFragment;
import app.account.IdentityAuthFragment;
import app.account.ModifyMobilePhoneFragment;
import app.account.NewMobilePhoneFragment;
import app.account.MyCardFragment;
import app.account.NicknameEditFragment;
import app.account.PrivacyProtectionFragment;
import app.account.RegisterFragment;
import app.account.SettingFragment;
import app.account.UserInfoFragment;

import app.home.CityServicesFragment;
import app.home.MessageFragment;

import app.menu.fragment.AllMenuFragment;

import app.message.fragment.MessageDetailFragment;

import app.city.CityFragment;
import app.city.SearchMoreFragment;

import login.FingerLoginFragment;

import com.dormetix.convforhome.R;

public enum PageType {

    /**
     * The first argument is the code passed through PAGE_KEY. It must be unique, because
     * findByValue returns the first match in declaration order.
     */
    EXAMPLE(1, R.string.rs_str_title_example, ExampleFragment.class),

    SCAN_AND_PAY(2, R.string.rs_str_title_scan_and_pay, PayAndScanFragment.class),

    SETTING(5, R.string.rs_str_title_setting, SettingFragment.class),

    ABOUT_US(6, R.string.rs_str_title_about_us, AboutFragment.class),

    CITIZEN_CERTIFICATION(9, R.string.rs_str_title_citizen_certification, IdentityAuthFragment.class),

    MY_CERTIFICATE_PACKGE(11, R.string.rs_str_title_my_certificate_package, MyCardFragment.class),

    MY_MESSAGE(12, R.string.rs_str_title_my_message, MessageFragment.class),

    MY_MESSAGE_DETAIL(13, R.string.rs_str_title_message_detail, MessageDetailFragment.class),

    LOCATION_CITY(14, R.string.rs_str_title_location, CityFragment.class),

    PERSONAL_REGISTER(15, R.string.rs_str_title_personal_register, RegisterFragment.class),

    FORGET_PASSWORD(16, R.string.rs_str_title_forget_password, ForgetPasswordFragment.class),

    /**
     * Pairing is set by the arguments, not by the names: MODIFY_MOBILE_PHONE_NUMBER opens
     * NewMobilePhoneFragment, while CHECK_OLD_MOBILE_PHONE_NUMBER below opens
     * ModifyMobilePhoneFragment.
     */
    MODIFY_MOBILE_PHONE_NUMBER(20, R.string.rs_str_title_modify_mobile_phone_number, NewMobilePhoneFragment.class),

    CHECK_OLD_MOBILE_PHONE_NUMBER(21, R.string.rs_str_title_check_old_mobile_phone_number, ModifyMobilePhoneFragment.class),

    /**
     * Despite the constant's name, this entry uses the nickname title and NicknameEditFragment.
     */
    MODIFY_USER_INFO(22, R.string.rs_str_title_modify_nickname, NicknameEditFragment.class),

    CITY_SERVICES_LIFE(23, R.string.rs_str_title_urban_life, CityServicesFragment.class),

    DEVELOPERS_MENU(24, R.string.rs_str_title_developer_menu, DevelopersMenuFragment.class),

    ALL_MENU(26, R.string.rs_str_title_all_menu, AllMenuFragment.class),

    PRIVACY_PROTECTION(28, R.string.rs_str_title_privacy_protection, PrivacyProtectionFragment.class),

    SET_GESTURE_PASSWORD(29, R.string.rs_str_title_set_gesture_password, GestureSetupFragment.class),

    INFORMATION_AUTHORIZATION(30, R.string.rs_str_title_information_authorization, InfoAuthFragment.class),

    SEARCH_MORE(31, R.string.rs_str_title_search_more, SearchMoreFragment.class),

    HISTORY_RECORD(32, R.string.rs_str_title_history_record, HistoryRecordFragment.class),

    LOGIN_FINGER(33, R.string.rs_str_title_login_finger, FingerLoginFragment.class),

    GESTURE_VERIFY(34, R.string.rs_str_title_gesture_verify, GestureVerifyFragment.class),

    USER_INFO(36, R.string.rs_str_title_user_info, UserInfoFragment.class),

    /**
     * Last constant; the semicolon below ends the list, so new entries go above it, each followed
     * by a comma.
     */
    CITY_CHANNEL(37, R.string.rs_str_title_city_channel, LanvoToFragment.class)

    ;

    /**
     * 类型值
     */
    private int value;

    /**
     * 类名
     */
    private Class<?> pageClass;

    /**
     * Toolbar上标题
     */
    private int titleRes;

    /**
     * Arguments come in the order code, title, class, unlike the field order above; they are
     * stored through the public setters.
     */
    PageType(int index, int titleRes, Class<?> pageClass) {
        this.setValue(index);
        this.setPageClass(pageClass);
        this.setTitleRes(titleRes);
    }

    /**
     * A linear scan over values(), which builds a new array on each call. An unknown code returns
     * null rather than throwing, so callers must check for null; showPage turns null into an
     * IllegalArgumentException.
     */
    public static PageType findByValue(int value) {
        for (PageType type : PageType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return null;
    }

    public Class<?> getPageClass() {
        return pageClass;
    }

    /**
     * The setters are public and enum constants are shared, so a change here affects that page for
     * every later lookup in the process. Changing a value also changes what findByValue matches.
     */
    public void setPageClass(Class<?> pageClass) {
        this.pageClass = pageClass;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
