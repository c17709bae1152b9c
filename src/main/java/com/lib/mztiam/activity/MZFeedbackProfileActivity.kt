/*
 * Collects a user's basic identity details and a phone number for a feedback flow, checks them,
 * and passes them on to MZAccountReplaceActivity. The screen is opened through startForResult with
 * a verify number and a prefilled UserInfo.FeedbackReq, and initView copies that request's name,
 * card number and card type into the form. Before an SMS can be requested, an image captcha must
 * be loaded and typed in. A successful SMS send supplies mfaid, which verifyCode needs before it
 * moves on. The phone prefix and expected length are shared by the mobile-code dialog, the SMS
 * input check and the final request, and a one-minute countdown blocks resending.
 */
package com.lib.mztiam.activity

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import com.lib.mztiam.R
import com.lib.mztiam.api.bean.SmsCode
import com.lib.mztiam.api.bean.UserInfo
import com.lib.mztiam.api.service.DictionaryService
import com.lib.mztiam.api.service.VerifyService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityMzFeedbackProfileBinding
import com.lib.mztiam.dialog.SelectCardTypeDialog
import com.lib.mztiam.dialog.SelectDateDialog
import com.lib.mztiam.dialog.SelectMobileCodeDialog
import com.lib.mztiam.utils.ActivityResultUtil
import com.lib.mztiam.utils.ImageUtils
import com.lib.mztiam.utils.PrefUtil
import com.lib.mztiam.utils.ViewUtil
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.getLocalColor
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.handlerResultError
import com.lib.mztiam.utils.expend.showToast
import com.lib.mztiam.utils.expend.showToastShort

/**
 * 输入基本信息页面
 */
class MZFeedbackProfileActivity : BaseActivity<BaseViewModel, ActivityMzFeedbackProfileBinding>() {
    companion object {

        /**
         * Request code handed to ActivityResultUtil, so results for this screen are matched by it.
         */
        private const val CODE = 1002

        /**
         * The extra keys "intent_str" and "intent_serializable" must match the keys that the lazy
         * mVerifyNo and mFeedbackReq read below.
         */
        fun startForResult(activity: Activity, verifyNo: String, result: UserInfo.FeedbackReq) {
            val intent = Intent(activity, MZFeedbackProfileActivity::class.java)
            intent.putExtra("intent_str", verifyNo)
            intent.putExtra("intent_serializable", result)
            ActivityResultUtil(activity).startForResult(CODE, intent, null)
        }
    }



    private val mFeedbackReq by lazy {
        // Resolved on first use in initView; the cast throws if the extra is missing or has
        // another type.
        intent.getSerializableExtra("intent_serializable") as UserInfo.FeedbackReq
    }

    private val mVerifyNo by lazy {
        intent.getStringExtra("intent_str")
    }
    /**
     * Holds the dictionary value of the card type, not its label; seeded from the request and
     * replaced by the card type dialog.
     */
    private var mCardType: String? = null
    /**
     * One of "5", "10", "20" or empty, set by the radio group and passed to ViewUtil.getEndYear.
     */
    private var mCardStatus: String = ""
    /**
     * Set only from a successful SMS send response; verifyCode will not continue while it is null
     * or empty.
     */
    private var mfaid: String? = null
    /**
     * Set each time a captcha image loads; validateSmsCodeInput blocks SMS sending until it is
     * non-empty.
     */
    private var imageUUID: String? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Default prefix and digit count; the mobile-code dialog always replaces both together.
     */
    private var phoneCode = "+86"
    private var phoneLength = 11

    /**
     * Assigned at the start of getSmsCode, before validateSmsCodeInput reads it.
     */
    private lateinit var bankPhoneNumber: String



    override fun initView() {
        vBinding!!.layoutName.setEditText(mFeedbackReq.name)
        vBinding!!.layoutCard.setEditText(mFeedbackReq.card)
        // mCardType must be set before getNationCertCode runs, because that lookup matches against
        // it.
        mCardType = mFeedbackReq.cardType
        getNationCertCode()
        setupListeners()
        getImageCode()
    }

    private fun getImageCode() {
        vModel?.launch {
            val res = VerifyService.create().getImageCode()
            val data = handlerResult(res)
            // The captcha field becomes editable only after an image has loaded.
            vBinding?.imgCode?.setImageBitmap(ImageUtils.base64ToBitmap(data.img))
            vBinding?.layoutImage?.setEditAble(true)
            imageUUID = data.uuid
        }
    }

    private fun getNationCertCode() {
        vModel?.launch {
            val res = DictionaryService.create().getNationCertCode()
            val data = handlerResult(res)
            // Maps the stored value to its display label; if no entry matches, the type field is
            // left unchanged.
            val value = data.find { it.dictValue == mCardType }
            if (value != null) {
                vBinding?.layoutType?.setEditText(value.dictLabel)
            }
        }
    }

    /**
     * 获取短信验证码
     */
    private fun getSmsCode() {
        bankPhoneNumber = vBinding!!.layoutSend.etText.text.toString()
        // validateSmsCodeInput returns true on failure, so any failed check stops the send here.
        if (validateSmsCodeInput()) return
        vModel?.launch {
            val res = VerifyService.create().sendSmsCode(
                SmsCode.Request(
                    bankPhoneNumber,
                    vBinding!!.layoutImage.etText.text.toString(),
                    phoneCode
                )
            )
            // On error, the lambda loads a new captcha and clears the typed one, so the user can
            // retry with a fresh image.
            val data = handlerResultError(res) {
                getImageCode()
                vBinding?.layoutImage?.etText?.setText("")
            }
            vBinding?.layoutSms?.setEditAble(true)
            showToast("验证码已发送")
            mfaid = data.mfaId
            // 60,000 ms, ticking once per second.
            startCountdown(1000 * 60)
        }
    }

    /**
     * 根据开始时间，重新计算到期时间
     */
    fun resetCardEndTime(cardStatus: String?) {
        // Called both after a start date is picked and when the validity radio changes; with no
        // start date, it only shows a toast.
        val date = vBinding!!.layoutStartDate.etText.text.toString()
        if (date.isEmpty()) {
            showToast("请先选择证件生效时间")
            return
        }
        val endYear = ViewUtil.getEndYear(date, cardStatus)
        // A null or empty result from getEndYear is shown as long-term validity.
        vBinding!!.layoutEndDate.etText.setText(endYear.orEmpty().ifEmpty { "长期有效" })
    }

    private fun setupListeners() {
        click(vBinding!!.layoutStartDate.etText) {
            //选择生效时间
            SelectDateDialog(this)
            { date ->
                vBinding!!.layoutStartDate.etText.setText(date)
                resetCardEndTime(mCardStatus)
            }.show()
        }
        // Any checked id other than the three radios maps to an empty status.
        vBinding!!.cardStatusGroup.setOnCheckedChangeListener { _, id ->
            mCardStatus = when (id) {
                R.id.radio5 -> "5"
                R.id.radio10 -> "10"
                R.id.radio20 -> "20"
                else -> {
                    ""
                }
            }
            resetCardEndTime(mCardStatus)
        }
        click(vBinding!!.layoutType.etText) {
            showSelectCardTypeDialog()
        }
        click(vBinding!!.layoutSend.llCode) {
            showSelectMobileCodeDialog()
        }
        click(vBinding!!.imgCode) {
            getImageCode()
        }
        click(vBinding!!.layoutSms.tvRight) {
            getSmsCode()
        }
        click(vBinding!!.btnNext) {
            verifyCode()
        }
    }

    /**
     * 证件类型选择
     */
    private fun showSelectCardTypeDialog() {
        SelectCardTypeDialog(this) {
            mCardType = it.dictValue
            vBinding!!.layoutType.setEditText(it.dictLabel)
        }.show()

    }

    /**
     * 选择手机号归属地，修改输入的手机号长度
     */
    private fun showSelectMobileCodeDialog() {
        SelectMobileCodeDialog(this) { item, length ->
            phoneCode = item
            vBinding!!.layoutSend.tvCode.text = phoneCode
            phoneLength = length
            // The new length filter keeps input from exceeding the prefix's digit count; the text
            // is cleared because the old number may not fit.
            vBinding!!.layoutSend.etText.filters = ViewUtil.getLengthInputFilter(phoneLength)
            vBinding!!.layoutSend.etText.setText("")
        }.show()
    }


    /**
     * 发送验证码成功后，按钮倒计时
     */
    private fun startCountdown(millisInFuture: Long) {
        vBinding!!.layoutSms.tvRight.isEnabled = false// 设置按钮为不可点击状态
        countDownTimer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // 更新按钮文本为剩余时间
                val secondsRemaining = millisUntilFinished / 1000
                vBinding!!.layoutSms.tvRight.text = "重新发送($secondsRemaining)"
                vBinding!!.layoutSms.tvRight.setTextColor(getLocalColor(R.color.text_hint))
                // Stores the moment the countdown began: with 45,000 ms left, now − 60,000 +
                // 45,000 = now − 15,000, which is 15 s ago. onFinish resets the value to 0.
                PrefUtil.saveSendSmsTime(System.currentTimeMillis() - 1000 * 60 + millisUntilFinished)
            }

            override fun onFinish() {
                vBinding!!.layoutSms.tvRight.isEnabled = true// 恢复按钮为可点击状态
                vBinding!!.layoutSms.tvRight.text = "获取验证码"
                vBinding!!.layoutSms.tvRight.setTextColor(getLocalColor(R.color.text_blue))
                PrefUtil.saveSendSmsTime(0)
            }
        }
        countDownTimer!!.start()
    }

    /**
     * Returns true when input is invalid. Checks run in order, and only the first failure shows a
     * toast.
     */
    private fun validateSmsCodeInput(): Boolean {
        if (bankPhoneNumber.isEmpty()) {
            showToastShort(getString(R.string.input_bank_phone))
            return true
        }
        // For example, with +86 and a length of 11, a 10-digit number is rejected.
        if (bankPhoneNumber.length != phoneLength) {
            showToastShort(getString(R.string.toast_error_phone_length, phoneLength))
            return true
        }
        if (imageUUID.isNullOrEmpty()) {
            showToastShort("请先获取图形验证码")
            return true
        }
        if (vBinding!!.layoutImage.etText.text.toString().isEmpty()) {
            showToastShort("请输入图形验证码")
            return true
        }
        return false
    }


    /**
     * 验证基础信息
     */
    private fun verifyCode() {
        vModel?.launch {
            val name = vBinding!!.layoutName.etText.text.toString()
            val card = vBinding!!.layoutCard.etText.text.toString()
            val phone = vBinding!!.layoutSend.etText.text.toString()
            val smsCode = vBinding!!.layoutSms.etText.text.toString()
            // Only the first empty or missing field produces a toast. The SMS code is not checked
            // here; it is forwarded as typed.
            when {
                name.isEmpty() -> {
                    showToastShort(getString(R.string.input_name))
                }

                mCardType.isNullOrEmpty() -> {
                    showToastShort("请选择证件类型")
                }


                card.isEmpty() -> {
                    showToastShort(getString(R.string.input_id_card_number))
                }

                phone.isEmpty() -> {
                    showToastShort(getString(R.string.input_bank_phone))
                }

                mfaid.isNullOrEmpty() -> {
                    showToastShort("请先获取短信验证码")
                }

                smsCode.isEmpty() -> showToastShort("请输入短信验证码")

                else -> {
                    vModel?.launch {
                        // Earlier branches have already excluded a null or empty mCardType and
                        // mfaid. Nationality comes from the incoming request, not from the form.
                        MZAccountReplaceActivity.startForResult(
                            this@MZFeedbackProfileActivity, UserInfo.FeedbackReq(
                                name,
                                mCardType!!,
                                card,
                                mFeedbackReq.nationality,
                                phoneCode,
                                phone,
                                smsCode,
                                mfaid!!,
                                mVerifyNo
                            )
                        )
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further ticks from writing to the views and preferences, and onFinish
        // does not run, so the saved send time is not reset to 0.
        countDownTimer?.cancel()
    }
}
