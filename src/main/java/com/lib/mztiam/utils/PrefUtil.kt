/*
 * Stores login tokens, profile values, card details and send times in one private
 * SharedPreferences file. A lazily built singleton wraps the typed get and put calls. Callers use
 * the companion functions, each of which reads or writes one fixed key through that instance. The
 * companion clear() wipes the file but writes back a small set of values that must survive logout.
 */
package com.lib.mztiam.utils

import android.content.Context
import android.content.SharedPreferences
import com.lib.mztiam.api.Constant
import com.lib.mztiam.utils.expend.getAppContext

class PrefUtil {
    private val sharedPreferences: SharedPreferences

    init {
        val context = getAppContext()
        // The app context comes from getAppContext, and the file is opened once per instance under
        // PREF_NAME in private mode.
        sharedPreferences = context.getSharedPreferences(
            PREF_NAME,
            Context.MODE_PRIVATE
        )
    }

    fun putString(key: String, value: String) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // get right after a put already sees the new value.
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun getString(key: String, defaultValue: String): String {
        // The platform getter can return null, so null falls back to defaultValue.
        return sharedPreferences.getString(key, defaultValue) ?: defaultValue
    }

    fun putLong(key: String, value: Long) {
        sharedPreferences.edit().putLong(key, value).apply()
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return sharedPreferences.getLong(key, defaultValue)
    }

    fun putBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    fun remove(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }

    fun clear() {
        sharedPreferences.edit().clear().apply()
    }

    companion object {
        /**
         * Both send-time getters return this value, 60000, until a time has been saved.
         */
        const val defaultSmsTime = 60000L
        private const val PREF_NAME = "MztiamPref"
        /**
         * These strings are the keys stored in the file; renaming one leaves values saved under
         * the old name unreachable.
         */
        private const val accessToken = "accessToken"
        private const val refreshToken = "refreshToken"

        private const val realName = "realName"
        private const val mashName = "mashName"
        private const val nationality = "nationality"
        private const val userSex = "userSex"
        private const val isGestureSet = "isGestureSet"
        private const val isGestureOpen = "isGestureOpen"

        private const val phoneCode = "phoneCode"
        private const val sendSmsTime = "sendSmsTime"
        private const val sendEmailTime = "sendEmailTime"

        private const val cardId = "cardId"
        private const val cardType = "cardType"
        private const val cardStartTime = "cardStartTime"
        private const val cardEndTime = "cardEndTime"
        private const val cardStatus = "cardStatus"
        private const val loginPhone = "loginPhone"
        private const val location = "location"

        @Volatile
        private var instance: PrefUtil? = null
        private val INSTANCE: PrefUtil
            get() {
                if (instance == null) {
                    synchronized(this) {
                        if (instance == null) {
                            instance = PrefUtil()
                        }
                    }
                }
                // Non-null here because both branches above assign instance before this read.
                return instance!!
            }

        /**
         * 清除所有数据，保留区号、登录手机号、地区和手势设置
         */
        fun clear() {
            // Both in-memory Constant values are set to blank, alongside the stored tokens being
            // wiped.
            Constant.appToken = ""
            Constant.authorization = ""
            // The values to keep are read before the wipe, because INSTANCE.clear() removes every
            // key. These locals shadow the key constants only inside this function, and the save
            // functions below still use the real keys.
            val phoneCode = getPhoneCode()
            val loginPhone = getLoginPhone()
            val location = getLocation()
            val isGestureOpen = isGestureOpen()
            val isGestureSet = isGestureSet()
            // This calls the member clear() on the instance, not this companion function again.
            INSTANCE.clear()
            // Writing back makes defaults concrete: a saved code "+44" survives, while an unset
            // code is written as "+86", the getter's default.
            savePhoneCode(phoneCode)
            saveLoginPhone(loginPhone)
            saveLocation(location)
            saveGestureOpen(isGestureOpen)
            saveGestureSet(isGestureSet)
        }

        fun getAccessToken(): String {
            // Tokens read as blank until saved, and clear() drops them.
            return INSTANCE.getString(accessToken, "")
        }

        fun saveAccessToken(token: String) {
            INSTANCE.putString(accessToken, token)
        }

        fun getRefreshToken(): String {
            return INSTANCE.getString(refreshToken, "")
        }

        fun saveRefreshToken(token: String) {
            INSTANCE.putString(refreshToken, token)
        }

        fun getRealName(): String {
            return INSTANCE.getString(realName, "")
        }

        fun saveRealName(phone: String?) {
            // A null argument is stored as a blank string, so the getter later returns blank
            // rather than null. The same holds for each save below that takes a nullable String.
            INSTANCE.putString(realName, phone ?: "")
        }

        fun getMashName(): String {
            return INSTANCE.getString(mashName, "")
        }

        fun saveMashName(phone: String?) {
            INSTANCE.putString(mashName, phone ?: "")
        }

        fun getNationality(): String {
            return INSTANCE.getString(nationality, "")
        }

        fun saveNationality(phone: String?) {
            INSTANCE.putString(nationality, phone ?: "")
        }

        fun getUserSex(): String {
            return INSTANCE.getString(userSex, "")
        }

        fun saveUserSex(phone: String?) {
            INSTANCE.putString(userSex, phone ?: "")
        }

        fun isGestureSet(): Boolean {
            // Both gesture flags read false until saved, and clear() keeps their current values.
            return INSTANCE.getBoolean(isGestureSet, false)
        }

        fun saveGestureSet(set: Boolean) {
            INSTANCE.putBoolean(isGestureSet, set)
        }

        fun isGestureOpen(): Boolean {
            return INSTANCE.getBoolean(isGestureOpen, false)
        }

        fun saveGestureOpen(set: Boolean) {
            INSTANCE.putBoolean(isGestureOpen, set)
        }

        fun getPhoneCode(): String {
            // Returns "+86" when no code has been saved.
            return INSTANCE.getString(phoneCode, "+86")
        }

        fun savePhoneCode(phone: String) {
            INSTANCE.putString(phoneCode, phone)
        }

        fun getLoginPhone(): String {
            // The login phone and location are among the values clear() preserves.
            return INSTANCE.getString(loginPhone, "")
        }

        fun saveLoginPhone(phone: String) {
            INSTANCE.putString(loginPhone, phone)
        }

        fun getLocation(): String {
            return INSTANCE.getString(location, "")
        }

        fun saveLocation(phone: String) {
            INSTANCE.putString(location, phone)
        }

        fun getSendSmsTime(): Long {
            return INSTANCE.getLong(sendSmsTime, defaultSmsTime)
        }

        fun saveSendSmsTime(phone: Long) {
            INSTANCE.putLong(sendSmsTime, phone)
        }

        fun getSendEmailTime(): Long {
            // The email time has its own key but shares defaultSmsTime as its default.
            return INSTANCE.getLong(sendEmailTime, defaultSmsTime)
        }

        fun saveSendEmailTime(phone: Long) {
            INSTANCE.putLong(sendEmailTime, phone)
        }

        fun getCardId(): String {
            // Card values are not preserved by clear(), so they read blank after a logout wipe.
            return INSTANCE.getString(cardId, "")
        }

        fun saveCardId(id: String?) {
            INSTANCE.putString(cardId, id ?: "")
        }

        fun getCardType(): String {
            return INSTANCE.getString(cardType, "")
        }

        fun saveCardType(id: String?) {
            INSTANCE.putString(cardType, id ?: "")
        }

        fun getCardStartTime(): String {
            return INSTANCE.getString(cardStartTime, "")
        }

        fun saveCardStartTime(id: String?) {
            INSTANCE.putString(cardStartTime, id ?: "")
        }

        fun getCardEndTime(): String {
            return INSTANCE.getString(cardEndTime, "")
        }

        fun saveCardEndTime(id: String?) {
            INSTANCE.putString(cardEndTime, id ?: "")
        }

        fun getCardStatus(): String {
            return INSTANCE.getString(cardStatus, "")
        }

        fun saveCardStatus(id: String?) {
            INSTANCE.putString(cardStatus, id ?: "")
        }
    }
}
