/*
 * Hosts one H5 menu page in a WebView and acts as that page's native side. initData reads the
 * MenuBean extra and applies its menuMeta options. loadH5Url then loads the page with headers
 * built from stored login, device and location data. Native results go back into the page through
 * evaluateJavascript calls to fixed global function names, started from onActivityResult request
 * codes, EventBus UiEvent messages, sensor readings, location callbacks, download callbacks and
 * the signing SDK callback. The signing flow keeps its working values in LocationCache fields,
 * which getCertMessageCallBack, fileDownloadCallback and the 1179 and 2022 result branches all
 * read and write. initView configures the WebView and registers the SDK listeners, and onDestroy
 * reports how long the page was shown and tears the WebView down.
 */
package com.dormetix.convforhome.activity

import ab.PickPopup
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.logout.MoreMenuPopup
import app.logout.PhotoWayPopup
import com.dormetix.convforhome.R
import com.dormetix.convforhome.utils.UserInfoUtil
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.UtilsTransActivity
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.selrotra.api.BuriedPointUtils
import com.selrotra.api.RequestUrls
import com.selrotra.api.base.BaseActivity
import com.selrotra.bean.H5MoreMenuBean
import com.selrotra.bean.LocationInfo
import com.selrotra.bean.MenuBean
import com.selrotra.bean.ShareInfoBean
import com.renlatix.itf.GetMessageCallBack
import com.kongzue.dialogx.dialogs.BottomMenu
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.PopNotification
import com.sangfor.sdk.base.SFAuthResultListener
import com.sangfor.sdk.base.SFAuthType
import com.sangfor.sdk.base.SFBaseMessage
import com.sangfor.sdk.base.SFLogoutListener
import com.sangfor.sdk.base.SFLogoutType
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.export.external.interfaces.PermissionRequest
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.shareboard.SnsPlatform
import image.ImageLoader
import app.constants.AppConstants.LocationCache
import app.event2.UiEvent
import app.event2.UiEvent.EventType
import listener.DownloadListener
import download.ConfigDownloader
import app.image.BitmapUtils
import app.location.CoordTransform
import app.location.GpsUtils
import app.location.LocationUtil
import com.renlelio.mkey.sof.utils.Logger as LogTag
import app.constants.AppConstants
import app.config.openLoginActivity
import app.util.DateUtils
import app.util.AppHelper
import app.util.FileUtil
import app.util.FileUtils
import app.util.JsonUtils
import app.util.StringHelper
import app.util.singlePool
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import ui.PageNavigator
import app.sdk.MztUtils
import app.sdk.SxVpnUtils
import app.prefs2.SpUtils
import app.menu.DialogUtils
import app.menu.SignLauncher
import app.menu.WebViewJsBridge
import app.menu.BsJsBridge
import app.api2.MainApiPlainHolder
import com.dormetix.convforhome.activity.TokenObserver
import app.rx.MainThreadScheduler
import app.rx.RxSchedulers
import java.io.BufferedReader
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import kotlin.math.abs

/**
 * Implements the VPN SDK's auth and logout listeners and GetMessageCallBack, so SDK outcomes
 * arrive as direct calls on this activity. initView registers the listeners through MztUtils, and
 * onDestroy calls MztUtils.release.
 */
class WebViewActivity : BaseActivity(), SFAuthResultListener, SFLogoutListener, GetMessageCallBack {

    companion object {
        private const val TAG = "WebViewActivity"
    }

    /**
     * Set once in initData from the MENU_BEAN extra. Later code uses it with !!, so it must be set
     * before the title bar actions, loadH5Url, the VPN callbacks or onDestroy run.
     */
    private var menuBean: MenuBean? = null
    /**
     * Pending file-chooser callback stored by onShowFileChooser. Request codes 100 and 101
     * complete it, and so does a pick-popup dismissal whose click type is cancel. Passing null
     * tells the page that nothing was picked.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var chromeClient: WebChromeClientImpl? = null
    private var lastUrl: String? = null
    /**
     * Wall-clock milliseconds taken when initData loads the page. onDestroy subtracts it to report
     * the viewing time in whole seconds.
     */
    private var startTime: Long = 0
    /**
     * True only when menuMeta carries park equal to "1". It enables the payment-scheme branches in
     * shouldOverrideUrlLoading.
     */
    private var parkMode: Boolean = false

    /**
     * Each flag turns true once its sensor has delivered a reading. startOrientationListener
     * resets both, so arrays left over from an earlier request do not count as fresh data.
     */
    private var accelReady = false
    private var magReady = false

    /**
     * Popups are built lazily on first use because they take the activity as context.
     * refreshMoreMenu fills the more-menu, and the title bar's right icon shows it.
     */
    private val moreMenuLazy: Lazy<MoreMenuPopup> = lazy { MoreMenuPopup(this) }
    /**
     * SYNCHRONIZED lazy initialisation creates one downloader for AppConstants.downloadDir, even
     * if it is first touched from more than one thread.
     */
    private val fileDownloadLazy: Lazy<ConfigDownloader> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ConfigDownloader(AppConstants.downloadDir)
    }
    private val pickPopupLazy: Lazy<PickPopup> = lazy { PickPopup(this) }
    private val takePicturePopupLazy: Lazy<PhotoWayPopup> = lazy { PhotoWayPopup(this) }

    private var mimeType = "image/*"

    /**
     * Output location handed to the video capture app. The 101 result falls back to it when the
     * returned Intent has no data Uri.
     */
    private var videoOutputUri: Uri? = null

    override fun onCreateBase(savedInstanceState: Bundle?) {
        super.onCreateBase(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_webview
    }

    /**
     * Reads the menu from the launching Intent and applies its menuMeta options. It then stores
     * the menu id, loads the menu URL, starts page-view tracking and builds the more-menu items.
     */
    override fun initData() {
        super.initData()

        // The MENU_BEAN extra is required: the non-null cast throws when it is absent, before any
        // page loads.
        menuBean = intent?.getSerializableExtra("MENU_BEAN") as MenuBean

        menuBean!!.let { bean ->
            if (bean.showClose == 1) {
                findViewById<ImageView>(R.id.iv_titlebar_close).visibility = View.VISIBLE
            }

            // menuMeta is a JSON object string. Its userAgent, park and hmbVPN keys are each
            // optional and handled independently.
            if (!bean.menuMeta.isNullOrBlank()) {
                val json = JSON.parseObject(bean.menuMeta)
                val userAgent = json.getString("userAgent")
                val webView = findViewById<WebView>(R.id.mWebView)
                val settings = webView.settings
                var ua = settings.userAgentString
                // The menu's agent is appended after a semicolon. For example, base "Mozilla/5.0
                // ..." plus "X" becomes "Mozilla/5.0 ...;X", which keeps whatever initView already
                // appended.
                if (userAgent != null) {
                    ua = "${ua};${userAgent}"
                    settings.userAgentString = ua
                    LogTag.d("WebViewActivity", "ua=${settings.userAgentString}")
                }

                val park = json.getString("park")
                // A present park key sets parkMode to true only for "1". An absent key leaves the
                // default value of false.
                if (park != null) {
                    parkMode = park == "1"
                }

                // Only the string "1" triggers the VPN token request, and loginVpn itself does
                // nothing for a user who is not logged in.
                if (json.containsKey("hmbVPN") && "1" == json.getString("hmbVPN")) {
                    loginVpn()
                }
            }

            SpUtils.put("MENU_ID", bean.id)
            findViewById<TextView>(R.id.tv_titlebar_title).text = bean.menuName
            // menuAppUrl must be non-null here. onAuthSuccess later reloads this same URL after a
            // VPN login.
            loadH5Url(bean.menuAppUrl!!)

            startTime = System.currentTimeMillis()
            BuriedPointUtils.trackPageView(bean.menuName, bean.menuCode)

            // Builds the popup items now, so the evaluation entry reflects this particular menu.
            refreshMoreMenu()
        }
    }

    /**
     * Wires the title-bar buttons, the WebView client that routes non-web schemes to other apps,
     * the pick popup's cancel handling and long-press image saving.
     */
    override fun initListener() {
        findViewById<ImageView>(R.id.iv_titlebar_back).setOnClickListener { onBackPressed() }
        findViewById<ImageView>(R.id.iv_titlebar_close).setOnClickListener { finish() }
        // The click listener is set again on every tap. Item id 1 reloads the page and id 2 loads
        // evaluateUrl after a login check; these ids match the ones refreshMoreMenu assigns.
        findViewById<ImageView>(R.id.iv_titlebar_right).setOnClickListener {
            moreMenuLazy.value.showAsDropDown(findViewById<ImageView>(R.id.iv_titlebar_right))
            moreMenuLazy.value.setClickListener { view, position, mDatas ->
                when (mDatas[position].id) {
                    1 -> {
                        findViewById<WebView>(R.id.mWebView).reload()
                    }
                    2 -> {
                        if (UserInfoUtil.checkLogin(this)) {
                            // checkLogin gates the evaluation page. evaluateUrl must be non-null
                            // whenever item 2 is offered, because of the !!.
                            loadH5Url(menuBean?.evaluateUrl!!)
                        }
                    }
                }
                moreMenuLazy.value.dismiss()
            }
        }
        // Returning true from shouldOverrideUrlLoading stops the WebView from loading the URL
        // itself. Returning false lets it navigate normally.
        findViewById<WebView>(R.id.mWebView).webViewClient = object : WebViewClient() {
            @SuppressLint("UnsafeImplicitIntentLaunch")
            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                LogTag.d(TAG, "shouldOverrideUrlLoading:url=${url}")
                // handled stays false only when an exception escapes a branch, for example
                // ActivityNotFoundException from startActivity when no app accepts the Intent. The
                // WebView then tries to load the URL itself.
                var handled = false
                try {
                    when {
                        // ACTION_DIAL only pre-fills the number in the dialer, so no call
                        // permission is involved.
                        url.startsWith("tel:") -> {
                            val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                            startActivity(intent)
                        }
                        // All four message schemes go to ACTION_SENDTO, which opens a messaging
                        // app with the recipient taken from the URI.
                        url.startsWith("sms:")
                                || url.startsWith("smsto:")
                                || url.startsWith("mms:")
                                || url.startsWith("mmsto:") -> {
                            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                            startActivity(intent)
                        }
                        // These two app schemes are opened directly. If the target app is missing,
                        // startActivity throws and the outer catch returns false.
                        url.startsWith("weixin://") || url.startsWith("alipays://") -> {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            startActivity(intent)
                        }
                        url.startsWith("mailto:") -> {
                            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                            startActivity(intent)
                        }
                        // For the two map schemes, the target app's package is checked first, so
                        // the user sees a toast instead of an exception.
                        url.startsWith("amapuri://")
                                || url.startsWith("baidumap://") -> {
                            if (url.startsWith("amapuri://")) {
                                if (!AppHelper.isAppInstalled(this@WebViewActivity, "com.autonavi.minimap")) {
                                    Toast.makeText(this@WebViewActivity, "抱歉，您的手机暂未安装高德地图", Toast.LENGTH_SHORT).show()
                                    return true
                                }
                            } else {
                                if (!AppHelper.isAppInstalled(this@WebViewActivity, "com.baidu.BaiduMap")) {
                                    Toast.makeText(this@WebViewActivity, "抱歉，您的手机暂未安装百度地图", Toast.LENGTH_SHORT).show()
                                    return true
                                }
                            }
                            // The Intent carries only data, with no action. The driving mode is
                            // appended literally as "&mode=driving", so the incoming URL is
                            // expected to already contain a query string.
                            val intent = Intent()
                            intent.data = Uri.parse("${url}&mode=driving")
                            startActivity(intent)
                            return true
                        }
                        url.startsWith("alipay") && parkMode -> {
                            try {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                startActivity(intent)
                            } catch (e: Exception) {
                                Toast.makeText(this@WebViewActivity, "未检测到支付宝客户端，请安装后重试。", Toast.LENGTH_SHORT).show()
                            }
                            return true
                        }
                        // Here the payment page loads inside this WebView with an added Referer
                        // header instead of being handed to another app. The check only requires
                        // that the related app is installed.
                        url.startsWith("https://wx.tenpay.com") && parkMode -> {
                            if (!AppHelper.isAppInstalled(this@WebViewActivity, "com.tencent.mm")) {
                                Toast.makeText(this@WebViewActivity, "未检测到微信客户端，请安装后重试。", Toast.LENGTH_SHORT).show()
                            } else {
                                val headers = HashMap<String, String>()
                                headers["Referer"] = "https://payment.example"
                                webView.loadUrl(url, headers)
                            }
                            return true
                        }
                        url.startsWith("weixin://wap/pay?") && parkMode -> {
                            if (!AppHelper.isAppInstalled(this@WebViewActivity, "com.tencent.mm")) {
                                Toast.makeText(this@WebViewActivity, "未检测到微信客户端，请安装后重试。", Toast.LENGTH_SHORT).show()
                            } else {
                                val intent = Intent()
                                intent.action = Intent.ACTION_VIEW
                                intent.data = Uri.parse(url)
                                startActivity(intent)
                            }
                            return true
                        }
                        // Plain web URLs return false, so the WebView loads them as ordinary
                        // navigation.
                        url.startsWith("http://") || url.startsWith("https://") -> {
                            return false
                        }
                        else -> {
                            // Any other URL with a scheme separator goes to an app that handles
                            // BROWSABLE links, and only if one resolves. URLs without "://" are
                            // consumed here and load nothing.
                            if (url.contains("://")) {
                                try {
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    if (intent.resolveActivity(packageManager) != null) {
                                        startActivity(intent)
                                    }
                                } catch (e: Exception) {
                                    LogTag.d(TAG, "无法处理该scheme: $url")
                                }
                            }
                        }
                    }
                    handled = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return handled
            }

            // Resets the progress bar for each navigation. onProgressChanged advances it, and
            // onPageFinished or onReceivedError hides it.
            override fun onPageStarted(webView: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(webView, url, favicon)
                findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.progress).progress = 0
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                findViewById<ProgressBar>(R.id.progress).progress = 100
                // The title bar shows the finished page's title. onReceivedTitle may already have
                // set it earlier when a non-blank title arrived.
                findViewById<TextView>(R.id.tv_titlebar_title).text = view.title
                // A page title containing this fixed text triggers a reload after every finish.
                if (view.title.indexOf("172.20.79.172:10380/#/form_read") != -1) {
                    findViewById<WebView>(R.id.mWebView).reload()
                }
                // When the VCONSOLE_ENABLED preference is true, a script tag is injected that
                // loads the vConsole library and creates an instance once it loads, giving the
                // page an on-screen console.
                if (SpUtils.getBoolean("VCONSOLE_ENABLED", false) == true) {
                    val vConsole = "(function(){\n" +
                            "    var script = document.createElement('script');\n" +
                            "    script.src = 'https://unpkg.com/vconsole@latest/dist/vconsole.min.js';\n" +
                            "    script.onload = function(){\n" +
                            "        new VConsole();\n" +
                            "    };\n" +
                            "    document.head.appendChild(script);\n" +
                            "})();"
                    view.evaluateJavascript(vConsole, null)
                }
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
            }

            // Every certificate error cancels the request, so the affected load fails instead of
            // proceeding.
            override fun onReceivedSslError(webView: WebView, sslErrorHandler: SslErrorHandler, sslError: SslError) {
                sslErrorHandler.cancel()
            }
        }
        // Only a dismissal whose clickType is "cancel" answers the chooser with null and clears
        // it. Other dismissals leave the callback for the 100 result to complete.
        pickPopupLazy.value.setOnDismissListener {
            if ("cancel" == pickPopupLazy.value.clickType) {
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            }
        }

        // A long press on an image offers to save it. A string that URLUtil accepts is saved from
        // its URL, and anything else is passed to saveBase64ToAlbum as encoded image data.
        findViewById<WebView>(R.id.mWebView).setOnLongClickListener {
            val result = findViewById<WebView>(R.id.mWebView).hitTestResult
            val type = result.type
            if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                val fileUrl = result.extra
                LogTag.d(TAG, "saveImageToAlbum-fileUrl：${fileUrl}")
                BottomMenu.showStringList(listOf("保存到手机", "取消"))
                        .setOnMenuItemClickListener { dialog, menuText, index ->
                            if (index == 0) {
                                singlePool {
                                    if (URLUtil.isValidUrl(fileUrl)) {
                                        BitmapUtils.saveImageUrlToAlbum(this, fileUrl)
                                    } else {
                                        BitmapUtils.saveBase64ToAlbum(this, fileUrl!!)
                                    }
                                }
                            }
                            false
                        }
            }
            // Returning false keeps the WebView's default long-press handling for every hit type,
            // images included.
            false
        }
    }

    /**
     * Configures the WebView with two JS bridges, the chrome client, a user-agent suffix, storage,
     * cache and zoom settings. It then colours the progress bar and registers the VPN SDK
     * listeners.
     */
    override fun initView() {
        super.initView()
        val webView = findViewById<WebView>(R.id.mWebView)
        val webSettings = webView.settings
        val bsJsBridge = BsJsBridge(this, webView)
        val webViewJsBridge = WebViewJsBridge(this)
        // Pages reach native code through window.BsJsBridge and window.app. Native answers come
        // back through evaluateJavascript calls elsewhere in this class.
        webView.addJavascriptInterface(bsJsBridge, "BsJsBridge")
        webView.addJavascriptInterface(webViewJsBridge, "app")
        webSettings.javaScriptEnabled = true
        chromeClient = WebChromeClientImpl()
        webView.webChromeClient = chromeClient
        var tempUa = webSettings.userAgentString
        // Appends a fixed app marker to the default agent. initData may append the menu's own
        // agent after this marker.
        tempUa = "${tempUa};/ebsapp/i/bshmb;BsAidp adr;"
        webSettings.userAgentString = tempUa
        webSettings.mediaPlaybackRequiresUserGesture = false
        webSettings.allowFileAccess = true
        webSettings.allowContentAccess = true
        webSettings.setSafeBrowsingEnabled(false)
        webSettings.mediaPlaybackRequiresUserGesture = false
        // LOAD_NO_CACHE sends every load to the network, while DOM storage and the database stay
        // enabled for page state.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        webSettings.setAppCacheEnabled(true)
        webSettings.setAppCachePath(cacheDir.absolutePath)
        webSettings.setAppCacheMaxSize(10 * 1024 * 1024L)
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // MIXED_CONTENT_ALWAYS_ALLOW lets https pages load http subresources.
        webSettings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webSettings.setAllowFileAccessFromFileURLs(false)
        webSettings.setAllowUniversalAccessFromFileURLs(false)
        webSettings.javaScriptEnabled = true
        // Lets desktop developer tools attach to this WebView's contents.
        WebView.setWebContentsDebuggingEnabled(true)
        // A wide viewport with overview mode honours the page's viewport meta tag and fits wide
        // pages to the screen width. textZoom 100 ignores the system font scale.
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        webSettings.builtInZoomControls = false
        webSettings.setSupportZoom(false)
        webSettings.displayZoomControls = false
        webSettings.textZoom = 100
        findViewById<ImageView>(R.id.iv_titlebar_close).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_titlebar_right).visibility = View.VISIBLE

        // themeColor is stored without the leading #; for example "1E88E5" becomes "#1E88E5". A
        // malformed stored value makes parseColor throw.
        val xml = SpUtils.getString("themeColor")
        var color = ContextCompat.getColor(this, R.color.colorAccent)
        if (!xml.isNullOrBlank()) {
            color = Color.parseColor("#${SpUtils.getString("themeColor")}")
        }
        findViewById<ProgressBar>(R.id.progress).progressDrawable = ColorDrawable(color)
        MztUtils.registerAuthListener(this)
        MztUtils.registerLogoutListener(this)
    }

    /**
     * Requests VPN information from the hmbtoken endpoint, and only for a logged-in user. The
     * observer here only logs success or failure.
     */
    private fun loginVpn() {
        if (!UserInfoUtil.isLoggedIn()) {
            return
        }
        val vpnUrl = RequestUrls.urlFor("hmbtoken")
        MainApiPlainHolder.api.requestVpnInfo(vpnUrl)
                .compose(MainThreadScheduler.get())
                .compose(RxSchedulers.getInstance().schedulerTransformer())
                .subscribe(object : TokenObserver() {
                    override fun onSendVpnInfoSuccess() {
                        LogTag.d(TAG, "onSendVpnInfoSuccess")
                    }

                    override fun onSendVpnInfoFailed(e: Throwable?) {
                        LogTag.d(TAG, "onSendVpnInfoFailed:${e?.message}")
                    }
                })
    }

    /**
     * Handles the certificate step of signing. Code "0000" continues to a signing launch chosen by
     * LocationCache.address: "0" signs and saves, "1" signs a document. Any other code reports
     * failure.
     */
    override fun getCertMessageCallBack(code: String?, info: String?) {
        if ("0000" == code) {
            // e手签成功
            val dir = AppConstants.downloadDir
            // For address "0", the output path is downloadDir + <yyyyMMddHHmmss> + "_signed" +
            // city + ".pdf". It is kept in district so that the 1179 result branch can find and
            // send the saved file.
            if ("0" == LocationCache.address) {
                // 签名并落地
                LocationCache.district = dir + DateUtils.formatNow("yyyyMMddHHmmss") + "_signed" + LocationCache.city + ".pdf"
                try {
                    val jsonObject2 = JSONObject()
                    jsonObject2.put("mode", "2")
                    jsonObject2.put("savePath", LocationCache.district)
                    SignLauncher.startSaveSign(this, jsonObject2.toString())
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if ("1" == LocationCache.address) {
                // 文档签字时，待签url需要下载后再签字
                if (LocationCache.adCode!!.startsWith("http://") || LocationCache.adCode!!.startsWith("https://")) {
                    getFileDownloadHelper().download(LocationCache.adCode!!, LocationCache.province!!, fileDownloadCallback)
                    return
                }
                // A local source is copied into downloadDir under province's name. That copy,
                // whose path is kept in latitude, is the file that gets signed.
                LocationCache.latitude = dir + LocationCache.province
                ImageLoader.showLoadingDialog()
                FileUtils.copyFile(LocationCache.adCode, LocationCache.latitude)
                ImageLoader.dismissLoading()
                // .ofd files stop here with a not-ready toast, after the copy has already been
                // made.
                if (LocationCache.province!!.endsWith(".ofd")) {
                    PageNavigator.showToast(this, "功能建设中")
                    return
                }
                try {
                    val jsonObject2 = JSONObject()
                    jsonObject2.put("filePath", LocationCache.latitude)
                    // city equal to "look" opens the file for viewing in mode 1. Otherwise mode 2
                    // signs it and saves to a new timestamped path kept in longitude, which the
                    // 2022 result branch later sends to the page.
                    if (StringHelper.isNotEmpty(LocationCache.city) && "look" == LocationCache.city) {
                        jsonObject2.put("mode", "1")
                        jsonObject2.put("fileTitle", LocationCache.province)
                    } else {
                        jsonObject2.put("mode", "2")
                        LocationCache.longitude = dir + DateUtils.formatNow("yyyyMMddHHmmss") + "signed.pdf"
                        LogTag.d(TAG, "签名保存后的文件路径：${LocationCache.longitude}")
                        jsonObject2.put("mode", "2")
                        jsonObject2.put("savePath", LocationCache.longitude)
                    }
                    // A non-empty addressDetail switches to mode 3, which signs at the positions
                    // in polygon. addressDetail is parsed as an integer, and a non-numeric value
                    // throws NumberFormatException, which is caught below.
                    if (StringHelper.isNotEmpty(LocationCache.addressDetail)) {
                        jsonObject2.put("mode", "3")
                        SignLauncher.startSignWithPositions(this, jsonObject2.toString(), LocationCache.polygon, Integer.parseInt(LocationCache.addressDetail!!))
                        return
                    }
                    SignLauncher.startSign(this, jsonObject2.toString())
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            } else {
                PageNavigator.showToast(this, "e手签参数错误")
            }
        } else {
            // On failure the signing helper is told first. Only the document flow ("1") also
            // notifies the page through callbackSignResult.
            SignLauncher.onSignFailed(this)
            if ("0" == LocationCache.address) {
            } else if ("1" == LocationCache.address) {
                callbackSignResult()
            }
        }
    }

    /**
     * Continues the document-signing flow after an http(s) source has downloaded. It follows the
     * same mode rules as the local-file branch of getCertMessageCallBack.
     */
    private val fileDownloadCallback: DownloadListener = object : DownloadListener {
        override fun start() {
            ImageLoader.showLoading("下载中...")
        }

        override fun onProgress(fileSize: Int, downLoadSize: Int) {
            LogTag.d(TAG, "文件下载中progress:${downLoadSize}")
        }

        override fun onSuccess(file: File) {
            ImageLoader.dismissLoading()
            LogTag.d(TAG, "下载文件success: ${file.absoluteFile}%")
            runOnUiThread {
                PageNavigator.showToast(this@WebViewActivity, "下载成功")
            }
            // Downloaded .ofd files are kept on disk, but no signing is launched for them.
            if (!LocationCache.province!!.endsWith(".ofd")) {
                try {
                    val jsonObject2 = JSONObject()
                    LocationCache.latitude = AppConstants.downloadDir + file.name
                    jsonObject2.put("filePath", LocationCache.latitude)
                    if (StringHelper.isNotEmpty(LocationCache.city) && "look" == LocationCache.city) {
                        jsonObject2.put("mode", "1")
                        jsonObject2.put("fileTitle", file.name)
                    } else {
                        // The save path drops the last four characters of the file name. For
                        // example, "a.pdf" gives downloadDir + "a" + <yyyyMMddHHmmss> +
                        // "signed.pdf".
                        val savePath = AppConstants.downloadDir + file.name.substring(0, file.name.length - 4) + DateUtils.formatNow("yyyyMMddHHmmss") + "signed.pdf"
                        LocationCache.longitude = savePath
                        LogTag.d(TAG, "下载完成的文件路径：${LocationCache.longitude}")
                        jsonObject2.put("mode", "2")
                        jsonObject2.put("savePath", LocationCache.longitude)
                    }
                    if (StringHelper.isNotEmpty(LocationCache.addressDetail)) {
                        jsonObject2.put("mode", "3")
                        SignLauncher.startSignWithPositions(this@WebViewActivity, jsonObject2.toString(), LocationCache.polygon, Integer.parseInt(LocationCache.addressDetail!!))
                    } else {
                        SignLauncher.startSign(this@WebViewActivity, jsonObject2.toString())
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        override fun onFail(e: Exception) {
            e.printStackTrace()
            runOnUiThread {
                ImageLoader.dismissLoading()
                PageNavigator.showToast(this@WebViewActivity, "文件下载失败:" + e.message)
                LogTag.d("WebViewActivity", "文件下载失败:" + e.message)
            }
        }

        override fun cancel() {
            ImageLoader.dismissLoading()
        }

    }

    private fun getFileDownloadHelper(): ConfigDownloader {
        return fileDownloadLazy.value
    }

    /**
     * Tells the page that signing ended without a file. It calls renlatixSignFileReturn first,
     * then signError with the current LocationCache.city placed inside single quotes.
     */
    private fun callbackSignResult() {
        findViewById<WebView>(R.id.mWebView).evaluateJavascript("javascript:renlatixSignFileReturn()") { }
        findViewById<WebView>(R.id.mWebView).evaluateJavascript("javascript:signError('${LocationCache.city}')") { }
    }

    /**
     * Reads the whole file as base64 and passes an object with fileType and fileBase64 to
     * callbackFileData. The JSON sits inside single quotes, so the page receives it as a string to
     * parse.
     */
    private fun sendFileToWeb(savePath: String?, imgsFormat: String?) {
        val base64String = FileUtils.fileToBase64(savePath!!)
        val jo = com.alibaba.fastjson.JSONObject()
        jo["fileType"] = AppHelper.getFileType(savePath)
        jo["fileBase64"] = base64String
        findViewById<WebView>(R.id.mWebView).evaluateJavascript("javascript:callbackFileData('${jo.toJSONString()}')") { s ->
            LogTag.d("evaluateJavascript", "onReceiveValue:${s}")
        }
    }

    /**
     * Dispatches activity results by request code. Each branch either answers the pending file
     * chooser or calls a page function with the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogTag.d(TAG, "onActivityResult---requestCode:${requestCode}\t resultCode:${resultCode}")
        when (requestCode) {
            100 -> {  // 调用相机跟相册拍照回调
                if (resultCode == RESULT_OK) {
                    val file = File(getPickPopup().filePath)
                    val uri: Uri = Uri.fromFile(file)
                    val results = arrayOf(uri)
                    filePathCallback?.onReceiveValue(results)
                } else {
                    filePathCallback?.onReceiveValue(null)
                    filePathCallback = null
                }
            }
            101 -> {
                if (resultCode == RESULT_OK) {
                    // For code 101, the video comes from startVideoCapture. When the camera app
                    // returns no data Uri, the EXTRA_OUTPUT location is used instead.
                    val uri = data?.data ?: videoOutputUri
                    filePathCallback?.onReceiveValue(if (uri != null) arrayOf(uri) else null)
                } else {
                    filePathCallback?.onReceiveValue(null)
                    filePathCallback = null
                }
            }
            // Code 103 uploads the photo popup's camera file for the page's take-pictures request.
            // A missing path shows an upload-failed toast.
            103 -> {
                if (resultCode == RESULT_OK) {
                    if (StringHelper.isNotEmpty(getTakePicturePopup().filePath)) {
                        val savePath: String = getTakePicturePopup().filePath
                        uploadPickedImage(savePath)
                    } else {
                        PageNavigator.showToast(this, "文件上传失败,请重试")
                    }
                }
            }
            // Code 104 resolves a returned content Uri to a file path before uploading it. Without
            // data, only the failure toast is shown.
            104 -> {
                if (resultCode == RESULT_OK) {
                    if (data != null && data.data != null) {
                        val photoPath: String = FileUtil.getRealFilePath(this, data.data)
                        uploadPickedImage(photoPath)
                    } else {
                        PageNavigator.showToast(this, "文件上传失败,请重试")
                    }
                }
            }
            10000 -> {
                // The scanner reports success with resultCode 10000 instead of RESULT_OK.
                // JSONObject.quote turns the text into a JS string literal, so quotes in the
                // scanned content cannot break the script.
                if (resultCode == 10000) {
                    val content = data!!.getStringExtra("result_string")
                    findViewById<WebView>(R.id.mWebView).evaluateJavascript("javascript:scanQrCodeReturn(${JSONObject.quote(content.toString())})") { s ->
                        LogTag.d("evaluateJavascript", "onReceiveValue:${s}")
                    }
                }
            }
            1179 -> {
                // Code 1179 is the sign-and-save result. On "0000", the file at
                // LocationCache.district is sent to the page if it exists; otherwise the SDK's
                // info text is shown.
                if (1179 == resultCode) {
                    val code = data!!.getStringExtra("code")
                    val info = data.getStringExtra("info")
                    if ("0000" == code) {
                        val savePath = LocationCache.district!!
                        LogTag.d(TAG, "saveFile:$savePath")
                        if (File(savePath).exists()) {
                            sendFileToWeb(savePath, LocationCache.address)
                            return
                        }
                        PageNavigator.showToast(this, info!!)
                        return
                    }
                    PageNavigator.showToast(this, "e手签sdk:" + info!!)
                }
            }
            10007 -> {
                // Coming back from the location settings screen with location now on resumes the
                // permission step. The target is null, so the result goes to getLocation.
                if (GpsUtils.isLocationEnabled()) {
                    checkLocationPermission(null)
                }
            }
            10015 -> {
                // For a picked contact, the returned Uri is queried for its display name and
                // number, and the pair is sent JSON-quoted to pushContactReturn.
                if (resultCode == RESULT_OK && data != null && data.data != null) {
                    val contactUri = data.data
                    val projection = arrayOf(
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER
                    )

                    val cursor = contentResolver.query(
                        contactUri!!,
                        projection,
                        null,
                        null,
                        null
                    )

                    // Only the first row is read. A cursor with no rows sends nothing to the page.
                    if (cursor != null && cursor.moveToFirst()) {
                        val nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                        val phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                        val name: String = cursor.getString(nameIndex)
                        val phoneNumber: String = cursor.getString(phoneIndex)
                        cursor.close()

                        val resultObj = com.alibaba.fastjson.JSONObject()
                        resultObj["contactName"] = name
                        resultObj["contactPhone"] = phoneNumber
                        LogTag.d(TAG, "pushContactReturn" + resultObj.toJSONString())
                        findViewById<WebView>(R.id.mWebView)
                                .evaluateJavascript("javascript:pushContactReturn(${JSONObject.quote(resultObj.toJSONString())})") { s ->
                                    LogTag.d("evaluateJavascript", "onReceiveValue:${s}")
                                }
                    }
                }
            }
            2022 -> {
                // Code 2022 is the document-sign result. "0000" sends the signed file at
                // longitude; "0005" only calls renlatixSignFileReturn; other codes toast info and
                // report failure. A resultCode other than 2022 also reports failure.
                if (2022 == resultCode) {
                    val code = data!!.getStringExtra("code")
                    val info = data.getStringExtra("info")
                    if ("0000" == code) {
                        sendFileToWeb(LocationCache.longitude, LocationCache.address)
                    } else if ("0005" == code) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            findViewById<WebView>(R.id.mWebView).evaluateJavascript("javascript:renlatixSignFileReturn()") { }
                        }
                    } else {
                        PageNavigator.showToast(this, info!!)
                        callbackSignResult()
                    }
                } else {
                    callbackSignResult()
                }
            }
        }
    }

    /**
     * Wraps the image as base64 in a one-item imgBase64 array. If the photo popup has a filePath,
     * the compass direction is measured first; otherwise an empty direction object is sent at
     * once.
     */
    private fun uploadPickedImage(savePath: String) {
        val base64String = BitmapUtils.imagePathToBase64(savePath)
        val jo = JSONObject()
        val ja = JSONArray()
        ja.put(base64String)
        try {
            jo.put("imgBase64", ja)
            if (StringHelper.isNotEmpty(getTakePicturePopup().filePath)) {
                startOrientationListener(2, jo)
            } else {
                jo.put("direction", JSONObject())
                findViewById<WebView>(R.id.mWebView).evaluateJavascript("javascript:getTakePicturesReturn('${jo}')") { s ->
                    LogTag.d("evaluateJavascript", "onReceiveValue:${s}")
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Latest raw sensor readings, overwritten by every event. getScreenOrientation and
     * sendOrientation read them, and getAccelValues and getMagValues expose them.
     */
    private val accelValues = FloatArray(3)
    private val magValues = FloatArray(3)

    /**
     * Takes one compass reading. Type 1 sends only the direction to getDirectionInfoReturn; type 2
     * adds it to the picture payload in objects. The listener unregisters at the first event after
     * both sensors have reported, or when the timeout fires.
     */
    private fun startOrientationListener(type: Int, objects: JSONObject?) {

        accelReady = false
        magReady = false

        val sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        val magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)

        // Without either sensor, type 2 still sends the picture with an empty direction, while
        // type 1 sends nothing to the page.
        if (accelerometer == null || magnetometer == null) {
            LogTag.e(TAG, "传感器不可用")
            if (type == 2) {
                sendPictureWithoutDirection(objects)
            }
            return
        }

        // delivered tells the timeout that a reading has already been handed to sendOrientation,
        // so the picture payload is not sent a second time.
        var delivered = false
        val sensorListener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                    System.arraycopy(event.values, 0, accelValues, 0, event.values.size)
                    accelReady = true
                } else if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
                    System.arraycopy(event.values, 0, magValues, 0, event.values.size)
                    magReady = true
                }

                // Fires on the first event after both flags are true. By then each array holds
                // only the newest values from its sensor.
                if (accelReady && magReady) {
                    delivered = true
                    sendOrientation(type, objects)
                    sensorManager.unregisterListener(this)
                    LogTag.d(TAG, "方位角计算完成，监听器已注销")
                }
            }

            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
                // no-op
            }
        }

        sensorManager.registerListener(
                sensorListener,
                accelerometer,
                SensorManager.SENSOR_DELAY_NORMAL
        )
        sensorManager.registerListener(
                sensorListener,
                magnetometer,
                SensorManager.SENSOR_DELAY_NORMAL
        )

        // 5 秒后无论是否拿到数据都注销监听
        window.decorView.postDelayed({
            // Timeout fallback: the listener is removed again whether or not it already
            // unregistered itself, and type 2 sends the picture without a direction if no reading
            // arrived.
            sensorManager.unregisterListener(sensorListener)
            LogTag.d(TAG, "传感器监听器超时注销")
            if (type == 2 && !delivered) {
                sendPictureWithoutDirection(objects)
            }
        }, 5000)
    }

    /**
     * getRotationMatrix returns false when the gravity and field readings cannot define an
     * orientation, and then nothing at all is sent.
     */
    private fun sendOrientation(type: Int, objects: JSONObject?) {
        val rotationMatrix = FloatArray(9)
        if (SensorManager.getRotationMatrix(rotationMatrix, FloatArray(9), accelValues, magValues)) {
            val orientation = FloatArray(3)
            SensorManager.getOrientation(rotationMatrix, orientation)

            // 计算角度信息
            var azimuth = Math.toDegrees(orientation[0].toDouble()).toFloat()
            if (azimuth < 0) {
                azimuth += 360f
            }
            val direction = AppHelper.getDirectionDesc(azimuth)

            // 输出结果
            LogTag.d(TAG, "方位角: $azimuth°, 方向: $direction")
            val jo = JSONObject()
            try {
                // The page reads the angle under the key "anagle" exactly as spelled here, along
                // with desc and screenOrientation.
                jo.put("anagle", azimuth)
                jo.put("desc", direction)
                val screenOrientation = getScreenOrientation()  // 获取当前屏幕方向
                jo.put("screenOrientation", screenOrientation)
                when (type) {
                    1 -> {
                        findViewById<WebView>(R.id.mWebView).evaluateJavascript("javascript:getDirectionInfoReturn('${jo}')") { s ->
                            LogTag.d("evaluateJavascript", "onReceiveValue:${s}")
                        }
                    }
                    2 -> {
                        if (objects != null) {
                            objects.put("direction", jo)
                            findViewById<WebView>(R.id.mWebView).evaluateJavascript("javascript:getTakePicturesReturn('${objects}')") { s ->
                                LogTag.d("evaluateJavascript", "onReceiveValue:${s}")
                            }
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Used when no direction can be measured. The empty direction object keeps the payload in the
     * same shape the page expects.
     */
    private fun sendPictureWithoutDirection(objects: JSONObject?) {
        if (objects == null) return
        try {
            objects.put("direction", JSONObject())
            findViewById<WebView>(R.id.mWebView).evaluateJavascript("javascript:getTakePicturesReturn('${objects}')") { s ->
                LogTag.d("evaluateJavascript", "onReceiveValue:${s}")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Classifies the tilt from gravity on x and y: the larger axis wins and its sign picks the
     * side. For example, x=0.5, y=9.7 gives Portrait; x=-9.6, y=0.3 gives LandscapeRight; equal
     * magnitudes give Unknown.
     */
    private fun getScreenOrientation(): String {
        val axisX = accelValues[0].toDouble()
        val axisY = accelValues[1].toDouble()

        val absX = abs(axisX)
        val absY = abs(axisY)

        return when {
            absY > absX -> {
                if (axisY > 0) "Portrait" else "PortraitUpsideDown"
            }
            absX > absY -> {
                if (axisX > 0) "LandscapeLeft" else "LandscapeRight"
            }
            else -> {
                "Unknown"
            }
        }
    }

    /**
     * Starts one location request and maps the result into LocationInfo, with code 1 for a fix and
     * -1 for a location error. Target "2" converts the gcj02 coordinates to wgs84, "3" converts
     * them to bd09ll, and any other target keeps them unchanged.
     */
    private fun requestLocation(s: String?) {
        LocationUtil.startLocation {
            val locationInfo = LocationInfo()
            if (it.errorCode == 0) {
                val latitude = it.latitude
                val longitude = it.longitude
                locationInfo.locationType = it.locationType
                locationInfo.coorType = it.coordType
                locationInfo.latitude = latitude
                locationInfo.longitude = longitude
                locationInfo.address = it.address
                locationInfo.province = it.province
                locationInfo.city = it.city
                locationInfo.district = it.district
                locationInfo.street = it.street
                locationInfo.type = "android"
                locationInfo.code = 1
                if (StringHelper.isNotEmpty(s)) {
                    if ("2" == s) {
                        locationInfo.coorType = "wgs84"
                        val coordinate = CoordTransform.gcj02_To_Gps84(latitude, longitude)
                        locationInfo.latitude = coordinate[0]
                        locationInfo.longitude = coordinate[1]
                    } else if ("3" == s) {
                        locationInfo.coorType = "bd09ll"
                        val coordinate = CoordTransform.gcj02_To_Bd09ll(latitude, longitude)
                        locationInfo.latitude = coordinate[0]
                        locationInfo.longitude = coordinate[1]
                    }
                }
            } else {
                locationInfo.code = -1
            }
            val resultStr = JsonUtils.toJson(locationInfo)
            LogTag.d(TAG, "定位结果:$resultStr")
            // A null or blank target calls getLocation, otherwise getLocationInfoReturn. Both
            // receive the JSON inside single quotes.
            if (s == null || s.isBlank()) {
                findViewById<WebView>(R.id.mWebView).evaluateJavascript("javascript:getLocation('${resultStr}')") { s ->
                    LogTag.d("evaluateJavascript", "onReceiveValue:${s}")
                }
            } else {
                findViewById<WebView>(R.id.mWebView).evaluateJavascript("javascript:getLocationInfoReturn('${resultStr}')") { s ->
                    LogTag.d("evaluateJavascript", "onReceiveValue:${s}")
                }
            }
        }
    }

    inner class WebChromeClientImpl : WebChromeClient() {

        /**
         * Requests microphone, audio-settings and camera permissions at runtime. When all are
         * granted, every resource the page asked for is granted; on denial a toast is shown and
         * the request is not answered.
         */
        private fun grantPermission(a: PermissionRequest, b: WebViewActivity) {
            val requestedResources = a.resources
            PermissionUtils.permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.CAMERA)
                    .callback(object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            a.grant(a.resources)
                        }

                        override fun onDenied() {
                            PageNavigator.showToast(b, "用户拒绝了权限申请")
                        }
                    }).rationale { activity: UtilsTransActivity, shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest ->
                        shouldRequest.again(true)
                    }.request()
        }

        override fun onPermissionRequest(request: PermissionRequest?) {
            if (request == null) return
            runOnUiThread {
                grantPermission(request, this@WebViewActivity)
            }
        }

        override fun onShowFileChooser(
                mWebView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
        ): Boolean {
            this@WebViewActivity.filePathCallback = filePathCallback
            val acceptTypes = fileChooserParams!!.acceptTypes
            LogTag.d(TAG, "onShowFileChooser")
            if (acceptTypes != null && acceptTypes.isNotEmpty()) {
                for (type in acceptTypes) {
                    if ("image/*" == type) {
                        this@WebViewActivity.mimeType = "image/*"
                        getPickPopup().showAtLocation(findViewById<WebView>(R.id.mWebView), Gravity.CENTER, 0, 0)
                    } else if ("video/*" == type) {
                        this@WebViewActivity.mimeType = "video/*"
                        startVideoCapture()
                    } else {
                        getPickPopup().showAtLocation(findViewById<WebView>(R.id.mWebView), Gravity.CENTER, 0, 0)
                    }
                }
            }
            return true
        }

        /**
         * While the activity is finishing or destroyed, the alert is confirmed at once so the page
         * script does not wait. Otherwise a native dialog confirms it when OK is tapped.
         */
        override fun onJsAlert(p0: WebView?, p1: String?, p2: String?, p3: JsResult?): Boolean {
            if (this@WebViewActivity.isFinishing || this@WebViewActivity.isDestroyed) {
                p3?.confirm()
                return true
            }
            DialogUtils.showConfirmDialog(
                this@WebViewActivity,
                "提示",
                p2,
                "确定",
                onPositive = { _, _ -> p3?.confirm() }
            )
            return true
        }

        override fun onJsConfirm(p0: WebView?, p1: String?, p2: String?, p3: JsResult?): Boolean {
            return super.onJsConfirm(p0, p1, p2, p3)
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {

            // Blank titles are ignored, so a page without a title keeps the previous text or the
            // menu name.
            if (!title.isNullOrBlank()) {

                findViewById<TextView>(R.id.tv_titlebar_title).text = title
            }
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            findViewById<ProgressBar>(R.id.progress).progress = newProgress
        }
    }

    fun startVideoCapture() {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val fileName = "VID_${timeStamp}.mp4"
        val videoFile = File(getExternalFilesDir(android.os.Environment.DIRECTORY_MOVIES)!!, fileName)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            val videoUri = FileProvider.getUriForFile(this, "${applicationContext.packageName}.fileprovider", videoFile)
            videoOutputUri = videoUri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
        } else {
            videoOutputUri = Uri.fromFile(videoFile)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, videoOutputUri)
        }
        startActivityForResult(intent, 101)
    }

    /**
     * Reads the stream line by line and rejoins the lines with "\n", so a last line without a
     * newline gains one. Closing the reader also closes the wrapped stream.
     */
    private fun readStream(inputStream: InputStream, encoding: String): String {
        val reader = BufferedReader(InputStreamReader(inputStream, encoding))
        val sb = StringBuilder()
        while (true) {
            val line = reader.readLine() ?: break
            sb.append(line)
            sb.append("\n")
        }
        reader.close()
        return sb.toString()
    }

    private fun getMoreMenuPopup(): MoreMenuPopup {
        return moreMenuLazy.value
    }

    /**
     * Refresh (id 1) is always present, and Evaluate (id 2) is added only when evaluation is "1".
     * initListener's click handler switches on these ids.
     */
    private fun refreshMoreMenu() {
        val datas = ArrayList<H5MoreMenuBean>()
        datas.add(H5MoreMenuBean(1, null, "刷新"))
        if (!menuBean?.evaluation.isNullOrBlank()) {
            if ("1" == menuBean?.evaluation) {
                datas.add(H5MoreMenuBean(2, null, "评价"))
            }
        }
        getMoreMenuPopup().setMenuItems(datas)
    }

    /**
     * Builds the request headers from login, device, stored location and menu data, then loads
     * according to loadType. 0 loads the URL with those headers; 1 renders HTML built from the URL
     * and menu name, without headers; any other value loads nothing.
     */
    private fun loadH5Url(h5Url: String?) {

        val headers: MutableMap<String, String?> = HashMap()
        // If building the headers fails, the error is logged and the page still loads with
        // whatever headers were set before the failure.
        try {
            val locationInfoStr = SpUtils.getString("location_info")
            // location_info holds stored LocationInfo JSON. When it is absent or blank, the
            // coordinate and place headers are sent as empty strings.
            val locationInfo: LocationInfo? = if (locationInfoStr == null || locationInfoStr.isBlank()) {
                null
            } else {
                JsonUtils.fromJson(locationInfoStr, LocationInfo::class.java)
            }
            headers["Authorization"] = UserInfoUtil.getAuthorization()
            headers["ebsVerify"] = AppHelper.getEbsVerify()
            headers["devType"] = "0"
            headers["phoneModel"] = DeviceUtils.getManufacturer() + ";" + DeviceUtils.getModel()
            headers["versionName"] = AppUtils.getAppVersionName()
            headers["systemId"] = SpUtils.getString("SYS_ID")
            headers["sysId"] = SpUtils.getString("SYS_ID")
            headers["moduleId"] = AppHelper.getModuleId()
            headers["pinId"] = "hmb"
            headers["macAddress"] = AppHelper.getMacAddress()
            headers["longitude"] = locationInfo?.longitude?.toString() ?: ""
            headers["latitude"] = locationInfo?.latitude?.toString() ?: ""
            headers["menuId"] = menuBean?.id

            // Place names are URL-encoded because HTTP header values are limited to ASCII; a
            // Chinese city name, for example, becomes %XX escape sequences.
            headers["province"] = if (locationInfo == null) "" else URLEncoder.encode(locationInfo.province, "utf-8")
            headers["city"] = if (locationInfo == null) "" else URLEncoder.encode(locationInfo.city, "utf-8")
            headers["district"] = if (locationInfo == null) "" else URLEncoder.encode(locationInfo.district, "utf-8")
            headers["menuVersion"] = SpUtils.getString("MENU_VERSION")
            headers["appVersion"] = AppHelper.getAppVersion(this)
        } catch (e: Exception) {
            e.printStackTrace()
            LogTag.e(TAG, "loadUrlWithHeader参数异常")
        }
        LogTag.d(TAG, "h5Url:${h5Url}")
        if (menuBean!!.loadType == 0) {
            findViewById<WebView>(R.id.mWebView).loadUrl(h5Url, headers)
        } else if (1 == menuBean!!.loadType) {
            // With a null base URL, the generated HTML is loaded with an about:blank origin.
            findViewById<WebView>(R.id.mWebView).loadDataWithBaseURL(null, AppHelper.buildHtml(h5Url!!, menuBean!!.menuName), "text/html", "UTF-8", null)
        }
    }

    private fun getPickPopup(): PickPopup {
        return pickPopupLazy.value
    }

    private fun getTakePicturePopup(): PhotoWayPopup {
        return takePicturePopupLazy.value
    }

    /**
     * These return the live arrays rather than copies, so callers see every later sensor update.
     */
    fun getAccelValues(): FloatArray = accelValues
    fun getMagValues(): FloatArray = magValues

    /**
     * Only share errors reach the user, as a toast of the throwable's message. Start, result and
     * cancel are ignored.
     */
    private val mShareListener = object : UMShareListener {
        override fun onStart(share_media: SHARE_MEDIA) {

        }

        override fun onResult(share_media: SHARE_MEDIA) {

        }

        override fun onCancel(share_media: SHARE_MEDIA) {

        }

        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
            throwable.message?.let { ImageLoader.showToast(this@WebViewActivity, it) }
        }

    }

    /**
     * EventBus delivers UiEvent here on the main thread. Each type either starts a native action
     * or forwards value to a page function, mostly JSON-quoted so it arrives as a JS string
     * literal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(eventMsg: UiEvent) {
        when (eventMsg.type) {
            EventType.START_LOCATION_JS -> getLocationInfo(null)
            EventType.START_LOCATION_JS_WITH_TARGET -> getLocationInfo(eventMsg.value)
            EventType.SHARE_INFO -> {
                val data: String = eventMsg.value
                showShareBoard(data)
            }
            EventType.LEFT_PIC_RIGHT_CODE_TYPE -> {
                // Switches this page to the stored MAIN_CODE_URL, still using the current menu's
                // headers and loadType.
                loadH5Url(SpUtils.getString("MAIN_CODE_URL")!!)
            }
            EventType.BS_FACE_CHECK_RESULT -> {
                // The face-check outcome becomes code 1 or 0 with a message. The object is passed
                // inside single quotes.
                val resultObj = JSONObject()
                if (eventMsg.isSuccess) {
                    resultObj.put("code", 1)
                    resultObj.put("message", "人脸核验成功")
                } else {
                    resultObj.put("code", 0)
                    resultObj.put("message", "人脸核验失败")
                }
                findViewById<WebView>(R.id.mWebView).evaluateJavascript("javascript:bsFaceCheckCallBack('$resultObj')") { s ->
                    LogTag.d("evaluateJavascript", "onReceiveValue:${s}")
                }
            }
            EventType.JS_NET_GATEWAY_REQ_RETURN -> {
                findViewById<WebView>(R.id.mWebView).evaluateJavascript("javascript:netGatewayReqReturn(${JSONObject.quote(eventMsg.value)})") { s ->
                    LogTag.d("evaluateJavascript", "onReceiveValue:${s}")
                }
            }
            EventType.MZT_FACE_SUCCESS -> {
                findViewById<WebView>(R.id.mWebView).evaluateJavascript("javascript:openMztFaceRecognitionReturn(${JSONObject.quote(eventMsg.value)})") { s ->
                    LogTag.d("evaluateJavascript", "onReceiveValue:${s}")
                }
            }
            EventType.JS_USER_INFO_CALL_BACK -> {
                findViewById<WebView>(R.id.mWebView).evaluateJavascript("javascript:faceRecognitionReturn(${JSONObject.quote(eventMsg.value)})") { s ->
                    LogTag.d("evaluateJavascript", "onReceiveValue:${s}")
                }
            }
            EventType.MOBILE_CARD_CERT_SUCCESS -> {
                val userInfo = eventMsg.value
                findViewById<WebView>(R.id.mWebView).evaluateJavascript("javascript:callbackFileData(${JSONObject.quote(userInfo)})") { s ->
                    LogTag.d("evaluateJavascript", "onReceiveValue:${s}")
                }
            }
            // Two event types share the same page callback and payload handling.
            EventType.WX_MIN_PAY_CALLBACK, EventType.JFT_CALL_BACK -> {
                val data = eventMsg.value
                findViewById<WebView>(R.id.mWebView).evaluateJavascript("javascript:wxMinProgramPayCallBack(${JSONObject.quote(data)})") { s ->
                    LogTag.d("evaluateJavascript", "onReceiveValue:${s}")
                }
            }
            EventType.SETTING_H5_TITLE -> {
                findViewById<TextView>(R.id.tv_titlebar_title).text = eventMsg.value
            }
            //方位角
            EventType.GET_DIRECTION_INFO -> {
                startOrientationListener(1, null)
            }

            //调用相机或相册
            EventType.GET_TAKE_PICTURES -> {
                // An optional JSON value's type field sets the popup's way before the popup is
                // shown. A blank value shows the popup with its current way.
                val jsonObject = eventMsg.value
                if (!jsonObject.isNullOrBlank()) {
                    val jsonTwo = JSON.parseObject(jsonObject)
                    val type = jsonTwo.getString("type")
                    getTakePicturePopup().setWayType(type)
                }
                getTakePicturePopup().showAtLocation(findViewById<WebView>(R.id.mWebView), Gravity.CENTER, 0, 0)
            }

            EventType.ALIPAY_MINI_PROGRAM_CALLBACK -> {
                val data = eventMsg.value
                findViewById<WebView>(R.id.mWebView).evaluateJavascript("javascript:openAlipayMiniProgramReturn(${JSONObject.quote(data)})") { s ->
                    LogTag.d("evaluateJavascript", "onReceiveValue:${s}")
                }
            }

            EventType.FACE_RECOGNITION_RETURN -> {
                val data = eventMsg.value
                findViewById<WebView>(R.id.mWebView).evaluateJavascript("javascript:faceRecognitionReturn(${JSONObject.quote(data)})") { s ->
                    LogTag.d("evaluateJavascript", "onReceiveValue:${s}")
                }
            }

            else -> {
            }
        }
    }

    /**
     * Shows a share board with one chat platform and a copy-link button. Copying takes the
     * WebView's current URL rather than shareInfo.targetUrl, while a platform share builds a web
     * card from shareInfo.
     */
    private fun showShareBoard(data: String) {
        val shareInfo = JsonUtils.fromJson(data, ShareInfoBean::class.java)
        ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN)
                .addButton("复制链接", "复制链接", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .setShareboardclickCallback { snsPlatform: SnsPlatform, share_media: SHARE_MEDIA ->
                    if (snsPlatform.mShowWord == "复制链接") {
                        StringHelper.copyText(this@WebViewActivity, findViewById<WebView>(R.id.mWebView).url)
                        ImageLoader.showToast(this@WebViewActivity, "已成功将链接复制到剪切板")
                    } else {
                        val umWeb = UMWeb(shareInfo.targetUrl)
                        umWeb.title = shareInfo.shareTitle
                        umWeb.setThumb(UMImage(this@WebViewActivity, R.mipmap.ic_my_app_logo))
                        umWeb.setDescription(shareInfo.shareText)
                        ShareAction(this@WebViewActivity)
                                .withMedia(umWeb)
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .share()
                    }
                }
                .open()
    }

    /**
     * With location services off, the page immediately gets code 0 and the user sees a toast;
     * otherwise the permission step follows. The page can therefore see 1 (fix), -1 (location
     * error) or 0 (services off).
     */
    private fun getLocationInfo(s: String?) {
        if (GpsUtils.isLocationEnabled()) {
            checkLocationPermission(s)
        } else {
            PageNavigator.showToast(this, "请先开启定位功能")
            val locationInfo = LocationInfo()
            locationInfo.code = 0
            val resultStr = JsonUtils.toJson(locationInfo)
            LogTag.d(TAG, "getLocationInfo:$resultStr")
            if (s == null || s.isBlank()) {
                findViewById<WebView>(R.id.mWebView).evaluateJavascript("javascript:getLocation('${resultStr}')") { s ->
                    LogTag.d("evaluateJavascript", "onReceiveValue:${s}")
                }
            } else {
                findViewById<WebView>(R.id.mWebView).evaluateJavascript("javascript:getLocationInfoReturn('${resultStr}')") { s ->
                    LogTag.d("evaluateJavascript", "onReceiveValue:${s}")
                }
            }
        }
    }

    private fun checkLocationPermission(s: String?) {
        // A banner explaining location use stays on screen while the system dialog is up, and
        // every outcome dismisses it. Only a full grant leads to requestLocation, and the
        // rationale path declines to ask again.
        val popupNotification = PopNotification.show("位置权限使用说明\n为向您提供精准的本地化服务，应用需要申请设备位置信息权限，获取您的地理位置。我们仅在对应功能运行时调用位置信息，不会无故持续获取定位。")
                .noAutoDismiss()
                .setMarginTop(290)
        PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .callback(PermissionUtils.SingleCallback { isAllGranted, granted, deniedForever, denied ->
                    popupNotification.dismiss()
                    if (isAllGranted) {
                        requestLocation(s)
                    }
                }).rationale { activity: UtilsTransActivity, shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest ->
                    popupNotification.dismiss()
                    shouldRequest.again(false)
                }.request()
    }

    override fun onAuthSuccess(sfBaseMessage: SFBaseMessage?) {
        // After VPN auth succeeds, the menu URL is loaded again on the UI thread, with freshly
        // built headers.
        runOnUiThread {
            LogTag.d(TAG, "vpn登录成功")
            loadH5Url(menuBean!!.menuAppUrl!!)
        }
    }

    override fun onAuthFailed(sfBaseMessage: SFBaseMessage?) {
        LogTag.d(TAG, "vpn登录失败")
        val msg = "SXF:" + sfBaseMessage!!.mErrStr
        // Error code 4001 logs out of the VPN and opens the login screen. Other codes show the
        // SDK's error text. Either way, OK closes this page.
        if (sfBaseMessage.mErrCode.toInt() == 4001) {
            MessageDialog.show("提示", "VPN登录失败", "确定").setOkButtonClickListener { _, v ->
                SxVpnUtils.logout()
                openLoginActivity(this)
                finish()
                false
            }
        } else {
            MessageDialog.show("提示", msg, "确定").setOkButtonClickListener { _, v ->
                finish()
                false
            }
        }
    }

    override fun onAuthProgress(sfAuthType: SFAuthType?, sfBaseMessage: SFBaseMessage?) {

    }

    override fun onLogout(currentType: SFLogoutType?, nextType: SFBaseMessage?) {
        LogTag.d(TAG, "vpn注销了")
        // A VPN logout is forwarded to MztUtils.onVpnLogout; the page itself is left as it is.
        MztUtils.onVpnLogout()
    }

    override fun onBackPressed() {
        // Back walks the WebView history first and leaves the activity only from the first page.
        if (findViewById<WebView>(R.id.mWebView).canGoBack()) {
            findViewById<WebView>(R.id.mWebView).goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        try {
            // Duration is reported in whole seconds; for example, 12,345 ms gives "12".
            val duration = ((System.currentTimeMillis() - startTime) / 1000)
            BuriedPointUtils.trackPageViewClose(menuBean!!.menuName, menuBean!!.menuCode!!, duration.toString())
            // JavaScript is switched off and loading stopped before destroy. Any exception here is
            // logged, so MztUtils.release and super.onDestroy still run.
            if (findViewById<WebView>(R.id.mWebView) != null) {
                findViewById<WebView>(R.id.mWebView).settings.javaScriptEnabled = false
                findViewById<WebView>(R.id.mWebView).stopLoading()
                findViewById<WebView>(R.id.mWebView).destroy()
            }
        } catch (e: Exception) {
            LogTag.e(TAG, e.message)
        }
        MztUtils.release()
        super.onDestroy()
    }
}
