/*
 * Routes taps on menu items to their targets. onMenuClick parses the item's JSON meta and handles
 * a switch to the old version or a phone call first. It then runs checkMenuAuth, and only after
 * that picks one target in a fixed order: mini program for type 8, bureau page for type 7, web
 * page when an app URL is set, a built-in function by menu code, and lastly an under-construction
 * message for appType 0. Each branch returns once it acts, so the earliest matching rule wins.
 * Pages get the item as a serialized MenuBean under MENU_BEAN; some branches only post a UiEvent
 * on the default EventBus.
 */
package app.menu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.dormetix.convforhome.activity.BureauActivity
import com.dormetix.convforhome.activity.QrCodeActivity
import com.dormetix.convforhome.activity.WebViewActivity
import com.dormetix.convforhome.pageUtils.PageType
import com.dormetix.convforhome.utils.UserInfoUtil
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.UtilsTransActivity
import com.selrotra.api.R
import com.selrotra.api.room.AppDatabase
import com.selrotra.bean.MenuBean
import com.kongzue.dialogx.dialogs.MessageDialog
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.event2.UiEvent
import ui.PageNavigator
import app.util.ObjectUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import java.net.URLEncoder

object MenuDispatcher {

    /**
     * Wraps the URL in a fresh MenuBean so WebViewActivity reads it from MENU_BEAN the same way as
     * a tapped menu item. A null or blank URL does nothing, and context must be an Activity
     * because the slide transition is applied by casting it.
     */
    fun openWebView(context: Context, url: String?, loadType: Int = 0) {
        if (!url.isNullOrBlank()) {
            val menuBean = MenuBean()
            menuBean.menuAppUrl = url
            menuBean.loadType = loadType
            val bundle = Bundle()
            bundle.putSerializable("MENU_BEAN", menuBean)
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    /** Web page for a url (same as openWebView). */
    fun openUrl(context: Context, url: String?) = openWebView(context, url)

    /**
     * Alias of openWebView, always with the default loadType 0.
     */
    fun openWebPage(context: Context, url: String?) = openWebView(context, url)

    fun openLink(context: Context, url: String?) = openWebView(context, url)

    /** Routes a menu item by its code and metadata (same as onMenuClick). */
    fun dispatch(context: Context, menuBean: MenuBean) = onMenuClick(context, menuBean)

    /**
     * Alias of onMenuClick.
     */
    fun openByCode(context: Context, menuBean: MenuBean) = onMenuClick(context, menuBean)

    /**
     * Opens the target of a menu item: an action from its meta data, a mini program,
     * a bureau page, a web page or a built-in function chosen by the menu code.
     */
    fun onMenuClick(context: Context, menuBean: MenuBean) {
        // Stays null when the meta is blank or fails to parse, and every meta-driven branch below
        // is then skipped.
        var menuMeta: JSONObject? = null
        try {
            val metaStr = menuBean.menuMeta
            if (!metaStr.isNullOrBlank()) {
                menuMeta = JSONObject(menuBean.menuMeta)
            }
        } catch (e: Exception) {
            // Clearing the malformed meta on the bean means checkMenuAuth, which reads
            // menuBean.menuMeta itself, does not parse the same malformed text again.
            menuBean.menuMeta = null
        }

        if (menuMeta != null) {
            // These two checks run before checkMenuAuth, so switching to the old version or
            // offering a call never waits on consent or login. getString turns a numeric 1 into
            // "1", so both forms match.
            if (menuMeta.has("switchOldVersion") && "1" == menuMeta.getString("switchOldVersion")) {
                EventBus.getDefault().post(UiEvent(UiEvent.EventType.OPEN_OLD_VERSION))
                return
            }
            if (menuMeta.has("callPhone")) {
                val callPhone = menuMeta.getString("callPhone")
                if (!callPhone.isNullOrBlank()) {
                    // Only a non-blank number shows the confirm dialog; an empty callPhone falls
                    // through to the normal routing.
                    showCallConfirm(context, menuMeta.getString("callPhone"))
                    return
                }
            }
        }

        // Consent (bsAuth) and login (bsInfo) asked for by the meta come before anything is opened.
        if (!checkMenuAuth(context, menuBean)) return

        // Type 8: mini program, Alipay when mpType is 1, WeChat otherwise
        if (menuBean.type == 8) {
            // A type 8 item with no usable meta opens nothing, yet still returns, so its URL or
            // code is never tried.
            if (menuMeta != null) {
                if (menuMeta.optInt("mpType", 0) == 1) {
                    openAlipayMiniProgram(context, menuMeta)
                } else {
                    openWeChatMiniProgram(context, menuMeta)
                }
            }
            return
        }

        // Bureau items hand the whole MenuBean to BureauActivity, without the slide transition
        // used for web pages.
        if (menuBean.type == 7) {
            val bundle = Bundle()
            bundle.putSerializable("MENU_BEAN", menuBean)
            val intent = Intent(context, BureauActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
            return
        }

        val menuAppUrl = menuBean.menuAppUrl
        // Any item with an app URL opens in WebViewActivity before its menu code is looked at, so
        // a code such as J00001 only acts when the URL is blank.
        if (!menuAppUrl.isNullOrBlank()) {
            val bundle = Bundle()
            bundle.putSerializable("MENU_BEAN", menuBean)
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            return
        }

        val menuCode = menuBean.menuCode
        if (menuCode != null) {
            // Codes not listed here fall through to the appType check below.
            when (menuCode) {
                "C00001" -> {
                    EventBus.getDefault().post(UiEvent(UiEvent.EventType.OPEN_MAIN_PAGE, menuBean.menuCode))
                    return
                }
                "J00001" -> {
                    PageNavigator.openPage(context, PageType.SETTING)
                    return
                }
                "J00002" -> {
                    // The QR scanner opens only after the camera permission is granted, through
                    // QrCodeCallback.
                    requestCameraPermission(context)
                    return
                }
                "J00003" -> {
                    EventBus.getDefault().post(UiEvent(UiEvent.EventType.LEFT_PIC_RIGHT_CODE_TYPE))
                    return
                }
                "J00004" -> {
                    PageNavigator.openPage(context, PageType.ABOUT_US)
                    return
                }
                "J00005" -> {
                    // The cast requires context to be an Activity here.
                    MenuActionHandler.handle(context as Activity)
                    return
                }
            }
        }

        val appType = menuBean.appType
        // Reached only when nothing above matched; an appType 0 item gets the under-construction
        // message, and any other unmatched item is ignored without feedback.
        if (appType != null && appType == 0) {
            PageNavigator.showMessage(context, context.getString(R.string.rs_under_construction_stay_tuned))
        }
    }

    /**
     * Checks the authorization and user information the menu meta data asks for;
     * returns false when the menu item must not be opened yet.
     */
    fun checkMenuAuth(context: Context?, menuBean: MenuBean): Boolean {
        val menuMeta = menuBean.menuMeta
        // Items without meta need no checks and may open.
        if (ObjectUtils.isEmpty(menuMeta)) {
            return true
        }

        try {
            val metaJson = JSONObject(menuMeta)
            // With bsAuth "1" the user must first be verified, then a consent record for this menu
            // code must exist in the local Room database. Without one, the authorization page
            // opens with the item and this open is cancelled. context and menuCode must not be
            // null here or the !! throws.
            if (metaJson.has("bsAuth") && "1" == metaJson.getString("bsAuth")) {
                if (!UserInfoUtil.ensureVerified(context!!)) {
                    return false
                }
                val authInfo = AppDatabase.getDatabase(context)
                    .getUserInfoDao()
                    .queryByMenuCode(menuBean.menuCode!!)
                if (ObjectUtils.isEmpty(authInfo)) {
                    val bun = Bundle()
                    bun.putSerializable("MENU_BEAN", menuBean)
                    PageNavigator.openPageWithBundle(context, PageType.INFORMATION_AUTHORIZATION, bun)
                    return false
                }
            }
            // With bsInfo "1" only a logged-in user is needed; when both flags are set they are
            // checked in this order.
            if (metaJson.has("bsInfo") && "1" == metaJson.getString("bsInfo")) {
                if (!UserInfoUtil.ensureLoggedIn(context!!)) {
                    return false
                }
            }
            return true
        } catch (e: JSONException) {
            e.printStackTrace()
            return false
        }
    }

    private fun requestCameraPermission(context: Context) {
        PermissionUtils.permission(android.Manifest.permission.CAMERA)
            .callback(QrCodeCallback(context))
            .rationale { activity, shouldRequest ->
                grantPermissionRequest(activity, shouldRequest)
            }
            .request()
    }

    @JvmStatic
    private fun grantPermissionRequest(
        activity: UtilsTransActivity,
        shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest
    ) {
        // again(true) repeats the system permission request straight away instead of showing an
        // explanation first.
        shouldRequest.again(true)
    }

    private fun openWeChatMiniProgram(context: Context, params: JSONObject) {
        try {
            val wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
            val req = WXLaunchMiniProgram.Req()
            // A missing originalId makes getString throw, which the catch only logs, so nothing
            // launches; path is optional and miniprogramType defaults to 0.
            req.userName = params.getString("originalId")
            if (params.has("path")) {
                req.path = params.getString("path")
            }
            req.miniprogramType = if (params.has("miniprogramType")) {
                params.getInt("miniprogramType")
            } else {
                0
            }
            wxApi.sendReq(req)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showCallConfirm(context: Context, phone: String) {
        // The call is placed only after the user taps the OK button.
        MessageDialog.show("提示", "确定拨打电话:$phone" + "吗?", "确定", "取消")
            .setOkButtonClickListener { dialog, view ->
                dialPhone(phone, context, dialog, view)
            }
    }

    // Calls directly when the permission is granted, otherwise opens the dialer
    @JvmStatic
    private fun dialPhone(phone: String, context: Context, dialog: MessageDialog, view: View): Boolean {
        // With CALL_PHONE granted the number is called at once; on denial ACTION_DIAL, which needs
        // no permission, opens the dialer with the number filled in so the user can still call.
        PermissionUtils.permission(android.Manifest.permission.CALL_PHONE)
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone"))
                    context.startActivity(intent)
                }

                override fun onDenied() {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
                    context.startActivity(intent)
                }
            })
            .rationale { activity, shouldRequest ->
                grantCallPermissionRequest(activity, shouldRequest)
            }
            .request()
        return false
    }

    @JvmStatic
    private fun grantCallPermissionRequest(
        activity: UtilsTransActivity,
        shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest
    ) {
        shouldRequest.again(true)
    }

    private fun openAlipayMiniProgram(context: Context, params: JSONObject) {
        try {
            val appId = params.optString("appId", "")
            val path = params.optString("path", "")
            val query = params.optString("query", "")
            val alipaySchema = URLEncoder.encode("qfw://", "UTF-8")
            val alipayUrl = StringBuilder("alipays://platformapi/startapp?appId=$appId")
            if (path.length > 0) {
                alipayUrl.append("&page=")
                alipayUrl.append(URLEncoder.encode(path, "UTF-8"))
            }
            if (query.length > 0) {
                alipayUrl.append("&query=")
                alipayUrl.append(URLEncoder.encode(query, "UTF-8"))
            }
            alipayUrl.append("&thirdPartSchema=").append(alipaySchema)
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(alipayUrl.toString())))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens QrCodeActivity once the camera permission is granted; a denial is ignored without
     * feedback.
     */
    class QrCodeCallback internal constructor(private val context: Context) : PermissionUtils.SimpleCallback {
        override fun onGranted() {
            val intent = Intent(context, QrCodeActivity::class.java)
            context.startActivity(intent)
        }

        override fun onDenied() {}
    }
}
