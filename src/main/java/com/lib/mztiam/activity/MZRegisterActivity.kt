/*
 * Provides a registration screen that collects phone, name, card and validity details, password
 * and an SMS code, then registers the user after a face check. Tapping the register button runs
 * the checks in a fixed order and stops at the first failure. If every check passes, it fetches
 * location ids, starts the SDK face check and matches the face against the entered identity. Only
 * then does it send the register request. The SMS flow in getSmsCode must run first, because it
 * stores the mfaid that registration requires. mCardType decides which fields are shown and which
 * are validated.
 */
package com.lib.mztiam.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import com.lib.mztiam.R
import com.lib.mztiam.api.Constant
import com.lib.mztiam.api.bean.AppRegister
import com.lib.mztiam.api.bean.SmsCode
import com.lib.mztiam.api.service.UserService
import com.lib.mztiam.api.service.VerifyService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityMzRegisterBinding
import com.lib.mztiam.dialog.PromptDialog
import com.lib.mztiam.dialog.SelectCardTypeDialog
import com.lib.mztiam.dialog.SelectDateDialog
import com.lib.mztiam.dialog.SelectMobileCodeDialog
import com.lib.mztiam.sdk.BCMZTSDK
import com.lib.mztiam.utils.AesEncryptUtils
import com.lib.mztiam.utils.LinkTextUtils
import com.lib.mztiam.utils.LocationUtils
import com.lib.mztiam.utils.PrefUtil
import com.lib.mztiam.utils.ViewUtil
import com.lib.mztiam.utils.errorLog
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.getLocalColor
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.handlerResultError
import com.lib.mztiam.utils.expend.showToast
import com.lib.mztiam.utils.expend.showToastShort

@SuppressLint("SetTextI18n")
class MZRegisterActivity : BaseActivity<BaseViewModel, ActivityMzRegisterBinding>() {

    /**
     * Binds the agreement link into the reading text before wiring every click handler.
     */
    override fun initView() {
        LinkTextUtils(vBinding.tvRead, "已阅读并同意", Constant.registerAgreements)
        initClick()
    }

    /**
     * Default card type value; only when it equals "111" are the ID number format and the validity
     * dates checked, and the date fields shown.
     */
    internal var mCardType = "111"
    /**
     * Filled only after an SMS code is sent successfully; registration refuses to start while this
     * is null or empty, and sends it along with the typed code.
     */
    internal var mfaid: String? = null //短息验证mfaid
    internal var mPhoneCode = "+86" //手机区号
    /**
     * The phone number must have exactly this many characters; it also caps input through a length
     * filter.
     */
    internal var phoneLength = 11 //手机号码位数
    /**
     * These three ids are overwritten by the location callback right before the face check, so
     * their empty defaults are never sent.
     */
    internal var mProvinceId = "" //省市区id
    internal var mCityId = ""
    internal var mDistrict = ""

    /**
     * Reported by the date-selection helper; null means no status chosen, and initCardDate resets
     * it to null for other card types.
     */
    private var mCardStatus: String? = null  //证件状态

    /**
     * Kept as a field so onDestroy can cancel a countdown that is still running.
     */
    private var countDownTimer: CountDownTimer? = null

    private fun initClick() {

        vBinding.tvBig.text = enLargeText

        vBinding.tvBig.click {
            enlargeFontScale()
        }

        vBinding.tvPhoneCode.click {
            SelectMobileCodeDialog(this) { phoneCode, phoneLength ->
                it.text = phoneCode
                mPhoneCode = phoneCode
                this.phoneLength = phoneLength
                // The new length limit is applied first and the field is then cleared, because a
                // number typed for the old region may no longer fit.
                this.vBinding.etPhone.filters = ViewUtil.getLengthInputFilter(this.phoneLength)
                vBinding.etPhone.setText("")
            }.show()
        }


        vBinding.layoutCardType.etText.click {
            SelectCardTypeDialog(this) { data ->
                mCardType = data.dictValue
                it.setText(data.dictLabel)
                // Shows or hides the validity fields to match the newly chosen type.
                initCardDate()
            }.show()
        }


        vBinding.layoutInvalidDate.etText.click {
            SelectDateDialog(this, true) { selectdate ->
                it.setText(selectdate)
            }.show()
        }

        // Links the start-date field, the status radio group and the end-date field, and passes
        // each chosen status back into mCardStatus.
        ViewUtil.setDateSelection(
            this, vBinding.layoutValidDate.etText,
            vBinding.cardStatusGroup, vBinding.layoutInvalidDate.etText
        ) { status ->
            mCardStatus = status
        }


        vBinding.tvSendSms.click {
            getSmsCode()
        }

        vBinding.tvRead.click {
            // Tapping the agreement text toggles the checkbox as well as opening links.
            vBinding.checkBox.isChecked = !vBinding.checkBox.isChecked
        }

        vBinding.btnReg.click {
            // Checks run in a fixed order and each failure shows one toast and returns, so the
            // user only ever sees the first problem.
            val mPhone = vBinding.etPhone.text.toString()
            if (mPhone.isEmpty()) {
                showToastShort("请输入手机号码")
                return@click
            }
            if (mPhone.length != phoneLength) {
                showToastShort(getString(R.string.toast_error_phone_length, phoneLength))
                return@click
            }

            val mName = vBinding.etName.text.toString()
            if (mName.isEmpty()) {
                showToast("请输入姓名")
                return@click
            }

            val mIDCard = vBinding.etCard.text.toString()
            if (mIDCard.isEmpty()) {
                showToast(R.string.input_id_card_number)
                return@click
            }

            // Other card types only need a non-empty number.
            if (mCardType == "111" && !isIDNumber(mIDCard)) {
                showToast("请输入正确的证件号码")
                return@click
            }

            val mCardStart = vBinding.layoutValidDate.etText.text.toString()
            val mCardEnd = vBinding.layoutInvalidDate.etText.text.toString()
            if (mCardType == "111") {
                if (mCardStart.isEmpty()) {
                    showToast("请选择证件有效期(起)")
                    return@click
                }
                if (mCardEnd.isEmpty()) {
                    showToast("请选择证件有效期(止)")
                    return@click
                }
                if (mCardStatus == null) {
                    showToast(getString(R.string.toast_error_select_validity))
                    return@click
                }
            }



            val mPwd = vBinding.etPwd.text.toString()
            val mPwd2 = vBinding.etPwdAgain.text.toString()
            // Only a minimum of 8 characters is enforced here; no upper limit or character rule is
            // applied.
            if (mPwd.length < 8) {
                showToast(R.string.toast_input_password)
                return@click
            }
            if (mPwd != mPwd2) {
                showToast("两次输入的密码不一致")
                return@click
            }

            // Blocks registration until getSmsCode has stored an mfaid.
            if (mfaid.isNullOrEmpty()) {
                showToastShort("请先获取短信验证码")
                return@click
            }
            val mSmsCode = vBinding.etSms.text.toString()
            if (mSmsCode.isEmpty()) {
                showToastShort("请输入短信验证码")
                return@click
            }

            if (!vBinding.checkBox.isChecked) {
                // Reuses the agreement sentence with its opening words swapped, so the prompt
                // always names the same agreements.
                val newText = vBinding.tvRead.text.toString().replace("已阅读", "请阅读")
                showToast(newText)
                return@click
            }

            // The password leaves the device only in AES-encrypted form, paired with the chosen
            // area code.
            val main = AppRegister.MainInfo(
                mPhoneCode, mPhone, AesEncryptUtils.encrypt(mPwd)
            )
            // An end date of "长期有效" is sent as an empty string; the status may be null for card
            // types other than "111".
            val userInfo = AppRegister.UserInfo(
                mName,
                mCardType,
                mIDCard,
                mCardStart,
                if (mCardEnd == "长期有效") "" else mCardEnd,
                mCardStatus,
            )
            // The non-null assertion relies on the earlier mfaid check in this handler.
            val check = AppRegister.UserRegisterCheck(
                mSmsCode, mfaid!!
            )
            // The steps run as nested callbacks: location ids, then the face check, then the
            // identity match, then the register call. Each step starts only after the previous one
            // returns.
            LocationUtils.getLocationId { id1, id2, id3 ->
                mProvinceId = id1
                mCityId = id2
                mDistrict = id3
                val customize = AppRegister.UserCustomize(
                    mProvinceId, mCityId, mDistrict
                )

                // The verify id and scene picture from the face check are matched against the
                // typed name, card type and number; the resulting verifyNo is placed in the
                // register request.
                BCMZTSDK.startFaceCheck(this) { verifyId, scenePic ->
                    vModel.checkFacePerson(
                        verifyId, scenePic, mName, mCardType, mIDCard, "CHN"
                    ) { faceResult ->
                        vModel.launch(isShowToast = false) {
                            //注册
                            val req = AppRegister.RegisterReq(
                                faceResult.verifyNo, main, userInfo, check, customize
                            )
                            // On an error, a prompt shows the server message, or a network-error
                            // text when the message is null; confirming opens the appeal screen
                            // with the card type and closes this one.
                            UserService.create().register(req).handlerResultError {
                                PromptDialog(
                                    activity,
                                    "提示",
                                    it.msg ?: getString(R.string.toast_network_error)
                                ) {
                                    val intent = Intent(
                                        this@MZRegisterActivity,
                                        MZAccountAppealDetailActivity::class.java
                                    )
                                    intent.putExtra("intent_type", mCardType)
                                    startActivity(intent)

                                    this.finish()
                                }.apply { setConfirmText("去申诉") }.show()
                            }
                            showToast("注册成功")
                            finish()
                        }
                    }
                }
            }
        }
    }


    internal fun startCountdown(millisInFuture: Long) {
        vBinding.tvSendSms.isEnabled = false
        // Ticks every 1000 ms; the label uses whole seconds by integer division, so 59999 ms left
        // shows 59.
        countDownTimer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val secondsRemaining = millisUntilFinished / 1000
                vBinding.tvSendSms.text = "重新发送($secondsRemaining)"
                vBinding.tvSendSms.setTextColor(getLocalColor(R.color.text_hint))
                // Stores the moment the 60-second window began, e.g. with 45000 ms left it saves
                // now minus 15000.
                PrefUtil.saveSendSmsTime(System.currentTimeMillis() - 60 * 1000 + millisUntilFinished)
            }

            override fun onFinish() {
                vBinding.tvSendSms.isEnabled = true
                vBinding.tvSendSms.text = "获取验证码"
                vBinding.tvSendSms.setTextColor(getLocalColor(R.color.text_blue))
                // Zero marks that no SMS wait is pending.
                PrefUtil.saveSendSmsTime(0L)
            }
        }.start()
    }

    /**
     * Clears and hides the status group and both date fields for card types other than "111", so
     * stale dates and status are not submitted; for "111" it shows them again.
     */
    internal fun initCardDate() {
        if (mCardType != "111") {
            mCardStatus = null
            vBinding.cardStatusGroup.visibility = View.GONE
            vBinding.cardStatusGroup.clearCheck()
            vBinding.layoutValidDate.flLayout.visibility = View.GONE
            vBinding.layoutInvalidDate.flLayout.visibility = View.GONE
            vBinding.layoutValidDate.etText.setText("")
            vBinding.layoutInvalidDate.etText.setText("")
        } else {
            vBinding.layoutValidDate.flLayout.visibility = View.VISIBLE
            vBinding.layoutInvalidDate.flLayout.visibility = View.VISIBLE
            vBinding.cardStatusGroup.visibility = View.VISIBLE
        }
    }


    /**
     * An empty phone number stops the request before any captcha is shown.
     */
    private fun getSmsCode() {
        val mobile = vBinding.etPhone.text.toString()
        if (mobile.isEmpty()) {
            showToastShort("请输入手机号码")
            return
        }
        // The captcha must succeed first, and its sign is sent with the number and area code.
        BCMZTSDK.showCaptchaDialog(activity) { mobileMcpSign ->
            vModel.launch {
                //发送短信验证码
                val req = SmsCode.Request(mobile, mobileMcpSign, mPhoneCode)
                // Everything below runs only after handlerResult returns a result: it unlocks and
                // clears the code field, keeps the new mfaId and starts a 60000 ms countdown.
                val result = VerifyService.create().sendSmsCode(req).handlerResult()
                vBinding.etSms.isEnabled = true
                showToast("验证码已发送")
                vBinding.etSms.setText("")
                mfaid = result.mfaId
                //开启倒计时
                startCountdown(60000)
            }
        }
    }

    /**
     * 验证身份证号码（15位或18位）是否合法
     *
     * @return 是否合法
     */
    fun isIDNumber(idNumber: String?): Boolean {
        // Null or empty input is rejected before the pattern is built.
        if (idNumber == null || "" == idNumber) {
            return false
        }
        // 定义判别用户身份证号的正则表达式（15位或者18位，最后一位可以为字母）
        val regularExpression =
            "(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)" +
                    "|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)"
        // The first pattern accepts 18 characters: six digits not starting with 0, a year of 18xx,
        // 19xx or 20xx, a month 01 to 12, a day, three digits, and a final digit or X/x. The
        // second accepts 15 digits with a two-digit year.
        val isIDNumber = Regex(regularExpression).matches(idNumber)

        // 如果通过该验证，再检验一下其他部分的合法性
        if (isIDNumber && idNumber.length == 18) {
            try {
                // 将字符串保存到ID字符数组中
                val idNumberArray = idNumber.toCharArray()
                // 将前17位加权因子保存在数组中
                val idCardWi = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
                // 这是除以11后，可能产生的11位余数，验证码，也保存成数组
                val idCardChecks =
                    arrayOf("1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2")
                // 保存前17位各自乖以加权因子后的总和
                var idCardWiSum = 0
                // Each of the first 17 digits is multiplied by its weight and summed. The sum mod
                // 11 picks the expected last character, e.g. a sum of 13 gives index 2, which is
                // "X", compared ignoring case.
                for (i in 0..16) {
                    idCardWiSum += (idNumberArray[i].toString().toInt()) * idCardWi[i]
                }

                // 计算出校验码所在数组的位置
                val idCardMod = idCardWiSum % 11

                // 得到最后一位u身份证号码
                val idCardLast = idNumberArray[17]

                // 如果等于2，则说明校验码是10，身份证号码最后一位应该是X
                if (idCardChecks[idCardMod].equals(
                        idCardLast.toString(),
                        ignoreCase = true
                    )
                ) {
                    return true
                } else {
                    errorLog(
                        "身份证最后一位:" + idCardLast.toString().uppercase() + "错误," + "正确的应该是:" + idCardChecks[idCardMod].uppercase()
                    )
                    return false
                }
            } catch (e: Exception) {
                // Any exception during the check is logged with the number, and the number is
                // treated as invalid.
                e.printStackTrace()
                errorLog("异常:$idNumber")
                return false
            }
        }
        // A 15-digit match is accepted on the pattern alone.
        return isIDNumber
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops any further tick or finish callback from touching this screen's views
        // after it is destroyed.
        countDownTimer?.cancel()
    }
}
