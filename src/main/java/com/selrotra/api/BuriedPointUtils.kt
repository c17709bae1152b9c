/*
 * Records user-behaviour events in a local database and posts the pending ones to a server in
 * batches. Each public track method builds a JSONObject of parameters and passes it to saveEvent.
 * saveEvent inserts a row on the IO dispatcher, then runs uploadPoint under uploadMutex;
 * uploadPendingPoints runs the same locked upload without inserting anything. uploadPoint reads
 * the unuploaded rows, skips any whose id is in inFlightIds, and sends them only when a batch is
 * full or the last row is old enough. Ids enter inFlightIds before the request and leave it on
 * error or once the rows are marked uploaded, so an overlapping upload does not resend rows still
 * in a request.
 */
package com.selrotra.api

import app.api2.MainApiPlainHolder
import com.dormetix.convforhome.utils.UserInfoUtil
import com.renlelio.mkey.sof.utils.Logger
import app.rx.ApiObserver
import app.rx.MainThreadScheduler
import app.prefs2.SpUtils
import app.rx.RxSchedulers
import app.util.AppHelper
import app.util.JsonUtils.fromJson
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.Utils
import com.selrotra.api.room.AppDatabase
import com.selrotra.bean.BuriedPointRequest
import com.selrotra.bean.LocationInfo
import com.selrotra.bean.PointEvent
import com.selrotra.bean.PointEventEntity
import com.selrotra.bean.PointUserInfo
import com.lib.mztiam.utils.ScreenUtils
import dao.PointEventDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Collections
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/**
 * 埋点统计工具类
 * 用于收集用户行为数据并上传至服务器
 */
object BuriedPointUtils {

    /** 最小批次大小 */
    private const val MIN_BATCH_SIZE = 10
    private const val TAG = "BuriedPointUtils"
    /**
     * The DAO is built on first access, and every access is inside a coroutine on Dispatchers.IO,
     * so opening the database never runs on the caller's thread.
     */
    private val daoLazy: Lazy<PointEventDao> = lazy {
        val app = Utils.getApp()
        AppDatabase.getOrCreateDatabase(app).getMessageTypeDao()
    }
    private val dao: PointEventDao get() = daoLazy.value

    /** Only one upload reads and reserves pending rows at a time. */
    private val uploadMutex = Mutex()

    /** Ids of rows already sent in a request that has not finished yet. */
    private val inFlightIds: MutableSet<String> = Collections.synchronizedSet(HashSet<String>())

    /**
     * 默认来源页面名称
     */
    var defaultFromPage: String = ""

    /**
     * 业务目的
     */
    var businessPurpose: String = ""

    /**
     * 批量上传埋点数据到服务器
     * 条件：数据量达到最小批次大小(10条)，或者最后一条数据距离当前时间超过2分钟
     */
    private suspend fun uploadPoint() {
        // With no user bean the method returns before touching the database, so pending rows stay
        // pending for a later call.
        val userInfo = UserInfoUtil.getUserBean() ?: return
        // Ids are compared as strings because inFlightIds stores them as strings; rows reserved by
        // a request still running are left out of this batch.
        val unUploadListEvent =
            dao.queryUnuploaded()?.filter { it.id.toString() !in inFlightIds } ?: return
        if (unUploadListEvent.isEmpty()) return

        Logger.info(TAG, "count:${unUploadListEvent.size}")
        val localTimeList = unUploadListEvent.mapNotNull { it.localTime }
        // This is the localTime of the last row in the order queryUnuploaded returns them, and it
        // drives the age check below.
        val lastTimeStamp = localTimeList.lastOrNull()
        // Example: 4 pending rows, the last saved at time t; a call at t+60000 ms returns without
        // sending, while a call at t+120000 ms sends all 4. With 10 or more rows the batch is sent
        // at once, whatever its age.
        if (unUploadListEvent.size < MIN_BATCH_SIZE) {
            if (System.currentTimeMillis() - lastTimeStamp!! < 120000) {
                return
            }
        }

        val buriedPoint = BuriedPointRequest()

        val context = Utils.getApp()
        val url = RequestUrls.urlFor("busiembed")
        Logger.info(TAG, "buriedPoint-url:$url")
        // An empty url returns before any id is reserved, so the rows stay eligible for the next
        // attempt.
        if (url.isEmpty()) return

        val header = hashMapOf<String, String>()
        header["appId"] = "YOUR_APP_ID"
        header["appVersion"] = AppHelper.getAppVersion(context)
        header["appName"] = "惠民宝APP"
        header["os"] = "Android"
        // Screen is sent as width_height, for example "1080_2340".
        header["screen"] =
            "${ScreenUtils.getScreenWidth(context)}_${ScreenUtils.getScreenHeight(context)}"
        header["phoneType"] = "2"
        header["phoneName"] = "安卓"
        header["phoneModel"] = DeviceUtils.getManufacturer()
        header["deviceModel"] = DeviceUtils.getModel()

        val preAttrib = hashMapOf<String, String>()
        var location: LocationInfo? = null
        // Location keys are added only when cached JSON under "location_info" is present and not
        // blank; otherwise preAttrib carries only networkType and ip.
        val locationJson = SpUtils.getString("location_info")
        if (!locationJson.isNullOrBlank()) {
            location = fromJson(locationJson, LocationInfo::class.java)
            preAttrib["longitude"] = location.longitude.toString()
            preAttrib["latitude"] = location.latitude.toString()
            preAttrib["city"] = location.city.toString()
            preAttrib["location"] = location.address.toString()
        }
        preAttrib["networkType"] = AppHelper.getNetworkType(context)
        // runBlocking holds this IO thread until getIp returns, so the address is known before the
        // request is built.
        preAttrib["ip"] = runBlocking { AppHelper.getIp() }

        val WEB_ID = SpUtils.getString("WEB_ID")

        buriedPoint.userInfo =
            PointUserInfo(userInfo.cid, userInfo.telephone, userInfo.userId, WEB_ID!!)
        buriedPoint.header = header
        buriedPoint.preAttrib = preAttrib
        // This request-level time is the send time; each event keeps its own capture time in
        // PointEvent.
        buriedPoint.localTime = System.currentTimeMillis()
        buriedPoint.reportType = 6

        // Each row's params string, written by saveEvent with JSONObject.toString(), is parsed
        // back into a string map for the request body.
        buriedPoint.events = unUploadListEvent.map { event ->
            val map = fromJson<Map<String, String>>(
                event.params!!,
                object : TypeToken<Map<String, String>>() {}.type
            )
            PointEvent(event.eventCode!!, event.eventType!!, event.localTime!!, map)
        }

        val pendingIds = unUploadListEvent.map { it.id.toString() }
        // The ids are reserved before subscribe because the request finishes after uploadPoint
        // returns and the mutex is released; without the reservation, the next locked upload would
        // pick up the same rows.
        inFlightIds.addAll(pendingIds)
        MainApiPlainHolder.mainApi
            .postBuriedPoint(url, buriedPoint)
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .compose(MainThreadScheduler.transformer())
            .subscribe(object : ApiObserver<Any>() {

                // On failure the ids are only released: the rows stay unuploaded, so the next
                // saveEvent or uploadPendingPoints call retries them.
                override fun onError(e: Throwable) {
                    Logger.error(TAG, "buriedPoint-fail")
                    inFlightIds.removeAll(pendingIds)
                }

                override fun onNext(bean: Any) {
                    Logger.info(TAG, "buriedPoint-success")

                    //标记成上传成功
                    val ids = unUploadListEvent.map { it.id.toString() }
                    // The ids leave inFlightIds only after markUploaded returns. A query made in
                    // between therefore sees each row either as reserved or as already marked.
                    CoroutineScope(Dispatchers.IO).launch {
                        dao.markUploaded(ids)
                        inFlightIds.removeAll(ids)
                    }
                }
            })
    }

    /** Sends the saved events still pending, under the batch rule of [uploadPoint]. */
    fun uploadPendingPoints() {
        // This takes the same mutex as saveEvent, so two uploads never read and reserve rows at
        // the same time.
        CoroutineScope(Dispatchers.IO).launch { uploadMutex.withLock { uploadPoint() } }
    }

    /**
     * 保存事件到数据库
     */
    private fun saveEvent(eventCode: String, eventType: String, params: JSONObject) {
        // The capture time stored here is the localTime that the two-minute rule in uploadPoint
        // checks.
        val event = PointEventEntity(
            id = null,
            localTime = System.currentTimeMillis(),
            eventCode = eventCode,
            eventType = eventType,
            params = params.toString()
        )
        // The insert runs before the locked upload in the same coroutine, so the new row is
        // already stored when that upload queries.
        CoroutineScope(Dispatchers.IO).launch {
            dao.insert(event)
            uploadMutex.withLock { uploadPoint() }
        }
    }

    /**
     * 应用隐藏
     * @param times 停留时长
     */
    fun trackAppHide(times: String) {
        val params = JSONObject()
        params.put("times", times)
        saveEvent("app_hide", "HIDE", params)
    }

    /**
     * 应用启动
     * @param launchScene 启动场景
     */
    fun trackAppLaunch(launchScene: String) {
        val params = JSONObject()

        // 是否第一次启动
        val isFirstLaunch = SpUtils.getBoolean("is_first_launch", false)!!

        params.put("launch_scene", launchScene)
        // A stored true writes "0"; a stored false or a missing key writes "1". This method never
        // writes the flag itself.
        if (isFirstLaunch) {
            params.put("is_first_launch", "0")
        } else {
            params.put("is_first_launch", "1")
        }
        saveEvent("app_launch", "LOAD", params)
    }

    /**
     * 捕获异常信息
     */
    fun trackError(errorType: String, errorMsg: String?, errorPath: String?) {
        val params = JSONObject()
        params.put("error_type", errorType)
        // In org.json, putting a null value removes the key, so a null errorMsg or errorPath
        // leaves that key out of params.
        params.put("error_msg", errorMsg)
        params.put("error_path", errorPath)
        saveEvent("error", "SAVE", params)
    }

    /**
     * 面容校验结果
     * @param isSuccess 是否成功
     * @param failReason 失败原因
     */
    fun trackFaceRecognitionResult(isSuccess: Int, failReason: String?) {
        // Nothing is recorded until businessPurpose has been set to a non-empty value.
        if (businessPurpose.isEmpty()) return

        val params = JSONObject()
        params.put("business_purpose", businessPurpose)
        params.put("is_success", isSuccess)

        if (!failReason.isNullOrEmpty()) {
            params.put("fail_reason", failReason)
        }
        saveEvent("face_recognition_result", "CLICK", params)
    }

    /**
     * 触发面容校验
     * @param business 业务目的
     */
    fun trackFaceRecognitionStart(business: String = this.businessPurpose) {
        // The default argument reads businessPurpose at call time, so an explicit non-empty
        // business works even when the shared field is empty.
        if (business.isEmpty()) return

        val params = JSONObject()
        params.put("business_purpose", business)
        saveEvent("face_recognition_start", "CLICK", params)
    }

    /**
     * 登录结果
     * @param isSuccess 是否成功
     * @param failReason 登录失败原因
     */
    fun trackLoginResult(isSuccess: Int, failReason: String?) {
        val params = JSONObject()
        params.put("is_success", isSuccess)
        if (!failReason.isNullOrEmpty()) {
            params.put("fail_reason", failReason)
        }
        saveEvent("login_result", "CLICK", params)
    }

    /**
     * 消息Tab子分类页面按钮点击
     * @param subtabName 进入当前页子分类名称
     * @param msgTitle 消息Tab子分类页面内的消息标题
     * @param destinationUrl 目标页面链接
     */
    fun trackMsgButtonClick(
        subtabName: String,
        msgTitle: String,
        destinationUrl: String
    ) {
        val params = JSONObject()
        params.put("subtab_name", subtabName)
        params.put("msg_title", msgTitle)
        params.put("destination_url", destinationUrl)
        saveEvent("msg_button_click", "CLICK", params)
    }

    /**
     * 消息Tab子分类页面点击
     * @param subtabName 进入当前页子分类名称
     */
    fun trackMsgClick(subtabName: String) {
        val params = JSONObject()
        params.put("subtab_name", subtabName)
        saveEvent("msg_click", "CLICK", params)
    }

    /**
     * 页面浏览
     * @param pageName 当前页面名称,当前页面名称为空,或者为空,那么跳过不上传
     * @param menuCode 打开当前页面时点击的菜单编码，菜单编码为空,或者为空,那么跳过不上传
     * @param fromPageName 来源页面名称
     */
    fun trackPageView(pageName: String?, menuCode: String?, fromPageName: String = defaultFromPage) {
        // Both names must be non-null and non-empty; otherwise no row is saved.
        if (pageName.isNullOrEmpty() || menuCode.isNullOrEmpty()) {
            return
        }

        val params = JSONObject()
        params.put("page_name", pageName)
        params.put("menu_code", menuCode)
        // The default reads defaultFromPage when the method is called, not when the object is
        // created.
        params.put("from_page_name", fromPageName)
        saveEvent("page_view", "LOAD", params)
    }

    /**
     * 页面关闭
     * @param pageName 当前页面名称
     * @param menuCode 打开当前页面时点击的菜单编码
     * @param fromPageName 来源页面名称
     * @param times 停留时长
     */
    fun trackPageViewClose(
        pageName: String, menuCode: String, times: String, fromPageName: String = defaultFromPage
    ) {
        val params = JSONObject()
        params.put("page_name", pageName)
        params.put("menu_code", menuCode)
        params.put("from_page_name", fromPageName)
        // times is passed through as given; no unit or format is checked here.
        params.put("times", times)
        saveEvent("page_view_close", "CLOSE", params)
    }

    /**
     * 搜索执行
     * @param keyWord 搜索关键词
     */
    fun trackSearchExecute(keyWord: String) {
        val params = JSONObject()
        params.put("search_keywords", keyWord)
        // search_type is always the fixed value "全部", whatever the keyword.
        params.put("search_type", "全部")
        saveEvent("search_execute", "SEARCH", params)
    }

    /**
     * 搜索结果点击
     * @param keyWord 搜索关键词
     * @param clickedItemName 被点击的具体的结果名称
     * @param resultsClickNum 点击结果次数
     * @param itemType item类型
     * @param itemPath item路径
     */
    fun trackSearchResultClick(
        keyWord: String,
        clickedItemName: String,
        resultsClickNum: Int,
        itemType: String,
        itemPath: String
    ) {
        val params = JSONObject()
        params.put("search_keywords", keyWord)
        params.put("clicked_item_name", clickedItemName)
        // results_click_num is stored as a number in the JSONObject and sent as part of the params
        // string.
        params.put("results_click_num", resultsClickNum)
        params.put("item_type", itemType)
        params.put("item_path", itemPath)
        saveEvent("search_result_click", "SEARCH", params)
    }

    /**
     * 搜索结果页面出现
     * @param keyWord 搜索关键词
     * @param resultsNum 结果数量
     */
    fun trackSearchResultView(keyWord: String, resultsNum: Int) {
        val params = JSONObject()
        params.put("search_keywords", keyWord)
        params.put("results_num", resultsNum)
        // is_available is 1 only when there are no results; for example, resultsNum 0 gives 1 and
        // resultsNum 3 gives 0.
        params.put("is_available", if (resultsNum == 0) 1 else 0)
        saveEvent("search_result_view", "SEARCH", params)
    }

    /**
     * 子 Tab 切换
     * @param toSubtabName 父 Tab切换点击后的子标签名称
     * @param fromTabName 当前所在父 Tab 名称
     */
    fun trackSubtabClick(toSubtabName: String, fromTabName: String = defaultFromPage) {
        val params = JSONObject()
        // When no fromTabName is given, it falls back to defaultFromPage as read at call time.
        params.put("from_tab_name", fromTabName)
        params.put("to_subtab_name", toSubtabName)
        saveEvent("subtab_click", "CLICK", params)
    }

    /**
     * 父 Tab 切换点击
     * @param fromTabName 当前所在父 Tab 名称
     * @param toTabName 切换点击后的父标签名称
     */
    fun trackTabClick(fromTabName: String, toTabName: String) {
        // Unlike trackSubtabClick, both tab names are required here and have no default.
        val params = JSONObject()
        params.put("from_tab_name", fromTabName)
        params.put("to_tab_name", toTabName)
        saveEvent("tab_click", "CLICK", params)
    }
}
