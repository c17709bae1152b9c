package app.sdk

import android.content.Context

/**
 * The app's side of the Sangfor VPN: the vendor SDK is not part of this build, so the VPN here is
 * never connected; pages still register and release their listeners through MztUtils.
 */
object SxVpnUtils {
    internal val authListeners = mutableListOf<Any>()
    internal val logoutListeners = mutableListOf<Any>()

    @JvmStatic
    var initialized = false
        private set

    @JvmStatic
    fun initVpn(context: Context) {
        initialized = true
    }

    /** Without the vendor SDK the login with the account's token and telephone cannot connect. */
    @JvmStatic
    fun startVpnLogin(token: String, telephone: String) {
    }

    @JvmStatic
    fun isOnline(): Boolean = false

    fun logout() {
        logoutListeners.clear()
    }
}
