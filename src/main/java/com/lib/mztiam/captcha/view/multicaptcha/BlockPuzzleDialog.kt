/*
 * The caller sets both base64 images, the captcha token and the key through the chained setters,
 * then calls show, which decodes the images into the DragImageView. When a drag ends, check sends
 * the x position with a fixed y. A pass marks the view ok and notifies the listener; a failure
 * shows it and resets the slider, keeping the same token for the next try.
 */
package com.lib.mztiam.captcha.view.multicaptcha

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.lib.mztiam.R
import com.lib.mztiam.api.bean.CaptchaInfo
import com.lib.mztiam.api.service.VerifyService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.captcha.view.multicaptcha.util.CaptchaAESUtil
import com.lib.mztiam.utils.ImageUtils
import com.lib.mztiam.utils.expend.handlerResult

/**
 * 滑块拼图验证：拖动滑块后把位置（AES 加密）提交校验，通过后回调 token---坐标 的加密串。
 */
class BlockPuzzleDialog(context: Context) : Dialog(context, R.style.myDialogFloating) {

    interface OnResultsListener {
        fun OnCancel()
        fun onSucessResult(captchaVerification: String)
    }

    private var baseImageBase64 = ""
    private var slideImageBase64 = ""
    private var token = ""
    private var key = ""
    private var listener: OnResultsListener? = null
    val dragView = DragImageView(context)

    init {
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(dragView)
        root.addView(TextView(context).apply {
            text = "取消"
            gravity = Gravity.CENTER
            // dismiss does not fire Android's OnCancelListener, so this button does not reach
            // OnCancel; that fires on cancel, such as the back key.
            setOnClickListener { dismiss() }
        })
        setContentView(root)
        setOnCancelListener { listener?.OnCancel() }
        dragView.setDragListener { x -> check(x) }
    }

    fun setBaseImageBase64(base64: String) = apply { baseImageBase64 = base64 }

    fun setSlideImageBase64(base64: String) = apply { slideImageBase64 = base64 }

    fun setCaptchaToken(token: String) = apply { this.token = token }

    fun setKey(key: String) = apply { this.key = key }

    fun setOnResultsListener(listener: OnResultsListener) = apply { this.listener = listener }

    override fun show() {
        val cover = ImageUtils.base64ToBitmap(baseImageBase64)
        val block = ImageUtils.base64ToBitmap(slideImageBase64)
        // The setters must run before show, because the images are decoded here; if either fails
        // to decode, setUp is skipped and the dialog opens without images.
        if (cover != null && block != null) dragView.setUp(cover, block)
        super.show()
    }

    /** Checks the dragged x position (in image pixels) with the server. */
    fun check(x: Double) {
        // For a drag to 120.5 the JSON is {"x":120.5,"y":5.0}; y is always sent as 5.0.
        val point = Gson().toJson(mapOf("x" to x, "y" to 5.0))
        BaseViewModel().launch {
            val result = VerifyService.create()
                .checkCaptcha(CaptchaInfo.Check(CaptchaAESUtil.encode(point, key), token)).handlerResult()
            if (result.result) {
                dragView.ok()
                // The reported string joins the token and the same point JSON with ---, for
                // example abc---{"x":120.5,"y":5.0}, then encrypts it with key.
                listener?.onSucessResult(CaptchaAESUtil.encode("$token---$point", key))
            } else {
                dragView.fail()
                // Returns the slider so the user can drag again against the same captcha.
                dragView.reset()
            }
        }
    }
}
