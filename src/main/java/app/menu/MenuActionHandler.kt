package app.menu

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.logout.SystemSwitchDialog

/** Menu code J00005: lets the user switch the app system (SystemSwitchDialog). */
object MenuActionHandler {
    @JvmStatic
    fun handle(activity: Activity) {
        SystemSwitchDialog().show((activity as FragmentActivity).supportFragmentManager, "SystemSwitchDialog")
    }
}
