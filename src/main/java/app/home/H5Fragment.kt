/*
 * Hosts a web page named by the MenuBean stored in the fragment arguments under "MENU_BEAN". The
 * page loads in a Tencent X5 WebView that has a JavaScript bridge and request headers built from
 * stored preferences and device data. initView attaches the bridge and chrome client and starts
 * the load. initListener installs the WebViewClient, which shows and hides the progress bar, sets
 * the title and sends non-web URL schemes to other apps. The progress bar is shared: the chrome
 * client updates the percentage, and the page callbacks set its visibility and end values.
 */
package app.home

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.renlelio.mkey.sof.utils.Logger
import app.menu.BsJsBridge
import app.prefs2.SpUtils
import app.util.AppHelper
import app.util.JsonUtils
import com.dormetix.convforhome.R
import com.dormetix.convforhome.utils.UserInfoUtil
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.selrotra.api.base.BaseFragment
import com.selrotra.bean.LocationInfo
import com.selrotra.bean.MenuBean
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import java.net.URLEncoder

@Suppress("DEPRECATION")
class H5Fragment : BaseFragment() {
    /**
     * These views are looked up from the fragment's view on every access rather than cached, so
     * they throw if used before the view exists or after it is destroyed.
     */
    private val mWebView get() = requireView().findViewById<com.tencent.smtt.sdk.WebView>(R.id.mWebView)
    private val progress get() = requireView().findViewById<android.widget.ProgressBar>(R.id.progress)
    private val tv_titlebar_title get() = requireView().findViewById<android.widget.TextView>(R.id.tv_titlebar_title)

    private var chromeClient: ProgressChromeClient? = null

    override fun initView(view: View) {
        super.initView(view)
        // Page scripts reach this object under the name "BsJsBridge", and only while JavaScript is
        // enabled.
        val bridge = BsJsBridge(requireActivity(), mWebView)
        mWebView.addJavascriptInterface(bridge, "BsJsBridge")
        //设置可以使用js命令
        mWebView.settings.javaScriptEnabled = true
        chromeClient = ProgressChromeClient()
        mWebView.webChromeClient = chromeClient

        // A missing argument or a value of another type makes the cast throw, so this fragment
        // cannot start without a MenuBean.
        val serializable = arguments?.getSerializable("MENU_BEAN")
        val menuBean = serializable as MenuBean
        val url = menuBean.menuAppUrl
        loadUrlWithHeaders(url)
    }

    override fun initListener() {
        //设置所有的网页点击在本WebView中打开
        mWebView.webViewClient = object : WebViewClient() {
            // When a page finishes, the bar is hidden and pinned at 100, and the loaded page's own
            // title becomes the title bar text.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                progress.visibility = View.GONE
                progress.progress = 100
                tv_titlebar_title.text = view.title
            }

            override fun onPageStarted(webView: WebView, url: String, bitmap: Bitmap?) {
                super.onPageStarted(webView, url, bitmap)
                progress.visibility = View.VISIBLE
                progress.progress = 0
            }

            // Any certificate error cancels the request, so a page with an invalid certificate
            // does not load.
            override fun onReceivedSslError(
                webView: WebView,
                handler: SslErrorHandler,
                sslError: SslError
            ) {
                handler.cancel()
            }

            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                Logger.debug(TAG, "shouldOverrideUrlLoading:url=$url")
                var result = true
                try {
                    if (url.startsWith("tel:")) {
                        val uri = Uri.parse(url)
                        val intent = Intent(Intent.ACTION_DIAL, uri)
                        startActivity(intent)
                    } else if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith(
                            "mailto://"
                        )
                    ) {
                        val intent =
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(url)
                            )
                        startActivity(intent)
                    } else if (url.startsWith("http://") || url.startsWith("https://")) {
                        result = false
                    }
                } catch (e: Exception) {
                }
                return result
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_h5
    }

    override fun initBundle(bundle: Bundle?) {
    }

    override fun loadData() {
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    /**
     * These headers go only with this initial request, so links followed later inside the WebView
     * load without them. If anything throws while the map is being filled, filling stops and the
     * URL still loads with the headers gathered up to that point.
     */
    private fun loadUrlWithHeaders(url: String?) {
        val map = HashMap<String, String>()
        try {
            var localSysInfo: LocationInfo? = null
            // Location is optional. Blank or missing stored JSON leaves localSysInfo null, and the
            // location headers fall back to empty strings.
            val locationInfoJson = SpUtils.getString("location_info")
            if (!locationInfoJson.isNullOrBlank()) {
                localSysInfo = JsonUtils.fromJson(locationInfoJson, LocationInfo::class.java)
            }
            map["Authorization"] = UserInfoUtil.getUserToken()
            map["devType"] = "0"
            map["phoneModel"] = DeviceUtils.getManufacturer() + ";" + DeviceUtils.getModel()
            map["versionName"] = AppUtils.getAppVersionName()
            // If the stored value is null, the !! assertion throws and header building ends in the
            // catch below.
            map["systemId"] = SpUtils.getString("SYS_ID")!!
            map["sysId"] = SpUtils.getString("SYS_ID")!!
            map["moduleId"] = AppHelper.getModuleId()
            map["pinId"] = "hmb"
            map["macAddress"] = AppHelper.getMacAddress()
            map["longitude"] = localSysInfo?.longitude?.toString() ?: ""
            map["latitude"] = localSysInfo?.latitude?.toString() ?: ""
            // Place names are URL-encoded as UTF-8 so non-ASCII text can travel in a header value;
            // for example, a space becomes "+".
            map["province"] =
                if (localSysInfo != null) URLEncoder.encode(localSysInfo.province, "utf-8") else ""
            map["city"] =
                if (localSysInfo != null) URLEncoder.encode(localSysInfo.city, "utf-8") else ""
            map["district"] =
                if (localSysInfo != null) URLEncoder.encode(localSysInfo.district, "utf-8") else ""
            map["menuVersion"] = SpUtils.getString("MENU_VERSION")!!
            map["appVersion"] = AppHelper.getAppVersion(requireActivity())
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.error(TAG, "loadUrlWithHeader参数异常")
        }
        mWebView.loadUrl(url, map)
    }

    /**
     * JavaScript is disabled and loading stopped before destroy, so no bridge calls or callbacks
     * run against a dying view. Errors are only logged, so super.onDestroyView still runs after a
     * failure.
     */
    override fun onDestroyView() {
        try {
            if (mWebView != null) {
                mWebView.settings.javaScriptEnabled = false
                mWebView.stopLoading()
                mWebView.destroy()
            }
        } catch (e: Exception) {
            Logger.error(TAG, e.message)
        }
        super.onDestroyView()
    }

    /**
     * This class is inner so it can reach the fragment's progress bar. newProgress runs from 0 to
     * 100.
     */
    inner class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            progress.progress = newProgress
        }
    }

    companion object {
        private val TAG = "H5Fragment"
    }
}
