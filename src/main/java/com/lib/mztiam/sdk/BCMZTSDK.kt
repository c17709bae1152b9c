/*
 * Serves as the public entry point of the identity SDK. Setters write host settings, agreement
 * lists, display resources and callbacks into the shared Constant object, where the SDK's screens
 * and services read them. The open methods each start one screen, most of them after checkConfig,
 * and pass ids as Intent extras. The network methods run a request inside a new BaseViewModel
 * launch and hand the caller a string that is either encrypted or has been decoded. The companion
 * object adds static helpers for captcha, face liveness checks and reading raw resources, and the
 * liveness screen is chosen from Constant.LIVENESS_TYPE at the moment permissions are granted.
 */
package com.lib.mztiam.sdk

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lib.mztiam.activity.CertificationActivity
import com.lib.mztiam.activity.EnterpriseAccountActivity
import com.lib.mztiam.activity.LegalPersonApproveActivity
import com.lib.mztiam.activity.LegalPersonNotifyActivity
import com.lib.mztiam.activity.LegalPersonRegisterActivity
import com.lib.mztiam.activity.MZAccountAppealActivity
import com.lib.mztiam.activity.MZAccountSecurityActivity
import com.lib.mztiam.activity.MZFeedbackListActivity
import com.lib.mztiam.activity.MZLoginActivity
import com.lib.mztiam.activity.MZLogoutActivity
import com.lib.mztiam.activity.UserCenterActivity
import com.lib.mztiam.api.Constant
import com.lib.mztiam.api.bean.AgreementBean
import com.lib.mztiam.api.bean.BaseInfo
import com.lib.mztiam.api.bean.UserInfo
import com.lib.mztiam.api.service.CompanyService
import com.lib.mztiam.api.service.UserService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.captcha.view.multicaptcha.MultiCaptchaManager
import com.lib.mztiam.face.ColorActivity
import com.lib.mztiam.face.InteractiveActivity
import com.lib.mztiam.face.SilentActivity
import com.lib.mztiam.face.utils.PermissionHelper
import com.lib.mztiam.utils.AesEncryptUtils
import com.lib.mztiam.utils.PrefUtil
import com.lib.mztiam.utils.expend.getAppContext
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.handlerResultError
import com.lib.mztiam.utils.expend.showToast
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * Holds no fields of its own, so every instance reads and writes the same Constant and PrefUtil
 * storage, and a setting made through one instance applies to all of them.
 */
class BCMZTSDK {

    /**
     * Checks domain, App ID and App Secret in that order and shows a toast for the first empty one
     * only. It returns nothing, so callers go on to open their screen whatever it finds.
     */
    private fun checkConfig() {
        if (Constant.APP_DOMAIN.isEmpty()) {
            "请配置域名".showToast()
            return
        }
        if (Constant.APP_ID.isEmpty()) {
            "请配置App ID".showToast()
            return
        }
        if (Constant.APP_SECRET.isEmpty()) {
            "请配置App Secret".showToast()
            return
        }
    }

    fun setImageText(imageText: Int) {
        Constant.IMAGE_TEXT = imageText
    }

    fun setImageLogo(imageLogo: Int) {
        Constant.IMAGE_LOGO = imageLogo
    }

    fun setRegisterAgreement(agreements: List<AgreementBean>) {
        Constant.registerAgreements = agreements
    }

    fun setLoginAgreement(agreements: List<AgreementBean>) {
        Constant.loginAgreements = agreements
    }

    fun setBankCardCertificationAgreements(agreements: List<AgreementBean>) {
        Constant.bankCardCertificationAgreements = agreements
    }

    fun setCancelUserAgreement(agreements: List<AgreementBean>) {
        Constant.cancelAccountAgreements = agreements
    }

    /**
     * Returns this, like setAppID, setAppSecret, timeoutInterval, setBankCardLayoutVisible and
     * setOneClickConfig, so these can be chained, e.g. customHost(h).setAppID(id).setAppSecret(s).
     */
    fun customHost(host: String): BCMZTSDK {
        Constant.APP_DOMAIN = host
        return this
    }

    fun setAppID(appID:String): BCMZTSDK{
        Constant.APP_ID = appID
        return this
    }

    /**
     * Returns Unit, unlike the chained setters, so it cannot sit in the middle of a call chain.
     */
    fun setAppName(name:String) {
        Constant.APP_NAME = name
    }

    fun setAppSecret(appSecret:String): BCMZTSDK{
        Constant.APP_SECRET = appSecret
        return this
    }

    fun timeoutInterval(interval:Long): BCMZTSDK{
        Constant.TIMEOUT_INTERVAL = interval
        return this
    }

    fun setBankCardLayoutVisible(visible: Boolean): BCMZTSDK{
        Constant.BANK_CARD_LAYOUT_VISIBLE = visible
        return this
    }

    /**
     * Sets both one-click values in one call. checkConfig does not look at either of them.
     */
    fun setOneClickConfig(oneClickAppId: String, oneClickAppSecret: String): BCMZTSDK {
        Constant.ONE_CLICK_APP_ID = oneClickAppId
        Constant.ONE_CLICK_APP_SECRET = oneClickAppSecret
        return this
    }

    /**
     * Each face helper in the companion reads this value when permission is granted, so a change
     * affects only checks that reach that point afterwards.
     */
    fun setLivenessType(type: LivenessType) {
        Constant.LIVENESS_TYPE = type
    }

    fun setLocation(province: String, city: String, district: String) {
        // Joins the three parts with dots into one stored string, e.g. ("A", "B", "C") becomes
        // "A.B.C".
        PrefUtil.saveLocation("$province.$city.$district")
    }

    /**
     * 清除储存的本地数据
     * */
    fun clearCache() {
        // logout makes the same call after its request, so both remove whatever PrefUtil keeps.
        PrefUtil.clear()
    }

    fun getAccessToken(): String {
        // Reads PrefUtil on every call and keeps no copy here, so the value reflects the latest
        // store or clearCache.
        return PrefUtil.getAccessToken()
    }

    fun getRefreshToken(): String {
        return PrefUtil.getRefreshToken()
    }

    /**
     * 退出登录
     * */
    fun logout() {
        // isShowToast = false keeps a failed logout request from showing an error. The listener
        // and the stored data are handled in the blocks below.
        BaseViewModel().launch(isShowToast = false) {
            // The request body carries only Constant.APP_ID, wrapped in LogoutReq.
            val response = UserService.create().appLogout(UserInfo.LogoutReq(Constant.APP_ID))
            // The block given to handlerResultError notifies the logout listener and clears
            // PrefUtil on the error path that helper handles.
            response.handlerResultError {
                Constant.logoutListener?.onLogout()
                PrefUtil.clear()
            }
            // These two lines run whenever execution passes the response check. The response body
            // itself is never read by this method.
            Constant.logoutListener?.onLogout()
            PrefUtil.clear()
        }
    }

    /**
     * 获取企业信息
     * */
    fun getCompanyInfo(callback: OnCompanyInfoCallback) {
        BaseViewModel().launch {
            val response = CompanyService.create().getListForLoginUser()
            // Keeps only companyList from the unwrapped result. It is turned into JSON with Gson
            // and then encrypted with AesEncryptUtils, so the callback receives ciphertext rather
            // than readable JSON.
            val companyList = response.handlerResult().companyList
            val companyJson = AesEncryptUtils.encrypt(Gson().toJson(companyList))
            // onSucceed is the only way this method reports back, so the caller hears nothing
            // unless execution reaches this line.
            callback.onSucceed(companyJson)
        }
    }

    /**
     * 获取个人信息
     * */
    fun getUserInfo(callback: OnUserInfoCallback) {
        BaseViewModel().launch {
            val response = UserService.create().getUserInfo()
            // userInfoStr is passed on unchanged. openLevelUp runs the same field through
            // AesEncryptUtils.decrypt before parsing it.
            val userInfo = response.handlerResult().userInfoStr
            callback.onSucceed(userInfo)
        }
    }

    fun openLogin(activity: Activity) {
        // checkConfig only shows a toast, so the screen starts even when a required setting is
        // empty. The same holds for every open method below that calls it.
        checkConfig()
        val intent = Intent(activity, MZLoginActivity::class.java)
        activity.startActivity(intent)
    }

    fun openLogout(activity: Activity) {
        checkConfig()
        val intent = Intent(activity, MZLogoutActivity::class.java)
        activity.startActivity(intent)
    }

    fun openCompanyWithId(activity: Activity, comId: String) {
        checkConfig()
        val intent = Intent(activity, EnterpriseAccountActivity::class.java).apply {
            // The company id travels under the key intent_id, and the target screen must read it
            // back under that exact name.
            putExtra("intent_id", comId)
        }
        activity.startActivity(intent)
    }

    fun openInfoVC(activity: Activity) {
        checkConfig()
        val intent = Intent(activity, UserCenterActivity::class.java)
        activity.startActivity(intent)
    }

    fun openAccountSecurity(activity: Activity){
        checkConfig()
        val intent = Intent(activity, MZAccountSecurityActivity::class.java)
        activity.startActivity(intent)
    }

    //法人认证
    fun openLegalPersonRegistrationVC(activity: Activity) {
        checkConfig()
        val intent = Intent(activity, LegalPersonRegisterActivity::class.java)
        activity.startActivity(intent)
    }

    //申诉
    fun openAppealVC(activity: Activity, name: String, cardId: String) {
        // The appeal screens skip checkConfig. startForResult receives the name and card id
        // directly instead of through Intent extras built here.
        MZAccountAppealActivity.startForResult(activity, name, cardId)
    }

    //我的申诉列表
    fun openAppealFeedVC(activity: Activity) {
        val intent = Intent(activity, MZFeedbackListActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * Result listener for the two approve flows below. The flows share LegalPersonApproveActivity
     * and differ only in the Boolean passed as the third argument.
     */
    interface OnActivityApproveResult {
        fun onResult(success: Boolean, type: Boolean)
    }

    //企业认证 type: true 邀请 false 授权
    fun openLegalPersonAuthorizeWithId(activity: Activity, comId: String, result: OnActivityApproveResult?) {
        // result may be null, and it is handed on to startForResult as it is.
        LegalPersonApproveActivity.startForResult(activity, comId, false, result)
    }

    //共同管理人 type: true 邀请 false 授权
    fun openManagerInviteWithId(activity: Activity, comId: String, result: OnActivityApproveResult?) {
        LegalPersonApproveActivity.startForResult(activity, comId, true, result)
    }

    fun openNoticeAuthorizationWithId(activity: Activity, comId: String) {
        LegalPersonNotifyActivity.startForResult(activity, comId)
    }

    //升级认证
    fun openLevelUp(activity: Activity) {

        // The intent is built first but started only inside the coroutine, after user info has
        // been fetched, so the screen opens with both extras already set.
        val intent = Intent(activity, CertificationActivity::class.java)
        BaseViewModel().launch {
            val respone = UserService.create().getUserInfo()
            // The decrypted string is itself a whole BaseInfo JSON envelope, so it needs a second
            // Gson parse before the user data can be reached.
            val userInfo = AesEncryptUtils.decrypt(respone.handlerResult().userInfoStr)
            // A TypeToken is needed because BaseInfo is generic. BaseInfo::class.java alone would
            // lose the UserInfo.Result type argument, and Gson could not build the right type for
            // data.
            val responseType = object : TypeToken<BaseInfo<UserInfo.Result>?>() {}.type
            val userBaseBean: BaseInfo<UserInfo.Result> = Gson().fromJson(userInfo, responseType)
            intent.putExtra("intent_userinfo", userBaseBean.data.userInfo)
            // customizeValues holds another JSON string, which is parsed a third time. Gson
            // returns null for null or empty input, and json?.nationLevel then puts null under
            // intent_str.
            val json: UserInfo.UserCustomizeValues? = Gson().fromJson(
                userBaseBean.data.userCustomize.customizeValues,
                UserInfo.UserCustomizeValues::class.java
            )
            intent.putExtra("intent_str", json?.nationLevel)
            // The start call sits at the end of the launched block, so nothing opens if an earlier
            // step in the block does not complete.
            activity.startActivity(intent)
        }
    }

    interface OnLoginCallback {
        fun onSucceed(accessToken: String, refreshToken: String)
    }

    interface OnUserCancelCallback {
        fun onCancel(reason: String)
    }

    interface OnLoginDismissCallback {
        fun onLoginDismiss()
    }

    interface OnLogoutListener {
        fun onLogout()
    }

    interface OnProfileUpdateListener {
        fun onProfileUpdate(profileUserInfo: String)
    }

    /**
     * companyInfo is the AES-encrypted JSON of the company list built in getCompanyInfo.
     */
    interface OnCompanyInfoCallback {
        fun onSucceed(companyInfo: String)
    }

    /**
     * userInfo is the userInfoStr field as received, which openLevelUp treats as AES-encrypted.
     */
    interface OnUserInfoCallback {
        fun onSucceed(userInfo: String)
    }

    /**
     * Each callback is stored in a single Constant field, so only the latest one of each kind is
     * kept, and a later call replaces an earlier one.
     */
    fun setOnLoginCallback(onLoginCallback: OnLoginCallback) {
        Constant.loginCallback = onLoginCallback
    }

    fun setOnUserCancelCallback(onUserCancel: OnUserCancelCallback) {
        Constant.userCancelCallback = onUserCancel
    }

    fun setOnLoginDismissCallback(onLoginDismiss: OnLoginDismissCallback) {
        Constant.loginDismissCallback = onLoginDismiss
    }

    fun setOnLogoutListener(logoutListener: OnLogoutListener) {
        Constant.logoutListener = logoutListener
    }

    fun setOnProfileUpdateListener(onProfileUpdate: OnProfileUpdateListener) {
        Constant.profileUpdateListener = onProfileUpdate
    }

    companion object {
        @JvmStatic
        fun showCaptchaDialog(activity: Activity, type: String = MultiCaptchaManager.BLOCK_PUZZLE, onSucceed: (verification: String) -> Unit) {
            // type defaults to MultiCaptchaManager.BLOCK_PUZZLE, and onSucceed receives the
            // verification string produced by the captcha.
            MultiCaptchaManager(activity).getCaptchaVerification(type, onSucceed)
        }

        //人脸识别
        @JvmStatic
        fun startFaceCheck(activity: Activity, onFaceCheckResult: OnFaceCheckResult) {
            // The liveness screen starts only from onPermissionSuccess, after external storage
            // read and camera permissions are granted. All three face helpers use request code 11.
            PermissionHelper(activity, object : PermissionHelper.OnPermissionListener {
                override fun onPermissionSuccess(requestCode: Int) {
                    // LIVENESS_TYPE is read when permission is granted, not when startFaceCheck is
                    // called. The when has branches for SILENT, INTERACTIVE and COLOR, each
                    // starting its own screen.
                    when (Constant.LIVENESS_TYPE) {
                        LivenessType.SILENT -> {
                            // The wrapper only forwards sceneSign and the raw picture bytes to the
                            // caller's listener.
                            SilentActivity.start(activity, object : OnFaceCheckResult {
                                override fun onFaceSucceed(sceneSign: String?, scenePicData: ByteArray) {
                                    onFaceCheckResult.onFaceSucceed(sceneSign, scenePicData)
                                }
                            })
                        }
                        LivenessType.INTERACTIVE -> {
                            InteractiveActivity.start(activity, object : OnFaceCheckResult {
                                override fun onFaceSucceed(sceneSign: String?, scenePicData: ByteArray) {
                                    onFaceCheckResult.onFaceSucceed(sceneSign, scenePicData)
                                }
                            })
                        }
                        LivenessType.COLOR -> {
                            ColorActivity.start(activity, object : OnFaceCheckResult {
                                override fun onFaceSucceed(sceneSign: String?, scenePicData: ByteArray) {
                                    onFaceCheckResult.onFaceSucceed(sceneSign, scenePicData)
                                }
                            })
                        }
                    }
                }

                // On refusal a toast is shown and onFaceCheckResult is never called, so the caller
                // is not told that the check did not run.
                override fun onPermissionFail(requestCode: Int) {
                    "请同意相关权限，再次进行人脸检测".showToast()
                }
            }).requestPermission(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                ),
                11
            )
        }

        fun startFaceCheck(activity: Activity, onResult: (sceneSign: String?, base64: String) -> Unit) {
            PermissionHelper(activity, object : PermissionHelper.OnPermissionListener {
                override fun onPermissionSuccess(requestCode: Int) {
                    when (Constant.LIVENESS_TYPE) {
                        LivenessType.SILENT -> {
                            SilentActivity.start(activity, object : OnFaceCheckResult {
                                override fun onFaceSucceed(sceneSign: String?, scenePicData: ByteArray) {
                                    // Base64.DEFAULT wraps lines at 76 characters and ends with a
                                    // newline. Removing every \n leaves one continuous string,
                                    // e.g. a 100-byte picture becomes 136 characters on a single
                                    // line.
                                    onResult(sceneSign, Base64.encodeToString(scenePicData, Base64.DEFAULT).replace("\n", ""))
                                }
                            })
                        }
                        LivenessType.INTERACTIVE -> {
                            InteractiveActivity.start(activity, object : OnFaceCheckResult {
                                override fun onFaceSucceed(sceneSign: String?, scenePicData: ByteArray) {
                                    onResult(sceneSign, Base64.encodeToString(scenePicData, Base64.DEFAULT).replace("\n", ""))
                                }
                            })
                        }
                        LivenessType.COLOR -> {
                            ColorActivity.start(activity, object : OnFaceCheckResult {
                                override fun onFaceSucceed(sceneSign: String?, scenePicData: ByteArray) {
                                    onResult(sceneSign, Base64.encodeToString(scenePicData, Base64.DEFAULT).replace("\n", ""))
                                }
                            })
                        }
                    }
                }

                override fun onPermissionFail(requestCode: Int) {
                    "请同意相关权限，再次进行人脸检测".showToast()
                }
            }).requestPermission(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                ),
                11
            )
        }

        /**
         * After a successful liveness check, fills authPerson and sends it for real-person
         * authentication, then passes the server's verifyNo to onFaceAuthenticateResult.
         */
        @JvmStatic
        fun startFaceAuthenticate(activity: Activity, authPerson: UserInfo.AuthPerson, onFaceAuthenticateResult: OnFaceAuthenticateResult) {
            PermissionHelper(activity, object : PermissionHelper.OnPermissionListener {
                override fun onPermissionSuccess(requestCode: Int) {
                    when (Constant.LIVENESS_TYPE) {
                        LivenessType.SILENT -> {
                            SilentActivity.start(activity, object : OnFaceCheckResult {
                                override fun onFaceSucceed(sceneSign: String?, scenePicData: ByteArray) {
                                    // The network call needs a coroutine, so each branch launches
                                    // its own BaseViewModel after its face screen reports back.
                                    BaseViewModel().launch {
                                        // authPerson is changed in place, so afterwards the
                                        // caller's object holds transType infoUpdate, the scene
                                        // sign and the newline-free Base64 picture.
                                        authPerson.apply {
                                            this.transType = "infoUpdate"
                                            this.sceneSign = sceneSign
                                            this.scenePicData = Base64.encodeToString(scenePicData, Base64.DEFAULT).replace("\n", "")
                                        }
                                        // Passes the fixed "4" as the first argument of
                                        // realPersonAuthenticate and takes only verifyNo from the
                                        // unwrapped result.
                                        val resp = UserService.create().realPersonAuthenticate("4", authPerson).handlerResult().verifyNo

                                        onFaceAuthenticateResult.onSucceed(resp)
                                    }
                                }
                            })
                        }
                        LivenessType.INTERACTIVE -> {
                            InteractiveActivity.start(activity, object : OnFaceCheckResult {
                                override fun onFaceSucceed(sceneSign: String?, scenePicData: ByteArray) {
                                    BaseViewModel().launch {
                                        authPerson.apply {
                                            this.transType = "infoUpdate"
                                            this.sceneSign = sceneSign
                                            this.scenePicData = Base64.encodeToString(scenePicData, Base64.DEFAULT).replace("\n", "")
                                        }
                                        val resp = UserService.create().realPersonAuthenticate("4", authPerson).handlerResult().verifyNo

                                        onFaceAuthenticateResult.onSucceed(resp)
                                    }
                                }
                            })
                        }
                        LivenessType.COLOR -> {
                            ColorActivity.start(activity, object : OnFaceCheckResult {
                                override fun onFaceSucceed(sceneSign: String?, scenePicData: ByteArray) {
                                    BaseViewModel().launch {
                                        authPerson.apply {
                                            this.transType = "infoUpdate"
                                            this.sceneSign = sceneSign
                                            this.scenePicData = Base64.encodeToString(scenePicData, Base64.DEFAULT).replace("\n", "")
                                        }
                                        val resp = UserService.create().realPersonAuthenticate("4", authPerson).handlerResult().verifyNo

                                        onFaceAuthenticateResult.onSucceed(resp)
                                    }
                                }
                            })
                        }
                    }
                }

                // On refusal only a toast appears, and onFaceAuthenticateResult receives nothing.
                override fun onPermissionFail(requestCode: Int) {
                    "请同意相关权限，再次进行人脸检测".showToast()
                }
            }).requestPermission(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                ),
                11
            )
        }

        /**
         * An extension on Int inside the companion, so code in scope can write
         * someRawId.readRaw(). The Int must be a raw resource id.
         */
        @Throws(IOException::class)
        fun Int.readRaw(): String {
            // openRawResource throws Resources.NotFoundException for an unknown id. With no
            // charset given, InputStreamReader decodes using the platform default charset.
            val reader = BufferedReader(InputStreamReader(getAppContext().resources.openRawResource(this)))
            val stringBuilder = StringBuilder()
            // use closes the reader, and with it the resource stream, even when reading throws.
            reader.use { bufferReader ->
                bufferReader.forEachLine {
                    stringBuilder.append(it)
                }
            }
            return stringBuilder.toString()
        }
    }


}
