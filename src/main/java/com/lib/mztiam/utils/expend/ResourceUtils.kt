/*
 * Finds the application context by reflection and uses it to read resources and to open the login
 * screen. getAppContext looks up ActivityThread.currentApplication on every call and rethrows any
 * failure after printing it, so each helper here fails the same way.
 */
package com.lib.mztiam.utils.expend

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable

import androidx.core.content.res.ResourcesCompat

import com.lib.mztiam.activity.BaseActivity
import com.lib.mztiam.activity.MZLoginActivity
import com.lib.mztiam.api.Constant
import com.lib.mztiam.utils.PrefUtil

/**
 * 获取Application上下文
 */
fun getAppContext(): Context {
    try {
        val application = Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication").invoke(null) as Application
        return application.applicationContext
    } catch (e: Exception) {
        e.printStackTrace()
        showToast("获取Application Context失败，请在项目配置获取Application")
        throw e
    }
}

fun getLocalColor(colorRes:Int): Int {
  return ResourcesCompat.getColor(getAppContext().resources,colorRes,null)
}

fun getLocalDrawable(drawableRes:Int): Drawable? {
  return  ResourcesCompat.getDrawable(getAppContext().resources,drawableRes,null)
}

fun getLocalString(stringId:Int): String {
  return getAppContext().resources.getString(stringId)
}








fun startLoginPage(){
  PrefUtil.clear()
  BaseActivity.clearActivity()
  val intent = Intent(getAppContext(), MZLoginActivity::class.java)
  // The flag is required because the activity is started from the application context, not from an
  // Activity.
  intent.flags=Intent.FLAG_ACTIVITY_NEW_TASK
  getAppContext().startActivity(intent)
  // Called only if a listener is set, after the login page has been launched.
  Constant.logoutListener?.onLogout()
}
