/*
 * Carries one UI event: an EventType plus at most one kind of payload, chosen by which constructor
 * is used. Each constructor fills the type and a subset of the fields; the rest keep Java defaults
 * (0, false or null). A receiver should therefore read only the getter that matches how the event
 * was built.
 */
package app.event2;

import com.selrotra.bean.MenuBean;

public class UiEvent {
    private EventType type;
    /**
     * Stays 0 unless the (type, position) constructor was used, so 0 also means "not provided".
     */
    private int position;
    private MenuBean menuBean;
    private String value;
    private String value2;
    /**
     * Stays false unless set through the (type, boolean) constructor, so a false here cannot tell
     * failure apart from "not set".
     */
    private boolean success;


    public UiEvent(EventType type) {
        this.type = type;
    }

    public MenuBean getMenuBean() {
        return menuBean;
    }

    public int getPosition() {
        return position;
    }

    public EventType getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getValue2() {
        return value2;
    }

    public boolean isSuccess() {
        return success;
    }

    public UiEvent(EventType type, int position) {
        this.type = type;
        this.position = position;
    }

    /**
     * Sets only value; value2 stays null.
     */
    public UiEvent(EventType type, String value) {
        this.type = type;
        this.value = value;
    }

    /**
     * This is the only constructor that sets value2; all the others leave it null.
     */
    public UiEvent(EventType type, String value, String value2) {
        this.type = type;
        this.value = value;
        this.value2 = value2;
    }

    /**
     * menuBean is set only here; with every other constructor getMenuBean returns null.
     */
    public UiEvent(EventType type, MenuBean menuBean) {
        this.type = type;
        this.menuBean = menuBean;
    }

    public UiEvent(EventType type, boolean success) {
        this.type = type;
        this.success = success;
    }


    /**
     * The event kinds. The enum does not tie a kind to a payload; that depends on which
     * constructor the sender calls.
     */
    public enum EventType {
        ADD_IMAGE,// 添加照片
        MENU_MANAGE_MORE_SERVICE_1,// 展开更多服务区的服务。
        MENU_MENU_ADD_STYLE_1,// 点加号服务区添加样式
        MENU_MENU_DEL_STYLE_1,// 点加号服务区删除样式
        MENU_DEL,// 展开更多服务区的服务-常用服务区域删除某个服务。
        MENU_ADD,// 展开更多服务区的服务-其他服务区域添加某个服务。

        LOCATION_CALLBACK,
        LOCATION_RE,
        /**
         * 更改位置
         */
        LOCATION_CHANGE_ADDRESS,
        START_LOCATION_JS,
        START_LOCATION_JS_WITH_TARGET,

        MSG_HAS_NEW_NOTIFY,
        MSG_LIST_REFRESH,
        MSG_HIDE_FLAG,
        MSG_QUERY_UNREAD_COUNT,
        REGISTER_SUCCESS_TO_LOGIN,
        LOGIN_ONE_KEY,
        LOGIN_SMS,

        LOGIN_ACCOUNT_PWD,
        LOGIN_SWITCH_SMS,
        LOGIN_SWITCH_ACCOUNT_PWD,
        LOGIN_WX,
        LOGIN_ALIPAY,
        LOGIN_GESTURE,
        LOGIN_FINGER,
        LOGIN_WAY_MORE,
        MAIN_POSITIONING_AND_WEATHER_FORECAST,

        MAIN_STEP_COUNT,
        MODIFY_PROJEC,
        LEFT_PIC_RIGHT_CODE_TYPE,
        ZOOM_IN_OUT,
        PREVIEW,
        /**
         * 关闭用户授权H5页面
         */
        CLOSE_USER_AUTH_PAGE,
        CLOSE_IDENTITY_AUTH_PAGE,

        /**
         * 打开主界面
         */
        OPEN_MAIN_PAGE,

        /**
         * 人脸识别结果
         */
        BS_FACE_CHECK_RESULT,

        /**
         * 关闭页面并返回结果
         */
        CLOSE_PAGE_WITH_RESULT,
        JS_USER_INFO_CALL_BACK,
        SHARE_INFO,
        MZT_CHANGE_PHONE_CHECK,
        MZT_LOGIN_SUCCESS,
        MZT_LOGOUT_USER,
        MZT_FACE_SUCCESS,

        JS_NET_GATEWAY_REQ_RETURN,
        JFT_CALL_BACK,
        MOBILE_CARD_CERT_SUCCESS,
        WX_MIN_PAY_CALLBACK,
        SETTING_H5_TITLE,
        GET_DIRECTION_INFO,
        GET_TAKE_PICTURES,
        OPEN_ALIPAY_MINI_PROGRAM,
        ALIPAY_MINI_PROGRAM_CALLBACK,
        OPEN_OLD_VERSION,
        FACE_RECOGNITION_RETURN,
    }
}
