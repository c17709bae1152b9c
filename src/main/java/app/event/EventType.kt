/*
 * Lists the event kinds that FlowBus carries; collectors match on these values to choose which
 * events they receive.
 */
package app.event

enum class EventType {
    MSG_REFRESH_TYPE_LIST,
    MSG_UNREAD_COUNT,
    MENU_REFRESH_MY,
    OPEN_BS_CODE,
    LOGIN_SUCCESS_REFRESH,
    MODIFY_SCALE_SIZE,
    VIDEO_PAUSE,
    D0090_LOAD_MORE,
    D0104_LOAD_MORE,
    D0090_LOAD_MORE_ENABLE,
    D0104_LOAD_MORE_ENABLE,
    D0092_LOAD_MORE,
    D0092_LOAD_MORE_ENABLE,
    //分享信息
    SHARE_INFO,
    LOGOUT,
    TAB_2_HOME_TAB,
    HOME_TAB_2_TAB,
}
