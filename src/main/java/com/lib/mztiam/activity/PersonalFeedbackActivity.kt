/*
 * Collects a personal feedback form with a captcha and two ID photos, then posts it through
 * UserService. On start it fetches a captcha image, builds the picture helper and wires the click
 * handlers. The isPerson flag is set before the picker opens, and it decides which ImageView the
 * picked picture fills when the helper's callback later fires. submit checks the fields in order
 * and stops at the first gap with a toast. It then sends the request in the view model's scope and
 * closes the screen once the call returns.
 */
package com.lib.mztiam.activity

import android.view.View
import com.lib.mztiam.R
import com.lib.mztiam.api.bean.ImageCode
import com.lib.mztiam.api.service.UserService
import com.lib.mztiam.api.service.VerifyService
import com.lib.mztiam.api.bean.FeedbackInfo
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityPersonalFeedbackBinding
import com.lib.mztiam.dialog.ImagePreviewDialog
import com.lib.mztiam.dialog.SelectNormalQuestionDialog
import com.lib.mztiam.utils.GlideUtils
import com.lib.mztiam.utils.ImageUtils
import com.lib.mztiam.utils.PictureSelectHelper
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.showToast
import com.lib.mztiam.utils.expend.showToastShort

/**
 * 个人反馈界面
 */
class PersonalFeedbackActivity : BaseActivity<BaseViewModel, ActivityPersonalFeedbackBinding>() {

    /**
     * Says which slot the next picked picture goes to; selectImage writes it and uploadImage reads
     * it, so it must be set before the picker opens.
     */
    private var isPerson = true

    private var personImageUrl: String? = null

    private var cardImageUrl: String? = null

    private lateinit var pictureSelectHelper: PictureSelectHelper

    /**
     * Id of the captcha image now on screen; each refresh replaces it, and it is sent with the
     * typed code, so that code must match the latest image.
     */
    private var imageUUID: String? = null

    override fun initView() {
        // getImageCode only launches a coroutine, so the selector and listeners are wired without
        // waiting for the captcha to arrive.
        getImageCode()
        initPhotoSelector()
        initListener()
    }

    private fun getImageCode() = vModel.launch {
        val result = VerifyService.create().getImageCode().handlerResult()
        // Casts result so the following lines can read img and uuid; a value of any other type
        // throws here.
        result as ImageCode.Response
        vBinding.imgCode.setImageBitmap(ImageUtils.base64ToBitmap(result.img))
        imageUUID = result.uuid
    }

    private fun initListener() {
        // Tapping the captcha fetches a new image, and that also replaces imageUUID.
        vBinding.imgCode.click {
            getImageCode()
        }

        vBinding.imgPerson.click {
            selectImage(true)
        }

        vBinding.imgCard.click {
            selectImage(false)
        }

        vBinding.tvNormal.click {
            // The chosen common question replaces any text already typed in the feedback box.
            SelectNormalQuestionDialog(this) { content ->
                vBinding.etFeedback.setText(content)
            }.show()
        }

        vBinding.tvPerson.click {
            ImagePreviewDialog(this, R.mipmap.img_demo_person).show()
        }

        vBinding.tvCard.click {
            ImagePreviewDialog(this, R.mipmap.img_demo_card).show()
        }

        vBinding.tvFile.click {
            pictureSelectHelper.pickFile()
        }

        vBinding.btnSubmit.click {
            submit()
        }

    }

    private fun initPhotoSelector() {
        // Crops picked pictures to a 16:10 frame, as in 1600 by 1000.
        pictureSelectHelper = PictureSelectHelper.newBuilder()
            .activity(this)
            .setAspectRatio(16, 10)
            .build()
        // The picture is shown from its uri path, and the target view depends on isPerson at the
        // moment this callback runs.
        pictureSelectHelper.setOnPictureSelectedListener { uri, bitmap ->
            uploadImage(uri.path)
        }
        pictureSelectHelper.setOnFileSelectedListener {
            // Makes the label visible and shows the picked file's name.
            vBinding.tvFileSelected.visibility = View.VISIBLE
            vBinding.tvFileSelected.text = it.name
        }
    }

    private fun selectImage(isPerson: Boolean) {
        this.isPerson = isPerson
        pictureSelectHelper.showSelectDialog()
    }

    private fun submit() {
        val etName = vBinding.etName.text.toString()
        val etCard = vBinding.etCard.text.toString()
        val etPhone = vBinding.etPhone.text.toString()
        val etFeedback = vBinding.etFeedback.text.toString()
        val etCode = vBinding.etCode.text.toString()
        // Checks run top to bottom and only the first failure is reported; with both name and
        // phone empty, only the name prompt appears.
        when {
            etName.isEmpty() -> {
                showToast("请输入姓名")
                return
            }
            etCard.isEmpty() -> {
                showToast("请输入身份证号")
                return
            }
            etPhone.isEmpty() -> {
                showToast("请输入手机号")
                return
            }
            etFeedback.isEmpty() -> {
                showToast("请输入问题描述")
                return
            }
            // imageUUID stays null until a captcha fetch succeeds; passing this check is what
            // keeps the later !! on imageUUID from throwing.
            imageUUID.isNullOrEmpty() -> {
                showToastShort("请先获取图形验证码")
                return
            }
            !vBinding.checkBox.isChecked -> {
                showToast("请同意信息内容真实有效")
                return
            }
        }
        // The success toast and finish run only if handlerResult returns without throwing.
        vModel.launch {
            val personReq = FeedbackInfo.PersonReq(
                etName,
                etCard,
                "+86",
                etPhone,
                etFeedback,
                imageUUID!!,
                etCode,
                "test1.jpg",
                "test2.jpg",
                "test3.jpg"
            )
            UserService.create().personFeedback(personReq).handlerResult()
            showToast("提交成功")
            finish()
        }
    }

    /**
     * Ignores null or empty paths; otherwise Glide loads the picture into the person or card view,
     * chosen by isPerson.
     */
    private fun uploadImage(url: String?) {
        if (url.isNullOrEmpty()) return
        GlideUtils.loadImg(activity, url, if (isPerson) vBinding.imgPerson else vBinding.imgCard)
    }
}
