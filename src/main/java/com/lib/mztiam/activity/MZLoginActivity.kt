/*
 * Runs the login screen: password login, SMS-code login gated by an image captcha, optional
 * one-click login, and a hand-off to a gesture login screen. Each login path passes a chainFlowId
 * to startUserCenter, either through handleLoginResult or directly from the gesture result.
 * startUserCenter trades that id for tokens, saves them and the user's profile to PrefUtil,
 * reports to Constant.loginCallback when one is set, then finishes the screen. The fields carry
 * state between steps: getImageCode must fill imageUUID before getSmsCode can send, and getSmsCode
 * must fill mfaid before an SMS login. Network calls run inside vModel.launch, mostly after
 * vModel.getAppToken.
 */
package com.lib.mztiam.activity

import android.content.Intent
import android.os.CountDownTimer
import android.text.InputType
import android.view.View
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.lib.mztiam.R
import com.lib.mztiam.api.Constant
import com.lib.mztiam.api.bean.AppLogin
import com.lib.mztiam.api.bean.BaseInfo
import com.lib.mztiam.api.bean.LoginToken
import com.lib.mztiam.api.bean.UserInfo
import com.lib.mztiam.api.service.CompanyService
import com.lib.mztiam.api.service.UserService
import com.lib.mztiam.api.service.VerifyService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityMzLoginBinding
import com.lib.mztiam.dialog.PromptDialog
import com.lib.mztiam.dialog.SelectMobileCodeDialog
import com.lib.mztiam.sdk.BCMZTSDK
import com.lib.mztiam.utils.AesEncryptUtils
import com.lib.mztiam.utils.ImageUtils
import com.lib.mztiam.utils.LinkTextUtils
import com.lib.mztiam.utils.LocationUtils
import com.lib.mztiam.utils.OneLoginInit
import com.lib.mztiam.utils.PrefUtil
import com.lib.mztiam.utils.ViewUtil
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.getLocalColor
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.handlerResultError
import com.lib.mztiam.utils.expend.showToast
import com.lib.mztiam.utils.expend.showToastShort
import com.lib.mztiam.utils.warningLog

class MZLoginActivity : BaseActivity<BaseViewModel, ActivityMzLoginBinding>() {

    /**
     * Created only when both one-click credentials in Constant are non-empty; otherwise it stays
     * null, and the ?. calls in initClick and onDestroy do nothing.
     */
    private var mOneLoginInit: OneLoginInit? = null
    /**
     * Kept so onDestroy can cancel a countdown that is still running when the screen closes.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Captcha id from the last getImageCode response; getSmsCode will not send until it is set,
     * and it is sent together with the typed captcha.
     */
    internal var imageUUID: String? = null
    /**
     * Set from the loginSession response; the SMS branch of startLogin will not log in while it is
     * null or empty.
     */
    internal var mfaid: String? = null
    /**
     * Raised when the one-click flow shows its loading dialog; the one-click callbacks and
     * onResume clear it and dismiss the dialog.
     */
    private var isOneClickLoadingShowing = false
    /**
     * True shows the password layout, false the SMS and captcha layouts; tvSwitch flips it and
     * startLogin branches on it.
     */
    internal var isLoginByPwd = true
    /**
     * Defaults until the country-code dialog replaces them; phoneLength is both the exact length
     * getSmsCode requires and the max-length filter set on etPhone.
     */
    internal var mPhoneCode = "+86"
    internal var phoneLength = 11

    override fun initView() {

        vBinding.imgLogo.setImageResource(Constant.IMAGE_LOGO)
        vBinding.imgText.setImageResource(Constant.IMAGE_TEXT)
        LinkTextUtils(vBinding.tvRead, "已阅读并同意", Constant.loginAgreements)

        // The button is shown only when both credentials are configured; initClick repeats the
        // same check before attaching the one-click handler.
        if (Constant.ONE_CLICK_APP_ID.isNotEmpty() && Constant.ONE_CLICK_APP_SECRET.isNotEmpty()) {
            vBinding.btnOneClick.visibility = View.VISIBLE
            mOneLoginInit = OneLoginInit(this).apply {
                // Both callbacks clear the loading flag before dismissing, so a later onResume
                // does not dismiss a second time.
                onOneKeyLoginSucceed = {
                    isOneClickLoadingShowing = false
                    dismissLoading()
                    handleLoginResult(it)
                }
                onOneKeyLoginFailed = {
                    isOneClickLoadingShowing = false
                    dismissLoading()
                    PromptDialog(this@MZLoginActivity, "提示", it, false) {
                    }.show()
                }
                initOX()
            }
        } else {
            vBinding.btnOneClick.visibility = View.GONE
        }
        initClick()
    }

    /**
     * Fetches a new captcha once the app token is ready: the base64 image is decoded into imgCode
     * and the uuid is kept in imageUUID. The captcha input is enabled only after an image arrives.
     * It is called on switching to SMS mode, on tapping imgCode, and after a failed SMS send.
     */
    internal fun getImageCode() {
        vModel.getAppToken {
            vModel.launch {
                VerifyService.create().getImageCode().handlerResult().let {
                    vBinding.imgCode.setImageBitmap(ImageUtils.base64ToBitmap(it.img))
                    vBinding.etImgCode.isEnabled = true
                    imageUUID = it.uuid
                }
            }
        }
    }

    /**
     * Checks the input locally, in order: phone non-empty, phone length equal to phoneLength,
     * captcha fetched, captcha typed; the first failure shows a toast and returns. Example: with
     * the default phoneLength of 11, a 10-digit number stops at the length check and no request is
     * made.
     */
    private fun getSmsCode() {
        val phone = vBinding.etPhone.text.toString()
        if (phone.isEmpty()) {
            showToastShort("请输入手机号码")
            return
        }
        if (phone.length != phoneLength) {
            showToastShort(getString(R.string.toast_error_phone_length, phoneLength))
            return
        }
        if (imageUUID.isNullOrEmpty()) {
            showToastShort("请先获取图形验证码")
            return
        }
        val imgCode = vBinding.etImgCode.text.toString()
        if (imgCode.isEmpty()) {
            showToastShort( "请输入图形验证码")
            return
        }
        vModel.launch {
            UserService.create().loginSession(
                AppLogin.LoginSession(AppLogin.SessionLogin(mPhoneCode, phone, imgCode, imageUUID))
            ).handlerResultError {
                // After a failed send the old captcha is replaced by a fresh one and the typed
                // code is cleared, so the user must enter the new one.
                getImageCode()
                vBinding.etImgCode.setText("")
            }.run {
                // On success the SMS field is enabled, the mfaId needed by startLogin is kept, and
                // the send button starts a 60-second countdown.
                vBinding.etSms.isEnabled = true
                showToast("验证码已发送")
                vBinding.etSms.setText("")
                mfaid = authSource.mfaId
                startCountdown((60 * 1000).toLong())
            }
        }

    }

    /**
     * Routes a login response. When faceAuth is set, a prompt is shown, and only after the user
     * confirms is faceAuthParam decrypted. Its name, card type, card and nation go with the face
     * capture to vModel.checkFacePerson, whose verifyNo is passed to startUserCenter in a
     * VerificationBody. Otherwise startUserCenter is called at once; isGesture is passed through
     * unchanged.
     */
    private fun handleLoginResult(result: AppLogin.Response, isGesture: Boolean = false) {
        if (result.faceAuth) {//需要实人验证
            warningLog("faceAuthParam received")
            val mPromptDialog = PromptDialog(activity, "提示", "当前为异地登录，需要进行实人认证") {
                val json = AesEncryptUtils.decrypt(result.faceAuthParam)
                val param = Gson().fromJson(json, UserInfo.FaceAuthParam::class.java)
                BCMZTSDK.startFaceCheck(activity) { picBase64, scenePicStr ->
                    vModel.checkFacePerson(
                        picBase64, scenePicStr,
                        param.name, param.cardType, param.card, param.nation
                    ) {
                        val body = LoginToken.VerificationBody(it.verifyNo, param.name, param.card)
                        startUserCenter(result.chainFlowId, isGesture, body)
                    }
                }
            }
            mPromptDialog.show()
        } else {
            startUserCenter(result.chainFlowId, isGesture)
        }
    }

    /**
     * Attaches every click handler and, last, opens the gesture login screen with request code 11
     * when gesture login is on, set, and a phone is saved; its outcome arrives in
     * onActivityResult.
     */
    private fun initClick() {
        vBinding.tvBig.text = BaseActivity.enLargeText
        vBinding.tvBig.click { enlargeFontScale() }
        //关闭登录页
        vBinding.imgClose.click {
            // The dismiss callback fires here and on back press, so the host hears about every
            // exit that skips startUserCenter.
            Constant.loginDismissCallback?.onLoginDismiss()
            finish()
        }
        //切换到注册
        vBinding.tvRegister.click {
            val intent = Intent(this, MZRegisterActivity::class.java)
            startActivity(intent)
        }
        //选择国家区号
        vBinding.tvPhoneCode.click {
            // A new country code changes the required length, so the length filter is replaced and
            // the typed number cleared, since it may no longer fit.
            SelectMobileCodeDialog(this) { code, mIPhoneLength ->
                it.text = code
                mPhoneCode = code
                phoneLength = mIPhoneLength
                vBinding.etPhone.filters = ViewUtil.getLengthInputFilter(phoneLength)
                vBinding.etPhone.setText("")
            }.show()
        }
        //忘记密码
        vBinding.tvForgot.click {
            val phone = vBinding.etPhone.text.toString()
            // This check is looser than getSmsCode: any number of at least 8 characters passes,
            // whatever phoneLength is.
            if (phone.length < 8) {
                showToast("请输入正确的手机号码")
                return@click
            }
            MZAccountVerifyActivity.startVerify(this, 0, mPhoneCode, phone)
        }
        //登录密码明暗文切换
        vBinding.imgPwdHide.click {
            // A visible password is hidden again as text with the password variation, and
            // anything else is made visible.
            if (vBinding.etPwd.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                vBinding.etPwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                it.setImageResource(R.mipmap.ic_login_pwd_hide)
            } else {
                vBinding.etPwd.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                it.setImageResource(R.mipmap.ic_login_psw_show)
            }
        }
        //动静态密码登录方式切换
        vBinding.tvSwitch.click {
            // Switching to SMS mode fetches a captcha straight away because getSmsCode needs
            // imageUUID; switching back leaves imageUUID and mfaid as they were.
            if (isLoginByPwd) {
                isLoginByPwd = false
                it.text = "密码登录"
                vBinding.lySms.visibility = View.VISIBLE
                vBinding.lyImgCode.visibility = View.VISIBLE
                vBinding.lyPwd.visibility = View.GONE
                getImageCode()
            } else {
                isLoginByPwd = true
                it.text = "手机动态码登录"
                vBinding.lySms.visibility = View.GONE
                vBinding.lyImgCode.visibility = View.GONE
                vBinding.lyPwd.visibility = View.VISIBLE
            }
        }
        //获取验证码图片
        vBinding.imgCode.click {
            getImageCode()
        }
        vBinding.tvSendSms.click {
            getSmsCode()
        }
        //点击阅读文字
        vBinding.tvRead.click {
            vBinding.checkBox.isChecked = !vBinding.checkBox.isChecked
        }

        //登录
        vBinding.btnLogin.click { startLogin() }
        if (Constant.ONE_CLICK_APP_ID.isNotEmpty() && Constant.ONE_CLICK_APP_SECRET.isNotEmpty()) {
            vBinding.btnOneClick.click {
                if (!vBinding.checkBox.isChecked) {
                    // The warning reuses the agreement label, swapping its leading phrase, so it
                    // names the same agreements.
                    showToast(vBinding.tvRead.text.toString().replace("已阅读", "请阅读"))
                    return@click
                }
                // The flag is raised before preLogin so onResume can close the loading dialog if
                // the one-click screen returns without calling back.
                isOneClickLoadingShowing = true
                showLoading()
                mOneLoginInit?.preLogin()
            }
        }
        if (PrefUtil.isGestureOpen() && PrefUtil.isGestureSet() && PrefUtil.getLoginPhone().isNotEmpty()) {
            //如果开启了手势密码，启动手势登录页面
            startActivityForResult(
                Intent(
                    this,
                    MZGestureLoginActivity::class.java
                ), 11
            )
        }
    }

    /**
     * Disables the send button and counts down in one-second ticks. onFinish re-enables the
     * button, restores its text and colour, and stores 0 as the send time.
     */
    private fun startCountdown(timeInMillis: Long) {
        vBinding.tvSendSms.isEnabled = false
        countDownTimer = object : CountDownTimer(timeInMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 45999 ms left shows as 45.
                val sec = millisUntilFinished / 1000
                vBinding.tvSendSms.text = "重新发送($sec)"
                vBinding.tvSendSms.setTextColor(getLocalColor(R.color.text_hint))
                // Stores when the countdown began: now − 60000 + millisUntilFinished. Example:
                // with 45000 ms left, 15 s have passed, so the stored value is now − 15000. The
                // 60000 matches the 60-second countdown started by getSmsCode.
                PrefUtil.saveSendSmsTime((System.currentTimeMillis()-60000L+millisUntilFinished))
            }

            override fun onFinish() {
                vBinding.tvSendSms.isEnabled = true
                vBinding.tvSendSms.text = "获取验证码"
                vBinding.tvSendSms.setTextColor(getLocalColor(R.color.text_blue))
                PrefUtil.saveSendSmsTime(0L)
            }
        }
        countDownTimer?.start()
    }

    /**
     * Only the phone and the agreement box are checked before any network call. The SMS-code and
     * mfaid checks, or the password check, run inside the coroutine after the app token and
     * location ids are fetched. Both branches send the location ids and pass the response to
     * handleLoginResult.
     */
    private fun startLogin() {
        val phone = vBinding.etPhone.text.toString()
        if (phone.isEmpty()) {
            showToast("请输入手机号码")
            return
        }
        if (!vBinding.checkBox.isChecked) {
            showToast(vBinding.tvRead.text.toString().replace("已阅读", "请阅读"))
            return
        }
        vModel.getAppToken {
            LocationUtils.getLocationId { provinceId, cityId, districtId ->
                vModel.launch {
                    if (!isLoginByPwd) {
                        if (mfaid.isNullOrEmpty()) {
                            showToastShort("请先获取短信验证码")
                            return@launch
                        }
                        val sms = vBinding.etSms.text.toString()
                        if (sms.isEmpty()) {
                            showToastShort( "请输入短信验证码")
                            return@launch
                        }
                        UserService.create().smsLogin(
                            AppLogin.LoginSms(
                                AppLogin.SmsLogin(mPhoneCode, phone, sms ,mfaid),
                                provinceId, cityId, districtId
                            )
                        ).handlerResult().let {
                            handleLoginResult(it)
                        }
                    } else {
                        val pwd = vBinding.etPwd.text.toString()
                        if (pwd.isEmpty()) {
                            showToast("请输入登录密码")
                            return@launch
                        }
                        UserService.create().passwordLogin(
                            AppLogin.LoginRequest(
                                AppLogin.PasswordLogin(
                                    mPhoneCode,
                                    phone,
                                    AesEncryptUtils.encrypt(pwd)
                                ),
                                provinceId, cityId, districtId
                            )
                        ).handlerResult().let {
                            handleLoginResult(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Exchanges chainFlowId, plus a face-check body when one is given, for tokens. The access
     * token goes into Constant.authorization and PrefUtil before getUserInfo is called. The
     * encrypted user info is decrypted, the company list is reported when a callback exists,
     * profile fields are saved, and the screen finishes.
     */
    internal fun startUserCenter(chainFlowId: String, isGesture: Boolean = false, body: LoginToken.VerificationBody?=null) {
        vModel.launch {
            UserService.create().loginToken(LoginToken.Request(chainFlowId,body)).handlerResult().let { it2 ->
                warningLog("登录成功")
                Constant.authorization = it2.access_token
                PrefUtil.saveAccessToken(it2.access_token)
                PrefUtil.saveRefreshToken(it2.refresh_token)
                // A gesture login has no typed phone, so the saved phone code and number are kept.
                if (!isGesture) {
                    PrefUtil.savePhoneCode(mPhoneCode)
                    PrefUtil.saveLoginPhone(vBinding.etPhone.text.toString())
                }
                UserService.create().getUserInfo().handlerResultError {
                    showToast("获取用户资料失败，请重试")
                }.run {
                    warningLog("获取用户信息成功")
                    val decryptInfo = AesEncryptUtils.decrypt(userInfoStr)
                    warningLog("getUserInfo decrypted")
                    // The company list is fetched only when a login callback is registered. A null
                    // or empty list is reported as an empty string, otherwise as encrypted JSON
                    // with nulls kept; userInfoStr is passed in its encrypted form.
                    if (Constant.loginCallback != null) {
                        val result = CompanyService.create().getListForLoginUser().handlerResult()
                        warningLog("getListForLoginUser userinfo received")
                        val companyList =if (result.companyList.isNullOrEmpty()){
                            ""
                        }else{
                            AesEncryptUtils.encrypt(GsonBuilder().serializeNulls().create()
                                .toJson(result.companyList)).also {
                                warningLog("getListForLoginUser companyList encrypted")
                            }
                        }
                        Constant.loginCallback?.onSucceed(userInfoStr, companyList)
                        warningLog("获取企业信息成功")
                    }
                    // The TypeToken keeps the generic argument of BaseInfo<UserInfo.Result>, which
                    // a plain class literal would lose.
                    val userInfo1 = Gson().fromJson<BaseInfo<UserInfo.Result>>(decryptInfo, object : TypeToken<BaseInfo<UserInfo.Result>>() {}.type)
                    val userInfo = userInfo1.data.userInfo
                    val userCustomize = userInfo1.data.userCustomize
                    // customizeValues is a JSON string nested in the response. If it parses to
                    // null, gesture-set is saved as false; otherwise it is true only when
                    // isSetGestured is 1.
                    val customizeValues: UserInfo.UserCustomizeValues? = Gson().fromJson(
                        userCustomize.customizeValues,
                        UserInfo.UserCustomizeValues::class.java
                    )
                    PrefUtil.saveRealName(userInfo.name)
                    PrefUtil.saveCardType(userInfo.cardType)
                    PrefUtil.saveCardId(userInfo.card)
                    PrefUtil.saveNationality(userInfo.country)
                    PrefUtil.saveUserSex(userInfo.sex)
                    PrefUtil.saveMashName(userInfo.maskName)
                    PrefUtil.saveGestureSet(customizeValues != null && customizeValues.isSetGestured == 1)
                    finish()

                }
            }
        }
    }

    /**
     * Resumes login when a result carries resultCode 3001 and a non-empty intent_str extra,
     * passing isGesture as true so the saved phone is left alone.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //手势登录成功后继续登录流程
        if (resultCode == 3001) {
            val chainFlowId = data?.getStringExtra("intent_str")
            if (!chainFlowId.isNullOrEmpty()) {
                startUserCenter(chainFlowId, true)
            }
        }
    }

    override fun onBackPressed() {
        Constant.loginDismissCallback?.onLoginDismiss()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the ticks from touching the binding and writing to PrefUtil after the
        // screen is gone.
        countDownTimer?.cancel()
        mOneLoginInit?.release()
    }

    override fun onResume() {
        super.onResume()
        // Closes the one-click loading dialog when the user comes back without either one-click
        // callback having fired.
        if (isOneClickLoadingShowing) {
            isOneClickLoadingShowing = false
            dismissLoading()
        }
    }

}
