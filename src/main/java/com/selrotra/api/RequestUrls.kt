/*
 * Keeps the string codes that name backend interfaces and maps a code to its URL or cache time
 * through a JSON list of InterfaceBean entries saved in preferences under "request_url". Both
 * lookups read and parse that whole list on every call and stop at the first entry whose code
 * matches. They return "" or 0 when nothing has been saved yet or when no entry has the code.
 */
package com.selrotra.api

import app.prefs2.SpUtils
import com.renlelio.mkey.sof.utils.Logger
import app.util.JsonUtils
import com.selrotra.bean.InterfaceBean

object RequestUrls {
    /**
     * These constants are keys matched against InterfaceBean.code, not addresses; pass them to
     * urlFor or getCacheTimeFor to get the URL or cache time that goes with each one.
     */
    const val ggzxlbService = "ggzxlb"
    const val yyflcdService = "yyflcd"
    const val bdsbService = "bdsb"
    const val appIdA = "YOUR_APP_ID_A"

    const val appIdB = "YOUR_APP_ID_B"

    const val jk0004Code = "JK0004"
    const val realAuth = "real_auth"
    const val alipayRealName = "zfbrz"
    const val queryAlipayRealName = "cxzfbrz"

    const val alipayRealNameV2 = "zfbrzv2"
    const val queryAlipayRealNameV2 = "cxzfbrzv2"

    const val cancel = "cancel"
    const val smsUserCode = "smsusercode"
    const val jk0007Code = "JK0007"
    const val getUserInfo = "get_user_info"
    const val hmbToken = "hmbtoken"
    const val appKeyA = "YOUR_APP_KEY_A"

    const val appKeyB = "YOUR_APP_KEY_B"

    const val operateVolatile = "OPERATE_VOLATILE"
    const val jk0014Code = "JK0014"
    const val jk0097Code = "JK0097"
    const val balance = "balance"
    const val accountCancel = "accountcancel"
    const val tradeCode = "tradecode"
    const val userPosition = "userposition"
    const val eSign = "esign"
    const val busiEmbed = "busiembed"
    const val sysmoduleUrl = "sysmodule_url"
    const val jk10905Code = "JK10905"
    const val smsCode = "smscode"

    /**
     * Returns the object itself, so RequestUrls.instance.urlFor(x) and RequestUrls.urlFor(x) reach
     * the same code.
     */
    val instance: RequestUrls
        get() = this

    @JvmStatic
    fun getUrl(code: String): String = urlFor(code)

    //获取url
    fun urlFor(code: String): String {
        val url1 = SpUtils.getString("request_url")
        // A null or empty preference means no list is saved, so the method falls through to the
        // empty string.
        if (!url1.isNullOrEmpty()) {
            // The list is parsed again on each lookup and is not cached between calls.
            val urlList = JsonUtils.parseList(url1, InterfaceBean::class.java)
            for (item in urlList) {
                // The first match wins, so for [{code:"balance", url:A}, {code:"balance", url:B}]
                // urlFor("balance") returns A and B is never reached.
                if (item.code == code) {
                    val url = item.url
                    Logger.log("RequestUrlUtils", "code:" + code + ",\t url:" + url)
                    return url
                }
            }
        }
        // Callers get "" for an unknown code or a missing list and must check for it before they
        // build a request.
        return ""
    }

    //获取缓存时间
    fun getCacheTimeFor(code: String): Int {

        // This reads the same key as urlFor, so a code's URL and cache time come from one entry.
        val url1 = SpUtils.getString("request_url")
        if (!url1.isNullOrEmpty()) {
            val urlList = JsonUtils.parseList(url1, InterfaceBean::class.java)
            for (item in urlList) {
                if (code == item.code) {
                    val cacheTime = item.cacheTime
                    Logger.log("RequestUrlUtils", "code:$code,\t cacheTime:$cacheTime")
                    return cacheTime
                }
            }
        }
        // A missing code gives 0, the same value as an entry whose cacheTime is 0, so the two
        // cases look alike to the caller.
        return 0
    }

    //用户注册
    const val userRegist: String = "userregist"

    //用户修改密码
    const val updatePassword: String = "update_password"

    //微信登录
    const val wxLogin: String = "wx_login"

    //退出登录
    const val logout: String = "logout"

    //查询消息
    const val queryMsgUserCode: String = "queryMsgUser"

    //发送图片
    const val uploadImg: String = "uploadImg"

    //获取图片
    const val pictureUrl: String = "picture_url"

    const val updateUserInfo: String = "updateUserInfo"

    //将消息更新为已读
    const val msgRead: String = "msgRead"

    //自定义菜单版本信息
    const val menuVersionUrl: String = "menu_version_url"

    //首页轮播图
    const val noticeSwiper: String = "notice_swiper"

    //获取首页信息
    const val noticeGet: String = "notice_get"

    const val tcxxCode: String = "tcxx"

    //获取热词
    const val searchHotWord: String = "search_hot_word"

    //获取排名信息
    const val searchRankings: String = "search_rankings"

    const val searchCode: String = "search"

    const val appIdC: String = "YOUR_APP_ID_C"

    //获取新闻栏目列表
    const val newsColumn: String = "news_column"

    //获取新闻详情
    const val newsInfo: String = "news_info"

    //申报统计
    const val sbtjCode: String = "sbtj"

    //历史服务
    const val lsfwCode: String = "lsfw"

    //获取首页菜单
    const val userMenu: String = "user_menu"

    //修改用户首页菜单
    const val modifyUserMenu: String = "modify_user_menu"
}
