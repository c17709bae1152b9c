package com.dormetix.convforhome.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.constants.AppConstants
import app.prefs2.SpUtils
import com.google.gson.Gson
import com.selrotra.bean.UserBase
import com.selrotra.bean.UserBean

/**
 * The signed-in user: the user bean (JSON) and the access token kept in SpUtils, and the login /
 * real-name gates that open the login or verification screen when they are not met (screens named
 * by class name, so this store does not depend on them).
 */
object UserInfoUtil {

    private val gson = Gson()

    @JvmStatic
    fun getUserInfoJson(): String = SpUtils.getString(AppConstants.StorageKeys.USER_INFO) ?: ""

    @JvmStatic
    fun getUserBean(): UserBean? {
        val json = getUserInfoJson()
        if (json.isBlank()) return null
        return try {
            gson.fromJson(json, UserBean::class.java)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun saveUserBeanJson(json: String?) {
        if (json.isNullOrBlank()) SpUtils.remove(AppConstants.StorageKeys.USER_INFO)
        else SpUtils.put(AppConstants.StorageKeys.USER_INFO, json)
    }

    /** Stores the user and the access token of a login answer. */
    @JvmStatic
    fun saveUserBase(userBase: UserBase?) {
        if (userBase == null) return
        userBase.data?.let { saveUserBeanJson(gson.toJson(it)) }
        userBase.token?.let { SpUtils.put(AppConstants.StorageKeys.USER_TOKEN, it.access_token) }
    }

    @JvmStatic
    fun saveUserInfo(userBase: UserBase?) = saveUserBase(userBase)

    @JvmStatic
    fun getUserToken(): String = SpUtils.getString(AppConstants.StorageKeys.USER_TOKEN) ?: ""

    @JvmStatic
    fun getAuthorization(): String = getUserToken()

    @JvmStatic
    fun isLoggedIn(): Boolean = getUserToken().isNotEmpty() && getUserBean() != null

    @JvmStatic
    fun isLogin(): Boolean = isLoggedIn()

    @JvmStatic
    fun getTelephone(): String = getUserBean()?.telephone ?: ""

    @JvmStatic
    fun getUserName(): String? = getUserBean()?.name

    @JvmStatic
    fun getCid(): String? = getUserBean()?.cid

    @JvmStatic
    fun getAuthLevel(): Int = getUserBean()?.authLevel ?: 0

    @JvmStatic
    fun navigateToLogin(context: Context?) {
        if (context == null) return
        val intent = Intent().setClassName(context, "com.dormetix.convforhome.activity.LoginActivity")
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** True when a user is signed in; otherwise opens the login screen and returns false. */
    @JvmStatic
    fun ensureLoggedIn(context: Context?): Boolean {
        if (isLoggedIn()) return true
        navigateToLogin(context)
        return false
    }

    @JvmStatic
    fun checkLogin(context: Context?): Boolean = ensureLoggedIn(context)

    @JvmStatic
    fun checkLoginForCode(context: Context?): Boolean = ensureLoggedIn(context)

    /** True when the signed-in user passed real-name verification (level 2 or more); otherwise opens login or verification. */
    @JvmStatic
    fun ensureVerified(context: Context?): Boolean {
        if (!ensureLoggedIn(context)) return false
        if (getAuthLevel() >= 2) return true
        if (context != null) {
            val intent = Intent().setClassName(context, "com.dormetix.convforhome.activity.UserAuthActivity")
                .putExtra("CERT_INTENT", "CERT_INTENT_LV2")
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
        return false
    }

    @JvmStatic
    fun clearUser(context: Context?) {
        SpUtils.remove(AppConstants.StorageKeys.USER_INFO)
        SpUtils.remove(AppConstants.StorageKeys.USER_TOKEN)
    }
}
