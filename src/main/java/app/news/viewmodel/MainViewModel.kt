/*
 * Loads home-screen data: config version, menu version URL, notices, carousel notices,
 * personalized and home menus, the QR token and the list of menus to show. Each fetch makes one
 * RxJava request through MainApiPlainHolder.mainApi, with a URL resolved from a RequestUrls key;
 * some URLs append the device id and the stored SYS_ID. Each request subscribes with an
 * ApiObserver, and its onNext publishes into a private MutableLiveData exposed as LiveData, or
 * writes to SpUtils. Several fetches return early when the user is logged out. Call order matters
 * only where two methods write the same LiveData.
 */
package app.news.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api2.MainApiPlainHolder
import app.config.isLoggedIn
import com.renlelio.mkey.sof.utils.Logger
import app.prefs2.SpUtils
import app.rx.ApiObserver
import app.rx.MainThreadScheduler
import app.rx.RxSchedulers
import app.rx.SchedulerProvider
import app.util.AppHelper
import com.selrotra.api.RequestUrls
import com.selrotra.bean.ConfigInfoVersionEntity
import com.selrotra.bean.MenuBean
import com.selrotra.bean.MenuEntity
import com.selrotra.bean.MenuVersionUrlEntity
import com.selrotra.bean.NoticeAndNewsEntity
import com.selrotra.bean.NoticeBean
import com.selrotra.bean.NoticeEntity
import com.selrotra.bean.QrCodeTokenBean
import com.selrotra.bean.ShowMenuEntity
import com.selrotra.bean.ThousandsOfFacesEntity

/**
 * 主页面 ViewModel（Kotlin）
 *
 * 说明：
 * 1. 该 ViewModel 聚合了主页面依赖的远程数据加载能力（菜单、配置、通知、扫码 token 等）。
 * 2. 所有请求均通过 `MainApiPlainHolder.mainApi` 发起。
 */
class MainViewModel : ViewModel() {

    /** 日志 TAG。 */
    private val tag = "MainViewModel"

    /** 配置版本信息对外 LiveData。 */
    private val mutableConfigInfoVersion = MutableLiveData<ConfigInfoVersionEntity>()
    /**
     * Read-only view, set only by fetchConfigInfoVersion.
     */
    val configInfoVersion: LiveData<ConfigInfoVersionEntity> = mutableConfigInfoVersion

    /** 菜单版本与下载地址信息对外 LiveData。 */
    private val mutableMenuVersionUrl = MutableLiveData<MenuVersionUrlEntity>()
    /**
     * Set only by fetchMenuVersionUrl, with useCache already copied onto the entity.
     */
    val menuVersionUrl: LiveData<MenuVersionUrlEntity> = mutableMenuVersionUrl

    /** 主页菜单列表数据源。 */
    private val mutableMenus = MutableLiveData<List<MenuBean>>()

    /** 通知摘要信息对外 LiveData。 */
    private val mutableNotice = MutableLiveData<NoticeEntity>()
    /**
     * Both fetchNotice and fetchNoticeDetail write here, so observers see whichever response
     * arrives last.
     */
    val notice: LiveData<NoticeEntity> = mutableNotice

    /** 通知列表对外 LiveData（轮播/列表使用）。 */
    private val mutableNoticeList = MutableLiveData<List<NoticeBean>>()

    /**
     * Set only by fetchNoticeSwiper, and only with a non-empty list.
     */
    val noticeList: LiveData<List<NoticeBean>> = mutableNoticeList

    /** 通知+公告组合数据对外 LiveData。 */
    private val mutableNoticeAndNews = MutableLiveData<NoticeAndNewsEntity>()
    /**
     * Set only by fetchNoticeList.
     */
    val noticeAndNews: LiveData<NoticeAndNewsEntity> = mutableNoticeAndNews
    /** 千人千面菜单对外 LiveData */
    private val mutableSecondaryMenus = MutableLiveData<List<MenuBean>>()
    /**
     * Declared without a type, so the public property is the MutableLiveData itself and outside
     * code can set it; fetchThousandsOfFaces writes through this property.
     */
    val secondaryMenus = mutableSecondaryMenus

    /** 主页二维码 token LiveData。 */
    private val mutableQrCodeToken = MutableLiveData<String>()
    /**
     * Updated only when fetchQrCodeToken is called with isRefresh true.
     */
    val qrCodeToken: LiveData<String> = mutableQrCodeToken

    /**
     * 拉取配置版本信息。
     *
     * 若当前 LiveData 已有值，不覆盖旧值。
     */
    fun fetchConfigInfoVersion() {
        // Falls back to the fixed default key when no config version is stored.
        val key = SpUtils.getStringWithDefault("config_info_version", "123456789")
        // The !! throws if SpUtils still returns null despite the default.
        MainApiPlainHolder.mainApi.getConfigInfoByVersion(key!!)
            .compose(MainThreadScheduler.transformer())
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .subscribe(object : ApiObserver<ConfigInfoVersionEntity>() {
                override fun onNext(configInfoVersionEntity: ConfigInfoVersionEntity) {
                    if (mutableConfigInfoVersion.value == null) {
                        mutableConfigInfoVersion.value = configInfoVersionEntity
                    }
                }
            })
    }

    /**
     * 拉取菜单版本信息。
     *
     * 1. 参数 `useCache` 会被透传到返回实体中的 `useCache` 字段。
     * 2. 请求前写入“开始”日志、收到结果后写入“结束”日志。
     */
    fun fetchMenuVersionUrl(useCache: Boolean) {
        Logger.log(tag, "menuVersionUrl-start")
        val urlKey = RequestUrls.urlFor("menu_version_url")
        val menuVersion = SpUtils.getStringWithDefault("MENU_VERSION", "001")
        val sysId = SpUtils.getString("SYS_ID")
        val deviceId = AppHelper.deviceId()
        val urlTag = SpUtils.getStringWithDefault("MENU_VERSION_URL_TAG", "1")
        val tokenVersion = "0"
        // The path segments are device id, SYS_ID, stored menu version (default 001), the fixed
        // token version 0, and the URL tag (default 1); with nothing stored, the URL ends in
        // /001/0/1.
        val url = "$urlKey/$deviceId/$sysId/$menuVersion/$tokenVersion/$urlTag"

        MainApiPlainHolder.mainApi.getMenuVersionUrl(url)
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .compose(MainThreadScheduler.transformer())
            .subscribe(object : ApiObserver<MenuVersionUrlEntity>() {
                override fun onNext(menuVersionUrlEntity: MenuVersionUrlEntity) {
                    // The end marker is written only when onNext runs, so a request that yields no
                    // item leaves only the start entry from this method.
                    Logger.log(tag, "menuVersionUrl-end")
                    // The caller's flag is copied onto the response before publishing, so
                    // observers receive both together.
                    menuVersionUrlEntity.useCache = useCache
                    mutableMenuVersionUrl.value = menuVersionUrlEntity
                }
            })
    }
    /**
     * 拉取通知摘要。
     *
     * 返回后写入 [notice]，供页面订阅。
     */
    fun fetchNotice() {
        val urlKey = RequestUrls.urlFor("notice_get")
        val deviceId = AppHelper.deviceId()
        val sysId = SpUtils.getString("SYS_ID")
        // The path is key, device id, then SYS_ID.
        val url = "$urlKey/$deviceId/$sysId"
        MainApiPlainHolder.mainApi.getNotice(url)
            .compose(MainThreadScheduler.transformer())
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .subscribe(object : ApiObserver<NoticeEntity>() {
                override fun onNext(noticeEntity: NoticeEntity) {
                    mutableNotice.value = noticeEntity
                }
            })
    }

    /**
     * 拉取通知与公告组合数据。
     *
     * 返回后写入 [noticeAndNews]。
     */
    fun fetchNoticeList() {
        val urlKey = RequestUrls.urlFor("ggzxlb")
        val deviceId = AppHelper.deviceId()
        val sysId = SpUtils.getString("SYS_ID")
        // Same key, device id and SYS_ID layout as fetchNotice, under a different endpoint key.
        val url = "$urlKey/$deviceId/$sysId"
        MainApiPlainHolder.mainApi.getNoticeAndNews(url)
            .compose(MainThreadScheduler.transformer())
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .subscribe(object : ApiObserver<NoticeAndNewsEntity>() {
                override fun onNext(noticeAndNewsEntity: NoticeAndNewsEntity) {
                    mutableNoticeAndNews.value = noticeAndNewsEntity
                }
            })
    }

    /**
     * 拉取主页轮播通知。
     *
     * 当列表为空时保留旧轮播数据，不刷新 [noticeList]。
     */
    fun fetchNoticeSwiper() {
        val urlKey = RequestUrls.urlFor("notice_swiper")
        val deviceId = AppHelper.deviceId()
        val sysId = SpUtils.getString("SYS_ID")
        val url = "$urlKey/$deviceId/$sysId"
        MainApiPlainHolder.mainApi.getNotices(url)
            .compose(MainThreadScheduler.transformer())
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .subscribe(object : ApiObserver<NoticeEntity>() {
                override fun onNext(noticeEntity: NoticeEntity) {
                    val list = noticeEntity.list
                    // A null list is treated like an empty one, so the previous carousel stays in
                    // noticeList.
                    if (list != null && !list.isEmpty()) {
                        mutableNoticeList.value = list
                    }
                }
            })
    }

    /**
     * 拉取通知详情。
     *
     * 与 [fetchNotice] 调用同一个远程接口，结果写入 [notice]。
     */
    fun fetchNoticeDetail() {
        val urlKey = RequestUrls.urlFor("tcxx")
        // Unlike fetchNotice, the URL is the resolved key alone, with no device or system
        // segments.
        MainApiPlainHolder.mainApi.getNotice(urlKey)
            .compose(MainThreadScheduler.transformer())
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .subscribe(object : ApiObserver<NoticeEntity>() {
                override fun onNext(noticeEntity: NoticeEntity) {
                    mutableNotice.value = noticeEntity
                }
            })
    }

    /**
     * 拉取千人千面菜单数据并写入 [secondaryMenus]，仅在登录后请求。
     */
    fun fetchThousandsOfFaces() {
        // When logged out, no request is made and secondaryMenus keeps its previous value.
        if (!isLoggedIn()) return

        MainApiPlainHolder.mainApi.getFaceData(RequestUrls.urlFor("OPERATE_VOLATILE"))
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .compose(MainThreadScheduler.transformer())
            .subscribe(object : ApiObserver<ThousandsOfFacesEntity>() {
                override fun onNext(thousandsOfFacesEntity: ThousandsOfFacesEntity) {
                    // Each response replaces the whole list rather than merging with it.
                    secondaryMenus.value = thousandsOfFacesEntity.list
                }
            })
    }

    /**
     * 拉取扫码二维码 token 并刷新本地缓存。
     *
     * @param isRefresh 是否同时刷新 [qrCodeToken] 供页面立即展示。
     *
     * 1. token 刷新始终写入 `SpUtils`。
     * 2. 仅在 `isRefresh=true` 时推送到 LiveData。
     */
    fun fetchQrCodeToken(isRefresh: Boolean) {
        val url = RequestUrls.urlFor("tradecode")
        // The resolved tradecode key is used as the full request URL.
        MainApiPlainHolder.mainApi.getQrCodeToken(url)
            .compose(MainThreadScheduler.transformer())
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .subscribe(object : ApiObserver<QrCodeTokenBean>() {
                override fun onNext(t: QrCodeTokenBean) {
                    SpUtils.put("QRCODE_TOKEN", t.qrcodeToken)
                    if (isRefresh) {
                        mutableQrCodeToken.value = t.qrcodeToken
                    }
                }
            })
    }

    /**
     * 拉取需显示的菜单列表。
     *
     * SP 写入：列表非空时持久化，否则清理旧数据。
     */
    fun fetchSupportInfo() {
        // When logged out, the request is skipped, so SHOW_MENU_LIST is neither written nor
        // cleared.
        if (!isLoggedIn()) return

        val url = RequestUrls.urlFor("JK10905")
        MainApiPlainHolder.mainApi.getShowMenus(url)
            .compose(MainThreadScheduler.transformer())
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .subscribe(object : ApiObserver<ShowMenuEntity>() {
                override fun onNext(showMenuEntity: ShowMenuEntity) {
                    val menuIds=showMenuEntity.list
                    menuIds?.let {
                        if (it.isNotEmpty()) {
                            // Overwrites any earlier set stored under SHOW_MENU_LIST with this
                            // response's ids.
                            SpUtils.putStringSet("SHOW_MENU_LIST", menuIds)
                        }else{
                            SpUtils.remove("SHOW_MENU_LIST")
                        }
                    } ?: run {
                        // A null list clears the key just as an empty one does, so SHOW_MENU_LIST
                        // only ever holds a non-empty set.
                        SpUtils.remove("SHOW_MENU_LIST")
                    }
                }
            })
    }

    /** 菜单列表对外 LiveData（只读）。 */
    fun getMenusLive(): LiveData<List<MenuBean>> = mutableMenus

    /**
     * 拉取主页菜单列表。
     */
    fun fetchUserMenu(){
        // Returning here before SYS_ID is read means the force-unwrap below runs only for
        // logged-in users.
        if (!isLoggedIn()) return
        val url = RequestUrls.urlFor("user_menu")
        // SYS_ID is force-unwrapped and throws if absent; the last argument is always the fixed
        // string 0.
        MainApiPlainHolder.mainApi.queryMenus(url,SpUtils.getString("SYS_ID")!!,AppHelper.deviceId(),"0")
            .compose(MainThreadScheduler.transformer())
            .compose(RxSchedulers.getInstance().schedulerTransformer()).subscribe(object :ApiObserver<MenuEntity>(){
                override fun onNext(menuEntity: MenuEntity) {
                    // getMenusMutable returns mutableMenus, so this updates the same LiveData that
                    // getMenusLive exposes.
                    getMenusMutable().value = menuEntity.menus
                }
            })
    }

    /**
     * 暴露可写的 menus LiveData
     */
    fun getMenusMutable(): MutableLiveData<List<MenuBean>> {
        // Returns the same object as getMenusLive, so code outside the class can set the home menu
        // list through it.
        return mutableMenus
    }
}
