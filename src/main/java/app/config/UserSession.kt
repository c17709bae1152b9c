package app.config

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dormetix.convforhome.utils.UserInfoUtil
import com.selrotra.bean.UserBean

/** The signed-in user as the home cards read it. */
object UserSession {
    @JvmStatic
    fun getUserBean(): UserBean? = UserInfoUtil.getUserBean()

    @JvmStatic
    fun getUname(): String? = UserInfoUtil.getUserName()

    @JvmStatic
    fun login(context: Context?) = openLoginActivity(context)
}

fun isLoggedIn(): Boolean = UserInfoUtil.isLoggedIn()

/** Opens the login screen (which hands over to the account library). */
fun openLoginActivity(context: Context?) {
    val ctx = context ?: return
    val intent = Intent().setClassName(ctx, "com.dormetix.convforhome.activity.LoginActivity")
    if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    ctx.startActivity(intent)
}
