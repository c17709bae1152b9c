/*
 * Runs an account appeal form that collects name, certificate type and number, nationality,
 * validity dates, phone number and SMS code, then submits them after a face check. initView takes
 * the certificate type from the intent, wires the click listeners, looks that type up in the
 * certificate dictionary to fill its label and first country, and resumes any SMS cooldown still
 * running from the stored send time. getSmsCode checks the phone number, passes a captcha, sends
 * the code and stores mfaid, which verifyCode requires. verifyCode validates fields in a fixed
 * order, then chains face check, checkFacePerson, accountAppeal and completeAccountAppeal before
 * returning RESULT_OK.
 */
package com.lib.mztiam.activity

import android.os.CountDownTimer
import android.view.View
import com.lib.mztiam.R
import com.lib.mztiam.api.bean.SmsCode
import com.lib.mztiam.api.bean.UserInfo
import com.lib.mztiam.api.service.DictionaryService
import com.lib.mztiam.api.service.UserService
import com.lib.mztiam.api.service.VerifyService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityMzAccountAppealDetailBinding
import com.lib.mztiam.dialog.SelectCardTypeDialog
import com.lib.mztiam.dialog.SelectMobileCodeDialog
import com.lib.mztiam.dialog.SelectNationalityDialog
import com.lib.mztiam.sdk.BCMZTSDK
import com.lib.mztiam.utils.PrefUtil
import com.lib.mztiam.utils.ViewUtil
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.getLocalColor
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.showToast
import com.lib.mztiam.utils.expend.showToastShort

class MZAccountAppealDetailActivity : BaseActivity<BaseViewModel, ActivityMzAccountAppealDetailBinding>() {
    /**
     * Certificate type "111" is the only type that needs validity dates and a status; initView
     * overwrites this default with the intent extra, which may be null.
     */
    var mCardType: String? = "111"
    var mCardStatus: String? = null
    /**
     * Key for the country lookup. It stays "-1" until the dictionary lookup or the type dialog
     * replaces it, and getCardCountry skips the lookup only when it is empty.
     */
    private var mCardTypeRemark: String = "-1"
    var mCountry: String? = null
    var mfaid: String? = null
    /**
     * Assigned in getSmsCode before validation; verifyCode reads the phone field itself rather
     * than this field.
     */
    lateinit var bankPhoneNumber: String
    var phoneCode = "+86"
    /**
     * Exact digit count the phone number must have; 11 matches the default "+86" and is replaced
     * by the mobile code dialog.
     */
    private var phoneLength = 11 // 定义一个变量来存储号码长度
    private var countDownTimer: CountDownTimer? = null

    override fun initView() {
        // 首先获取 mCardType
        mCardType = intent.getStringExtra("intent_type")
        // mCardStatus is still null when passed to initDateView here; the callback keeps the field
        // in step with later radio choices.
        setupListeners()
        getNationCertCode()
        checkSmsCountdown()
        // 使用封装后的方法
        ViewUtil.initDateView(
            activity = this,
            mode = mCardType,
            cardStatus = mCardStatus,
            radioGroup = vBinding.cardStatusGroup,
            startDateEditText = vBinding.layoutValidDate.etText,
            endDateEditText = vBinding.layoutInvalidDate.etText
        ) { status ->
            mCardStatus = status
        }
    }

    private fun checkSmsCountdown() {
        val lastSentTime = PrefUtil.getSendSmsTime()
        val currentTime = System.currentTimeMillis()
        val elapsed = currentTime - lastSentTime
        // Example: a code sent 20 s ago gives 60000 - 20000 = 40000, so a 40 s countdown resumes.
        // A stored time of 0 gives a negative value, so nothing starts.
        val remaining = 60L * 1000L - elapsed
        if (remaining > 0) {
            startCountdown(remaining)
        }
    }

    /**
     * 获取证件类型
     */
    private fun getNationCertCode() {
        vModel.launch {
            val nationCertCode = DictionaryService.create().getNationCertCode()
            //获取支持的证件类型
            val dictList = handlerResult(nationCertCode)
            // If no dictionary entry matches the intent type, or the type is null, the label stays
            // blank and no country list is requested.
            val cardTypeItem = dictList.firstOrNull { it.dictValue == mCardType }
            cardTypeItem?.let {
                vBinding.layoutType.setEditText(it.dictLabel)
                mCardTypeRemark = it.remark
                //获取国籍(地址)列表
                getCardCountry()
            }
        }
    }

    /**
     * 获取国籍(地址)列表
     */
    private fun getCardCountry() {
        // Only an empty remark stops the lookup, so the default "-1" still reaches the request.
        if (mCardTypeRemark.isEmpty()) return
        vModel.launch {
            // Only the first returned country is used as the default selection.
            SelectNationalityDialog.getCountryList(mCardTypeRemark) { data ->
                data.firstOrNull()?.let { countryCode ->
                    vBinding.layoutCountry.setEditText(countryCode.dictLabel)
                    mCountry = countryCode.dictValue
                }

            }
        }
    }

    /**
     * 获取短信验证码
     */
    private fun getSmsCode() {
        // Read before validation so that validateSmsCodeInput checks the current text.
        bankPhoneNumber = vBinding.layoutSend.etText.text.toString()
        // A true result means validation failed, and the toast has already been shown.
        if (validateSmsCodeInput()) {
            return
        }
        // The captcha result rand is sent along with the phone number and dial code.
        BCMZTSDK.showCaptchaDialog(activity) { rand ->
            vModel.launch {
                val response = VerifyService.create()
                val sendSmsCode = SmsCode.Request(bankPhoneNumber, rand, phoneCode)
                val data = handlerResult(response.sendSmsCode(sendSmsCode))
                // The SMS field is enabled and mfaid stored only once handlerResult has returned
                // data.
                vBinding.layoutSms.setEditAble(true)
                showToast("验证码已发送")
                mfaid = data.mfaId

                startCountdown(60_000)
            }
        }
    }

    /**
     * 公共点击事件
     */
    private fun setupListeners() {
        //选择证件类型
        vBinding.layoutType.etText.click {
            showSelectCardTypeDialog()
        }
        //选择国籍(地址)
        vBinding.layoutCountry.etText.click {
            handleCountryClick()
        }
        //选择国家代码
        vBinding.layoutSend.llCode.click {
            showSelectMobileCodeDialog()
        }
        //获取短信验证码
        vBinding.layoutSms.tvRight.click {
            getSmsCode()
        }
        //下一步
        vBinding.btnNext.click {
            verifyCode()
        }
    }

    /**
     * 选择国籍(地址)
     */
    private fun handleCountryClick() {
        // Only a null type is rejected; the selection dialog receives whatever remark is current.
        if (mCardType == null) {
            showToast("请先选择证件类型")
            return
        } else {
            SelectNationalityDialog(this, mCardTypeRemark) { countryCode ->
                vBinding.layoutCountry.etText.setText(countryCode.dictLabel)
                mCountry = countryCode.dictValue
            }.show()
        }
    }

    /**
     * 处理卡片类型变化
     */
    private fun initCardDate() {
        // Called after each type change. Non-111 types hide and clear the date and status inputs;
        // choosing 111 again shows them empty.
        if (mCardType != "111") {
            // 不是 111 证件类型，隐藏相关视图并清空状态
            mCardStatus = null
            // Passing -1 to RadioGroup.check clears the selection, matching the nulled
            // mCardStatus.
            vBinding.cardStatusGroup.check(-1)
            vBinding.cardStatusGroup.visibility = View.GONE
            vBinding.layoutValidDate.flLayout.visibility = View.GONE
            vBinding.layoutInvalidDate.flLayout.visibility = View.GONE
            // 清空日期输入框
            vBinding.layoutValidDate.etText.setText("")
            vBinding.layoutInvalidDate.etText.setText("")
        } else {
            // 如果选择了 111 证件类型，显示相关视图
            vBinding.layoutValidDate.flLayout.visibility = View.VISIBLE
            vBinding.layoutInvalidDate.flLayout.visibility = View.VISIBLE
            vBinding.cardStatusGroup.visibility = View.VISIBLE
        }
    }

    /**
     * 选择证件类型弹窗
     */
    private fun showSelectCardTypeDialog() {
        SelectCardTypeDialog(this@MZAccountAppealDetailActivity) { dict ->
            mCardType = dict.dictValue
            mCardTypeRemark = dict.remark
            vBinding.layoutType.setEditText(dict.dictLabel)
            initCardDate()
        }.show()
    }

    /**
     * 选择国家代码弹窗
     */
    private fun showSelectMobileCodeDialog() {
        SelectMobileCodeDialog(this@MZAccountAppealDetailActivity) { code, length ->
            phoneCode = code
            vBinding.layoutSend.tvCode.text = phoneCode
            phoneLength = length // 更新号码长度
            // The length filter follows the chosen country, and the field is cleared because the
            // old number may not fit the new length.
            vBinding.layoutSend.etText.filters = ViewUtil.getLengthInputFilter(phoneLength)
            vBinding.layoutSend.etText.setText("")
        }.show()
    }

    fun startCountdown(millisFuture: Long) {
        // The button stays disabled until onFinish, so no second send can start while the
        // countdown runs.
        vBinding.layoutSms.tvRight.isEnabled = false
        countDownTimer = object : CountDownTimer(millisFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down: 40500 ms displays as 40.
                val remaining = millisUntilFinished / 1000
                vBinding.layoutSms.tvRight.text = "重新发送($remaining)"
                vBinding.layoutSms.tvRight.setTextColor(getLocalColor(R.color.text_hint))
                // Stores a send time that assumes a 60 s window. Example: with 40000 ms left, it
                // saves now - 20000, and a later checkSmsCountdown computes 40000 ms again, even
                // after a resumed countdown.
                PrefUtil.saveSendSmsTime(System.currentTimeMillis() - (60_000 - millisUntilFinished))
            }

            override fun onFinish() {
                vBinding.layoutSms.tvRight.isEnabled = true
                vBinding.layoutSms.tvRight.text = "获取验证码"
                vBinding.layoutSms.tvRight.setTextColor(getLocalColor(R.color.text_blue))
                // Resetting to 0 makes checkSmsCountdown find nothing remaining.
                PrefUtil.saveSendSmsTime(0L)
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelled so that ticks no longer update views after the activity is destroyed.
        countDownTimer?.cancel()
    }

    /**
     * 验证短信验证码输入
     * @return 是否验证失败
     */
    private fun validateSmsCodeInput(): Boolean {
        // The empty check comes first, so an empty field never shows the length message.
        return when {
            bankPhoneNumber.isEmpty() -> {
                showToastShort(getString(R.string.input_bank_phone))
                true
            }

            bankPhoneNumber.length != phoneLength -> {
                showToastShort(getString(R.string.toast_error_phone_length, phoneLength))
                true
            }

            else -> false
        }
    }

    /**
     * 校验输入，人脸核验通过后提交申诉
     */
    private fun verifyCode() {
        vModel.launch {
            val name = vBinding.layoutName.etText.text.toString()
            val card = vBinding.layoutCard.etText.text.toString()
            val cardDate = vBinding.layoutValidDate.etText.text.toString()
            // A var because the "长期有效" value is blanked before the appeal request is built.
            var cardInvalidDate = vBinding.layoutInvalidDate.etText.text.toString()
            val bankPhone = vBinding.layoutSend.etText.text.toString()

            // Each when stops at the first failed check, so only one toast shows, in the order
            // name, type, number.
            when {
                name.isEmpty() -> {
                    showToastShort(getString(R.string.input_name))
                    return@launch
                }

                mCardType.isNullOrEmpty() -> {
                    showToastShort("请选择证件类型")
                    return@launch
                }

                card.isEmpty() -> {
                    showToastShort(getString(R.string.input_id_card_number))
                    return@launch
                }
            }
            // Start date, end date and status are required only for type 111.
            if (mCardType == "111") {
                when {
                    cardDate.isEmpty() -> {
                        showToastShort(getString(R.string.select_valid_date))
                        return@launch
                    }

                    cardInvalidDate.isEmpty() -> {
                        showToastShort(getString(R.string.select_invalid_date))
                        return@launch
                    }

                    mCardStatus.isNullOrEmpty() -> {
                        showToast(getString(R.string.toast_error_select_validity))
                        return@launch
                    }
                }
            }

            when {
                bankPhone.isEmpty() -> {
                    showToastShort(getString(R.string.input_bank_phone))
                    return@launch
                }

                // mfaid is set only by a successful getSmsCode, so submission needs a code to have
                // been sent in this screen.
                mfaid.isNullOrEmpty() -> {
                    showToastShort("请先获取短信验证码")
                    return@launch
                }
            }
            val smsCode = vBinding.layoutSms.etText.text.toString()
            if (smsCode.isEmpty()) {
                showToastShort("请输入短信验证码")
                return@launch
            }

            // The face check supplies faceData and a scene picture. checkFacePerson gets the end
            // date unchanged, while only the appeal request gets the blanked form.
            BCMZTSDK.startFaceCheck(this@MZAccountAppealDetailActivity) { faceData, scenePicStr ->
                vModel.checkFacePerson(
                    faceData,
                    scenePicStr,
                    name,
                    mCardType!!,
                    card,
                    mCountry,
                    cardDate,
                    cardInvalidDate,
                    mCardStatus,
                ) { data ->
                    vModel.launch {
                        // When the end date field holds "长期有效", the appeal sends an empty end
                        // date.
                        if (cardInvalidDate == "长期有效")
                            cardInvalidDate = ""
                        val accountAppeal = UserService.create().accountAppeal(
                            UserInfo.AccountAppealReq(
                                name, mCardType, card, mCountry, phoneCode, bankPhone,
                                smsCode, cardDate, cardInvalidDate,
                                mCardStatus, mfaid
                            )
                        )
                        // The appeal's businessId and the face check's verifyNo together complete
                        // the appeal, so these two requests run in sequence.
                        val appealData = handlerResult(accountAppeal)
                        val completeReq = UserInfo.AccountAppealCompleteReq(
                            appealData.businessId, data.verifyNo
                        )
                        handlerResult(UserService.create().completeAccountAppeal(completeReq))
                        showToastShort("申诉成功")
                        // RESULT_OK is set only after both requests have returned, and the screen
                        // then closes.
                        setResult(RESULT_OK)
                        finish()

                    }
                }
            }

        }
    }
}
