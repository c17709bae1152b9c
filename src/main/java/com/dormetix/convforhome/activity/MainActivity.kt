/*
 * Runs the app's main screen: it restores cached module and menu settings, fetches fresh ones
 * through a chain of view-model and network calls, and builds a bottom tab bar whose views, icon
 * URLs and fragments all share one index. Startup calls initLocalData, which either checks the app
 * version and loads messages or goes straight to fetchConfigInfoVersion. The chain then runs
 * handleVersionUpdate, handleConfigVersion, loadConfigInfo and applyModuleConfig, which clears the
 * layout and requests the menu version; handleMenuVersion then calls loadAppMenus, which ends in
 * dealWithMenu. Later steps read back SpUtils keys written by earlier ones, such as SYS_ID,
 * request_url, PAGE_INFO and MENU_API, so the order of calls matters. EventBus UiEvents and
 * FlowBus events rerun parts of this chain, switch tabs, log in with a token or refresh the
 * unread-message badge.
 */
package com.dormetix.convforhome.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.event.EventType
import app.event.FlowBus
import com.dormetix.convforhome.R
import com.dormetix.convforhome.utils.UserInfoUtil
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ZipUtils
import com.selrotra.api.BuriedPointUtils
import com.selrotra.api.RequestUrls
import com.selrotra.api.base.BaseActivity
import com.selrotra.api.room.AppDatabase
import com.selrotra.bean.ConfigInfoEntity
import com.selrotra.bean.ConfigInfoVersionEntity
import com.selrotra.bean.MenuBean
import com.selrotra.bean.MenuEntity
import com.selrotra.bean.MenuVersionUrlEntity
import com.selrotra.bean.MessageBean
import com.selrotra.bean.MessageType
import com.selrotra.bean.ModuleConfigBean
import com.selrotra.bean.NoticeBean
import com.selrotra.bean.NoticeEntity
import com.selrotra.bean.SopModuleThemeItemBean
import com.selrotra.bean.UserBase
import com.selrotra.bean.VersionUpdateBean
import com.selrotra.bspaymentplaformsdk.api.BsApi
import app.util.AppHelper
import app.util.JsonUtils
import app.constants.AppConstants
import app.dialog2.NoticeMessageDialog as NoticeDialog
import app.dialog2.NoticeLogoDialog as PopupDialog
import app.dialog2.VersionUpdateDialog
import download.ConfigDownloader
import app.event2.UiEvent
import app.home.LifeFragment as AffairFragment
import app.home.H5Fragment as CartFragment
import app.home.LifePageFragment as HomeFragment
import app.home.MessageFragment
import app.home.MessageFragment as MessageTabFragment
import app.home.MineFragment as MyFragment
import app.home.ServiceMenuFragment as ServiceFragment
import app.home.MenuComposeFragment as SubjectFragment
import image.ImageLoader
import com.google.gson.JsonObject as UserInfoJson
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listener.DownloadListener
import com.renlelio.mkey.sof.utils.Logger
import ui.mine.MineViewModel
import app.api2.MainApiCachedHolder
import app.api2.MainApiPlainHolder
import app.rx.ApiObserver
import app.rx.BaseObserver
import app.rx.MainThreadScheduler
import app.rx.RxSchedulersTransform
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.menu.MenuDispatcher as MenuRouter
import app.rx.RxSchedulers
import app.prefs2.SpUtils
import theme.ThemeManager
import ui.PageNavigator
import com.blankj.utilcode.util.FileIOUtils
import app.news.viewmodel.MainViewModel
import app.news.viewmodel.MsgViewModel
import app.news.viewmodel.MsgViewModelFactory
import java.io.File
import java.util.Locale

class MainActivity : BaseActivity() {

    /**
     * Message DAO used by the message view-model factory, handleMessageList and updateUnreadBadge;
     * it is created lazily, so the database is opened only when one of them first runs.
     */
    private val messageDao by lazy { AppDatabase.getDatabase(this).getMessageDetailDao() }
    /**
     * Holds the isSuccess value of the last PREVIEW event; only that branch reads it, to decide
     * whether the cache is cleared before the layout is rebuilt.
     */
    private var msgHiddenFlag = false

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * Message-tab views, set only when dealWithMenu inflates a msg_page or msg_page_2 tab; while
     * msgView is null, updateUnreadBadge and the MSG_HIDE_FLAG handler return without doing
     * anything.
     */
    private var msgView: View? = null
    private var msgIcon: android.widget.ImageView? = null
    private var msgLabel: android.widget.TextView? = null
    /**
     * Time of the last back press that showed the exit toast; onKeyDown finishes the activity only
     * if the next press comes within 2000 ms of this value.
     */
    private var lastBackPressTime: Long = 0
    private var mainCodeUrl: String? = null
    /**
     * True only when initLocalData found both SYSTEM_CACHE_MODULE_CONFIG and PAGE_INFO in SpUtils
     * and applied them.
     */
    private var hasLocalConfig = false
    /**
     * Text colour of the selected tab. initView sets it to colorAccent, and applyPublicStyle
     * replaces it whenever a themeColor item is present.
     */
    private var themeColor: Int = 0
    /**
     * Position in menuList of the tab last reported as selected; dealWithMenu resets it to 0
     * before selecting the first tab.
     */
    private var currentTabIndex: Int = 0

    // 底部菜单配置
    val iconUrls: MutableList<String> = ArrayList()
    /**
     * These three lists run parallel to menuList and to the children of ly_bottom_menu: entry i of
     * each belongs to tab i. dealWithMenu therefore adds exactly one entry per menu, placeholders
     * included, and selectTab and updateBottomMenuStyles index all of them with the same i.
     */
    val selectedIconUrls: MutableList<String> = ArrayList()
    val fragments: MutableList<Fragment> = ArrayList()

    // 广告信息
    private var adsPageList: MutableList<MenuBean> = mutableListOf()
    /**
     * Set when loadAppMenus finds an advertisement_page whose first child has menuCode D0999 and
     * has children. For freshly fetched menus, dealWithMenu then saves adsPageList[0] as
     * ADS_PAGE_LIST; otherwise it removes that key.
     */
    private var adsShown: Boolean = false

    // 菜单列表
    private var menuList: MutableList<MenuBean> = mutableListOf()

    // ========== 委托属性 ==========
    private val noticeDialog by lazy { NoticeDialog() }
    private val popupDialog by lazy { PopupDialog() }
    /**
     * Downloads into AppConstants.DOWNLOAD_DIR, the same directory downloadCallback unzips the
     * archive into.
     */
    private val configDownloader by lazy { ConfigDownloader(AppConstants.DOWNLOAD_DIR) }
    /**
     * Supplies versionUpdate for handleVersionUpdate and runs checkVersion; mainViewModel supplies
     * notice, config-version, menu-version and QR-code-token results.
     */
    private val configViewModel by lazy { ViewModelProvider(this).get(MineViewModel::class.java) }
    private val mainViewModel by lazy { ViewModelProvider(this).get(MainViewModel::class.java) }
    /**
     * Built through MsgViewModelFactory so that the view model receives the same DAO this activity
     * writes messages into.
     */
    private val messageViewModel by lazy {
        ViewModelProvider(this, MsgViewModelFactory(messageDao))
            .get(MsgViewModel::class.java)
    }


    /**
     * Receives the result of the type 1 config download started in loadConfigInfo; a failure only
     * shows a toast, and the progress, cancel and start callbacks are ignored.
     */
    private val downloadCallback = object : DownloadListener {
        override fun onFail(e: Exception) {
            e.printStackTrace()
            // runOnUiThread posts the toast to the main thread in case the downloader calls back
            // from a worker thread.
            runOnUiThread {
                PageNavigator.showToast(
                    this@MainActivity,
                    "配置文件下载失败:${e.message}"
                )
            }
        }

        override fun onSuccess(file: File) {
            Logger.debug(TAG, "getConfigInfo--end--file:${file.absolutePath}")
            try {
                // Unpacks the zip and reads its first entry as UTF-8 JSON. The raw text is cached
                // under SYSTEM_CACHE_MODULE_CONFIG for the next start's initLocalData, then
                // applied with isHasData false, so the tab bar is cleared and menus are requested
                // again. Any failure in unzipping, reading or parsing, an empty archive included,
                // goes to the catch, which hides the loader and shows a toast.
                val files = ZipUtils.unzipFile(file.absolutePath, AppConstants.DOWNLOAD_DIR)
                val file1 = files[0]
                val data = FileIOUtils.readFile2String(file1, "utf-8")
                val moduleConfigBean = JsonUtils.jsonToBean(data, ModuleConfigBean::class.java)
                SpUtils.put("SYSTEM_CACHE_MODULE_CONFIG", data)
                applyModuleConfig(moduleConfigBean, false)
            } catch (e: Exception) {
                e.printStackTrace()
                ImageLoader.hideLoading()
                PageNavigator.showToast(this@MainActivity, "数据文件File解析异常")
            }
        }

        override fun onProgress(bytesRead: Int, totalBytes: Int) {

        }

        override fun cancel() {

        }

        override fun start() {

        }


    }


    /**
     * 获取旧版用户信息并缓存
     */
    private fun fetchUserInfo() {
        // Called only after a token login succeeds. The whole JSON response is cached in string
        // form under OLD_USER_INFO_KEY; errors are left to BaseObserver.
        MainApiPlainHolder.mainApi.getOldUserInfo("https://api.example/sop/ebs/api/hmb/9a2c02cf31d142bf")
            .compose(MainThreadScheduler.transform())
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .subscribe(object : BaseObserver<UserInfoJson>() {

                override fun onNext(userinfo: UserInfoJson) {
                    SpUtils.put("OLD_USER_INFO_KEY", userinfo.toString())
                }
            })
    }

    /**
     * 获取旧版token并缓存
     */
    private fun fetchToken() {
        // The token is saved with a Bearer prefix, so the value stored under OLD_TOKEN_KEY is
        // already in Bearer form; for example, abc is stored as Bearer abc.
        MainApiPlainHolder.mainApi.getOldToken("https://api.example/sop/ebs/api/hmb/ad488b9110dd4f3b")
            .compose(MainThreadScheduler.transform())
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .subscribe(object : BaseObserver<String>() {

                override fun onNext(token: String) {
                    SpUtils.put("OLD_TOKEN_KEY", "Bearer $token")
                }
            })
    }

    /**
     * Resets every tab to its unselected colour and icon, and hides every added fragment inside
     * the caller's transaction, so selectTab can then add or show just the chosen one. The
     * code_page tab keeps its look, because its view uses other ids, but its blank fragment is
     * hidden like the rest.
     */
    private fun updateBottomMenuStyles(v_: androidx.fragment.app.FragmentTransaction) {
        for (i in 0 until menuList.size) {
            val bean = menuList[i]
            // Relies on child i of ly_bottom_menu being the view built for menuList[i] by
            // dealWithMenu.
            val view = findViewById<LinearLayout>(R.id.ly_bottom_menu).getChildAt(i)
            val menuCode = bean.menuCode
            // The message tab is restyled through the msgLabel and msgIcon fields rather than
            // through this child view.
            if (menuCode == "msg_page_2" || menuCode == "msg_page") {
                // 重置普通文字颜色
                msgLabel!!.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.rs_font_color_black
                    )
                )

                val iconUrl = iconUrls[i]
                ImageLoader.load(this, iconUrl, msgIcon!!)
            } else if (menuCode != "code_page") {
                // 重置普通文字颜色
                view.findViewById<android.widget.TextView>(R.id.tv_main_home)
                    .setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.rs_font_color_black
                        )
                    )

                val iconIv =
                    view.findViewById<android.widget.ImageView>(R.id.iv_main_home)
                val iconUrl = iconUrls[i]

                ImageLoader.load(this, iconUrl, iconIv)
            }

            // 隐藏已添加的Fragment
            val oldFragment = fragments[i]
            if (oldFragment.isAdded) {
                v_.hide(oldFragment)
            }
        }

    }


    /**
     * First step of startup, called from initView. Cached settings are applied only when both keys
     * exist, and with isHasData true, so applyModuleConfig keeps the layout and the cached menus
     * are built at once without a network round trip.
     */
    private fun initLocalData() {
        // 初始化MAC地址
        val macAddress = AppHelper.getMacAddress()
        // mac_address is filled from DeviceUtils only when AppHelper reports none.
        if (macAddress.isNullOrBlank()) {
            SpUtils.put("mac_address", DeviceUtils.getMacAddress())
        }

        Logger.init()

        // 读取本地配置
        val configInfo = SpUtils.getString("SYSTEM_CACHE_MODULE_CONFIG")
        val pageInfo = SpUtils.getString("PAGE_INFO")

        if (!configInfo.isNullOrBlank() && !pageInfo.isNullOrBlank()) {
            hasLocalConfig = true
            val moduleConfigBean = JsonUtils.jsonToBean(configInfo, ModuleConfigBean::class.java)
            applyModuleConfig(moduleConfigBean, true)

            // Cached menus are built with fromLocal true, so ADS_PAGE_LIST stays as the last
            // online load left it.
            menuList = JsonUtils.jsonToList(pageInfo, MenuBean::class.java)
            dealWithMenu(menuList, true)
        } else {
            hasLocalConfig = false
        }

        // 本地已有request_url时检查版本并加载消息
        val requestUrl = SpUtils.getString("request_url")
        // applyModuleConfig writes request_url once a system is chosen, so its presence means
        // settings were applied before. The version check then leads into the refresh chain, and
        // the loaded messages reach handleMessageList through the messageData observer. Without
        // request_url, the config version is fetched directly.
        if (!requestUrl.isNullOrBlank()) {
            configViewModel.checkVersion()
            messageViewModel.loadMessages()
        } else {
            mainViewModel.fetchConfigInfoVersion()
        }
    }

    /**
     * Picks the active system from sysList and saves its id, code, name and request URL list,
     * caches the whole list as app_system, then applies the theme items. isHasData false means the
     * settings just arrived, so the tab bar and page container are cleared and the menu version is
     * requested; true means cached settings at startup, and the layout is kept.
     */
    private fun applyModuleConfig(moduleConfigBean: ModuleConfigBean, isHasData: Boolean) {
        // A stored value of 0 clears the cache before anything is applied; a missing key reads as
        // 66 and clears nothing.
        if (SpUtils.getString("MENU_VERSION_URL_TAG", "66") == "0") {
            AppHelper.clearCache()
        }

        val sysList = moduleConfigBean.module.sysList
        // Without systems there is no request URL to save, so the loader is hidden and the method
        // stops before the layout or theme is touched.
        if (sysList == null || sysList.isEmpty()) {
            ImageLoader.hideLoading()
            PageNavigator.showToast(this@MainActivity, "系统列表异常")
            return
        }

        val sysIdKey = SpUtils.getString("SYS_ID")

        // 未选择系统时使用默认系统
        if (sysIdKey == null || sysIdKey.isEmpty()) {
            for (i in sysList.indices) {
                val sysBean = sysList[i]
                val isDefault = sysBean.isDefault == 1
                if (isDefault) {
                    SpUtils.put("SYS_ID", sysBean.id)
                    SpUtils.put("SYS_CODE", sysBean.sysCode)
                    SpUtils.put("SYS_NAME", sysBean.sysName)
                    val requestUrlList = JsonUtils.toJson(sysBean.interfaceList)
                    SpUtils.put("request_url", requestUrlList)
                    break
                }
            }
        }

        // 根据已选系统刷新系统信息，仍未选择时取第一个
        val selectedSysId = SpUtils.getString("SYS_ID")
        // A saved SYS_ID is looked up again, so the name, code and URLs follow the latest
        // settings. If that id is no longer in sysList, nothing is rewritten and the old values
        // stay.
        if (selectedSysId != null && selectedSysId.isNotEmpty()) {
            for (i in sysList.indices) {
                val sysBean = sysList[i]
                val isHas = sysBean.id == SpUtils.getString("SYS_ID")
                if (isHas) {
                    SpUtils.put("SYS_NAME", sysBean.sysName)
                    SpUtils.put("SYS_CODE", sysBean.sysCode)
                    val requestUrlList = JsonUtils.toJson(sysBean.interfaceList)
                    SpUtils.put("request_url", requestUrlList)
                    break
                }
            }
        } else {
            SpUtils.put("SYS_ID", sysList[0].id)
            SpUtils.put("SYS_CODE", sysList[0].sysCode)
            SpUtils.put("SYS_NAME", sysList[0].sysName)
            val requestUrlList = JsonUtils.toJson(sysList[0].interfaceList)
            SpUtils.put("request_url", requestUrlList)
        }

        val sysListStr = JsonUtils.toJson(sysList)
        SpUtils.put("app_system", sysListStr)

        // Only freshly received settings rebuild the layout; refreshMainLayout ends by calling
        // fetchMenuVersionUrl(false), which leads on to handleMenuVersion.
        if (!isHasData) {
            refreshMainLayout(isHasData)
        }

        val theme = moduleConfigBean.theme
        val itemList: List<SopModuleThemeItemBean>? = theme?.sopModuleThemeItemEntities
        // Theme items without children are skipped. Items named styleList, publicConfig and
        // publicStyle each go to their own handler, and the styleList children are also cached as
        // JSON under the styleList key.
        if (itemList != null && !itemList.isEmpty()) {
            for (item in itemList) {
                val children = item.children
                if (children == null || children.isEmpty()) {
                    continue
                }
                when (item.itemName) {
                    "styleList" -> {
                        SpUtils.put("styleList", JsonUtils.toJson(item.children))
                        applyStyleList(item.children)
                    }
                    "publicConfig" -> {
                        applyPublicConfig(item.children)
                    }
                    "publicStyle" -> {
                        applyPublicStyle(item.children)
                    }
                }
            }
        }
    }

    /**
     * Every path that does not show VersionUpdateDialog carries the startup chain on with
     * fetchConfigInfoVersion; when the dialog is shown, this method does not continue the chain. A
     * compareVersion result of -1 is treated as the installed version being older than
     * versionName.
     */
    private fun handleVersionUpdate(versionUpdateBean: VersionUpdateBean?) {
        if (versionUpdateBean == null) {
            mainViewModel.fetchConfigInfoVersion()
            return
        }
        val isNewer = AppHelper.compareVersion(
            AppHelper.getVersionName(this),
            versionUpdateBean.versionName
        ) == -1
        if (isNewer) {
            // isModify 1 shows the dialog every time. Any other value shows it only while no
            // VERSION_UPDATE_PREFIX_ key for that versionName is stored; this method never writes
            // that key.
            if (versionUpdateBean.isModify == "1") {
                VersionUpdateDialog.newInstance(versionUpdateBean)
                    .show(supportFragmentManager, "VersionUpdateDialog")
            } else {
                val prefix = SpUtils.getString("VERSION_UPDATE_PREFIX_" + versionUpdateBean.versionName)
                if (prefix == null || prefix.isEmpty()) {
                    VersionUpdateDialog.newInstance(versionUpdateBean)
                        .show(supportFragmentManager, "VersionUpdateDialog")
                } else {
                    // 已提示过该版本，继续加载配置
                    mainViewModel.fetchConfigInfoVersion()
                }
            }
        } else {
            // 已是最新，继续加载配置
            mainViewModel.fetchConfigInfoVersion()
        }
    }


    /**
     * Stamps every detail and type row with the current user's telephone before inserting, so
     * per-user queries such as countUnreadAll(telephone) see only that user's rows. Each icons
     * entry destructures into two parts, and only the second, a MessageType, is stored.
     */
    private fun handleMessageList(data: MessageBean) {
        lifecycleScope.launch {
            data.details?.let { details ->
                for (detail in details) {
                    detail.telephone = UserInfoUtil.getTelephone()
                }
                messageDao.insertDetails(details)
            }

            data.icons?.let { icons ->
                val icons2 = mutableListOf<MessageType>()
                icons.forEach { (_, u) ->
                    u.telephone = UserInfoUtil.getTelephone()
                    icons2.add(u)
                }
                messageDao.insertTypes(icons2)
            }
            // After the inserts are issued, the badge is refreshed, the unread total goes out on
            // FlowBus as MSG_UNREAD_COUNT, and MSG_LIST_REFRESH is posted on EventBus; a null
            // count from the DAO counts as 0.
            lifecycleScope.launch {
                updateUnreadBadge()
                val count = (messageDao.countUnreadAll(UserInfoUtil.getTelephone()) ?: 0L)
                FlowBus.emit(EventType.MSG_UNREAD_COUNT, count.toInt())
                EventBus.getDefault().post(UiEvent(UiEvent.EventType.MSG_LIST_REFRESH))
            }
        }
    }

    /**
     * A blank QR-code token is ignored. Otherwise BsApi opens the QR-code payment flow, and any
     * string it returns is parsed as a MenuBean by handleQrCodeString and routed by MenuRouter.
     */
    private fun handleQrCodeResult(context: MainActivity, resultData: String?) {
        if (!resultData.isNullOrBlank()) {
            BsApi.openQrCodePay(context, resultData) { data ->
                handleQrCodeString(context, data)
            }
        }
    }

    private fun handleQrCodeString(context: MainActivity, data: String) {
        val menuBean = JsonUtils.fromJson(data, MenuBean::class.java)
        MenuRouter.onMenuClick(context, menuBean)
    }


    /**
     * Each notice is shown at most once per id: the NOTICE_READED_PREFIX_ key for that id is
     * written before the dialog opens, so later results with the same id are skipped. A notice
     * whose status is not 1 is neither shown nor marked.
     */
    private fun showNotice(context: MainActivity, noticebean: NoticeEntity) {
        val notice = noticebean.notice
        if (notice != null) {
            val prefix = SpUtils.getString("NOTICE_READED_PREFIX_${notice.id}")
            if (prefix.isNullOrBlank() && 1 == notice.status) {
                SpUtils.put(
                    "NOTICE_READED_PREFIX_" + notice.id,
                    notice.id
                )
                // A single lazy dialog instance is reused for every notice; its notice and both
                // listeners are replaced each time.
                noticeDialog.setNotice(notice)
                noticeDialog.setOnCommDialogClickListener { onNoticeConfirm(context, notice) }
                noticeDialog.setOnCancelDialogClickListener { onNoticeCancel(context) }
                noticeDialog
                    .show(context.supportFragmentManager, "NoticeDialog")
            }
        }
    }

    /**
     * Confirming opens the notice's noticeUrl in a web view and then closes the dialog; cancelling
     * only closes it.
     */
    private fun onNoticeConfirm(context: MainActivity, it: NoticeBean) {
        MenuRouter.openWebView(context, it.noticeUrl)
        noticeDialog.dismiss()
    }

    private fun onNoticeCancel(context: MainActivity) {
        noticeDialog.dismiss()
    }

    /**
     * Saves the version, prefers zipPath over path, and passes the type with the chosen path to
     * loadConfigInfo; for example, a blank zipPath and a set path send path.
     */
    private fun handleConfigVersion(context: MainActivity, bean: ConfigInfoVersionEntity) {
        val version = bean.version
        if (version != null) {
            SpUtils.put("config_info_version", version)
        }
        var path: String? = bean.zipPath
        if (path.isNullOrBlank()) {
            path = bean.path
        }
        context.loadConfigInfo(bean.type, path)
    }

    /**
     * A null path reuses the MENU_API and APP_VERSION_TYPE saved by an earlier response that had a
     * path. A non-null path and its type are saved for next time and used at once, with useCache
     * passed through to loadAppMenus.
     */
    private fun handleMenuVersion(context: MainActivity, entity: MenuVersionUrlEntity) {
        val version = entity.version
        if (version != null) {
            SpUtils.put("MENU_VERSION", version)
        }

        val path = entity.path
        if (path == null) {
            val menuApi = SpUtils.getString("MENU_API")!!
            val appVersionType = SpUtils.getInt("APP_VERSION_TYPE")!!
            context.loadAppMenus(menuApi, appVersionType, entity.useCache)
        } else {
            SpUtils.put("MENU_API", path)
            SpUtils.put("APP_VERSION_TYPE", entity.type!!)
            context.loadAppMenus(path, entity.type!!, entity.useCache)
        }
    }

    /**
     * Case is ignored in both names and values. An item valued true is checked only for
     * memorialday; it greys the window and stops the loop, so items after it are not read. ONEP is
     * saved only when its value is not true, because a true-valued ONEP takes the first branch and
     * is skipped.
     */
    private fun applyPublicConfig(publicConfig: List<SopModuleThemeItemBean>) {
        for (item in publicConfig) {
            val itemValue = item.itemValue.lowercase(Locale.getDefault())
            "itemValue:$itemValue"
            val isTrue = item.itemValue.lowercase(Locale.getDefault()) == "true"
            if (isTrue) {
                val itemName = item.itemName.lowercase(Locale.getDefault())
                "itemName:$itemName"
                if (item.itemName.lowercase(Locale.getDefault()) == "memorialday") {
                    // 纪念日：整个界面置灰
                    val phonePaint = Paint()
                    val saturation = ColorMatrix()
                    saturation.setSaturation(0f)
                    phonePaint.colorFilter = ColorMatrixColorFilter(saturation)
                    window.decorView.setLayerType(View.LAYER_TYPE_HARDWARE, phonePaint)
                    break
                }
                continue
            }
            if (item.itemName.uppercase(Locale.getDefault()) == "ONEP") {
                SpUtils.put("ONEP", item.itemValue)
                continue
            }
        }
    }

    /**
     * Reads the public style items. A missing themeColor item removes the saved key at the end,
     * though the themeColor field keeps its current value.
     */
    private fun applyPublicStyle(item2: List<SopModuleThemeItemBean>) {
        var hasThemeColor = false
        for (item2Item in item2) {
            if (item2Item.itemName == "themeColor") {
                // Values come without '#': 1E88E5 becomes #1E88E5 for Color.parseColor, and the
                // raw text is saved under themeColor.
                val colorStr = "#" + item2Item.itemValue
                themeColor = Color.parseColor(colorStr)
                hasThemeColor = true
                SpUtils.put("themeColor", item2Item.itemValue)
                continue
            }
            if (item2Item.itemName == "componentsColor") {
                // A comma-separated pair, e.g. FF0000,00FF00, gives primary #FF0000 and secondary
                // #00FF00.
                val textSplit = item2Item.itemValue.split(',')
                ThemeManager.setPrimaryColor("#${textSplit[0]}")
                ThemeManager.setSecondaryColor("#${textSplit[1]}")
                continue
            }

            // OLD reads only its first child, which must be home_page, and that child's first
            // child, which must be bg. A url starting with http is used as is; any other value is
            // joined to the picture_url base with '/', e.g. bg.png becomes that base plus /bg.png.
            // A blank height is skipped; any other height is parsed as an Int.
            if (item2Item.itemName == "OLD") {
                if ((item2Item.children[0]).itemName == "home_page") {
                    val item2_1 = (item2Item.children[0]).children[0]
                    if (item2_1.itemName == "bg") {
                        for (item2_1_1 in item2_1.children) {
                            if (item2_1_1.itemName == "url") {
                                if (item2_1_1.itemValue.startsWith("http")) {
                                    ThemeManager.setHomeBgUrl(item2_1_1.itemValue)
                                } else {
                                    val picUrl = RequestUrls.urlFor("picture_url") + "/"
                                    ThemeManager.setHomeBgUrl(picUrl + item2_1_1.itemValue)
                                }
                                continue
                            }
                            if (item2_1_1.itemName == "height") {
                                if (item2_1_1.itemValue.isNullOrBlank()) {
                                    continue
                                }
                                ThemeManager.setHomeBgHeight(Integer.parseInt(item2_1_1.itemValue))
                            }
                        }
                    }
                }
                continue
            }
        }
        // Removing the key keeps a config without themeColor from reusing the colour saved by an
        // earlier one.
        if (!hasThemeColor) SpUtils.remove("themeColor")
    }

    private fun applyStyleList(styleList: List<SopModuleThemeItemBean>) {
    }

    /**
     * 更新消息未读角标
     */
    private fun updateUnreadBadge() {
        // 未登录时不显示角标
        if (!UserInfoUtil.isLogin()) {
            return
        }
        // 没有消息tab时跳过
        if (msgView == null) {
            return
        }
        // Skipped when logged out or when there is no message tab. The query runs in a coroutine
        // tied to this activity's lifecycle: 0 hides tv_unread_count, 1 to 98 show the number, and
        // 99 or more show 99+; for example, 5 shows 5 and 120 shows 99+.
        lifecycleScope.launch {
            // 查询未读消息总数
            val count = (messageDao.countUnreadAll(UserInfoUtil.getTelephone()) ?: 0L)
            val unreadCount = count.toInt()
            msgView?.let { msg ->
                msg.findViewById<android.widget.TextView>(R.id.tv_unread_count)?.let { badge ->
                    if (unreadCount == 0) {
                        badge.visibility = View.GONE
                    } else {
                        badge.visibility = View.VISIBLE
                        badge.text = if (unreadCount >= 99) "99+" else count.toString()
                    }
                }
            }
        }
    }

    /**
     * Reached from the code_page tab, the OPEN_BS_CODE FlowBus event and LEFT_PIC_RIGHT_CODE_TYPE.
     * The requested token comes back through the qrCodeToken observer to handleQrCodeResult.
     */
    private fun  handleCodeClick() {
        if ("bsapp://search" == mainCodeUrl) {
            val intent = Intent(this, SearchActivity::class.java)
            startActivity(intent)
        } else if (UserInfoUtil.checkLoginForCode(this)) {
            mainViewModel.fetchQrCodeToken(true)
        }
    }

    /**
     * Removes menus in place and recursively: a menu with auth 1 is removed unless its appId is in
     * showMenuList, and all such menus go when the set is null; menus whose auth is null or
     * another value stay. A child list left empty becomes null. For example, with the set {a},
     * x(auth 1, appId b) is removed, and y(auth 0) keeps its child z(auth 1, appId a).
     */
    private fun filterMenus(menuList: MutableList<MenuBean>, showMenuList: Set<String>?) {
        menuList.removeAll { menuBean ->
            var shouldRemove = false

            // 判断当前菜单是否需要移除
            val auth = menuBean.auth
            if (auth != null) {
                if (menuBean.auth == 1) {
                    shouldRemove = showMenuList == null || !showMenuList.contains(menuBean.appId)
                }
            }

            // 如果没被移除，继续处理其子菜单
            if (!shouldRemove) {
                val childList = menuBean.children

                if (childList != null) {
                    // The recursion edits this child list object itself, so menuBean sees the
                    // result without any reassignment.
                    filterMenus(childList as MutableList<MenuBean>, showMenuList)  // 递归移除子项

                    // 若子list为空，则设置为null
                    if (childList.isEmpty()) {
                        menuBean.children = null
                    }
                }
            }

            shouldRemove
        }
    }

    // ========== 底部Tab切换 ==========

    private fun selectTab(x: Int) {
        // Message tabs need a login, and code_page only runs handleCodeClick, so it never becomes
        // the selected tab. Any other tab sends analytics, then one transaction hides every
        // fragment and adds or shows the chosen one, and the chosen tab gets themeColor and its
        // selected icon.
        val subjectPage = menuList[x].menuCode
        if (subjectPage == "msg_page_2" || subjectPage == "msg_page") {
            // A failed login check returns before any analytics or transaction, so the visible tab
            // does not change.
            if (!UserInfoUtil.checkLogin(this)) {
                return
            }
        } else if (subjectPage == "code_page") {
            handleCodeClick()
            return
        }
        // 上报用户点击底部按钮埋点
        val menuName = menuList[x].menuName

        // currentTabIndex changes only here and when dealWithMenu rebuilds the tabs. The tab-switch
        // event fires only on a real change, while the click event fires every time.
        if (x != currentTabIndex) {
            // For example, moving from tab 0 to tab 2 reports the names of 0 and 2 and stores 2;
            // tapping tab 2 again sends only the click event.
            val lastMenuName = menuList[currentTabIndex].menuName
            BuriedPointUtils.trackTabClick(lastMenuName, menuName)
            currentTabIndex = x
        }
        BuriedPointUtils.trackSubtabClick(menuName)

        val childFragmentManager = supportFragmentManager
        val beginTransaction = childFragmentManager.beginTransaction()
        updateBottomMenuStyles(beginTransaction)

        val fragment = fragments[x]
        // Each fragment is added to main_framelayout once and afterwards only shown or hidden, so
        // its state survives tab switches until dealWithMenu creates new instances.
        if (!fragment.isAdded) {
            beginTransaction.add(R.id.main_framelayout, fragment)
        } else {
            beginTransaction.show(fragment)
        }
        beginTransaction.commit()

        val view = findViewById<LinearLayout>(R.id.ly_bottom_menu).getChildAt(x)
        if (subjectPage == "msg_page_2" || subjectPage == "msg_page") {
            view.findViewById<android.widget.TextView>(R.id.tv_main_msg)
                .setTextColor(themeColor)

            val iconIv = view.findViewById<android.widget.ImageView>(R.id.iv_main_msg)
            val selectedIconUrl = selectedIconUrls[x]

            ImageLoader.load(this, selectedIconUrl, iconIv)
        } else {
            view.findViewById<android.widget.TextView>(R.id.tv_main_home)
                .setTextColor(themeColor)

            val iconIv = view.findViewById<android.widget.ImageView>(R.id.iv_main_home)
            val selectedIconUrl = selectedIconUrls[x]

            ImageLoader.load(this, selectedIconUrl, iconIv)
        }
        System.gc()
    }

    /**
     * With type 0, a MenuEntity is fetched and the children of its first menu become the tabs,
     * with no caching. With type 1, the JSON cached under the url is used when useCache is set;
     * otherwise a list is fetched, its first entry's children become the tabs, and they are saved.
     * Both paths remove advertisement_page from the tabs and keep its D0999 child's children as
     * adsPageList.
     */
    private fun loadAppMenus(url: String?, type: Int, useCache: Boolean) {
        // Cleared first so that either response appends to an empty list; other type values reach
        // no branch and leave the list empty.
        menuList.clear()
        Logger.debug(TAG, "getAppMenus-start--->url:$url,---type:$type")
        if (url.isNullOrBlank()) {
            ImageLoader.hideLoading()
            PageNavigator.showToast(this@MainActivity, "获取菜单url异常")
            return
        }
        if (type == 0) {
            MainApiPlainHolder.mainApi.getMenu(url)
                .compose(RxSchedulers.getInstance().schedulerTransformer())
                .compose(RxSchedulersTransform.transform())
                .subscribe(object : ApiObserver<MenuEntity>() {
                    override fun onNext(menuEntity: MenuEntity) {

                        Logger.debug(TAG, "getAppMenus-end")
                        val menu = menuEntity.menu
                        if (!menu.isNullOrEmpty()) {
                            val menulist = menu[0].children!!
                            for (menuBean in menulist) {
                                if ("advertisement_page" == menuBean.menuCode) {
                                    val children = menuBean.children
                                    if (children != null && !children.isEmpty()) {
                                        val children2 = menuBean.children!!
                                        if ("D0999" == children2[0].menuCode) {
                                            val children3 = children2[0].children
                                            if (children3 != null && !children3.isEmpty()) {
                                                adsShown = true
                                                adsPageList = children2[0].children!!.toMutableList()
                                            }
                                        }
                                    }
                                } else {
                                    menuList.add(menuBean)
                                }
                            }
                            // Unlike the type 1 path, this result is not saved under PAGE_INFO, so
                            // the next cold start uses whatever PAGE_INFO already holds.
                            if (!menuList.isEmpty()) {
                                this@MainActivity
                                    .dealWithMenu(menuList, false)
                            }
                        } else {
                            ImageLoader.hideLoading()
                            PageNavigator.showToast(
                                this@MainActivity,
                                "获取app菜单异常"
                            )
                        }
                    }
                })
        } else if (type == 1) {
            // The url itself is the SpUtils key, so each menu source keeps its own cached copy
            // next to the shared PAGE_INFO.
            val pageInfo = SpUtils.getString(url)
            if (useCache && !pageInfo.isNullOrBlank()) {
                menuList = JsonUtils.jsonToList(pageInfo, MenuBean::class.java)
                dealWithMenu(menuList, true)
                return
            }
            MainApiPlainHolder.mainApi.getMenuList(url)
                .compose(RxSchedulers.getInstance().schedulerTransformer())
                .subscribe(object : ApiObserver<MutableList<MenuBean>>() {
                    override fun onNext(menuBeans: MutableList<MenuBean>) {
                        Logger.debug(TAG, "getAppMenus-end")
                        val childList = menuBeans[0].children
                        if (childList != null && !childList.isEmpty()) {
                            for (menuBean in childList) {
                                if ("advertisement_page" == menuBean.menuCode) {
                                    val children = menuBean.children
                                    if (children != null && !children.isEmpty()) {
                                        val children2 = menuBean.children!!
                                        if ("D0999" == children2[0].menuCode) {
                                            val children3 = children2[0].children
                                            if (children3 != null && !children3.isEmpty()) {
                                                adsShown = true
                                                adsPageList = children2[0].children!!.toMutableList()
                                            }
                                        }
                                    }
                                } else {
                                    menuList.add(menuBean)
                                }
                            }
                            SpUtils.put(
                                "PAGE_INFO",
                                JsonUtils.toJson(menuList)
                            )
                            SpUtils.put(url, JsonUtils.toJson(menuList))
                            this@MainActivity
                                .dealWithMenu(menuList, false)
                        } else {
                            ImageLoader.hideLoading()
                            PageNavigator.showToast(
                                this@MainActivity,
                                "获取app菜单异常"
                            )
                        }
                    }

                    // When the fetch fails, the last PAGE_INFO is rebuilt with fromLocal true, so
                    // ADS_PAGE_LIST is left as it was.
                    override fun onError(e: Throwable) {
                        menuList = JsonUtils.jsonToList(
                            SpUtils.getString("PAGE_INFO"),
                            MenuBean::class.java
                        )
                        dealWithMenu(menuList, true)
                    }
                })
        }
        System.gc()
    }

    /**
     * Builds the bottom bar from bottomList. Callers pass menuList itself, so filterMenus shrinks
     * menuList as well and keeps it aligned with the views and fragments added here. This method
     * does not remove old tab views; clearLayouts does that before new menus are requested.
     */
    fun dealWithMenu(bottomList: MutableList<MenuBean>, fromLocal: Boolean) {
        Logger.debug(TAG, "dealWithMenu-start")
        // Menus are fetched only after the version check, so they may come after the screen closed.
        if (isDestroyed) return
        if (!fromLocal) {
            if (adsShown) {
                SpUtils.put(
                    "ADS_PAGE_LIST",
                    JsonUtils.toJson(adsPageList[0])
                )
            } else {
                SpUtils.remove("ADS_PAGE_LIST")
            }
        }

        // A notice is requested every time a tab bar is built; its result reaches showNotice
        // through the notice observer.
        mainViewModel.fetchNotice()

        // 根据权限过滤底部菜单
        val showMenuList: Set<String>? = SpUtils.getStringSet("SHOW_MENU_LIST")
        filterMenus(bottomList, showMenuList)

        // 清空menu解析缓存
        iconUrls.clear()
        selectedIconUrls.clear()
        fragments.clear()

        for (index in bottomList.indices) {
            val menuBean = bottomList[index]
            val menuName = menuBean.menuName
            val menuCode = menuBean.menuCode
            // Each menu must have both icon URLs; the unselected one is also the first icon loaded
            // into the tab view.
            val iconUrl = menuBean.menuLogoClickUrl!!
            val selectedIconUrl = menuBean.menuLogoClickedUrl!!

            iconUrls.add(iconUrl)
            selectedIconUrls.add(selectedIconUrl)

            var isBaseTab: Boolean
            when (menuCode) {
                "subject_page", "affair_page", "life_page", "cart_page", "service_page",
                "zone_page", "app_page", "my_page", "home_page" -> isBaseTab = true
                else -> isBaseTab = false
            }

            // The code tab gets its own layout and a blank Fragment. selectTab returns before its
            // transaction for code_page, so this fragment is never added; it only keeps the
            // indexes aligned.
            if (menuCode == "code_page") {
                val appUrl = menuBean.menuAppUrl
                if (appUrl != null && !appUrl.isBlank()) {
                    // Saved under MAIN_CODE_URL and kept in mainCodeUrl for handleCodeClick's
                    // search check.
                    mainCodeUrl = menuBean.menuAppUrl
                    SpUtils.put("MAIN_CODE_URL", mainCodeUrl)
                }

                val codeView = layoutInflater.inflate(
                    R.layout.common_dt_bottom_code,
                    findViewById<LinearLayout>(R.id.ly_bottom_menu),
                    false
                )
                val iconView = codeView.findViewById<android.widget.ImageView>(R.id.iv_main_code)
                val tv = codeView.findViewById<android.widget.TextView>(R.id.tv_main_code)
                //设置数据
                tv.text = menuName
                ImageLoader.load(this, iconUrl, iconView)
                findViewById<LinearLayout>(R.id.ly_bottom_menu).addView(codeView)

                // 设置点击事件
                codeView.setOnClickListener { selectTab(index) }

                val codeFragment: Fragment = Fragment()
                fragments.add(codeFragment)
            } else if (menuCode == "msg_page" || menuCode == "msg_page_2") {
                val msgTabView = layoutInflater.inflate(
                    R.layout.common_dt_bottom_msg,
                    findViewById<LinearLayout>(R.id.ly_bottom_menu),
                    false
                )
                // msgView must be set before updateUnreadBadge runs below, or the badge update
                // returns early.
                msgView = msgTabView
                msgIcon = msgView!!.findViewById<android.widget.ImageView>(
                    R.id.iv_main_msg
                )
                msgLabel = msgView!!.findViewById<android.widget.TextView>(
                    R.id.tv_main_msg
                )

                //设置数据
                msgLabel!!.text = menuName
                ImageLoader.load(this, iconUrl, msgIcon!!)
                findViewById<LinearLayout>(R.id.ly_bottom_menu).addView(msgView)

                msgView!!.setOnClickListener { selectTab(index) }
                updateUnreadBadge()

                // 消息Fragment
                val msgFragment = when (menuCode) {
                    "msg_page" -> MessageFragment()
                    "msg_page_2" -> MessageTabFragment()
                    else -> null
                }
                // Both msg_page and msg_page_2 create the same MessageFragment class, because
                // MessageTabFragment is an import alias for it; only the MENU_BEAN argument
                // differs.
                val bundle = Bundle()
                bundle.putSerializable("MENU_BEAN", menuBean)
                msgFragment!!.setArguments(bundle)
                fragments.add(msgFragment)
            } else if (isBaseTab) {

                val homeView = layoutInflater.inflate(
                    R.layout.common_dt_bottom_home,
                    findViewById<LinearLayout>(R.id.ly_bottom_menu),
                    false
                )
                val iconView = homeView.findViewById<android.widget.ImageView>(R.id.iv_main_home)
                val tv   = homeView.findViewById<android.widget.TextView>(R.id.tv_main_home)
                //设置数据
                tv.text = menuName
                ImageLoader.load(this, iconUrl, iconView)
                findViewById<LinearLayout>(R.id.ly_bottom_menu).addView(homeView)

                // 设置点击事件
                homeView.setOnClickListener { selectTab(index) }

                // 创建对应的Fragment
                val tabFragment = when (menuCode) {
                    "subject_page" -> SubjectFragment()
                    "affair_page" -> AffairFragment()
                    "life_page" -> AffairFragment()
                    "cart_page" -> CartFragment()
                    "service_page" -> ServiceFragment()
                    "zone_page" -> AffairFragment()
                    "app_page" -> ServiceFragment()
                    "my_page" -> MyFragment()
                    "home_page" -> HomeFragment()
                    else -> null
                }
                // Because of the import aliases, affair_page, life_page and zone_page all use
                // LifeFragment, and service_page and app_page both use ServiceMenuFragment; each
                // receives its own menu as MENU_BEAN.
                val bundle = Bundle()
                bundle.putSerializable("MENU_BEAN", menuBean)
                tabFragment!!.setArguments(bundle)
                fragments.add(tabFragment)
            } else {
                // Unknown codes keep a hidden view and an empty Fragment so the indexes stay aligned.
                val placeholderView = layoutInflater.inflate(
                    R.layout.common_dt_bottom_home,
                    findViewById<LinearLayout>(R.id.ly_bottom_menu),
                    false
                )
                placeholderView.visibility = View.GONE
                findViewById<LinearLayout>(R.id.ly_bottom_menu).addView(placeholderView)
                fragments.add(Fragment())
            }
        }

        // 延迟1秒后关闭加载

        lifecycleScope.launch {
            // The loader is hidden one second after the bar is built, in a coroutine tied to this
            // activity's lifecycle.
            delay(1000L)
            ImageLoader.hideLoading()
        }

        // 默认选中第一个Tab
        currentTabIndex = 0
        // Tab 0 is selected with currentTabIndex already 0, so no tab-switch event is sent. If tab
        // 0 is code_page, or a message tab while logged out, no fragment is shown.
        selectTab(0)
    }

    /**
     * A blank path falls back to the config_info_path and config_info_type saved by the last call
     * that had a path, and a given path is saved for that use. Type 0 fetches the settings as JSON
     * and applies them; type 1 downloads 1.zip for downloadCallback; any other type does nothing.
     */
    private fun loadConfigInfo(type: Int?, path: String?) {
        "getConfigInfo-start,type:$type \t path:$path"
        var pathLocal = path
        var typeLocal = type
        if (pathLocal.isNullOrBlank()) {
            pathLocal = SpUtils.getString("config_info_path")
            typeLocal = SpUtils.getInt("config_info_type")
            if (pathLocal.isNullOrBlank()) {
                ImageLoader.hideLoading()
                PageNavigator.showToast(this@MainActivity, "终端配置信息获取url异常")
                return
            }
        } else {
            SpUtils.put("config_info_path", pathLocal)
            SpUtils.put("config_info_type", typeLocal)
        }

        if (typeLocal == 0) {
            MainApiPlainHolder.mainApi.getConfigInfo(pathLocal)
                .compose(RxSchedulers.getInstance().schedulerTransformer())
                .compose(RxSchedulersTransform.transform())
                .subscribe(object : ApiObserver<ConfigInfoEntity>() {
                    override fun onNext(config: ConfigInfoEntity) {
                        applyModuleConfig(config.moduleConfig!!, false)
                    }
                })
        } else if (typeLocal == 1) {
            configDownloader.download(pathLocal, "1.zip", downloadCallback)
        }
    }

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()
        // themeColor must be set before initLocalData, because cached menus can select and colour
        // tab 0 straight away.
        themeColor = ContextCompat.getColor(this, R.color.colorAccent)

        initLocalData()

        Logger.debug(TAG, "initView")
        val launchMode: Int = this.intent.getFlags()
        // 上报首页启动事件
        val extras = this.intent.getExtras()
        // Launches that carry the from_notification extra are reported with one launch code and
        // all others with the other.
        if (extras?.containsKey("from_notification") == true) {
            BuriedPointUtils.trackAppLaunch("1001")
        } else {
            BuriedPointUtils.trackAppLaunch("1000")
        }
    }

    override fun initListener() {
        super.initListener()
        // 版本更新检查
        configViewModel.versionUpdate.observe(this) { handleVersionUpdate(it) }
        // 通知弹窗
        mainViewModel.notice.observe(this) { showNotice(this, it) }
        // 配置版本与菜单版本
        mainViewModel.configInfoVersion.observe(this) { handleConfigVersion(this, it) }
        // These observers carry the startup chain on: the config version leads to loadConfigInfo,
        // and the menu version leads to loadAppMenus.
        mainViewModel.menuVersionUrl.observe(this) { handleMenuVersion(this, it) }
        // 消息列表保存到本地并更新角标
        messageViewModel.messageData.observe(this) { handleMessageList(it) }

        // FlowBus事件订阅
        FlowBus.collect(
            EventType.OPEN_BS_CODE
        ) { handleCodeClick() }

        // loginWithToken emits this same event, so after a token login the messages are reloaded
        // and the badge is refreshed here.
        FlowBus.collect(EventType.LOGIN_SUCCESS_REFRESH
        ) {
            messageViewModel.loadMessages()
            this@MainActivity.updateUnreadBadge()
        }

        mainViewModel.qrCodeToken.observe(this) { resultData ->
            handleQrCodeResult(
                this@MainActivity, resultData
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to all tab fragments, added or not, so the fragment that started the
        // request also receives it.
        for (fragment in fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    // ========== EventBus事件处理 ==========

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(eventMsg: UiEvent) {
        when (eventMsg.type) {
            // Shows the loader, clears the layout, requests the menu version with the reload flag
            // true, and requests the config version again.
            UiEvent.EventType.MODIFY_PROJEC -> {
                ImageLoader.showLoading()
                refreshMainLayout(true)
                mainViewModel.fetchConfigInfoVersion()
                return
            }
            UiEvent.EventType.LEFT_PIC_RIGHT_CODE_TYPE -> {
                this@MainActivity.handleCodeClick()
                return
            }
            UiEvent.EventType.PREVIEW -> {
                // Leaving preview (success false) clears the cache before the layout is rebuilt.
                msgHiddenFlag = eventMsg.isSuccess
                if (!msgHiddenFlag) {
                    // 清除配置
                    AppHelper.clearCache()
                }
                // Both preview outcomes rebuild the layout with the flag false and request the
                // config version again.
                refreshMainLayout(false)
                mainViewModel.fetchConfigInfoVersion()
            }
            UiEvent.EventType.MSG_HAS_NEW_NOTIFY -> {
                messageViewModel.loadMessages()
            }
            UiEvent.EventType.MSG_HIDE_FLAG -> {
                // Without a message tab there is no badge to hide.
                msgView ?: return
                val badge = msgView!!.findViewById<android.widget.TextView>(
                    R.id.tv_unread_count
                )
                if (badge != null) {
                    badge.visibility = View.GONE
                }
            }
            UiEvent.EventType.OPEN_MAIN_PAGE -> {
                // The value must be a String. C00001 always selects index 1 without checking its
                // code; any other value selects the first tab whose menuCode matches, and a value
                // with no match does nothing.
                val targetMenuCode = eventMsg.value as String
                if (targetMenuCode == "C00001") {
                    selectTab(1)
                    return
                }
                for (i in 0 until menuList.size) {
                    val menuBean = menuList[i]
                    if (menuBean.menuCode == eventMsg.value) {
                        selectTab(i)
                        break
                    }
                }
            }
            UiEvent.EventType.MZT_LOGIN_SUCCESS -> {
                val token = eventMsg.value
                val refreshToken = eventMsg.value2
                loginWithToken(token, refreshToken)
            }
            UiEvent.EventType.MZT_LOGOUT_USER -> {
                // The account library's session ended (settings' 退出登录): the app's login goes with it.
                AppHelper.clearLoginState()
                FlowBus.emit(EventType.LOGOUT)
            }
            UiEvent.EventType.MSG_QUERY_UNREAD_COUNT -> {
                updateUnreadBadge()
            }
            else -> {
            }
        }
    }

    /**
     * 使用token登录
     */
    private fun loginWithToken(token: String, refreshToken: String) {
        // Sends grant_type mzt_hmb, both tokens and the stored device token to the wx_login URL.
        // On success, REMOTE_LOGIN is cleared, the user is saved, LOGIN_SUCCESS_REFRESH is emitted
        // and success is reported. The old token, the user info and a QR-code token with flag
        // false are then requested; that token reaches the same qrCodeToken observer as the one
        // from handleCodeClick.
        val deviceToken = SpUtils.getString("umeng_device_token")
        val loginParam = mutableMapOf<String, String?>()
        loginParam["grant_type"] = "mzt_hmb"
        loginParam["token"] = token
        loginParam["refresh_token"] = refreshToken
        loginParam["device_token"] = deviceToken
        val url = RequestUrls.urlFor("wx_login")
        MainApiCachedHolder.mainApi.login(url, loginParam)
            .compose(RxSchedulersTransform.transform())
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .subscribe(object : BaseObserver<UserBase>() {

                override fun onNext(userBase: UserBase) {
                    Logger.debug(TAG, "登录成功")
                    PageNavigator.showToast(
                        this@MainActivity, "登录成功"
                    )
                    SpUtils.remove("REMOTE_LOGIN")
                    UserInfoUtil.saveUserInfo(userBase)
                    FlowBus.emit(EventType.LOGIN_SUCCESS_REFRESH)
                    BuriedPointUtils.trackLoginResult(1, null)
                    fetchToken()
                    // 加载用户信息
                    fetchUserInfo()
                    mainViewModel.fetchQrCodeToken(false)
                }

                // After BaseObserver's own error handling, only the failed login and its message
                // are reported.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    BuriedPointUtils.trackLoginResult(0, e.message)
                }
            })
    }

    /**
     * 清空底部菜单和页面容器后重新加载
     */
    private fun refreshMainLayout(layoutReloadFlag: Boolean) {
        // applyModuleConfig can reach this from downloadCallback.onSuccess, so removing the views
        // is posted to the UI thread.
        runOnUiThread { clearLayouts(this, layoutReloadFlag) }
    }

    /**
     * Removes the tab views and everything in the fragment container, then requests the menu
     * version URL with the given flag; its result leads through handleMenuVersion to a new
     * dealWithMenu.
     */
    private fun clearLayouts(context: MainActivity, layoutReloadFlag: Boolean) {
        Logger.debug(TAG, "removeAllViews-start")
        if (findViewById<LinearLayout>(R.id.ly_bottom_menu).childCount > 0) {
            Logger.debug(TAG, "removeAllViews-start-1")
            findViewById<LinearLayout>(R.id.ly_bottom_menu).removeAllViews()
        }
        if (findViewById<FrameLayout>(R.id.main_framelayout).childCount > 0) {
            findViewById<FrameLayout>(R.id.main_framelayout).removeAllViews()
        }
        mainViewModel.fetchMenuVersionUrl(layoutReloadFlag)
    }

    // ========== 生命周期 ==========

    override fun onResume() {
        super.onResume()
    }

    /**
     * Back press handling for exit. A press more than 2000 ms after the last toast shows the toast
     * again, and a press within 2000 ms finishes the activity. For example, presses at 0 and 1500
     * ms finish it, while presses at 0 and 2500 ms only show the toast twice. Both paths return
     * true, so the default back handling never runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastBackPressTime > 2000L) {
                val exitApp = getString(R.string.rs_exit_app)
                PageNavigator.showToast(this, exitApp)
                lastBackPressTime = currentTimeMillis
                return true
            } else {
                finish()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        private val TAG: String? = MainActivity::class.simpleName
    }
}
