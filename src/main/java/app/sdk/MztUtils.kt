package app.sdk

import android.app.Activity
import android.content.Context
import app.event2.UiEvent
import app.location.LocationUtil
import com.lib.mztiam.sdk.BCMZTSDK
import org.greenrobot.eventbus.EventBus

/**
 * The app's bridge to the account library (BCMZTSDK): configures it, opens its screens and turns its
 * callbacks into UiEvents (MZT_LOGIN_SUCCESS with access and refresh token, MZT_LOGOUT_USER).
 * The account server is read from the system property "mzt.domain", the one-click login's app id and
 * secret from "mzt.oneClickAppId" / "mzt.oneClickAppSecret"; the app's location is handed on for its
 * login and register requests.
 */
object MztUtils {
    private val sdk = BCMZTSDK()

    @JvmStatic
    fun initSdk(context: Context) {
        sdk.customHost(System.getProperty("mzt.domain", "https://mzt.example/"))
            .setAppID(System.getProperty("mzt.appId", "mzt-app-id"))
            .setAppSecret(System.getProperty("mzt.appSecret", "mzt-app-secret"))
            .setOneClickConfig(System.getProperty("mzt.oneClickAppId", "mzt-one-click-app-id"),
                System.getProperty("mzt.oneClickAppSecret", "mzt-one-click-app-secret"))
        LocationUtil.init(context)
        LocationUtil.startLocation { sdk.setLocation(it.province, it.city, it.district) }
        sdk.setOnLoginCallback(object : BCMZTSDK.OnLoginCallback {
            // The library hands over its user and company payloads here; the tokens are stored by then.
            override fun onSucceed(accessToken: String, refreshToken: String) {
                EventBus.getDefault().post(UiEvent(UiEvent.EventType.MZT_LOGIN_SUCCESS, sdk.getAccessToken(), sdk.getRefreshToken()))
            }
        })
        sdk.setOnLogoutListener(object : BCMZTSDK.OnLogoutListener {
            override fun onLogout() {
                EventBus.getDefault().post(UiEvent(UiEvent.EventType.MZT_LOGOUT_USER))
            }
        })
    }

    @JvmStatic
    fun openLogin(activity: Activity) = sdk.openLogin(activity)

    @JvmStatic
    fun openInfoPage(activity: Activity?) {
        if (activity != null) sdk.openInfoVC(activity)
    }

    @JvmStatic
    fun openAccountSecurityWithCallback(activity: Activity, callback: BCMZTSDK.OnUserCancelCallback) {
        sdk.setOnUserCancelCallback(callback)
        sdk.openAccountSecurity(activity)
    }

    /** Ends the account library's session (server logout, stored tokens cleared). */
    @JvmStatic
    fun logoutSdk(activity: Activity?) = sdk.logout()

    @JvmStatic
    fun getAccessToken(): String = sdk.getAccessToken()

    /** VPN listeners of a web page: kept by SxVpnUtils until [release]. */
    @JvmStatic
    fun registerAuthListener(listener: Any) = SxVpnUtils.authListeners.add(listener)

    @JvmStatic
    fun registerLogoutListener(listener: Any) = SxVpnUtils.logoutListeners.add(listener)

    @JvmStatic
    fun onVpnLogout() = SxVpnUtils.logout()

    @JvmStatic
    fun release() {
        SxVpnUtils.authListeners.clear()
        SxVpnUtils.logoutListeners.clear()
    }
}
