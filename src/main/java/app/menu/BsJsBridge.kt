/*
 * Exposes native functions to a page in the WebView. Most calls either post a UiEvent on the
 * default EventBus for the hosting screen to handle, or start an activity or service directly. A
 * few return strings to the page synchronously. Shared state lives in static holders.
 * AppConstants.LocationCache carries signing hand-off values and is reset by clearESignTag.
 * LocationService fields hold the tracking session, which setPosiTionAppId starts and
 * getPositionAppId and closePosiTionAppId read and end. SpUtils preferences hold header values and
 * the page's own storage under one key prefix.
 */
package app.menu

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.JavascriptInterface
import com.dormetix.convforhome.activity.QrCodeActivity
import com.dormetix.convforhome.activity.UserAuthActivity
import com.dormetix.convforhome.activity.UserAuthESignActivity
import com.dormetix.convforhome.pageUtils.PageType
import com.dormetix.convforhome.utils.LocationService
import com.dormetix.convforhome.utils.UserInfoUtil
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UtilsTransActivity
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.PermissionUtils
import com.selrotra.api.R
import com.selrotra.api.RequestUrls
import com.selrotra.bean.ESignToThirdBean
import com.selrotra.bean.LocationInfo
import com.selrotra.bean.MenuBean
import com.selrotra.bean.OpenDoInvokeBean
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.smtt.sdk.WebView
import app.api2.KfptApiHolder
import app.util.JsonUtils as JsonParser
import app.util.ObjectUtils
import app.config.openLoginActivity
import app.constants.AppConstants
import app.event2.UiEvent
import app.network.NetworkClients
import app.location.GpsUtils as LocationSettings
import app.location.MapNavigator
import com.renlelio.mkey.sof.utils.Logger
import app.rx.BaseObserver
import app.rx.MainThreadScheduler
import ui.PageNavigator
import app.prefs2.SpUtils
import app.rx.RxSchedulers
import app.sdk.JftPayUtils
import app.sdk.MztUtils
import app.util.DateUtils
import app.util.AppHelper
import app.util.JsonUtils
import app.util.MainThreadHelper
import org.greenrobot.eventbus.EventBus
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.URLEncoder
import java.util.Date

/**
 * H5 调用原生能力的 JS 桥，所有对外方法都加了 @JavascriptInterface 注解。
 */
class BsJsBridge(private val activity: Activity, private val webView: WebView) {

    companion object {
        /**
         * Every Logger call in this bridge uses this one tag, so all page calls can be filtered
         * together.
         */
        private const val TAG = "WebViewActivity-JsBridge"
    }

    /**
     * 清空电子签名相关的跨页面传递标记位。
     */
    private fun clearESignTag() {
        Logger.info(TAG, "clearESignTag")
        // All twelve LocationCache fields are set to null. The signing calls and mobileCard call
        // this before writing their own values, so any field a flow does not set is null rather
        // than left over from an earlier flow.
        AppConstants.LocationCache.address = null
        AppConstants.LocationCache.city = null
        AppConstants.LocationCache.district = null
        AppConstants.LocationCache.latitude = null
        AppConstants.LocationCache.longitude = null
        AppConstants.LocationCache.adCode = null
        AppConstants.LocationCache.province = null
        AppConstants.LocationCache.street = null
        AppConstants.LocationCache.postalCode = null
        AppConstants.LocationCache.country = null
        AppConstants.LocationCache.addressDetail = null
        AppConstants.LocationCache.polygon = null
    }

    /**
     * param is only logged. A stored CERT_TIME from the last 300000 ms (five minutes) answers at
     * once without opening the authentication screen.
     */
    @JavascriptInterface
    fun bsFaceCheck(param: String?) {
        Logger.info(TAG, "bsFaceCheck--->参数:$param")
        val currentTimeMillis = System.currentTimeMillis()
        val certTime: Long? = SpUtils.getLong("CERT_TIME")
        // 5 分钟内已认证过则直接回传认证结果
        if (certTime != 0L) {
            // With CERT_TIME 120000 ms before now, the difference 120000 ≤ 300000, so
            // BS_FACE_CHECK_RESULT true is posted and the method returns. At 300001 ms the screen
            // opens instead.
            if (currentTimeMillis - certTime!! <= 300000L) {
                EventBus.getDefault().post(UiEvent(UiEvent.EventType.BS_FACE_CHECK_RESULT, true))
                return
            }
        }
        val bundle = Bundle()
        bundle.putString("CERT_INTENT", "CERT_INTENT_BS_FACE_CHECK")
        UserAuthActivity.startActivityWithExtras(activity, bundle)
    }

    /**
     * Unlike the one-argument overload, this one always opens the authentication screen and never
     * checks CERT_TIME.
     */
    @JavascriptInterface
    fun bsFaceCheck() {
        Logger.info(TAG, "bsFaceCheck")
        val bundle = Bundle()
        bundle.putString("CERT_INTENT", "CERT_INTENT_BS_FACE_CHECK")
        UserAuthActivity.startActivityWithExtras(activity, bundle)
    }

    @JavascriptInterface
    fun closeCurrentWindow() {
        Logger.info(TAG, "closeCurrentWindow")
        // RESULT_OK is set before finish so the starting activity gets it. openUserAuth,
        // previewVersion and selectNativeMenu also close the page through this method.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    @JavascriptInterface
    fun closePosiTionAppId() {
        Logger.info(TAG, "closePosiTionAppId")
        // isTracking is cleared before the stop intent is sent, so getPositionAppId reports "not
        // started" from this point on.
        LocationService.isTracking = false
        val intent = Intent(activity, LocationService::class.java)
        intent.action = "com.dormetix.convforhome.STOP_INTERVAL_TASK"
        activity.startService(intent)
    }

    @JavascriptInterface
    fun filePreview(path: String) {
        Logger.info(TAG, "filePreview,path:$path")
        AppHelper.openFile(activity, path)
    }

    @JavascriptInterface
    fun getCurrentToken(): String? {
        val token = UserInfoUtil.getUserToken()
        Logger.info(TAG, "getCurrentToken")
        return token
    }

    @JavascriptInterface
    fun getDirectionInfo() {
        Logger.info(TAG, "getDirectionInfo")
        // Nothing is returned to the page here. Any answer has to come from whichever subscriber
        // handles GET_DIRECTION_INFO.
        EventBus.getDefault().post(UiEvent(UiEvent.EventType.GET_DIRECTION_INFO))
    }

    @JavascriptInterface
    fun getHeaderInfo(): String? {
        // The no-argument overload returns the whole header object.
        return getHeaderInfo(null)
    }

    /**
     * The header JSON is built afresh on each call from the token, the preferences SYS_ID, MENU_ID
     * and MENU_VERSION, device data and the cached location_info. If anything throws midway, the
     * keys already put stay, a toast is shown, and the partial object is still returned.
     */
    @JavascriptInterface
    fun getHeaderInfo(key: String?): String? {
        val headerObj = JSONObject()
        try {
            val ebsVerify = AppHelper.ebsVerify
            val locationJson = SpUtils.getString("location_info")
            // Without a stored location_info, longitude, latitude, province, city and district are
            // all empty strings.
            val locationBean: LocationInfo? =
                if (!locationJson.isNullOrBlank()) {
                    JsonUtils.parse(locationJson, LocationInfo::class.java)
                } else null

            headerObj.put("Authorization", UserInfoUtil.getUserToken())
            headerObj.put("ebsVerify", ebsVerify)
            headerObj.put("devType", "0")
            headerObj.put("phoneModel", DeviceUtils.getManufacturer() + ";" + DeviceUtils.getModel())
            headerObj.put("versionName", AppUtils.getAppVersionName())
            // systemId and sysId carry the same SYS_ID value. previewVersion writes that value.
            headerObj.put("systemId", SpUtils.getString("SYS_ID"))
            headerObj.put("sysId", SpUtils.getString("SYS_ID"))
            headerObj.put("moduleId", AppHelper.moduleId)
            headerObj.put("pinId", "hmb")
            headerObj.put("macAddress", AppHelper.macAddress)
            headerObj.put("longitude", locationBean?.longitude?.toString() ?: "")
            headerObj.put("latitude", locationBean?.latitude?.toString() ?: "")
            headerObj.put("menuId", SpUtils.getString("MENU_ID"))
            // Province, city and district are URL-encoded as UTF-8, so a value such as "a b"
            // arrives as "a+b".
            headerObj.put("province", if (locationBean == null) "" else URLEncoder.encode(locationBean.province, "utf-8"))
            headerObj.put("city", if (locationBean == null) "" else URLEncoder.encode(locationBean.city, "utf-8"))
            headerObj.put("district", if (locationBean == null) "" else URLEncoder.encode(locationBean.district, "utf-8"))
            headerObj.put("menuVersion", SpUtils.getString("MENU_VERSION"))
            headerObj.put("appVersion", AppHelper.getAppVersion(activity))
        } catch (e: Exception) {
            e.printStackTrace()
            PageNavigator.showToast(activity, "getHeaderInfo参数异常")
        }
        // A null or blank key returns the whole object as a string. Any other key returns that
        // field, or an empty string when it is absent. For example, key "pinId" gives "hmb".
        return if (key == null || key.isBlank()) {
            headerObj.toString()
        } else {
            headerObj.optString(key)
        }
    }

    @JavascriptInterface
    fun getJFTParameters(code: String, params: String) {
        Logger.info(TAG, "getJFTParameters--code:$code\t params:$params")
        try {
            // Only code "10001" starts payment; any other code is logged and otherwise ignored.
            // The start is posted to the main thread with this bridge as the receiver, so the
            // payment screen is opened from there.
            if ("10001" == code) {
                MainThreadHelper.runOnMainThread(this) { bridge ->
                    JftPayUtils.startJftPay(bridge.activity, params)
                }
            }
        } catch (e: Exception) {
        }
    }

    @JavascriptInterface
    fun getLocationInfo(target: String) {
        Logger.info(TAG, "getLocationInfo:target==>$target")
        // The condition holds only when target is exactly the string "undefined", which posts the
        // plain START_LOCATION_JS. Any other string, blank included, posts
        // START_LOCATION_JS_WITH_TARGET carrying that string.
        if (!target.isBlank() && "undefined" == target) {
            EventBus.getDefault().post(UiEvent(UiEvent.EventType.START_LOCATION_JS))
        } else {
            EventBus.getDefault().post(UiEvent(UiEvent.EventType.START_LOCATION_JS_WITH_TARGET, target))
        }
    }

    @JavascriptInterface
    fun getLocationInfo() {
        Logger.info(TAG, "getLocationInfo")
        EventBus.getDefault().post(UiEvent(UiEvent.EventType.START_LOCATION_JS))
    }

    @JavascriptInterface
    fun getMztToken(): String? {
        Logger.info(TAG, "getMztToken")
        // Returns null whenever ensureLoggedIn reports false, so the page has to handle a missing
        // token.
        return if (UserInfoUtil.ensureLoggedIn(activity)) MztUtils.getAccessToken() else null
    }

    @JavascriptInterface
    fun getPositionAppId(): String {
        Logger.info(TAG, "getPositionAppId")
        val obj = JSONObject()
        // Failures come back as code "1" with a msg. Success carries appId, startTime, endTime and
        // step but no code key, so the page tells the two apart by whether code is present.
        if (!LocationService.isTracking) {
            obj.put("code", "1")
            obj.put("msg", "用户未开始定位")
            return obj.toString()
        } else {
            val url = RequestUrls.urlFor("userposition")
            if (url == null || url.isBlank()) {
                obj.put("code", "1")
                obj.put("msg", "定位服务url未下发")
                return obj.toString()
            } else {
                obj.put("appId", LocationService.appId)
                // startTime and endTime are read from accountId and userName. setPosiTionAppId
                // fills those with the formatted start and end of the session.
                obj.put("startTime", LocationService.accountId)
                obj.put("endTime", LocationService.userName)
                obj.put("step", LocationService.intervalSeconds)
                return obj.toString()
            }
        }
    }

    @JavascriptInterface
    fun getStorage(key: String): String {
        Logger.info(TAG, "getStorage--->key:$key")
        // H5 存储的键统一加前缀
        val prefixKey = "H5_STORAGE_PREFIX$key"
        // getStorage, setStorage and removeStorage all build the same prefixed key. Page keys are
        // therefore kept apart from native preference names such as SYS_ID.
        return SpUtils.getString(prefixKey).toString()
    }

    @JavascriptInterface
    fun getTakePictures(json: String) {
        Logger.info(TAG, "getTakePictures-json:$json")
        // The JSON string is passed through unchanged inside the event. The no-argument overload
        // posts the event with no data.
        EventBus.getDefault().post(UiEvent(UiEvent.EventType.GET_TAKE_PICTURES, json))
    }

    @JavascriptInterface
    fun getTakePictures() {
        Logger.info(TAG, "getTakePictures")
        EventBus.getDefault().post(UiEvent(UiEvent.EventType.GET_TAKE_PICTURES))
    }

    @JavascriptInterface
    fun getUserInfo(): String? {
        return UserInfoUtil.getUserInfoJson()
    }

    @JavascriptInterface
    fun goLmPaycodeSDK() {
        Logger.info(TAG, "goLmPaycodeSDK")
        // The event is posted only when ensureVerified returns true; otherwise nothing is sent
        // back to the page.
        if (UserInfoUtil.ensureVerified(activity)) {
            EventBus.getDefault().post(UiEvent(UiEvent.EventType.LEFT_PIC_RIGHT_CODE_TYPE))
        }
    }

    @JavascriptInterface
    fun gotoLocation(xyCoords: String) {
        Logger.info(TAG, "gotoLocation:xyCoords==>$xyCoords")
        // Navigation starts only for a non-empty JSON object that has a longitude key. latitude
        // and name are then required as well, and a missing one ends in the caught JSONException
        // with no navigation.
        if (ObjectUtils.isNotEmpty(xyCoords)) {
            try {
                val xyCoordsJson = JSONObject(xyCoords)
                if (xyCoordsJson.has("longitude")) {
                    // The navigator gets a fixed app label and city name plus this app's package
                    // name. Coordinates are read as strings and converted to doubles.
                    val mapNavigator = MapNavigator(activity, "城市通", "北京市", activity.packageName)
                    val targetLat = xyCoordsJson.getString("latitude").toDouble()
                    val targetLon = xyCoordsJson.getString("longitude").toDouble()
                    mapNavigator.startNavigation(targetLat, targetLon, xyCoordsJson.getString("name"))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    @JavascriptInterface
    fun mobileCard(mobileCardFlag: String) {
        clearESignTag()
        Logger.info(TAG, "mobileCard,mobileCardFlag:$mobileCardFlag")
        // The flag is written after clearESignTag, since clearing afterwards would wipe it. street
        // is the only LocationCache field this flow sets.
        AppConstants.LocationCache.street = mobileCardFlag
        val bundle = Bundle()
        bundle.putString("CERT_INTENT", "CERT_TYPE_MOBILE_CARD")
        UserAuthESignActivity.launchWithBundle(activity, bundle)
    }

    /**
     * Runs a blocking OkHttp call on the calling thread. The body goes back through a
     * JS_NET_GATEWAY_REQ_RETURN event rather than a return value. The target is the fixed gateway
     * base with code appended as the last path segment.
     */
    @JavascriptInterface
    fun netGatewayReq(code: String, method: String, paramsJson: String?) {
        Logger.info(TAG, "netGatewayReq:code=$code,method=$method,paramsJson=$paramsJson")
        val client = NetworkClients.getClient()
        val url = "https://gateway.example/api/$code"
        val paramMap = LinkedHashMap<String, String>()

        if (paramsJson != null) {
            try {
                val jsonObject = JSONObject(paramsJson)
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = jsonObject.getString(key)
                    // Each value is URL-encoded once here, so {"q":"a b"} puts q → "a+b" in the
                    // map. The LinkedHashMap keeps the order in which keys() yields the keys.
                    paramMap[key] = URLEncoder.encode(value, "UTF-8")
                }
            } catch (e: Exception) {
                // Any parse problem leaves the method as IllegalArgumentException before a request
                // is built.
                throw IllegalArgumentException("paramsJson 格式错误: $paramsJson")
            }
        }

        // method is compared after uppercasing, so "post" and "POST" both take the form branch.
        val request: Request = when (method.uppercase()) {
            "GET" -> {
                // Keys go into the query as given, and values are already encoded. {"q":"a
                // b","n":"1"} becomes the base URL followed by ?q=a+b&n=1. An empty map leaves the
                // URL bare.
                val fullUrl =
                    if (paramMap.isNotEmpty()) url + "?" + paramMap.entries.joinToString("&") { "${it.key}=${it.value}" }
                    else url
                Request.Builder().url(fullUrl).build()
            }
            "POST" -> {
                val bodyBuilder = FormBody.Builder()
                for ((key, value) in paramMap) {
                    // addEncoded is used because values were encoded above. The key is encoded
                    // here, so keys and values are each encoded exactly once.
                    bodyBuilder.addEncoded(URLEncoder.encode(key, "UTF-8"), value)
                }
                Request.Builder().url(url).post(bodyBuilder.build())
                    .addHeader("Content-Type", "application/x-www-form-urlencoded")
                    .build()
            }
            "JSONPOST" -> {
                // JSONPOST sends paramsJson unchanged as the body and ignores the encoded map. It
                // needs a non-null paramsJson.
                val jsonBody = RequestBody.create("application/json".toMediaType(), paramsJson!!)
                Request.Builder().url(url).post(jsonBody).build()
            }
            else -> {
                PageNavigator.showToast(activity, "不支持的方法method: $method")
                // After the toast, the exception leaves the bridge method, so no request is sent.
                throw IllegalArgumentException("不支持的方法method: $method")
            }
        }

        val responseBody = try {
            // A response with no body becomes an empty string.
            client.newCall(request).execute().body?.string().orEmpty()
        } catch (e: IOException) {
            Logger.error(TAG, "netGatewayReq error:${e.message}")
            PageNavigator.showToast(activity, "网络请求失败")
            return
        }
        // A blank body only triggers a toast and the flow continues. Parsing then yields null and
        // the empty body is posted in the event.
        if (responseBody.isBlank()) {
            PageNavigator.showToast(activity, "返回的是空数据")
        }

        // 判断 401：登录过期
        val responseJson = try { JSONObject(responseBody) } catch (e: JSONException) { null }
        // optInt gives 0 for a missing or non-numeric code, so only an explicit 401 logs out the
        // SDK, opens login and closes this page. No event is posted in that case.
        if (401 == responseJson?.optInt("code")) {
            MztUtils.logoutSdk(activity)
            openLoginActivity(activity)
            activity.finish()
        } else {
            EventBus.getDefault().post(UiEvent(UiEvent.EventType.JS_NET_GATEWAY_REQ_RETURN, responseBody))
        }
    }

    /**
     * Requests are built the same way as in netGatewayReq, but the body is returned to the page
     * directly instead of through an event.
     */
    @JavascriptInterface
    fun netGatewayReqSyn(code: String, method: String, paramsJson: String?): String {
        Logger.info(TAG, "netGatewayReqSyn:code=$code,method=$method,paramsJson=$paramsJson")
        val client = NetworkClients.getClient()
        val url = "https://gateway.example/api/$code"
        val paramMap = LinkedHashMap<String, String>()

        if (paramsJson != null) {
            try {
                val jsonObject = JSONObject(paramsJson)
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = jsonObject.getString(key)
                    paramMap[key] = URLEncoder.encode(value, "UTF-8")
                }
            } catch (e: Exception) {
                throw IllegalArgumentException("paramsJson 格式错误: $paramsJson")
            }
        }

        val request: Request = when (method.uppercase()) {
            "GET" -> {
                val fullUrl =
                    if (paramMap.isNotEmpty()) url + "?" + paramMap.entries.joinToString("&") { "${it.key}=${it.value}" }
                    else url
                Request.Builder().url(fullUrl).build()
            }
            "POST" -> {
                val bodyBuilder = FormBody.Builder()
                for ((key, value) in paramMap) {
                    bodyBuilder.addEncoded(URLEncoder.encode(key, "UTF-8"), value)
                }
                Request.Builder().url(url).post(bodyBuilder.build())
                    .addHeader("Content-Type", "application/x-www-form-urlencoded")
                    .build()
            }
            "JSONPOST" -> {
                val jsonBody = RequestBody.create("application/json".toMediaType(), paramsJson!!)
                Request.Builder().url(url).post(jsonBody).build()
            }
            else -> {
                PageNavigator.showToast(activity, "不支持的方法method: $method")
                throw IllegalArgumentException("不支持的方法method: $method")
            }
        }

        val responseBody = try {
            client.newCall(request).execute().body?.string().orEmpty()
        } catch (e: IOException) {
            Logger.error(TAG, "netGatewayReqSyn error:${e.message}")
            // The page receives "" both after an IOException, which shows no toast, and for an
            // empty response.
            return ""
        }
        if (responseBody.isBlank()) {
            PageNavigator.showToast(activity, "返回的是空数据")
        }

        // 判断 401：登录过期
        val responseJson = try { JSONObject(responseBody) } catch (e: JSONException) { null }
        // Unlike netGatewayReq, the body is still returned after the 401 branch has logged out and
        // finished the activity.
        if (401 == responseJson?.optInt("code")) {
            MztUtils.logoutSdk(activity)
            openLoginActivity(activity)
            activity.finish()
        }

        // 同步接口，直接返回响应内容
        return responseBody
    }

    @JavascriptInterface
    fun openAlipayMiniProgram(json: String) {
        Logger.info(TAG, "openAlipayMiniProgram:$json")
        try {
            val paramJson = JSONObject(json)
            val appId = paramJson.getString("appId")
            val page = paramJson.optString("path", "")
            val queryStr = paramJson.optString("queryStr", "")
            val encodedPage = URLEncoder.encode(page, "UTF-8")
            val encodedQuery = URLEncoder.encode(queryStr, "UTF-8")
            val encodedSchema = URLEncoder.encode("hmb://")
            val alipayUrl = "alipays://platformapi/startapp?" +
                    "appId=$appId&page=$encodedPage&query=$encodedQuery&thirdPartSchema=$encodedSchema"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(alipayUrl))
            // 限定由支付宝处理
            intent.setPackage("com.eg.android.AlipayGphone")
            // If no app handles the intent, the exception is caught below and only logged.
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.error(TAG, "openAlipayMiniProgram error:${e.message}")
        }
    }

    /**
     * The ability code is checked first, then the server is asked through postDoSign.
     * LocationCache is filled and the signing page opened only inside onNext, so nothing beyond
     * the clearing happens unless onNext runs.
     */
    @JavascriptInterface
    fun openAutoFileSign(infoJson: String, json: String) {
        Logger.info(TAG, "openAutoFileSign--->infoJson:$infoJson\t json:$json")
        clearESignTag()
        val doInvokeBean = JsonParser.fromJson(infoJson, OpenDoInvokeBean::class.java)
        if (!doInvokeBean.getAbility().equals("bd46dcd2117044b0")) {
            ToastUtils.showShort("ability错误")
            return
        }
        KfptApiHolder.kfptApi.postDoSign(doInvokeBean)
            .compose(MainThreadScheduler.mainThread())
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .subscribe(object : BaseObserver<Any>() {
                override fun onNext(o: Any) {
                    val eSignToThirdBean = JsonParser.fromJson(json, ESignToThirdBean::class.java)
                    // address "1" mirrors openFileSign with target "1": adCode holds the document
                    // URL and province a file name. That name is the 14-digit yyyyMMddHHmmss time
                    // plus the index, so index "3" gives that time followed by "3.pdf".
                    AppConstants.LocationCache.address = "1"
                    AppConstants.LocationCache.city = eSignToThirdBean.getIndex()
                    AppConstants.LocationCache.adCode = eSignToThirdBean.getUrl()
                    AppConstants.LocationCache.province =
                        DateUtils.formatNow("yyyyMMddHHmmss") + eSignToThirdBean.getIndex() + ".pdf"
                    AppConstants.LocationCache.addressDetail = eSignToThirdBean.getOpenPage()
                    AppConstants.LocationCache.polygon = eSignToThirdBean.getSignPointArray()
                    // 跳转签章页
                    SignLauncher.openSignPage(activity)
                }
            })
    }

    /**
     * LocationCache is not cleared here, unlike the signing calls. After postDoSign emits, type
     * "0" opens UserAuthActivity and "1" opens UserAuthESignActivity, both with
     * CERT_INTENT_USER_INFO_CALL_BACK. Any other type only shows a toast.
     */
    @JavascriptInterface
    fun openFaceRecognition(infoJson: String, type: String) {
        Logger.info(TAG, "openFaceRecognition--->infoJson:$infoJson\t type" + type)
        val doInvokeBean = JsonParser.fromJson(infoJson, OpenDoInvokeBean::class.java)
        if (!doInvokeBean.getAbility().equals("a855be82973e416b")) {
            ToastUtils.showShort("ability错误")
            return
        }
        KfptApiHolder.kfptApi.postDoSign(doInvokeBean)
            .compose(MainThreadScheduler.mainThread())
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .subscribe(object : BaseObserver<Any>() {
                override fun onNext(o: Any) {
                    if (type == "0") {
                        val bundle = Bundle()
                        bundle.putString("CERT_INTENT", "CERT_INTENT_USER_INFO_CALL_BACK")
                        UserAuthActivity.startActivityWithExtras(activity, bundle)
                    } else if (type == "1") {
                        val bundle = Bundle()
                        bundle.putString("CERT_INTENT", "CERT_INTENT_USER_INFO_CALL_BACK")
                        UserAuthESignActivity.launchWithBundle(activity, bundle)
                    } else {
                        ToastUtils.showShort("数据有误")
                    }
                }
            })
    }

    @JavascriptInterface
    fun openFileSign(infoJson: String, target: String, path: String, index: String) {
        Logger.info(
            TAG,
            "openFileSign--->infoJson:$infoJson\t target:$target\t path:$path\t index:$index"
        )
        clearESignTag()
        val doInvokeBean = JsonParser.fromJson(infoJson, OpenDoInvokeBean::class.java)
        if (!doInvokeBean.getAbility().equals("bd46dcd2117044b0")) {
            ToastUtils.showShort("ability错误")
            return
        }
        // No server call is made here, unlike openAutoFileSign. target goes to address and index
        // to city.
        AppConstants.LocationCache.address = target
        AppConstants.LocationCache.city = index

        // Only target "1" stores the path and a generated file name. For any other target, adCode
        // and province stay null from clearESignTag.
        if (target == "1") {
            AppConstants.LocationCache.adCode = path
            AppConstants.LocationCache.province = DateUtils.formatNow("yyyyMMddHHmmss") + index + ".pdf"
        }
        SignLauncher.openSignPage(activity)
    }

    @JavascriptInterface
    fun openMztFaceRecognition() {
        Logger.info(TAG, "openMztFaceRecognition")
        // Goes to login only when ensureVerified returns true; otherwise nothing happens here.
        if (UserInfoUtil.ensureVerified(activity)) {
            UserInfoUtil.navigateToLogin(activity)
        }
    }

    @JavascriptInterface
    fun openUserAuth(param: String?) {
        // param is ignored; both overloads behave the same.
        openUserAuth()
    }

    @JavascriptInterface
    fun openUserAuth() {
        try {
            // The page is finished first, and CITIZEN_CERTIFICATION is then opened with the same
            // activity as context. finish does not destroy the activity at once.
            closeCurrentWindow()
            PageNavigator.openPage(activity, PageType.CITIZEN_CERTIFICATION)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun openWxMinProgram(json: String) {
        Logger.info(TAG, "wxMiniProgramAgency--->json:$json")
        // originalId, path and miniprogramType must all be present. There is no catch here, so a
        // missing key throws JSONException out of the bridge call.
        val jsonObject = JSONObject(json)
        val iwxapi: IWXAPI = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID")

        val req = WXLaunchMiniProgram.Req()
        req.userName = jsonObject.getString("originalId")
        req.path = jsonObject.getString("path")
        req.miniprogramType = jsonObject.getInt("miniprogramType")
        iwxapi.sendReq(req)
    }

    @JavascriptInterface
    fun previewVersion(json: String) {
        val jsonObject: JSONObject
        try {
            jsonObject = JSONObject(json)
            val sysId = jsonObject.getString("sysId")
            val version = jsonObject.getString("version")
            val moduleId = jsonObject.getString("moduleId")
            // When moduleId differs from AppHelper.moduleId, nothing is stored and the page
            // closes.
            if (moduleId != AppHelper.moduleId) {
                PageNavigator.showToast(activity, "预发布菜单与当前系统不匹配")
                closeCurrentWindow()
                return
            }
            // SYS_ID and MENU_VERSION saved here are what getHeaderInfo later sends as systemId,
            // sysId and menuVersion. PREVIEW true is posted only after the page has been closed.
            SpUtils.put("SYS_ID", sysId)
            SpUtils.put("MENU_VERSION", version)
            SpUtils.put("MODULE_ID", moduleId)
            SpUtils.put("MENU_VERSION_URL_TAG", "0")

            closeCurrentWindow()
            EventBus.getDefault().post(UiEvent(UiEvent.EventType.PREVIEW, true))
        } catch (e: Exception) {
            e.printStackTrace()
            PageNavigator.showToast(activity, "参数异常")
        }
    }

    @JavascriptInterface
    fun pushContact() {
        Logger.info(TAG, "pushContact")
        // On grant, the picker's result returns through the activity's onActivityResult with
        // request code 10015. A denial does nothing, and the rationale handler re-requests at
        // once.
        PermissionUtils.permission(Manifest.permission.READ_CONTACTS)
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    val intent = Intent(
                        Intent.ACTION_PICK,
                        Uri.parse("content://com.android.contacts/data/phones")
                    )
                    activity.startActivityForResult(intent, 10015)
                }

                override fun onDenied() {}
            })
            .rationale { utilsActivity, shouldRequest -> grantContactsPermission(utilsActivity, shouldRequest) }
            .request()
    }

    @JavascriptInterface
    fun removeStorage(key: String) {
        Logger.info(TAG, "removeStorage--->key:$key")
        val prefixKey = "H5_STORAGE_PREFIX$key"
        SpUtils.remove(prefixKey)
    }

    @JavascriptInterface
    fun scanQrCode() {
        Logger.info(TAG, "scanQrCode")
        // All four permissions must be granted before QrCodeActivity starts with ST10000 set to
        // SCAN_INTENT_H5. Its result comes back through onActivityResult with request code 10000.
        PermissionUtils.permission(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.VIBRATE,
        )
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    val intent = Intent(activity, QrCodeActivity::class.java)
                    intent.putExtra("ST10000", "SCAN_INTENT_H5")
                    activity.startActivityForResult(intent, 10000)
                }

                override fun onDenied() {}
            })
            .rationale { utilsActivity, shouldRequest -> grantScanPermission(utilsActivity, shouldRequest) }
            .request()
    }

    @JavascriptInterface
    fun selectNativeMenu(menuCode: String) {
        "selectNativeMenu:$menuCode"
        // J00003 opens the page stored in MAIN_CODE_URL and keeps this page open. Any other code
        // is dispatched as a type-1 MenuBean, and this page is then closed.
        if (menuCode == "J00003") {
            val url = SpUtils.getString("MAIN_CODE_URL")
            MenuDispatcher.openWebView(activity, url)
        } else {
            val menuBean = MenuBean()
            menuBean.menuCode = menuCode
            menuBean.type = 1
            MenuDispatcher.onMenuClick(activity, menuBean)
            // 跳转后关闭当前页面
            closeCurrentWindow()
        }
    }

    @JavascriptInterface
    fun setPosiTionAppId(appId: String?, limitStep: String?, step: String?, id: String?) {
        Logger.info(TAG, "setPosiTionAppId--->appId:$appId, limitStep:$limitStep, step:$step")
        // Checks run in this order: login, a configured userposition URL, the device location
        // switch, then the runtime permission. Each failing step returns before any
        // LocationService field changes.
        if (!UserInfoUtil.ensureLoggedIn(activity)) {
            return
        }
        val url = RequestUrls.urlFor("userposition")
        if (url == null || url.isBlank()) {
            // 定位服务未配置
            PageNavigator.showToast(activity, "定位服务url未下发")
            return
        }
        if (!LocationSettings.isLocationEnabled()) {
            PageNavigator.showToast(activity, "定位服务未开启")
            return
        }
        PermissionUtils.permission(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    // A null argument keeps the value already in LocationService, so a later call
                    // may pass only the fields it changes.
                    if (appId != null) {
                        LocationService.appId = appId
                    }
                    if (limitStep != null) {
                        LocationService.maxDuration = limitStep.toLong()
                    }
                    if (step != null) {
                        LocationService.intervalSeconds = step.toLong()
                    }
                    if (id != null) {
                        LocationService.coordinateType = id
                    }
                    val now = Date()
                    // limitStep is a duration in seconds, so limitStep "3600" puts the end one
                    // hour after now. The formatted start and end are kept in accountId and
                    // userName for getPositionAppId.
                    val endTime = DateUtils.addSeconds(now, LocationService.maxDuration.toInt())
                    LocationService.accountId = DateUtils.formatDateWith(now, "yyyy-MM-dd HH:mm:ss")
                    LocationService.userName = DateUtils.formatDateWith(endTime, "yyyy-MM-dd HH:mm:ss")
                    // isTracking is set before the service starts, so getPositionAppId already
                    // reports the session while the service is starting.
                    LocationService.isTracking = true

                    val serviceIntent = Intent(activity, LocationService::class.java)
                    serviceIntent.action = "com.dormetix.convforhome.START_INTERVAL_TASK"
                    // From API 26, startForegroundService is used; older versions use
                    // startService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        activity.startForegroundService(serviceIntent)
                    } else {
                        activity.startService(serviceIntent)
                    }
                }

                override fun onDenied() {
                    PageNavigator.showToast(activity, "没用定位权限")
                }
            })
            .rationale { utilsActivity, shouldRequest -> grantLocationPermission(utilsActivity, shouldRequest) }
            .request()
    }

    @JavascriptInterface
    fun setStorage(key: String, value: String) {
        Logger.info(TAG, "setStorage--->key:$key \t value:$value")
        // A blank value is not stored, and any old value remains. removeStorage is the way to
        // delete a key.
        if (!value.isBlank()) {
            val prefixKey = "H5_STORAGE_PREFIX$key"
            SpUtils.put(prefixKey, value)
        }
    }

    @JavascriptInterface
    fun setTitle(title: String) {
        Logger.info(TAG, "title:$title")
        EventBus.getDefault().post(UiEvent(UiEvent.EventType.SETTING_H5_TITLE, title))
    }

    @JavascriptInterface
    fun setWaterMark(infoJson: String, json: String) {
        Logger.info(TAG, "setWaterMark--->infoJson:$infoJson\t json:$json")
        clearESignTag()
        val doInvokeBean = JsonParser.fromJson(infoJson, OpenDoInvokeBean::class.java)
        // The ability code is checked before the server call, and the watermark is drawn only in
        // onNext.
        if (!doInvokeBean.getAbility().equals("6cf43aa13b2347e3")) {
            ToastUtils.showShort("ability错误")
            return
        }
        KfptApiHolder.kfptApi.postDoSign(doInvokeBean)
            .compose(MainThreadScheduler.mainThread())
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .subscribe(object : BaseObserver<Any>() {
                override fun onNext(o: Any) {
                    // Size and letter spacing arrive as strings and are turned into floats. Alpha,
                    // red, green, blue, rotation and the row and column spacings are read as ints.
                    // A missing key ends in the caught JSONException with a toast.
                    try {
                        val waterMarkJson = JSONObject(json)
                        val waterMarkContent = waterMarkJson.getString("waterMarkContent")
                        val waterMarkSize = waterMarkJson.getString("waterMarkSize")
                        val waterMarkSizeFloat = waterMarkSize.toFloat()
                        val waterMarkColA = waterMarkJson.getInt("waterMarkcolA")
                        val waterMarkColR = waterMarkJson.getInt("waterMarkcolR")
                        val waterMarkColG = waterMarkJson.getInt("waterMarkcolG")
                        val waterMarkColB = waterMarkJson.getInt("waterMarkcolB")
                        val waterMarkRot = waterMarkJson.getInt("waterMarkRot")
                        val waterMarkRowSpacing = waterMarkJson.getInt("waterMarkRowSpacing")
                        val waterMarkColSpacing = waterMarkJson.getInt("waterMarkColSpacing")
                        val waterMarkLetterSpacing = waterMarkJson.getString("waterMarkLetterSpacing")
                        val waterMarkLetterSpacingFloat = waterMarkLetterSpacing.toFloat()
                        SignLauncher.drawWaterMark(
                            activity, waterMarkContent, waterMarkSizeFloat,
                            waterMarkColA, waterMarkColR, waterMarkColG, waterMarkColB,
                            waterMarkRot, waterMarkRowSpacing, waterMarkColSpacing,
                            waterMarkLetterSpacingFloat
                        )
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Logger.error(TAG, e.message)
                        ToastUtils.showShort("参数错误")
                    }
                }
            })
    }

    @JavascriptInterface
    fun shareInfo(shareJson: String) {
        Logger.info(TAG, "shareInfo--->shareJson:$shareJson")
        EventBus.getDefault().post(UiEvent(UiEvent.EventType.SHARE_INFO, shareJson))
    }

    /**
     * 关闭当前页，提示登录并清除登录信息
     */
    @JavascriptInterface
    fun toLoginPage() {
        Logger.info(TAG, "toLoginPage")
        // The page is closed first, then the please-login text is shown, and finally the session
        // and the stored user are cleared.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
        val welcomeMsg = activity.getString(R.string.rs_please_login)
        PageNavigator.showToast(activity, welcomeMsg)
        AppHelper.clearSession()
        UserInfoUtil.clearUser(activity)
    }

    @JavascriptInterface
    fun umengShare(shareJson: String) {
        Logger.info(TAG, "umengShare--->shareJson:$shareJson")
        // Posts the same SHARE_INFO event as shareInfo, so both names reach one handler.
        EventBus.getDefault().post(UiEvent(UiEvent.EventType.SHARE_INFO, shareJson))
    }

    @JavascriptInterface
    fun wxMinProgramPay(path: String, miniprogramType: String) {
        Logger.info(TAG, "wxMinProgramPay--->path:$path \t miniprogramType:$miniprogramType")

        // WX_INTENT is written to preferences before sendReq is called.
        SpUtils.put("WX_INTENT", "WX_INTENT_MINI_PAY")
        val iwxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID")

        val req = WXLaunchMiniProgram.Req()
        req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID" //填小程序原始id
        // "&sourceType=1" is appended as it is, so path should already hold a query:
        // "pages/pay?id=7" becomes "pages/pay?id=7&sourceType=1".
        req.path = path + "&sourceType=1"                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // 可选打开 开发版，体验版和正式版
        req.miniprogramType = miniprogramType.toInt()
        iwxapi.sendReq(req)
    }

    /**
     * 权限说明回调：直接再次发起权限请求。
     */
    private fun grantContactsPermission(utilsActivity: UtilsTransActivity, shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest) {
        shouldRequest.again(true)
    }

    /**
     * Same immediate re-request as for contacts; utilsActivity is not used.
     */
    private fun grantScanPermission(utilsActivity: UtilsTransActivity, shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest) {
        shouldRequest.again(true)
    }

    /**
     * Used by setPosiTionAppId. A denial after this re-request reaches onDenied and its toast.
     */
    private fun grantLocationPermission(utilsActivity: UtilsTransActivity, shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest) {
        shouldRequest.again(true)
    }
}
