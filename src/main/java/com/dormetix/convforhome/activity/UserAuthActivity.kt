/*
 * Collects a user's real name, identity number and certificate type and submits them for identity
 * verification, either directly as a real_auth request or through an Alipay face certification
 * started after camera permission is granted. initData reads the CERT_INTENT extra, which sets the
 * screen texts, which fields are locked, the authScene value and how the final result is passed
 * on. The submit button runs a login check and field checks, then branches on that intent. The
 * Alipay path stores the certify id and intent in SpUtils. A UiEvent later handled by
 * onEventMainThread removes those keys, may post a follow-up event chosen by the intent, and
 * closes the page.
 */
package com.dormetix.convforhome.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.dormetix.convforhome.R
import com.dormetix.convforhome.utils.UserInfoUtil
import com.blankj.utilcode.util.PermissionUtils
import com.selrotra.api.BuriedPointUtils
import com.selrotra.api.RequestUrls
import com.selrotra.api.base.BaseActivity
import com.selrotra.bean.AlipayAuthParams
import com.selrotra.bean.AlipayCertBean
import com.selrotra.bean.CertTypeBean
import com.selrotra.bean.RealAuthParams
import com.selrotra.bean.UserBean
import com.selrotra.bean.UserInfoBean
import com.kongzue.dialogx.dialogs.BottomMenu
import com.kongzue.dialogx.dialogs.PopNotification
import app.event2.UiEvent
import app.crypto.CryptoUtils
import app.util.DeviceInfo
import app.util.JsonUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import ui.PageNavigator
import app.prefs2.SpUtils
import app.menu.AlipayAuthUtils
import app.api2.MainApiPlainHolder
import app.rx.BaseObserver
import app.rx.MainThreadScheduler
import app.rx.RxSchedulers

class UserAuthActivity : BaseActivity() {
    /**
     * Cached user record from UserInfoUtil, read in initData and read again just before the Alipay
     * request; its authLevel goes into both request bodies and decides which fields are prefilled
     * or locked. It is dereferenced with !!, so a stored user record must exist.
     */
    private var userBean: UserBean? = null

    /**
     * Name as typed or prefilled at submit time; a prefilled value may contain "*", in which case
     * originalRealName replaces it before encryption.
     */
    private var userRealName: String? = null

    private var userIdentityNumber: String? = null

    /**
     * Decrypted name and identity number from get_user_info, loaded only when authLevel is at
     * least 2; they stand in for masked input and fill the result JSON in onEventMainThread.
     */
    private var originalRealName: String? = null

    private var originalIdentityNumber: String? = null

    override fun getLayoutId(): Int = R.layout.activity_user_auth

    override fun onBundleReady(bundle: Bundle?) {
    }

    /**
     * Clicks submit, which runs the whole submit listener, only when the original name, the
     * original identity number and certType are all non-blank; it returns quietly otherwise.
     */
    private fun triggerSubmitIfFilled() {
        val realName = originalRealName
        if (realName.isNullOrBlank()) {
            return
        }
        val idNumber = originalIdentityNumber
        if (idNumber.isNullOrBlank()) {
            return
        }
        val type = certType
        if (type.isNullOrBlank()) {
            return
        }
        findViewById<AppCompatButton>(R.id.bt_submit).performClick()
    }

    private var certType: String? = null // 证件类型 JK0004

    /**
     * Flow selector taken from the CERT_INTENT extra; it stays null when the page is opened
     * without extras, which leads to the camera and Alipay path on submit.
     */
    private var certIntent: String? = null

    /**
     * Sent only in the Alipay params: "1" by default and for CERT_INTENT_LV4, "3" for the BS face
     * check and user-info callback intents.
     */
    private var authScene: String = "1"


    /**
     * Needs Alipay installed. It unmasks the inputs, encrypts name and ID, posts them to the zfbrz
     * URL, and on a response carrying biz_content hands the certify id to AlipayAuthUtils to start
     * face certification.
     */
    private fun startAlipayCertify() {
        if (!DeviceInfo.isAlipayInstalled(this)) {
            findViewById<AppCompatButton>(R.id.bt_submit).isEnabled = true
            PageNavigator.showToast(this, "请先安装支付宝")
            return
        }

        // Example: a prefilled ID "1101**********1234" contains "*", so the decrypted
        // originalIdentityNumber is encrypted instead; an unmasked value the user typed is sent as
        // it is.
        if (userRealName!!.contains("*")) {
            userRealName = originalRealName
        }
        if (userIdentityNumber!!.contains("*")) {
            userIdentityNumber = originalIdentityNumber
        }
        val url = RequestUrls.urlFor("zfbrz")
        // Read again here so the authLevel sent reflects the latest stored user record.
        userBean = UserInfoUtil.getUserBean()
        val encryptedTrueName = CryptoUtils.encryptData(userRealName)
        val encryptedCid = CryptoUtils.encryptData(userIdentityNumber)
        val params = AlipayAuthParams(
            encryptedTrueName,
            encryptedCid,
            certType!!,
            authScene,
            "CERT_INFO",
            userBean!!.authLevel
        )
        MainApiPlainHolder.mainApi.alipayAuth(url, params)
            .compose(MainThreadScheduler.applyMainThread())
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .subscribe(object : BaseObserver<AlipayCertBean>() {
                override fun onNext(t: AlipayCertBean) {
                    // Returned user data, when present, replaces the stored user record before the
                    // certification starts.
                    if (t.data != null) {
                        val userInfo = JsonUtils.toJson(t.data)
                        UserInfoUtil.saveUserBeanJson(userInfo)
                    }
                    // The certify id is read from the biz_content query parameter as JSON: for
                    // example biz_content={"certify_id":"abc"} gives "abc". getString throws
                    // JSONException when the key is absent.
                    val uri = Uri.parse(t.url)
                    if (uri != null) {
                        val params = uri.getQueryParameter("biz_content")
                        if (params.isNullOrBlank()) {
                            return
                        }
                        val bizContent = uri.getQueryParameter("biz_content")
                        val jsonObject = JSONObject(bizContent + "")
                        val certifyId = jsonObject.getString("certify_id")
                        // Persisted because control leaves for Alipay; onEventMainThread removes
                        // these same three keys when the result event arrives.
                        SpUtils.put("ALIPAY_CERT_CERTIFY_ID", certifyId)
                        SpUtils.put("ALIPAY_CERT_TYPE", "1")
                        SpUtils.put("CERT_INTENT", certIntent)
                        // Pending tracking points are flushed before handing off to the external
                        // certification.
                        BuriedPointUtils.uploadPendingPoints()
                        AlipayAuthUtils.startCertify(
                            this@UserAuthActivity,
                            t.url,
                            certifyId,
                            "FACE_SDK",
                            certIntent.orEmpty()
                        )
                    }
                }

                // The button is re-enabled only here on failure; the early return for a blank
                // biz_content leaves it disabled.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    findViewById<AppCompatButton>(R.id.bt_submit).isEnabled = true
                }
            })
    }

    /**
     * Sets the title, then starts the certificate-type request whose result fills the menu.
     */
    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_titlebar_title).setText(R.string.rs_str_title_user_info_auth)
        loadCertTypes()
    }

    /**
     * Set only in loadCertTypes; certTypeNames is built in the same order, so menu index i maps to
     * certTypeList[i]. Before the response the menu list is empty, so no index reaches this
     * property.
     */
    private lateinit var certTypeList: List<CertTypeBean>

    private fun loadCertTypes() {
        // 请求证件类型接口
        val url = RequestUrls.urlFor("JK0004")
        MainApiPlainHolder.mainApi.getCertTypes(url)
            .compose(MainThreadScheduler.applyMainThread())
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .subscribe(object : BaseObserver<List<CertTypeBean>>() {
                // Every returned name is appended. When the user has a cardType, the bean with the
                // same type is preselected: cardType "2" with types "1","2" shows the second name
                // and sets certType to "2".
                override fun onNext(t: List<CertTypeBean>) {
                    certTypeList = t
                    for (bean in t) {
                        certTypeNames.add(bean.name)
                        if (userBean!!.cardType.isNullOrBlank()) {
                            continue
                        }
                        if (bean.type == userBean!!.cardType) {
                            findViewById<TextView>(R.id.tv_certType).setText(bean.name)
                            certType = bean.type
                            continue
                        }
                    }
                }
            })
    }

    /**
     * Menu labels, one per certificate type, kept in response order to match certTypeList.
     */
    private val certTypeNames: MutableList<String> by lazy {
        mutableListOf()
    }

    /**
     * Shows a notice that stays until the permission callback dismisses it. Camera and phone-state
     * permissions are both required: only if all are granted does the Alipay flow start, otherwise
     * the button is re-enabled with a toast. The rationale handler always asks again.
     */
    private fun requestCameraPermission() {
        val noticeNotification: PopNotification =
            PopNotification.show("为获取人脸信息，需要申请相机权限").noAutoDismiss()

        PermissionUtils.permission(
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_PHONE_STATE
        ).callback { isAllGranted, granted, deniedForever, denied ->
            noticeNotification.dismiss()
            if (isAllGranted) {
                startAlipayCertify()
            } else {
                findViewById<AppCompatButton>(R.id.bt_submit).isEnabled = true
                PageNavigator.showToast(this, "用户拒绝了权限")
            }
        }.rationale { activity, shouldRequest ->
            shouldRequest.again(true)
        }.request()
    }

    private fun loadUserInfo() {
        // 请求用户信息接口
        val url = RequestUrls.urlFor("get_user_info")
        MainApiPlainHolder.mainApi.getUserInfo(url)
            .compose(MainThreadScheduler.applyMainThread())
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .subscribe(object : BaseObserver<UserInfoBean>() {
                // Stores decrypted originals that later replace masked input and fill the result
                // JSON.
                override fun onNext(t: UserInfoBean) {
                    originalRealName = CryptoUtils.decryptData(t.name)
                    originalIdentityNumber = CryptoUtils.decryptData(t.cid)
                }
            })
    }

    /**
     * Wires back navigation, the certificate-type menu and the submit button.
     */
    override fun initListener() {
        findViewById<ImageView>(R.id.iv_titlebar_back).setOnClickListener {
            finish()
        }

        findViewById<LinearLayout>(R.id.ly_certType).setOnClickListener {
            BottomMenu.showStringList(certTypeNames)
                .setOnMenuItemClickListener { _, text, index ->
                    findViewById<TextView>(R.id.tv_certType).setText(text)
                    // The clicked index selects the type code from the list in the same position.
                    certType = certTypeList[index].type
                    false
                }
        }

        findViewById<AppCompatButton>(R.id.bt_submit).setOnClickListener {
            // Disabled at once so repeated taps cannot send a second request; every path below
            // must re-enable it or leave the page.
            findViewById<AppCompatButton>(R.id.bt_submit).isEnabled = false
            if (!validateInput()) {
                return@setOnClickListener
            }
            submitUserInfo()
        }
    }

    /** Only a logged-in user may submit; otherwise the login page opens and the button is enabled again. */
    private fun validateInput(): Boolean {
        if (UserInfoUtil.ensureLoggedIn(this)) return true
        findViewById<AppCompatButton>(R.id.bt_submit).isEnabled = true
        return false
    }

    /**
     * Trims both fields and requires name, identity number and certType, re-enabling the button
     * with a toast on the first blank one. CERT_INTENT_LV2 submits directly without a face check;
     * every other intent, null included, goes through the camera permission to Alipay.
     */
    private fun submitUserInfo() {
        userRealName = findViewById<EditText>(R.id.et_username).text.toString().trim()
        userIdentityNumber = findViewById<EditText>(R.id.et_identity_number).text.toString().trim()
        if (userRealName.isNullOrBlank()) {
            findViewById<AppCompatButton>(R.id.bt_submit).isEnabled = true
            PageNavigator.showToast(this, getString(R.string.rs_please_input_username))
            return
        }
        if (userIdentityNumber.isNullOrBlank()) {
            findViewById<AppCompatButton>(R.id.bt_submit).isEnabled = true
            PageNavigator.showToast(this, getString(R.string.rs_please_input_identification_number))
            return
        }
        if (certType.isNullOrBlank()) {
            findViewById<AppCompatButton>(R.id.bt_submit).isEnabled = true
            PageNavigator.showToast(this, getString(R.string.rs_please_select_cert_type))
            return
        }

        if (certIntent == "CERT_INTENT_LV2") {
            findViewById<AppCompatButton>(R.id.bt_submit).isEnabled = true
            submitRealAuth()
            return
        }
        requestCameraPermission()
    }

    /**
     * Unmasks, encrypts and posts name, ID, authLevel and certType to real_auth; on success the
     * returned UserBean is stored as JSON, a toast is shown and the page closes.
     */
    private fun submitRealAuth() {
        if (userRealName!!.contains("*")) {
            userRealName = originalRealName
        }
        if (userIdentityNumber!!.contains("*")) {
            userIdentityNumber = originalIdentityNumber
        }
        val url = RequestUrls.urlFor("real_auth")
        val encryptedName = CryptoUtils.encryptData(userRealName)
        val encryptedCid = CryptoUtils.encryptData(userIdentityNumber)
        val authLevel = userBean!!.authLevel
        val realAuthParams = RealAuthParams(encryptedName, encryptedCid, authLevel, certType!!)
        MainApiPlainHolder.mainApi.realAuth(url, realAuthParams)
            .compose(MainThreadScheduler.applyMainThread())
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .subscribe(object : BaseObserver<UserBean>() {
                override fun onNext(t: UserBean) {
                    val userInfo = JsonUtils.toJson(t)
                    UserInfoUtil.saveUserBeanJson(userInfo)

                    PageNavigator.showToast(
                        this@UserAuthActivity,
                        getString(R.string.rs_face_success)
                    )
                    finish()
                }
            })
    }

    // 使用 EventBus方式处理异步回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(eventMsg: UiEvent) {
        // Event types other than the two below are ignored.
        when (eventMsg.type) {
            UiEvent.EventType.CLOSE_USER_AUTH_PAGE -> {
                // Removes the keys stored before the Alipay handoff so a later certification
                // starts clean.
                SpUtils.remove("ALIPAY_CERT_CERTIFY_ID")
                SpUtils.remove("ALIPAY_CERT_TYPE")
                SpUtils.remove("CERT_INTENT")
                finish()
            }

            UiEvent.EventType.CLOSE_PAGE_WITH_RESULT -> {
                SpUtils.remove("ALIPAY_CERT_CERTIFY_ID")
                SpUtils.remove("ALIPAY_CERT_TYPE")
                SpUtils.remove("CERT_INTENT")

                val isSuccess = eventMsg.isSuccess
                // CERT_INTENT_LV4 posts nothing and only closes the page; each other intent
                // forwards the result in its own way.
                if (certIntent != "CERT_INTENT_LV4") {
                    if (certIntent == "CERT_INTENT_BS_FACE_CHECK") {
                        // Only a successful check records CERT_TIME in epoch milliseconds, but the
                        // result is posted either way.
                        if (isSuccess) {
                            SpUtils.put("CERT_TIME", System.currentTimeMillis())
                        }
                        EventBus.getDefault().post(
                            UiEvent(
                                UiEvent.EventType.BS_FACE_CHECK_RESULT,
                                isSuccess
                            )
                        )
                    } else if (certIntent == "CERT_INTENT_USER_INFO_CALL_BACK") {
                        // The user info is forwarded only on success, as JSON with realName and
                        // identityNumber.
                        if (isSuccess) {
                            val jsonObject = JSONObject()
                            jsonObject.put("realName", originalRealName)
                            jsonObject.put("identityNumber", originalIdentityNumber)
                            EventBus.getDefault().post(
                                UiEvent(
                                    UiEvent.EventType.JS_USER_INFO_CALL_BACK,
                                    jsonObject.toString()
                                )
                            )
                        }
                    } else if (certIntent == "FACE_RECOGNITION") {
                        // Unlike the callback intent, FACE_RECOGNITION posts the name and ID
                        // whatever isSuccess is.
                        val jsonObject = JSONObject()
                        jsonObject.put("realName", originalRealName)
                        jsonObject.put("identityNumber", originalIdentityNumber)
                        EventBus.getDefault().post(
                            UiEvent(
                                UiEvent.EventType.FACE_RECOGNITION_RETURN,
                                jsonObject.toString()
                            )
                        )
                    }
                }

                finish()
            }

            else -> {}
        }
    }

    /**
     * Without extras, none of the setup below runs, so the fields are neither prefilled nor locked
     * and no originals are loaded.
     */
    override fun initData() {
        userBean = UserInfoUtil.getUserBean()
        val bundle = intent.extras
        if (bundle != null) {
            certIntent = bundle.getString("CERT_INTENT")
            if (certIntent == "CERT_INTENT_LV2") {
                findViewById<TextView>(R.id.tv_titlebar_title).setText(R.string.rs_str_title_user_info_auth)
                findViewById<AppCompatButton>(R.id.bt_submit).setText(R.string.rs_next_step)
                findViewById<TextView>(R.id.tv_cert_warning).setText(R.string.rs_lv2_warning)
            } else if (certIntent == "CERT_INTENT_LV4") {
                authScene = "1"
                findViewById<TextView>(R.id.tv_titlebar_title).setText(R.string.rs_str_title_face_auth)
                findViewById<AppCompatButton>(R.id.bt_submit).setText(R.string.rs_next_step_face)
                // At authLevel 1 only the warning changes; at level 2 name, ID and type selection
                // are locked to the existing values.
                if (userBean!!.authLevel == 1) {
                    findViewById<TextView>(R.id.tv_cert_warning).setText(R.string.rs_lv2_warning)
                } else if (userBean!!.authLevel == 2) {
                    findViewById<ImageView>(R.id.iv_certType).visibility = View.GONE
                    findViewById<EditText>(R.id.et_username).isEnabled = false
                    findViewById<EditText>(R.id.et_identity_number).isEnabled = false
                    findViewById<TextView>(R.id.tv_cert_warning).setText(R.string.rs_lv4_warning)
                    findViewById<LinearLayout>(R.id.ly_certType).isEnabled = false
                }
            } else if (certIntent == "CERT_INTENT_BS_FACE_CHECK"
                || certIntent == "CERT_INTENT_USER_INFO_CALL_BACK"
            ) {
                authScene = "3"
                findViewById<TextView>(R.id.tv_titlebar_title).setText(R.string.rs_str_title_face_auth)
                findViewById<AppCompatButton>(R.id.bt_submit).setText(R.string.rs_next_step)
                findViewById<TextView>(R.id.tv_cert_warning).visibility = View.GONE
                findViewById<EditText>(R.id.et_username).isEnabled = false
                findViewById<EditText>(R.id.et_identity_number).isEnabled = false
                findViewById<LinearLayout>(R.id.ly_certType).isEnabled = false
                BuriedPointUtils.businessPurpose = "H5能力调用"
            } else if (certIntent == "FACE_RECOGNITION") {
                findViewById<TextView>(R.id.tv_cert_warning).visibility = View.GONE
            }

            // Originals are loaded only from level 2 up, so at lower levels they stay null.
            if (userBean!!.authLevel >= 2) {
                loadUserInfo()
            }

            // Prefills name and ID for any level other than 1, including a null userBean; these
            // prefilled values are the ones that may contain "*".
            if (userBean?.authLevel != 1) {
                findViewById<EditText>(R.id.et_username).setText(userBean?.name)
                findViewById<EditText>(R.id.et_identity_number)
                    .setText(userBean?.cid)
            }
        }
    }

    companion object {
        private const val TAG = "UserAuthActivity"

        fun startActivity(context: Context) {
            val intent = Intent(context, UserAuthActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * The bundle should carry CERT_INTENT; it is copied into the Intent extras that initData
         * reads.
         */
        fun startActivityWithExtras(context: Context, bundle: Bundle) {
            val intent = Intent(context, UserAuthActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
