package app.sdk

import android.content.Context
import com.sangfor.sdk.SFUemSDK
import com.sangfor.sdk.base.SFAuthResultListener
import com.sangfor.sdk.base.SFAuthStatus
import com.sangfor.sdk.base.SFLogoutListener

/**
 * The app's side of the Sangfor VPN (SFUemSDK): pages register their listeners through MztUtils;
 * a login hands them to the SDK, whose state answers [isOnline].
 */
object SxVpnUtils {
    internal val authListeners = mutableListOf<Any>()
    internal val logoutListeners = mutableListOf<Any>()

    @JvmStatic
    var initialized = false
        private set

    @JvmStatic
    fun initVpn(context: Context) {
        SFUemSDK.getInstance().initSDK(context)
        initialized = true
    }

    /** Logs in to the VPN with the account's telephone and token; the result goes to the registered pages. */
    @JvmStatic
    fun startVpnLogin(token: String, telephone: String) {
        val sdk = SFUemSDK.getInstance()
        sdk.unregisterAllListeners()
        authListeners.filterIsInstance<SFAuthResultListener>().forEach(sdk::registerAuthResultListener)
        logoutListeners.filterIsInstance<SFLogoutListener>().forEach(sdk::registerLogoutListener)
        sdk.startPasswordAuth(telephone, token)
    }

    @JvmStatic
    fun isOnline(): Boolean = SFUemSDK.getInstance().authStatus == SFAuthStatus.AuthStatusAuthOk

    fun logout() {
        SFUemSDK.getInstance().logout()
        SFUemSDK.getInstance().unregisterAllListeners()
    }
}
