/*
 * Shows the identity record passed in by intent, lets the user set card validity dates and status,
 * then runs a face check and raises the user's level. initView reads the record and closes the
 * screen if it is missing; setupUI fills the fields and loads the nationality label in the
 * background. On the button, validateAndProceed reads both date fields and checks them only for
 * card type "111". performFaceCheck then starts the SDK face capture and sends its images and the
 * dates to the view model; on success it posts the level-up request and finishes with RESULT_OK.
 */
package com.lib.mztiam.activity

import android.app.Activity
import com.lib.mztiam.R
import com.lib.mztiam.api.bean.UserInfo
import com.lib.mztiam.api.service.UserService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityFaceAuthenticationBinding
import com.lib.mztiam.dialog.SelectNationalityDialog
import com.lib.mztiam.sdk.BCMZTSDK
import com.lib.mztiam.utils.ViewUtil
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.showToast
import com.lib.mztiam.utils.expend.showToastShort

class FaceAuthenticationActivity :
    BaseActivity<BaseViewModel, ActivityFaceAuthenticationBinding>() {

    /**
     * Assigned in initView before setupUI runs; when the extra is missing, initView returns first,
     * so nothing reads it.
     */
    private lateinit var userInfo: UserInfo.Detail

    private var mValidDate = ""
    private var mInValidDate = ""

    override fun initView() {
        // The safe cast gives null both when the extra is absent and when it holds another type.
        val getExtra = intent.getSerializableExtra("intent_userinfo") as? UserInfo.Detail
        if (getExtra == null) {
            showToastAndFinish("获取用户资料失败")
            return
        }
        userInfo = getExtra

        setupUI()

        vBinding.btnNext.click { validateAndProceed() }
    }

    private fun setupUI() {
        vBinding.layoutName.setEditText(userInfo.name)
        vBinding.layoutType.setEditText(UserInfo.getCardTypeString(userInfo.cardType))
        vBinding.layoutNumber.setEditText(userInfo.card)
        // 请求国籍数据
        getCountry()

        // The callback writes the chosen status back into userInfo, where validateAndProceed
        // checks it and checkFacePerson sends it.
        ViewUtil.initDateView(
            this,
            userInfo.cardType,
            userInfo.cardStatus,
            vBinding.cardStatusGroup,
            vBinding.layoutValidDate.etText,
            vBinding.layoutInvalidDate.etText,
        ) { its ->
            userInfo.cardStatus = its
        }
    }

    private fun getCountry() {
        // With a null country no request is made and the nationality field stays as it is.
        userInfo.country?.let { cithinId ->
            vModel.launch {
                SelectNationalityDialog.getCountry(cithinId) {
                    vBinding.layoutNationality.etText.setText(it?.dictLabel)
                }
            }
        }
    }

    private fun validateAndProceed() {
        mValidDate = vBinding.layoutValidDate.etText.text.toString()
        mInValidDate = vBinding.layoutInvalidDate.etText.text.toString()
        // Only this card type must have both dates and a status; other types go on with whatever
        // the fields hold, even empty text.
        if (userInfo.cardType == "111") {
            if (mValidDate.isEmpty()) {
                showToast("请选择生效日期")
                return
            }
            if (mInValidDate.isEmpty()) {
                showToast("请选择失效日期")
                return
            }
            if (userInfo.cardStatus == null) {
                showToast(getString(R.string.toast_error_select_validity))
                return
            }
        }
        val name = userInfo.name
        val number = userInfo.card
        performFaceCheck(name, number)
    }

    private fun performFaceCheck(name: String, number: String) {
        BCMZTSDK.startFaceCheck(this) { faceImage, scenePicStr ->
            if (mInValidDate == "长期有效") {
                mInValidDate = ""
            }

            vModel.checkFacePerson(
                sceneSign = faceImage,
                scenePicData = scenePicStr,
                name = name,
                cardType = userInfo.cardType,
                cardId = number,
                nation = userInfo.country,
                cardStartTime = mValidDate,
                cardEndTime = mInValidDate,
                cardStatus = userInfo.cardStatus
            ) {
                vModel.launch {
                    // verifyNo comes from the face check result; the toast, RESULT_OK and finish
                    // run after this request in the same coroutine.
                    val userLevelUp = UserInfo.UserLevelUp(name, number, verifyNo = it.verifyNo)
                    UserService.create().userLevelUp(userLevelUp).handlerResult()
                    showToastShort("认证成功")
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

}
