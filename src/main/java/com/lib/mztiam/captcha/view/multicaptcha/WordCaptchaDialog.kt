/*
 * show opens the dialog, then fetches a click-word captcha, keeps its token and secret key, clears
 * earlier taps and displays the image. Each finger lift on the image passes view-pixel coordinates
 * to addPoint, and the third tap starts the server check. On success the dialog closes and the
 * lambda gets the encrypted result; on failure a retry tip appears and show runs again, fetching a
 * new captcha.
 */
package com.lib.mztiam.captcha.view.multicaptcha

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.MotionEvent
import android.widget.ImageView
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
 * 文字点选验证：取一张点选图，按顺序点击三个字后把坐标（AES 加密）提交校验，通过后回调 token---坐标 的加密串。
 */
@SuppressLint("ClickableViewAccessibility")
class WordCaptchaDialog(context: Context) : Dialog(context, R.style.myDialogFloating) {
    private var onResult: ((String) -> Unit)? = null
    private var token = ""
    private var key = ""
    private val points = ArrayList<Map<String, Int>>()
    val imageView = ImageView(context)
    val tipView = TextView(context)

    init {
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(tipView)
        root.addView(imageView)
        setContentView(root)
        // Returning true consumes the whole gesture; only ACTION_UP records a point.
        imageView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) addPoint(event.x.toInt(), event.y.toInt())
            true
        }
    }

    fun setOnResultsListener(onResult: (String) -> Unit) = apply { this.onResult = onResult }

    override fun show() {
        super.show()
        BaseViewModel().launch {
            val captcha = VerifyService.create().getCaptcha(CaptchaInfo.Get(MultiCaptchaManager.CLICK_WORD)).handlerResult()
            token = captcha.token
            key = captcha.secretKey
            // Emptied here so each new captcha starts from zero taps.
            points.clear()
            imageView.setImageBitmap(ImageUtils.base64ToBitmap(captcha.originalImageBase64))
            tipView.text = "请依次点击图中的文字"
        }
    }

    /** Adds a tapped point; the third one sends the check. */
    fun addPoint(x: Int, y: Int) {
        points.add(mapOf("x" to x, "y" to y))
        // From three points on, each tap sends the whole list; the list only empties when show
        // fetches a new captcha.
        if (points.size < 3) return
        // Taps at (10,20), (50,60) and (90,30) give
        // [{"x":10,"y":20},{"x":50,"y":60},{"x":90,"y":30}].
        val pointJson = Gson().toJson(points)
        BaseViewModel().launch {
            val result = VerifyService.create().checkCaptcha(
                CaptchaInfo.Check(CaptchaAESUtil.encode(pointJson, key), token, MultiCaptchaManager.CLICK_WORD)
            ).handlerResult()
            if (result.result) {
                dismiss()
                onResult?.invoke(CaptchaAESUtil.encode("$token---$pointJson", key))
            } else {
                tipView.text = "验证失败，请重试"
                // Fetches a fresh captcha and token; the new tip text replaces the failure text
                // once the image arrives.
                show()
            }
        }
    }
}
