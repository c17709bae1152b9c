/*
 * Collects an enterprise problem report: the legal person's name, ID number and login account,
 * phone numbers, a description, an image captcha answer and three photos, then sends it through
 * UserService. When the page starts, it fetches a captcha image from VerifyService and keeps that
 * captcha's uuid in imageUUID. Each of the three photo views stores its index in mImageType before
 * opening the shared picture selector. The selector callback later reads that index to choose
 * which view shows the picked image. Submit checks the fields in a fixed order and only then posts
 * the request inside vModel.launch, closing the page once the call returns.
 */
package com.lib.mztiam.activity

import com.lib.mztiam.R
import com.lib.mztiam.api.bean.FeedbackInfo
import com.lib.mztiam.api.service.UserService
import com.lib.mztiam.api.service.VerifyService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityEnterpriseFeedbackBinding
import com.lib.mztiam.dialog.ImagePreviewDialog
import com.lib.mztiam.dialog.SelectEnterpriseQuestionDialog
import com.lib.mztiam.utils.GlideUtils
import com.lib.mztiam.utils.ImageUtils
import com.lib.mztiam.utils.PictureSelectHelper
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.showToast
import com.lib.mztiam.utils.expend.showToastShort

/**
 * 企业问题反馈页面
 */
class EnterpriseFeedbackActivity : BaseActivity<BaseViewModel, ActivityEnterpriseFeedbackBinding>() {

    /**
     * 图形验证码的token（图形验证码无本地状态，每次进入页面都是调用获取图形验证码的接口）
     */
    var imageUUID: String? = null

    // 选择图片类型 0 imgPerson 1 imgCard 2 imgHandlerCard
    private var mImageType = 0

    private var personImageUrl: String? = null
    private var cardImageUrl: String? = null
    private var cardHandlerImageUrl: String? = null

    /**
     * This is assigned in initPhotoSelector during initView, and selectImage reads it, so using it
     * before initView has run throws.
     */
    private lateinit var pictureSelectHelper: PictureSelectHelper

    override fun initView() {
        getImageCode()
        initPhotoSelector()
        initListener()
    }

    /**
     * 获取验证码图片
     */
    private fun getImageCode() {
        vModel.launch {
            val service = VerifyService.create()
            val response = handlerResult(service.getImageCode())
            vBinding.imgCode.setImageBitmap(ImageUtils.base64ToBitmap(response.img))
            // This replaces any earlier uuid, so the stored uuid matches the captcha image that
            // was just set.
            imageUUID = response.uuid
        }
    }

    private fun initListener() {
        vBinding.apply {

            // Tapping the captcha image fetches a new image and a new uuid.
            click(imgCode) {
                getImageCode()
            }

            click(imgPerson) {
                selectImage(0)
            }

            click(imgCard) {
                selectImage(1)
            }

            click(imgHandlerCard) {
                selectImage(2)
            }

            click(tvNormal) {
                SelectEnterpriseQuestionDialog(this@EnterpriseFeedbackActivity) {
                    vBinding.etFeedback.setText(it)
                }.show()
            }

            click(tvPerson) {
                ImagePreviewDialog(this@EnterpriseFeedbackActivity, R.mipmap.img_demo_license)
                    .show()
            }

            click(tvCard) {
                ImagePreviewDialog(this@EnterpriseFeedbackActivity, R.mipmap.img_demo_card)
                    .show()
            }

            click(btnSubmit) {
                submit()
            }

        }
    }

    /**
     * 图片选择工具
     */
    private fun initPhotoSelector() {
        pictureSelectHelper =
            PictureSelectHelper.newBuilder().activity(this).setAspectRatio(16, 10).build()
        // Only the uri's path is passed on, and the callback's second argument is ignored.
        pictureSelectHelper.setOnPictureSelectedListener { uri, _ ->
            uploadImage(uri.path)
        }
    }

    /**
     * 选择图片
     */
    private fun selectImage(imageType: Int) {
        // This must be set before the dialog opens because the selection callback reads it later
        // to choose the target view.
        mImageType = imageType
        pictureSelectHelper.showSelectDialog()
    }

    /**
     * 提交反馈
     */
    private fun submit() {

        val userName = vBinding.etName.text.toString()
        val card = vBinding.etCard.text.toString()
        val account = vBinding.etAccount.text.toString()
        val handlerPhone = vBinding.etHandlerPhone.text.toString()
        val phone = vBinding.etPhone.text.toString()
        val desc = vBinding.etFeedback.text.toString()
        val code = vBinding.etCode.text.toString()

        // The checks run in order and stop at the first empty field with a toast; handlerPhone and
        // code are not checked here.
        if (userName.isEmpty()) {
            showToast("请输入法人姓名")
            return
        }
        if (card.isEmpty()) {
            showToast("请输入法人身份证号")
            return
        }
        if (account.isEmpty()) {
            showToast("请输入法人登录账号")
            return
        }
        if (phone.isEmpty()) {
            showToast("请输入手机号")
            return
        }
        if (desc.isEmpty()) {
            showToast("请输入问题描述")
            return
        }
        // A null or empty uuid means no captcha has been stored yet, and this check is what lets
        // the !! below assume a value.
        if (imageUUID.isNullOrEmpty()) {
            showToastShort("请先获取图形验证码")
            return
        }
        if (!vBinding.checkBox.isChecked) {
            showToast("请同意信息内容真实有效")
            return
        }

        vModel.launch {
            val service = UserService.create()
            val req = FeedbackInfo.EnterpriseReq(
                userName,
                card,
                account,
                handlerPhone,
                "+86",
                phone,
                desc,
                imageUUID!!,
                code,
                "test4.jpg",
                "test5.jpg",
                "test6.jpg"
            )
            // The success toast and finish run only after handlerResult returns.
            handlerResult(service.enterpriseFeedback(req))
            showToast("提交成功")
            finish()
        }
    }

    /**
     * 显示选中的图片
     */
    private fun uploadImage(path: String?) {
        // A null or empty path returns without changing any view.
        if (path.isNullOrEmpty()) return
        GlideUtils.loadImg(
            activity,
            path, when {
                // Type 0 loads into imgPerson, type 1 into imgCard, and any other value into
                // imgHandlerCard; for example, selectImage(2) ends up in imgHandlerCard.
                mImageType == 0 -> {
                    vBinding.imgPerson
                }
                mImageType == 1 -> {
                    vBinding.imgCard
                }
                else -> {
                    vBinding.imgHandlerCard
                }
            }
        )
    }
}
