/*
 * Lets JavaScript in a WebView call native Android actions. Each @JavascriptInterface method
 * either returns a string right away (tokens, header JSON, stored values, gateway responses) or
 * starts work by launching activities or services, or by posting a UiEvent on the EventBus for the
 * hosting screen to handle. Shared state lives outside the class: SpUtils preferences, the static
 * fields of LocationService for tracking, and the LocationCache fields, which here carry e-sign
 * parameters to SignLauncher. Sign entry points that call clearESignTag wipe LocationCache first,
 * then fill it, then open the sign page, so the order of those steps matters.
 */
package app.menu

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.JavascriptInterface
import app.api2.KfptApiHolder
import app.util.JsonUtils as JsonParser
import app.util.ObjectUtils
import app.config.openLoginActivity
import app.constants.AppConstants.LocationCache
import app.event2.UiEvent
import app.location.GpsUtils as LocationSettings
import app.location.MapNavigator
import com.renlelio.mkey.sof.utils.Logger
import ui.PageNavigator
import app.network.NetworkClients
import app.rx.BaseObserver
import app.rx.MainThreadScheduler
import app.prefs2.SpUtils
import app.rx.RxSchedulers
import app.sdk.JftPayUtils
import app.sdk.MztUtils
import app.util.DateUtils
import app.util.AppHelper
import app.util.MainThreadHelper
import app.util.JsonUtils.fromJson
import com.dormetix.convforhome.activity.QrCodeActivity
import com.dormetix.convforhome.activity.UserAuthActivity
import com.dormetix.convforhome.activity.UserAuthESignActivity
import com.dormetix.convforhome.pageUtils.PageType
import com.dormetix.convforhome.utils.LocationService
import com.dormetix.convforhome.utils.UserInfoUtil
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UtilsTransActivity
import com.selrotra.api.R
import com.selrotra.api.RequestUrls
import com.selrotra.bean.ESignToThirdBean
import com.selrotra.bean.FaceRecognitionInfoBean
import com.selrotra.bean.LocationInfo
import com.selrotra.bean.MenuBean
import com.selrotra.bean.OpenDoInvokeBean
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import java.net.URLEncoder
import java.util.Date
import java.util.Locale

/**
 * WebView JS 桥
 */
class WebViewJsBridge(private val activity: Activity) {

    /**
     * With no argument, UserAuthActivity is always started in face-check mode; the overload below
     * may skip the launch.
     */
    @JavascriptInterface
    fun bsFaceCheck() {
        Logger.info(TAG, "bsFaceCheck")
        val bundle = Bundle()
        bundle.putString("CERT_INTENT", "CERT_INTENT_BS_FACE_CHECK")
        UserAuthActivity.startActivityWithExtras(activity, bundle)
    }

    /**
     * The ability argument is only logged; whether a new check is needed depends solely on the
     * stored CERT_TIME.
     */
    @JavascriptInterface
    fun bsFaceCheck(ability: String?) {
        Logger.info(TAG, "bsFaceCheck--->参数:$ability")
        val now = System.currentTimeMillis()
        // CERT_TIME is compared as epoch milliseconds, and 0 means no earlier certification.
        // Example: pre = 1_000_000 and now = 1_200_000 gives a gap of 200_000, which is within
        // 300_000, so the result is posted and no activity opens.
        val pre = SpUtils.getLong("CERT_TIME")

        // 五分钟内已认证过则直接回传结果
        if (pre != 0L && now - pre!! <= 5 * 60 * 1000L) {
            // The result goes out as an event with true, the same event type the auth flow reports
            // on, so the page sees one kind of answer either way.
            EventBus.getDefault().post(UiEvent(UiEvent.EventType.BS_FACE_CHECK_RESULT, true))
            return
        }
        val bundle = Bundle()
        bundle.putString("CERT_INTENT", "CERT_INTENT_BS_FACE_CHECK")
        UserAuthActivity.startActivityWithExtras(activity, bundle)
    }

    @JavascriptInterface
    fun closeCurrentWindow() {
        Logger.info(TAG, "closeCurrentWindow")
        // RESULT_OK is set before finish so that a caller using startActivityForResult sees
        // success; previewVersion, openUserAuth and selectNativeMenu close the window through this
        // method.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    @JavascriptInterface
    fun closePosiTionAppId() {
        Logger.info(TAG, "closePosiTionAppId")
        // The flag is cleared before the stop action is sent, so getPositionAppId reports "not
        // tracking" at once, even before the service has handled the intent.
        LocationService.isTracking = false
        val intent = Intent(activity, LocationService::class.java)
        intent.action = "com.dormetix.convforhome.STOP_INTERVAL_TASK"
        activity.startService(intent)
    }

    @JavascriptInterface
    fun faceRecognition(infoJson: String) {
        Logger.info(TAG, "faceRecognition, infoJson: $infoJson")
        // The ability field picks the target: "0" opens UserAuthActivity, "1" opens the e-sign
        // activity, and any other value only shows a toast. Both activities get the same
        // FACE_RECOGNITION intent tag.
        val bean = com.google.gson.Gson().fromJson(infoJson, FaceRecognitionInfoBean::class.java)
        val bundle = Bundle()
        bundle.putString("CERT_INTENT", "FACE_RECOGNITION")
        if (bean.getAbility().equals("0")) {
            UserAuthActivity.startActivityWithExtras(activity, bundle)
        } else if (bean.getAbility().equals("1")) {
            UserAuthESignActivity.launchWithBundle(activity, bundle)
        } else
            PageNavigator.showToast(activity,"ability错误")
    }

    @JavascriptInterface
    fun filePreview(path: String) {
        Logger.info(TAG, "filePreview,path:$path")
        // File handling is left wholly to AppHelper.previewFile; the path is passed unchanged.
        AppHelper.previewFile(activity,path)
    }

    @JavascriptInterface
    fun getCurrentToken(): String? {
        // The token is returned without a login check, unlike getMztToken and getUserInfo, which
        // gate on ensureLoggedIn.
        val userToken = UserInfoUtil.getUserToken()
        Logger.info(TAG, "getCurrentToken")
        return userToken
    }

    @JavascriptInterface
    fun getDirectionInfo() {
        Logger.info(TAG, "getDirectionInfo")
        // No value comes back here; the hosting screen answers the page through whatever handles
        // GET_DIRECTION_INFO.
        EventBus.getDefault().post(UiEvent(UiEvent.EventType.GET_DIRECTION_INFO))
    }


    /**
     * 获取全部请求头信息
     */
    @JavascriptInterface
    fun getHeaderInfo(): String? {
        // Passing null makes the overload return the whole header object as one JSON string.
        return getHeaderInfo(null)
    }


    /**
     * code 为 "10001" 时，在主线程用 params 启动支付
     *
     * @param code   接口编码
     * @param params 支付所需参数
     */
    @JavascriptInterface
    fun getJFTParameters(code: String, params: String) {
        Logger.info(TAG, "getJFTParameters--code:$code\t params:$params")
        try {
            // Only code "10001" starts a payment; other codes do nothing. The payment runs on the
            // main thread because bridge methods are invoked off the UI thread. Any exception
            // thrown while scheduling is caught and dropped.
            if (code == "10001") {
                MainThreadHelper.runOnMainThread(this) { JftPayUtils.startJftPay(activity, params) }
            }
        } catch (ignored: Exception) {
        }
    }


    @JavascriptInterface
    fun getLocationInfo() {
        Logger.info(TAG, "getLocationInfo")
        // Posts the same event that getLocationInfo(target) uses when target is the text
        // "undefined".
        EventBus.getDefault().post(UiEvent(UiEvent.EventType.START_LOCATION_JS))
    }


    @JavascriptInterface
    fun getMztToken(): String? {
        Logger.info(TAG, "getMztToken")
        // Returns null when the login check fails, while getUserInfo and getUserNewtoken return an
        // empty string in that case.
        return if (UserInfoUtil.ensureLoggedIn(activity)) {
            MztUtils.getAccessToken()
        } else
            null
    }

    @JavascriptInterface
    fun getPositionAppId(): String {
        Logger.info(TAG, "getPositionAppId")
        val jsonObject = JSONObject()
        // The result is always a JSON string. Failures carry code "1" and msg, and success has no
        // code key at all, so the page has to tell the two shapes apart.
        if (!LocationService.isTracking) {
            jsonObject.put("code", "1")
            jsonObject.put("msg", "用户未开始定位")
            return jsonObject.toString()
        }
        // The same "userposition" URL check is made in setPosiTionAppId before tracking can start.
        val fullUrl = RequestUrls.instance.urlFor("userposition")
        if (fullUrl == null || fullUrl.isBlank()) {
            jsonObject.put("code", "1")
            jsonObject.put("msg", "定位服务url未下发")
            return jsonObject.toString()
        }
        // startTime and endTime are read from accountId and userName, where setPosiTionAppId
        // stores the formatted start and end times. step is the interval in seconds.
        jsonObject.put("appId", LocationService.appId)
        jsonObject.put("startTime", LocationService.accountId)
        jsonObject.put("endTime", LocationService.userName)
        jsonObject.put("step", LocationService.intervalSeconds)
        return jsonObject.toString()
    }

    // 用浏览器打开 H5 传入的 http/https 链接
    @JavascriptInterface
    fun getProveurl(url: String?) {
        Logger.info(TAG, "getProveurl--->url:$url")

        // The URL is trimmed before the checks. Null or blank input is only logged, with no toast
        // shown to the user.
        val target = url?.trim()
        if (target.isNullOrBlank()) {
            Logger.error(TAG, "getProveurl: url is blank")
            return
        }

        if (!target.startsWith("http://", ignoreCase = true) && !target.startsWith("https://", ignoreCase = true)) {
            Logger.error(TAG, "getProveurl: unsupported scheme, url=$target")
            PageNavigator.showToast(activity, "链接地址不合法")
            return
        }

        // 在主线程调用时操作 Activity，避免跨线程上下文问题
        MainThreadHelper.runOnMainThread(activity) {
            try {
                // The BROWSABLE category limits the match to browser-capable activities. If none
                // exists, startActivity throws, and that is caught below.
                val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(target)).apply {
                    addCategory(Intent.CATEGORY_BROWSABLE)
                }
                activity.startActivity(webIntent)
            } catch (e: Exception) {
                Logger.error(TAG, "getProveurl error:${e.message}")
                PageNavigator.showToast(activity, "未找到可用的浏览器")
            }
        }
    }

    @JavascriptInterface
    fun getStorage(key: String): String {
        Logger.info(TAG, "getStorage--->key:$key")
        // Page keys are stored with a prefix and no separator, so key "token" is stored as
        // "H5_STORAGE_PREFIXtoken", apart from the app's own preference keys. If SpUtils yields
        // null, Kotlin's toString on a null reference gives the text "null".
        return SpUtils.getString(H5_SP_PERFIX + key).toString()
    }

    @JavascriptInterface
    fun getTakePictures() {
        Logger.info(TAG, "getTakePictures")
        // Posts with no payload; the overload taking json attaches the page's JSON to the same
        // event type.
        EventBus.getDefault().post(UiEvent(UiEvent.EventType.GET_TAKE_PICTURES))
    }

    /**
     * 获取老版本用户信息
     */
    @JavascriptInterface
    fun getUserInfo(): String? {
        Logger.info(TAG, "getUserInfo")
        // Returns an empty string rather than null when not logged in.
        return if (UserInfoUtil.ensureLoggedIn(activity)) {
            SpUtils.getString("OLD_USER_INFO_KEY")
        } else {
            ""
        }
    }

    /**
     * 获取老版本token
     */
    @JavascriptInterface
    fun getUserNewtoken(): String? {
        Logger.info(TAG, "getUserNewtoken")
        return if (UserInfoUtil.ensureLoggedIn(activity)) {
            SpUtils.getString("OLD_TOKEN_KEY")
        } else {
            ""
        }
    }

    @JavascriptInterface
    fun goLmPaycodeSDK() {
        Logger.info(TAG, "goLmPaycodeSDK")
        // Nothing is posted unless ensureVerified passes.
        if (UserInfoUtil.ensureVerified(activity)) {
            EventBus.getDefault().post(UiEvent(UiEvent.EventType.LEFT_PIC_RIGHT_CODE_TYPE))
        }
    }

    @JavascriptInterface
    fun gotoLocation(xyCoords: String) {
        Logger.info(TAG, "gotoLocation:xyCoords==>$xyCoords")
        
        // Navigation starts only when the JSON has "longitude"; "latitude" and "name" are then
        // required too. A missing key throws JSONException, which is caught. Example:
        // {"latitude":"39.9","longitude":"116.4","name":"A"} leads to startNavigation(39.9, 116.4,
        // "A").
        if (ObjectUtils.isNotEmpty(xyCoords)) {
            try {
                val jsonObject = JSONObject(xyCoords)
                if (jsonObject.has("longitude")) {
                    // A new MapNavigator is built on each call with fixed labels and this app's
                    // package name.
                    val mapNavigator = MapNavigator(activity, "城市通", "北京市", activity.packageName)
                    mapNavigator.startNavigation(
                        jsonObject.getString("latitude").toDouble(),
                        jsonObject.getString("longitude").toDouble(),
                        jsonObject.getString("name")
                    )
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    @JavascriptInterface
    fun mobileCard(mobileCardFlag: String) {
        // LocationCache is cleared first so that no value left by an earlier sign call survives.
        // Then the flag is stored in the street slot before the e-sign activity opens.
        clearESignTag()
        Logger.info(TAG, "mobileCard,mobileCardFlag:$mobileCardFlag")
        LocationCache.street = mobileCardFlag
        val bundle = Bundle()
        bundle.putString("CERT_INTENT", "CERT_TYPE_MOBILE_CARD")
        UserAuthESignActivity.launchWithBundle(activity, bundle)
    }

    /**
     * 调用网关接口（异步，使用 EventBus） 支持 GET/POST/JSONPOST
     *
     * @param code   接口编码
     * @param method 请求方法：GET, POST, JSONPOST
     * @param paramsJson 参数，JSON字符串
     */
    @JavascriptInterface
    fun netGatewayReq(code: String, method: String, paramsJson: String?) {
        // The URL is a fixed gateway path with code appended. Each JSON value is read with
        // getString (so 1 becomes "1") and URL-encoded as UTF-8. The LinkedHashMap keeps JSON key
        // order. Example: {"a":"x y","b":1} gives a=x+y and b=1.
        Logger.info(TAG, "netGatewayReq:code=$code,method=$method,paramsJson=$paramsJson")

        val client = NetworkClients.getClient()
        val url = "https://gateway.example/sop/ebs/api/app/$code"
        val params = linkedMapOf<String, String>()
        if (paramsJson != null) {
            try {
                val json = JSONObject(paramsJson)
                for (key in json.keys()) {
                    val value = json.getString(key)
                    val encodedValue = java.net.URLEncoder.encode(value, "UTF-8")
                    params[key] = encodedValue
                }
            } catch (e: Exception) {
                // A params string that fails to parse is thrown back out of the bridge method as
                // IllegalArgumentException, before any request is built.
                throw IllegalArgumentException("paramsJson 格式错误: $paramsJson")
            }
        }

        val requestBuilder = when (method.uppercase(Locale.ROOT)) {
            "GET" -> {
                // The values are already encoded, so they are joined as they are: the example
                // above becomes .../app/code?a=x+y&b=1.
                val finalUrl = if (params.isNotEmpty()) {
                    val query = params.entries.joinToString("&") { "${it.key}=${it.value}" }
                    "$url?$query"
                } else url

                Request.Builder().url(finalUrl)
            }

            "POST" -> {
                // addEncoded is used because the values were URL-encoded above; add would encode
                // them a second time.
                val formBodyBuilder = FormBody.Builder()
                for ((key, value) in params) {
                    formBodyBuilder.addEncoded(key, value)
                }

                val formBody = formBodyBuilder.build()
                Request.Builder()
                    .url(url)
                    .post(formBody)
                    .addHeader("Content-Type", "application/x-www-form-urlencoded")
            }

            "JSONPOST" -> {
                val mediaType = "application/json".toMediaType()
                // JSONPOST sends the raw paramsJson text as the body and ignores the encoded map,
                // so it needs a non-null paramsJson.
                val body = RequestBody.create(mediaType, paramsJson!!)
                Request.Builder()
                    .url(url)
                    .post(body)
            }

            else -> {
                // An unknown method gets a toast and then an exception, so no request is sent.
                PageNavigator.showToast(activity, "不支持的方法method: $method")
                throw IllegalArgumentException("不支持的方法method: $method")
            }
        }
        try {
            // execute() blocks the thread that invoked the bridge until the response arrives or
            // fails.
            val response: Response = client.newCall(requestBuilder.build()).execute()
            val result = response.body?.string().orEmpty()
            if (result.isBlank()) {
                PageNavigator.showToast(activity, "返回的是空数据")
                return
            }
            // The body must be a JSON object with an integer "code". If it is not, the parse
            // throws and the catch below shows the network-failure toast. Code 401 logs out the
            // SDK, opens login and finishes this screen without posting the result.
            if (401 == JSONObject(result).getInt("code")) {
                MztUtils.logoutSdk(activity)
                openLoginActivity(activity)
                activity.finish()
            } else
                EventBus.getDefault().post(
                    UiEvent(
                        UiEvent.EventType.JS_NET_GATEWAY_REQ_RETURN,
                        result
                    )
                )
        } catch (e: Exception) {
            Logger.error(TAG, "netGatewayReq error:${e.message}")
            PageNavigator.showToast(activity, "网络请求失败")
        }

    }

    /**
     * 调用网关接口（同步） 支持 GET/POST/JSONPOST
     *
     * @param code   接口编码
     * @param method 请求方法：GET, POST, JSONPOST
     * @param paramsJson 参数，JSON字符串
     */
    @JavascriptInterface
    fun netGatewayReqSyn(code: String, method: String, paramsJson: String?): String {
        // Builds the request exactly like netGatewayReq but returns the body to the page instead
        // of posting an event.
        Logger.info(TAG, "netGatewayReqSyn:code=$code,method=$method,paramsJson=$paramsJson")
        val client = NetworkClients.getClient()
        val result: String
        val url = "https://gateway.example/sop/ebs/api/app/$code"
        val params = linkedMapOf<String, String>()

        if (paramsJson != null) {
            try {
                val json = JSONObject(paramsJson)
                for (key in json.keys()) {
                    val value = json.getString(key)
                    val encodedValue = java.net.URLEncoder.encode(value, "UTF-8")
                    params[key] = encodedValue
                }
            } catch (e: Exception) {
                // As in the async version, a bad params string throws before the try block, so the
                // page gets an exception, not an empty string.
                throw IllegalArgumentException("paramsJson 格式错误: $paramsJson")
            }
        }

        val requestBuilder = when (method.uppercase(Locale.ROOT)) {
            "GET" -> {
                val finalUrl = if (params.isNotEmpty()) {
                    val query = params.entries.joinToString("&") { "${it.key}=${it.value}" }
                    "$url?$query"
                } else url

                Request.Builder().url(finalUrl)
            }

            "POST" -> {
                val formBodyBuilder = FormBody.Builder()
                for ((key, value) in params) {
                    formBodyBuilder.addEncoded(key, value)
                }

                val formBody = formBodyBuilder.build()

                Request.Builder()
                    .url(url)
                    .post(formBody)
                    .addHeader("Content-Type", "application/x-www-form-urlencoded")
            }

            "JSONPOST" -> {
                val mediaType = "application/json".toMediaType()
                val body = RequestBody.create(mediaType, paramsJson!!)
                Request.Builder()
                    .url(url)
                    .post(body)
            }

            else -> {
                PageNavigator.showToast(activity, "不支持的方法method: $method")
                throw IllegalArgumentException("不支持的方法method: $method")
            }
        }

        try {
            val response: Response = client.newCall(requestBuilder.build()).execute()

            // A blank body shows a toast and is returned as is.
            result = response.body?.string().orEmpty()
            if (result.isBlank()) {
                PageNavigator.showToast(activity, "返回的是空数据")
                return result
            }
            // On a 401 the body is still returned after logout and the jump to login.
            if (401 == JSONObject(result).getInt("code")) {
                MztUtils.logoutSdk(activity)
                openLoginActivity(activity)
                activity.finish()
            }

            return result
        } catch (e: Exception) {
            Logger.error(TAG, "netGatewayReqSyn error:${e.message}")
            // Any failure, including a body that is not JSON, returns an empty string with no
            // toast, unlike the async version.
            return ""
        }
    }

    // 打开支付宝小程序
    @JavascriptInterface
    fun openAlipayMiniProgram(json: String) {
        Logger.info(TAG, "openAlipayMiniProgram:$json")
        try {
            // json 形如
            // {
            //   "appId":"",
            //   "path":"",
            //   "queryStr":""
            // }
            val jsonObject = JSONObject(json)
            val appId = jsonObject.getString("appId")
            val path = jsonObject.optString("path", "")
            val queryStr = jsonObject.optString("queryStr", "")
            val encodedPath = java.net.URLEncoder.encode(path, "UTF-8")
            val encodedQueryStr = java.net.URLEncoder.encode(queryStr, "UTF-8")
            val encodedThirdPartSchema = java.net.URLEncoder.encode("hmb://")
            val alipayUrl = "alipays://platformapi/startapp?appId=${appId}&page=$encodedPath&query=$encodedQueryStr&thirdPartSchema=$encodedThirdPartSchema"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(alipayUrl))
            // setPackage limits the intent to the Alipay app. If it is not installed,
            // startActivity throws and the catch below only logs.
            intent.setPackage("com.eg.android.AlipayGphone")
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.error(TAG, "openAlipayMiniProgram error:${e.message}")
        }
    }

    // 签名相关接口
    @JavascriptInterface
    fun openAutoFileSign(infoJson: String, json: String) {
        // The sign request goes out only when the parsed ability equals the fixed value below. The
        // second json is parsed only after postDoSign delivers onNext.
        Logger.info(TAG, "openAutoFileSign--->infoJson:$infoJson\t json:$json")
        clearESignTag()
        val bean = JsonParser.fromJson(
            infoJson,
            OpenDoInvokeBean::class.java
        )
        if (bean.getAbility().equals("bd46dcd2117044b0")) {
            KfptApiHolder.getKfptApi().postDoSign(bean)
                .compose(MainThreadScheduler.mainThread())
                .compose(RxSchedulers.getInstance().schedulerTransformer())
                .subscribe(object : BaseObserver<Any>() {
                    override fun onNext(data: Any) {
                        val esignToThirdBean = JsonParser.fromJson(
                            json,
                            ESignToThirdBean::class.java
                        )

                        // LocationCache slots are reused as sign parameters. address "1" is the
                        // same target flag openFileSign sets. city holds the index, adCode the
                        // file URL, province the output file name, addressDetail the open page,
                        // and polygon the sign points.
                        LocationCache.address = "1"
                        LocationCache.city = esignToThirdBean.getIndex()
                        LocationCache.adCode = esignToThirdBean.getUrl()
                        // The file name is a yyyyMMddHHmmss timestamp followed by the index and
                        // ".pdf"; index "2" gives <14-digit timestamp>2.pdf.
                        LocationCache.province =
                            DateUtils.formatNow("yyyyMMddHHmmss") + esignToThirdBean.getIndex() + ".pdf"
                        LocationCache.addressDetail = esignToThirdBean.getOpenPage()
                        LocationCache.polygon = esignToThirdBean.getSignPointArray()

                        // The sign page opens only after every slot is filled, because
                        // SignLauncher is given just the activity.
                        SignLauncher.openSignPage(activity)
                    }
                })
        } else {
            ToastUtils.showShort("ability错误")
        }
    }

    /**
     * 唤醒人脸认证
     */
    @JavascriptInterface
    fun openFaceRecognition(infoJson: String, type: String) {
        // This method does not clear LocationCache. After postDoSign succeeds, type "0" opens
        // UserAuthActivity and "1" the e-sign activity, both tagged
        // CERT_INTENT_USER_INFO_CALL_BACK; any other type only shows a toast.
        Logger.info(TAG, "openFaceRecognition--->infoJson:$infoJson\t type$type")
        val bean = JsonParser.fromJson(
            infoJson,
            OpenDoInvokeBean::class.java
        )
        if (bean.getAbility().equals("a855be82973e416b")) {
            KfptApiHolder.getKfptApi().postDoSign(bean)
                .compose(MainThreadScheduler.mainThread())
                .compose(RxSchedulers.getInstance().schedulerTransformer())
                .subscribe(object : BaseObserver<Any>() {
                    override fun onNext(data: Any) {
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
        } else {
            ToastUtils.showShort("ability错误")
        }
    }

    /**
     * No network call is made here. The ability is checked, then the target and index are stored.
     */
    @JavascriptInterface
    fun openFileSign(infoJson: String, target: String, path: String, index: String) {
        Logger.info(
            TAG, "openFileSign--->infoJson:$infoJson\t target:$target\t path:$path\t index:$index"
        )
        clearESignTag()
        val bean = JsonParser.fromJson(
            infoJson,
            OpenDoInvokeBean::class.java
        )
        if (bean.getAbility().equals("bd46dcd2117044b0")) {
            LocationCache.address = target
            LocationCache.city = index
            // The path and file name are set only when target is "1". Otherwise adCode and
            // province stay null from clearESignTag.
            if (target == "1") {
                LocationCache.adCode = path
                LocationCache.province =
                    DateUtils.formatNow("yyyyMMddHHmmss") + index + ".pdf"
            }
            SignLauncher.openSignPage(activity)
        } else {
            ToastUtils.showShort("ability错误")
        }
    }

    @JavascriptInterface
    fun openMztFaceRecognition() {
        Logger.info(TAG, "openMztFaceRecognition")
        // When verification passes, the call only goes on to UserInfoUtil.navigateToLogin.
        if (UserInfoUtil.ensureVerified(activity)) {
            UserInfoUtil.navigateToLogin(activity)
        }
    }

    @JavascriptInterface
    fun openUserAuth() {
        // Delegates with null; the overload ignores its argument anyway.
        openUserAuth(null)
    }

    // 微信小程序相关接口
    @JavascriptInterface
    fun openWxMinProgram(json: String) {
        Logger.info(TAG, "wxMiniProgramAgency--->json:$json")
        // originalId, path and miniprogramType are all required. A missing key throws
        // JSONException, which this method does not catch.
        val jsonObject = JSONObject(json)
        val api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID")
        val req = WXLaunchMiniProgram.Req()
        req.userName = jsonObject.getString("originalId")
        req.path = jsonObject.getString("path")
        req.miniprogramType = jsonObject.getInt("miniprogramType")
        api.sendReq(req)
    }

    @JavascriptInterface
    fun previewVersion(json: String) {
        try {
            val jsonObject = JSONObject(json)
            // The preview applies only if moduleId matches this app's module; on a mismatch
            // nothing is stored and the window closes.
            val sysId = jsonObject.getString("sysId")            // 预发布系统号
            val version = jsonObject.getString("version")        // 预发布菜单版本号
            val moduleId = jsonObject.getString("moduleId")
            if (moduleId != AppHelper.getModuleId()) {
                PageNavigator.showToast(activity, "预发布菜单与当前系统不匹配")
                closeCurrentWindow()
                return
            }

            // SYS_ID and MENU_VERSION are read back by getHeaderInfo, so later page requests carry
            // the preview system and menu version.
            SpUtils.put("SYS_ID", sysId)
            SpUtils.put("MENU_VERSION", version)
            SpUtils.put("MODULE_ID", moduleId)
            SpUtils.put("MENU_VERSION_URL_TAG", "0")
            // The window is closed before PREVIEW is posted, so the event reaches whatever screen
            // remains.
            closeCurrentWindow()
            EventBus.getDefault().post(UiEvent(UiEvent.EventType.PREVIEW, true))
        } catch (e: Exception) {
            e.printStackTrace()
            PageNavigator.showToast(activity, "参数异常")
        }
    }

    // 联系人（读取通讯录）
    @JavascriptInterface
    fun pushContact() {
        Logger.info(TAG, "pushContact")
        // When READ_CONTACTS is granted, a phone-number picker opens with CONTACT_RESULT. The
        // chosen contact comes back in the activity's onActivityResult, not here.
        PermissionUtils.permission(Manifest.permission.READ_CONTACTS)
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    val intent = Intent(Intent.ACTION_PICK, Uri.parse("content://com.android.contacts/data/phones"))
                    activity.startActivityForResult(intent, CONTACT_RESULT)
                }

                override fun onDenied() {
                    PageNavigator.showToast(activity, "请允许联系人权限")
                }
            })
            .rationale { activity: UtilsTransActivity?, shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest? ->
                this@WebViewJsBridge.shouldRequestContact(
                    activity!!,
                    shouldRequest!!
                )
            }
            .request()
    }

    @JavascriptInterface
    fun removeStorage(key: String) {
        Logger.info(TAG, "removeStorage--->key:$key")
        // The prefix is applied in the same way as in getStorage and setStorage.
        SpUtils.remove(H5_SP_PERFIX + key)
    }

    @JavascriptInterface
    fun scanQrCode() {
        Logger.info(TAG, "scanQrCode")
        // When CAMERA is granted, QrCodeActivity opens with the H5 scan tag and SCAN_RESULT. A
        // denial does nothing, with no toast.
        PermissionUtils.permission(Manifest.permission.CAMERA)
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    val intent = Intent(activity, QrCodeActivity::class.java)
                    intent.putExtra("ST10000", "SCAN_INTENT_H5")
                    activity.startActivityForResult(intent, SCAN_RESULT)
                }

                override fun onDenied() {
                }
            })
            .rationale { activity: UtilsTransActivity?, shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest ->
                shouldRequestCamera(
                    activity!!, shouldRequest
                )
            }
            .request()
    }

    /**
     * 调用原生的菜单
     */
    @JavascriptInterface
    fun selectNativeMenu(menuCode: String) {
        "selectNativeMenu:$menuCode"
        // Menu code J00003 opens MAIN_CODE_URL in a web view and keeps this window. Any other code
        // is dispatched as a type-1 MenuBean, and then this window closes.
        if (menuCode == "J00003") {
            val wWebPage = SpUtils.getString("MAIN_CODE_URL")
            MenuDispatcher.openWebView(activity, wWebPage)
        } else {
            val menuBean = MenuBean()
            menuBean.menuCode = menuCode
            menuBean.type = 1
            MenuDispatcher.onMenuClick(activity, menuBean)
            closeCurrentWindow()
        }
    }

    // 保存参数，执行定位
    @JavascriptInterface
    fun setPosiTionAppId(appId: String?, limitStep: String?, step: String?, coordinateType: String?) {
        Logger.info(TAG, "setPosiTionAppId--->appId:$appId, limitStep:$limitStep, step:$step")
        // The checks run in order: login, position URL, system location switch, then the runtime
        // permissions. Tracking settings change only after permission is granted.
        if (!UserInfoUtil.ensureLoggedIn(activity)) return
        val fullUrl = RequestUrls.instance.urlFor("userposition")
        if (fullUrl == null || fullUrl.isBlank()) {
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
                    // A null argument keeps the value left on LocationService from an earlier
                    // call. limitStep and step must be numeric text, because toLong throws
                    // otherwise.
                    if (appId != null) {
                        LocationService.appId = appId
                    }
                    if (limitStep != null) {
                        LocationService.maxDuration = limitStep.toLong()
                    }
                    if (step != null) {
                        LocationService.intervalSeconds = step.toLong()
                    }
                    if (coordinateType != null) {
                        LocationService.coordinateType = coordinateType
                    }

                    // The end time is maxDuration seconds after the start; 3600 gives an end one
                    // hour after the start. Both are stored as "yyyy-MM-dd HH:mm:ss" text for
                    // getPositionAppId.
                    val startDate = Date()
                    val endDate = DateUtils.addSeconds(startDate, LocationService.maxDuration.toInt())
                    LocationService.accountId = DateUtils.formatDateWith(startDate, "yyyy-MM-dd HH:mm:ss")
                    LocationService.userName = DateUtils.formatDateWith(endDate, "yyyy-MM-dd HH:mm:ss")

                    // isTracking is set before the service starts, so getPositionAppId reports
                    // tracking at once.
                    LocationService.isTracking = true
                    val intent = Intent(activity, LocationService::class.java)
                    intent.action = "com.dormetix.convforhome.START_INTERVAL_TASK"
                    // From Android O on, a service started this way must use
                    // startForegroundService and must then call startForeground shortly after.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        activity.startForegroundService(intent)
                    } else {
                        activity.startService(intent)
                    }
                }

                override fun onDenied() {
                    PageNavigator.showToast(activity, "没用定位权限")
                }
            })
            .rationale { activity: UtilsTransActivity?, shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest? ->
                this@WebViewJsBridge.shouldRequestLocation(
                    activity!!, shouldRequest!!
                )
            }
            .request()
    }

    @JavascriptInterface
    fun setStorage(key: String, value: String) {
        Logger.info(TAG, "setStorage--->key:$key \t value:$value")
        // Blank values are not stored and the old value stays; removeStorage is the only way to
        // delete a key.
        if (!value.isBlank()) {
            SpUtils.put(H5_SP_PERFIX + key, value)
        }
    }

    @JavascriptInterface
    fun setTitle(title: String) {
        Logger.info(TAG, "title:$title")
        // The title reaches the host only through SETTING_H5_TITLE; nothing is changed here.
        EventBus.getDefault().post(UiEvent(UiEvent.EventType.SETTING_H5_TITLE, title))
    }

    @JavascriptInterface
    fun setWaterMark(infoJson: String, json: String) {
        Logger.info(TAG, "setWaterMark--->infoJson:$infoJson\t json:$json")
        clearESignTag()
        val bean = JsonParser.fromJson(
            infoJson,
            OpenDoInvokeBean::class.java
        )

        // Drawing happens only after postDoSign succeeds. Every watermark key is required, and
        // size and letter spacing are read as strings and turned into floats.
        if (bean.getAbility().equals("6cf43aa13b2347e3")) {
            KfptApiHolder.getKfptApi().postDoSign(bean)
                .compose(MainThreadScheduler.mainThread())
                .compose(RxSchedulers.getInstance().schedulerTransformer())
                .subscribe(object : BaseObserver<Any>() {
                    override fun onNext(data: Any) {
                        // A missing key shows the parameter-error toast. Only JSONException is
                        // caught here, so a non-numeric float string is not handled by this
                        // clause.
                        val jsonObject: JSONObject
                        try {
                            jsonObject = JSONObject(json)
                            val waterMarkContent = jsonObject.getString("waterMarkContent")
                            val waterMarkSize = jsonObject.getString("waterMarkSize").toFloat()
                            val waterMarkcolA = jsonObject.getInt("waterMarkcolA")
                            val waterMarkcolR = jsonObject.getInt("waterMarkcolR")
                            val waterMarkcolG = jsonObject.getInt("waterMarkcolG")
                            val waterMarkcolB = jsonObject.getInt("waterMarkcolB")
                            val waterMarkRot = jsonObject.getInt("waterMarkRot")
                            val waterMarkRowSpacing = jsonObject.getInt("waterMarkRowSpacing")
                            val waterMarkColSpacing = jsonObject.getInt("waterMarkColSpacing")
                            val waterMarkLetterSpacing =
                                jsonObject.getString("waterMarkLetterSpacing").toFloat()

                            SignLauncher.drawWaterMark(
                                activity,
                                waterMarkContent, waterMarkSize,
                                waterMarkcolA,
                                waterMarkcolR,
                                waterMarkcolG,
                                waterMarkcolB,
                                waterMarkRot,
                                waterMarkRowSpacing,
                                waterMarkColSpacing,
                                waterMarkLetterSpacing
                            )
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            Logger.error(TAG, e.message)
                            ToastUtils.showShort("参数错误")
                        }
                    }
                })
        } else {
            ToastUtils.showShort("ability错误")
        }
    }

    // 分享
    @JavascriptInterface
    fun shareInfo(shareJson: String) {
        Logger.info(TAG, "shareInfo--->shareJson:$shareJson")
        // shareInfo and umengShare post the same SHARE_INFO event with the same payload.
        EventBus.getDefault().post(UiEvent(UiEvent.EventType.SHARE_INFO, shareJson))
    }

    // 去登录页
    @JavascriptInterface
    fun toLoginPage() {
        Logger.info(TAG, "toLoginPage")
        // finish() only schedules teardown, so the activity can still serve as the toast context
        // and for clearUser on the following lines.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
        val mrs_please_login = activity.getString(R.string.rs_please_login)
        PageNavigator.showToast(activity, mrs_please_login)
        AppHelper.clearSession()
        UserInfoUtil.clearUser(activity)
    }

    /**
     * 友盟分享
     */
    @JavascriptInterface
    fun umengShare(shareJson: String) {
        Logger.info(TAG, "umengShare--->shareJson:$shareJson")
        EventBus.getDefault().post(UiEvent(UiEvent.EventType.SHARE_INFO, shareJson))
    }

    // 跳转微信小程序支付
    @JavascriptInterface
    fun wxMinProgramPay(path: String, miniprogramType: String) {
        Logger.info(TAG, "wxMinProgramPay--->path:$path \t miniprogramType:$miniprogramType")
        // WX_INTENT is stored before the mini program opens, so later code can tell this launch
        // was for payment.
        SpUtils.put("WX_INTENT", "WX_INTENT_MINI_PAY")
        val api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID")

        val req = WXLaunchMiniProgram.Req()
        // 小程序原始ID
        req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"
        // The suffix is appended as is: "pages/pay?id=5" becomes "pages/pay?id=5&sourceType=1".
        // miniprogramType must be numeric text.
        req.path = "$path&sourceType=1"
        req.miniprogramType = miniprogramType.toInt()
        api.sendReq(req)
    }

    /**
     * 获取请求头信息
     *
     * @param key header值key，为空返回全部内容
     */
    @JavascriptInterface
    fun getHeaderInfo(key: String?): String? {
        // The whole header set is built on each call, and a single key is picked out at the end.
        // If any step throws, a toast is shown and the partly filled object is still used.
        val jsonObject = JSONObject()
        try {
            val sign = AppHelper.getEbsVerify()
            val location: String? = SpUtils.getString("location_info")
            var bean: LocationInfo? = null
            // The saved location is parsed only when the preference is non-blank. Without it,
            // longitude, latitude, province, city and district are all empty strings.
            if (location != null && !location.isBlank()) {
                bean = fromJson<LocationInfo>(location, LocationInfo::class.java)
            }
            jsonObject.put("Authorization", UserInfoUtil.getUserToken())
            jsonObject.put("ebsVerify", sign)
            jsonObject.put("devType", "0")
            jsonObject.put(
                "phoneModel", com.blankj.utilcode.util.DeviceUtils.getManufacturer() + ";" + com.blankj.utilcode.util.DeviceUtils.getModel()
            )
            jsonObject.put("versionName", com.blankj.utilcode.util.AppUtils.getAppVersionName())
            // systemId and sysId both carry SYS_ID, which previewVersion may overwrite.
            jsonObject.put("systemId", SpUtils.getString("SYS_ID"))
            jsonObject.put("sysId", SpUtils.getString("SYS_ID"))
            jsonObject.put("moduleId", AppHelper.getModuleId())
            jsonObject.put("pinId", "hmb")
            jsonObject.put("macAddress", AppHelper.getMacAddress())
            jsonObject.put("longitude", bean?.longitude?.toString() ?: "")
            jsonObject.put("latitude", bean?.latitude?.toString() ?: "")
            jsonObject.put("menuId", SpUtils.getString("MENU_ID"))
            //省
            jsonObject.put(
                "province",
                if (bean == null) "" else URLEncoder.encode(bean.province, "utf-8")
            )
            //市
            jsonObject.put("city", if (bean == null) "" else URLEncoder.encode(bean.city, "utf-8"))
            //区
            jsonObject.put(
                "district",
                if (bean == null) "" else URLEncoder.encode(bean.district, "utf-8")
            )
            jsonObject.put("menuVersion", SpUtils.getString("MENU_VERSION"))
            jsonObject.put("appVersion", AppHelper.getAppVersion(activity))
        } catch (e: Exception) {
            e.printStackTrace()
            PageNavigator.showToast(activity, "getHeaderInfo参数异常")
        }
        // A null or blank key returns the full JSON. Otherwise opt(key) is used: "devType" gives
        // "0", and an unknown key gives null.
        return if (key == null || key.isBlank()) {
            jsonObject.toString()
        } else {
            jsonObject.opt(key)?.toString()
        }
    }

    @JavascriptInterface
    fun openUserAuth(json: String?) {
        try {
            // The json argument is not used. The current window is closed before the certification
            // page opens.
            closeCurrentWindow()
            PageNavigator.openPage(activity, PageType.CITIZEN_CERTIFICATION)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun getLocationInfo(target: String) {
        Logger.info(TAG, "getLocationInfo:target==>$target")
        // Only the literal text "undefined" posts the plain event. Any other value, including an
        // empty string, posts START_LOCATION_JS_WITH_TARGET with that value.
        if (!target.isBlank() && "undefined" == target) {
            EventBus.getDefault().post(UiEvent(UiEvent.EventType.START_LOCATION_JS))
        } else {
            EventBus.getDefault()
                    .post(UiEvent(UiEvent.EventType.START_LOCATION_JS_WITH_TARGET, target))
        }
    }

    @JavascriptInterface
    fun getTakePictures(json: String) {
        Logger.info(TAG, "getTakePictures-json:$json")
        // Same event as the no-argument getTakePictures, but with the page's JSON attached.
        EventBus.getDefault().post(UiEvent(UiEvent.EventType.GET_TAKE_PICTURES, json))
    }

    companion object {
        /**
         * All bridge methods log under this one tag.
         */
        private const val TAG = "WebViewActivity"
        // H5 本地存储键前缀
        private const val H5_SP_PERFIX = "H5_STORAGE_PREFIX"
        // 安卓原生取联系人
        private const val CONTACT_RESULT = 10015
        // 扫描二维码
        private const val SCAN_RESULT = 10000

        /**
         * Sets all twelve LocationCache fields to null. mobileCard, openAutoFileSign, openFileSign
         * and setWaterMark call it first, so that sign parameters from an earlier call cannot leak
         * into the next one.
         */
        private fun clearESignTag() {
            Logger.info(TAG, "clearESignTag")
            LocationCache.address = null
            LocationCache.city = null
            LocationCache.district = null
            LocationCache.latitude = null
            LocationCache.longitude = null
            LocationCache.adCode = null
            LocationCache.province = null
            LocationCache.street = null
            LocationCache.postalCode = null
            LocationCache.country = null
            LocationCache.addressDetail = null
            LocationCache.polygon = null
        }
    }

    private fun shouldRequestContact(
        activity: UtilsTransActivity, shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest
    ) {
        // again(true) continues the permission request after a rationale. The contact, camera and
        // location helpers all do the same and ignore the activity argument.
        shouldRequest.again(true)
    }


    private fun shouldRequestCamera(
        activity: UtilsTransActivity, shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest
    ) {
        shouldRequest.again(true)
    }

    private fun shouldRequestLocation(
        activity: UtilsTransActivity, shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest
    ) {
        shouldRequest.again(true)
    }
}
