/*
 * Gathers the program's shared constants in one Kotlin object and, on first use, creates a few
 * working directories under the app's storage. Most members are const values grouped into nested
 * objects for result codes, menu values, storage keys, page identifiers and third-party keys.
 * These are inlined at call sites, so reading them never runs the object's initializer. The four
 * directory paths are the only values computed at runtime: reading any of them runs AppConstants'
 * initializer, which resolves baseDir once and calls mkdirs for each folder. LocationCache holds
 * the only mutable fields, a set of nullable location values shared by whatever code reads or
 * writes them.
 */
package app.constants

object AppConstants {

    /**
     * Resolved once, on the first dir() call during object initialization, and then cached by
     * lazy. It prefers the app-specific external files folder. getExternalFilesDir(null) returns
     * null when shared storage is unavailable, and then the internal filesDir is used instead. All
     * four directories therefore share the root chosen at that moment, and they keep it for the
     * life of the process even if external storage becomes available later.
     */
    private val baseDir: String by lazy {
        // Needs the application instance from Utils.getApp(), so that instance must be available
        // when a directory field is first read.
        val app = com.blankj.utilcode.util.Utils.getApp()
        (app.getExternalFilesDir(null) ?: app.filesDir).absolutePath
    }

    /** Directories under the app's files folder, made when AppConstants is first used; all but PHOTO_DIR end with "/". */
    @JvmField
    val pictureDir: String = dir("picture") + "/"
    @JvmField
    val downloadDir: String = dir("download") + "/"
    /**
     * Built from the same "download" folder as downloadDir, so both names hold an identical path
     * string. dir() runs mkdirs twice, and the second call finds the folder already there.
     */
    @JvmField
    val DOWNLOAD_DIR: String = dir("download") + "/"
    /**
     * Unlike the other three directories, this one gets no trailing "/". With a root of
     * /data/files it is /data/files/photo, so callers joining a file name must add the separator
     * themselves, for example with File(PHOTO_DIR, name).
     */
    @JvmField
    val PHOTO_DIR: String = dir("photo")

    /**
     * Builds root/name and then calls mkdirs, which also creates any missing parent folders. The
     * boolean result of mkdirs is ignored, so the path is returned whether the folder was just
     * made, already existed or could not be created. Callers writing into it therefore cannot
     * assume the folder exists.
     */
    private fun dir(name: String): String = java.io.File(baseDir, name).apply { mkdirs() }.absolutePath

    /**
     * Because these are const, each value is copied into the calling code at compile time.
     */
    const val APP_CODE_5244 = "5244"
    const val TIMEOUT_60000 = 60000
    const val DELAY_1000 = 1000

    /**
     * FLAG_0 and FLAG_1 are the strings "0" and "1", not numbers, so they match only string
     * values. MenuConstants repeats the same texts under other names, and those names compare
     * equal to these with ==.
     */
    const val FLAG_0 = "0"
    const val FLAG_1 = "1"

    /**
     * Each of these constants holds its own name as its value. MEMORIAL_DAY ("memorialday") and
     * THEME_COLOR ("themeColor") are the exceptions, using lower-case or camel-case text instead.
     */
    const val ALIPAY_CERT_CERTIFY_ID = "ALIPAY_CERT_CERTIFY_ID"
    const val ALIPAY_CERT_TYPE = "ALIPAY_CERT_TYPE"
    const val CERT_INTENT = "CERT_INTENT"
    const val CERT_INTENT_LV2 = "CERT_INTENT_LV2"
    const val CERT_INTENT_LV4 = "CERT_INTENT_LV4"
    const val CERT_INTENT_BS_FACE_CHECK = "CERT_INTENT_BS_FACE_CHECK"
    const val CERT_TIME = "CERT_TIME"
    const val CERT_INTENT_USER_INFO_CALL_BACK = "CERT_INTENT_USER_INFO_CALL_BACK"
    const val CERT_TYPE_MOBILE_CARD = "CERT_TYPE_MOBILE_CARD"
    const val FACE_RECOGNITION = "FACE_RECOGNITION"
    const val WX_INTENT = "WX_INTENT"
    const val WX_INTENT_MINI_PAY = "WX_INTENT_MINI_PAY"
    const val WX_INTENT_JFT = "WX_INTENT_JFT"
    const val MEMORIAL_DAY = "memorialday"
    const val THEME_COLOR = "themeColor"
    const val H5_STORAGE_PREFIX = "H5_STORAGE_PREFIX"

    /**
     * Mixes Int codes with String values. An Int constant such as CODE_10000 never equals a String
     * such as "10000", so callers must compare against the same type their data carries.
     */
    object ResultCodes {
        const val CODE_10000 = 10000
        const val CODE_10003 = 10003
        const val CODE_10004 = 10004
        const val CODE_10005 = 10005
        const val CODE_10006 = 10006
        const val CODE_10007 = 10007
        const val CODE_10008 = 10008
        const val CODE_10009 = 10009
        const val CODE_10012 = 10012
        const val CODE_10014 = 10014
        const val CODE_10015 = 10015
        /**
         * Text form, unlike the Int codes above it.
         */
        const val CODE_ST10000 = "ST10000"

        /**
         * From here on, the object holds string keys that, like most keys in the outer object, use
         * their own names as values.
         */
        const val SCAN_INTENT_H5 = "SCAN_INTENT_H5"
        const val LOCATION = "LOCATION"
        const val MY_USER_OTHER_INFO_UPDATE_INTENT = "MY_USER_OTHER_INFO_UPDATE_INTENT"
        const val MY_USER_OTHER_INFO_MODIFY_TEXT = "MY_USER_OTHER_INFO_MODIFY_TEXT"
        const val MY_MESSAGE_MSG_TYPE = "MY_MESSAGE_MSG_TYPE"
        const val MY_MESSAGE_BUSI_NAME = "MY_MESSAGE_BUSI_NAME"
        const val SHORTCUT_KEY = "SHORTCUT_KEY"
        const val SHORTCUT_KEY_GOVERNMENT_AFFAIRS = "SHORTCUT_KEY_GOVERNMENT_AFFAIRS"
        const val SHORTCUT_KEY_PUTIAN_CODE = "SHORTCUT_KEY_PUTIAN_CODE"
        const val OLD_TOKEN_KEY = "OLD_TOKEN_KEY"
        const val OLD_USER_INFO_KEY = "OLD_USER_INFO_KEY"
    }

    /**
     * STR_ZERO and FLAG_ZERO both equal "0", and FLAG_ONE equals "1". INT_ZERO and CODE_ZERO are
     * both Int 0, and INT_ONE and CODE_ONE are both Int 1. Names within each pair are
     * interchangeable, but an Int value never matches a String value.
     */
    object MenuConstants {
        const val STR_ZERO = "0"
        const val INT_ZERO = 0
        const val INT_ONE = 1
        const val INT_THREE = 3
        const val INT_SEVEN = 7
        const val INT_EIGHT = 8
        const val INT_TWELVE = 12
        const val MENU_BEAN = "MENU_BEAN"
        const val FLAG_ZERO = "0"
        const val FLAG_ONE = "1"
        const val CODE_ZERO = 0
        const val CODE_ONE = 1
    }

    /**
     * Most key texts equal the constant's name, but several use lower snake case, such as
     * "user_account" and "config_info_version". If these strings have been used to save data,
     * changing a value's text leaves entries stored under the old text unread.
     */
    object StorageKeys {
        // 手势密码相关
        const val GESTURE_PASSWORD_UUID = "GESTURE_PASSWORD_UUID"
        const val GESTURE_PASSWORD_PASS_TIME = "GESTURE_PASSWORD_PASS_TIME"
        const val FINGERPRINT = "FINGERPRINT"
        const val FINGERPRINT_UUID = "FINGERPRINT_UUID"
        const val DEVICE_LOGIN_JUMP = "DEVICE_LOGIN_JUMP"
        const val REMOTE_LOGIN = "REMOTE_LOGIN"

        // 公告相关
        const val NOTICE_READED_PREFIX_ = "NOTICE_READED_PREFIX_"

        // 版本更新
        const val VERSION_UPDATE_PREFIX_ = "VERSION_UPDATE_PREFIX_"

        // 搜索历史
        const val HISTORICAL_SEARCH_RECORDS = "historical_search_records"

        // 最近使用菜单
        const val RECENTLY_USED_MENU = "recently_used_menu"

        // 应用系统
        const val APP_SYSTEM = "app_system"

        // 用户菜单
        const val USER_MENU = "USER_MENU"

        // 缩放
        const val ZOOM_IN_OUT = "ZOOM_IN_OUT"

        // 预览信息
        const val PREVIEW_INFO = "PREVIEW_INFO"

        // 样式相关
        const val PUBLIC_STYLE = "publicStyle"
        const val PUBLIC_CONFIG = "publicConfig"
        const val STYLE_LIST = "styleList"

        // 广告页
        const val OPEN_ADS_PAGE = "OPEN_ADS_PAGE"
        const val ADS_PAGE_LIST = "ADS_PAGE_LIST"

        // 页面信息
        const val PAGE_INFO = "PAGE_INFO"

        // 主页码URL
        const val MAIN_CODE_URL = "MAIN_CODE_URL"

        // 系统缓存模块配置
        const val SYSTEM_CACHE_MODULE_CONFIG = "SYSTEM_CACHE_MODULE_CONFIG"

        // 打开旧版本
        const val OPEN_OLD_VERSION = "OPEN_OLD_VERSION"

        // WebId
        const val WEB_ID = "WEB_ID"

        // vConsole开关
        const val VCONSOLE_ENABLED = "VCONSOLE_ENABLED"

        // 配置信息
        const val CONFIG_INFO_VERSION = "config_info_version"
        /**
         * The config_info keys share a lower-case prefix. The keys that follow mostly keep
         * upper-case texts, but "request_url", "mac_address" and "location_info" are lower case,
         * so a lookup must use the exact text.
         */
        const val CONFIG_INFO_PATH = "config_info_path"
        const val CONFIG_INFO_ZIP_PATH = "config_info_zip_path"
        const val CONFIG_INFO_TYPE = "config_info_type"
        const val REQUEST_URL = "request_url"
        const val SHOW_MENU_LIST = "SHOW_MENU_LIST"
        const val MENU_VERSION = "MENU_VERSION"
        const val APP_VERSION_TYPE = "APP_VERSION_TYPE"
        const val MENU_API = "MENU_API"
        const val MODULE_ID = "MODULE_ID"
        const val MAC_ADDRESS = "mac_address"
        const val SYS_ID = "SYS_ID"
        const val SYS_CODE = "SYS_CODE"
        const val SYS_NAME = "SYS_NAME"
        const val MENU_VERSION_URL_TAG = "MENU_VERSION_URL_TAG"
        const val LOCATION_INFO = "location_info"
        const val MENU_ID = "MENU_ID"

        // 用户信息
        const val USER_ACCOUNT = "user_account"
        /**
         * USER_TOKEN and USER_TOKEN_2 are separate keys ("user_token" and "user_token_2"), so a
         * value stored under one never appears under the other.
         */
        const val USER_INFO = "user_info"
        const val USER_TOKEN = "user_token"
        const val USER_TOKEN_2 = "user_token_2"
        const val UMENG_DEVICE_TOKEN = "umeng_device_token"

        // 隐私政策
        const val PRIVACY_POLICY_READ_RECORD = "privacy_policy_read_record"
        /**
         * GUIDE_READ_RECORD keeps an upper-case text, while its neighbour uses lower case.
         */
        const val GUIDE_READ_RECORD = "GUIDE_READ_RECORD"

        // 手势密码
        const val GESTURE_PASSWORD = "GESTURE_PASSWORD"
    }

    /**
     * Interleaves three kinds of value: D- and L-prefixed code strings, Int codes such as
     * CODE_10066, and lower-case names such as "home_page". CODE_1005 (Int 1005) and CODE_D1005
     * (String "D1005") have different types and never match each other. The names mix hyphens and
     * underscores ("my-own-page" against "my_page"), so a match needs the exact text.
     */
    object PageIds {
        const val CODE_D0095 = "D0095"
        const val CODE_L0003 = "L0003"
        const val MY_FUNCTION_PAGE = "my-function-page"
        const val CODE_L0006 = "L0006"
        const val MY_OWN_PAGE = "my-own-page"
        const val CODE_D0122 = "D0122"
        const val MY_AFFAIR_PAGE = "my-affair-page"
        const val CODE_D0123 = "D0123"
        const val ONE_PICTURE_CARD = "one_picture_card"
        const val CODE_D0119 = "D0119"
        const val ROTATION_MAP = "rotation_map"

        const val CODE_D0120 = "D0120"
        const val SQUARE_COMPONENT = "square_component"
        const val CODE_D0128 = "D0128"
        const val SQUARE_COMPONENT_NO_NAME = "square_component_no_name"

        const val CODE_D0098 = "D0098"
        const val FOUR_VERTICAL_COMPONENT = "four_vertical_component"
        /**
         * This is an Int, not a String like its neighbours.
         */
        const val CODE_10066 = 10066
        const val FOUR_VERTICAL_COMPONENT_NO_NAME = "four_vertical_component_no_name"
        const val NOTICE_SWIPER = "notice_swiper"
        const val TWO_CARD = "two_card"
        const val CODE_D0063 = "D0063"
        const val LEFT_PIC_RIGHT_CODE = "left_pic_right_code"
        const val CODE_D0062 = "D0062"
        const val ONE_LEFT_TWO_RIGHT_CARD_NO_NAME = "one_left_two_right_card_no_name"
        const val CODE_D0106 = "D0106"
        const val ONE_LEFT_TWO_RIGHT_CARD = "one_left_two_right_card"
        const val CODE_10063 = 10063
        const val FOUR_MENU_CARD_NO_NAME = "four_menu_card_no_name"
        const val CODE_D0071 = "D0071"
        const val FOUR_MENU_CARD = "four_menu_card"
        const val USER_DEFINED = "user_defined"
        const val CODE_D0001 = "D0001"
        const val CODE_D0073 = "D0073"
        const val CODE_D0002 = "D0002"
        const val CODE_D0097 = "D0097"
        const val CODE_D0003 = "D0003"
        const val CODE_D0105 = "D0105"
        const val CODE_D0004 = "D0004"
        const val CODE_D0113 = "D0113"
        const val CODE_D0005 = "D0005"
        const val CODE_D0118 = "D0118"
        const val CODE_D0006 = "D0006"
        const val CODE_D0126 = "D0126"
        const val CODE_D0007 = "D0007"
        const val CODE_D0127 = "D0127"
        const val CODE_D0008 = "D0008"
        const val CODE_D0129 = "D0129"
        const val CODE_D0009 = "D0009"
        const val CODE_10073 = 10073
        const val CODE_D0010 = "D0010"
        const val CODE_D0075 = "D0075"
        const val CODE_D0011 = "D0011"
        const val CODE_10075 = 10075
        const val CODE_PAGE = "code_page"
        const val CODE_D0012 = "D0012"
        const val CODE_D0077 = "D0077"
        const val HOME_PAGE = "home_page"
        const val CODE_D0013 = "D0013"
        const val CODE_10077 = 10077
        const val AFFAIR_PAGE = "affair_page"
        const val CODE_D0014 = "D0014"
        const val MY_INFO_PAGE = "my-info-page"
        const val ZONE_PAGE = "zone_page"
        const val CODE_D0015 = "D0015"
        const val CODE_D0078 = "D0078"
        const val LIFE_PAGE = "life_page"
        const val CODE_D0060 = "D0060"
        const val CODE_D0110 = "D0110"
        const val MY_PAGE = "my_page"
        const val CODE_D0065 = "D0065"
        const val CODE_L0005 = "L0005"
        const val MSG_PAGE = "msg_page"
        const val CODE_D0066 = "D0066"
        const val CODE_D0121 = "D0121"
        const val MSG_PAGE_2 = "msg_page_2"
        const val CODE_D0070 = "D0070"
        const val CODE_10078 = 10078
        const val CART_PAGE = "cart_page"
        const val CODE_D0072 = "D0072"
        const val MENU_TABS = "menu-tabs"
        const val SUBJECT_PAGE = "subject_page"
        const val CODE_D0074 = "D0074"
        const val CODE_D1000 = "D1000"
        const val RIGHT_HANG_COMPONENT = "right_hang_component"
        const val CODE_D0076 = "D0076"
        const val CODE_11000 = 11000
        const val ADVERTISEMENT_PAGE = "advertisement_page"
        const val CODE_D0091 = "D0091"
        const val CODE_D1005 = "D1005"
        const val APP_PAGE = "app_page"
        const val CODE_D0094 = "D0094"
        const val CODE_1005 = 1005
        const val SERVICE_PAGE = "service_page"
        const val CODE_D0096 = "D0096"
        const val CODE_D0117 = "D0117"
        const val CODE_D0057 = "D0057"
        const val CODE_D0107 = "D0107"
        const val CODE_D0124 = "D0124"
        const val CODE_D0090 = "D0090"
        const val CODE_D0108 = "D0108"
        const val CODE_D0092 = "D0092"
        const val CODE_D0109 = "D0109"
        const val CODE_D0104 = "D0104"
        const val CODE_D0111 = "D0111"
        const val CODE_10057 = 10057
        const val CODE_D0112 = "D0112"
        const val CODE_D0061 = "D0061"
        const val CODE_D0114 = "D0114"
        const val CODE_D0058 = "D0058"
        const val CODE_D0115 = "D0115"
        const val CODE_10058 = 10058
        const val CODE_D0116 = "D0116"
        const val CODE_D0059 = "D0059"
        const val BOTTOM_FOOTER = "bottom_footer"
        const val CODE_D0064 = "D0064"
        const val CODE_L0001 = "L0001"
        const val CODE_10064 = 10064
        const val CODE_L0002 = "L0002"
    }

    /**
     * Six const strings handed to callers unchanged. Because they are inlined at compile time,
     * every module that uses them must be rebuilt after a value changes.
     */
    object ThirdPartyKeys {
        const val KEY_1 = "YOUR_KEY_1"
        const val KEY_2 = "YOUR_KEY_2"
        const val KEY_3 = "YOUR_KEY_3"
        const val KEY_4 = "YOUR_KEY_4"
        const val KEY_5 = "YOUR_KEY_5"
        const val KEY_6 = "YOUR_KEY_6"
    }

    /**
     * A process-wide mutable holder in which every field starts as null and stays null until some
     * code assigns it, so each read needs a null check. Fields are set one at a time with no
     * locking, so a reader on another thread may see a mix of old and new values.
     */
    object LocationCache {
        var address: String? = null
        var city: String? = null
        var district: String? = null
        /**
         * Latitude and longitude are kept as text. Callers convert them to numbers themselves and
         * must handle null or non-numeric values there.
         */
        var latitude: String? = null
        var longitude: String? = null
        var adCode: String? = null
        var province: String? = null
        var street: String? = null
        var postalCode: String? = null
        var country: String? = null
        var addressDetail: String? = null
        /**
         * The array is stored by reference, so code that changes an inner FloatArray changes what
         * every reader of polygon sees.
         */
        var polygon: Array<FloatArray>? = null
    }
}
