/*
 * Fetches a captcha from VerifyService and shows either a slider-puzzle dialog or a click-word
 * dialog, then hands the verification string the dialog produces to the caller's onSucceed
 * callback. A BaseActivity host gets a loading indicator before the request, which is dismissed
 * once the request returns. The dialogs are held in fields and reused until a listener clears them
 * on cancel or success.
 */
package com.lib.mztiam.captcha.view.multicaptcha

import android.app.Activity
import com.lib.mztiam.activity.BaseActivity
import com.lib.mztiam.api.bean.CaptchaInfo
import com.lib.mztiam.api.service.VerifyService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.utils.expend.handlerResultError
import com.lib.mztiam.utils.expend.showToast

class MultiCaptchaManager(private var activity: Activity) {

    /**
     * Selects the dialog branch: 1 is the block puzzle and 2 is click word; it is rewritten on
     * every call before the request starts.
     */
    private var PuzzleOrCaptchaType = 1
    private var blockPuzzleDialog: BlockPuzzleDialog? = null
    private var wordCaptchaDialog: WordCaptchaDialog? = null
    fun getCaptchaVerification(captchaType: String, onSucceed: (data: String) -> Unit) {

        (activity as? BaseActivity<*, *>)?.showLoading()

        // Only an exact match with CLICK_WORD gives 2, so "clickWord" gives 2 while "blockPuzzle"
        // or any other string gives 1.
        PuzzleOrCaptchaType = when (captchaType == CLICK_WORD) {
            true -> 2
            else -> 1
        }

        BaseViewModel().launch {
            // The error lambda shows the message as a toast and dismisses the loading indicator.
            val capResult = handlerResultError(
                VerifyService.create().getCaptcha(CaptchaInfo.Get())
            ) {
                showToast(it.msg)
                (activity as? BaseActivity<*, *>)?.dismissLoading()
            }

            (activity as? BaseActivity<*, *>)?.dismissLoading()
            when (PuzzleOrCaptchaType) {
                1 -> {
                    // An existing dialog is reused if it is still held; both listener paths below
                    // set the field back to null.
                    if (blockPuzzleDialog == null) blockPuzzleDialog = BlockPuzzleDialog(activity)
                    blockPuzzleDialog!!.setBaseImageBase64(capResult.originalImageBase64)
                        .setSlideImageBase64(capResult.jigsawImageBase64)
                        .setCaptchaToken(capResult.token).setKey(capResult.secretKey)
                        .setOnResultsListener(object : BlockPuzzleDialog.OnResultsListener {
                            override fun OnCancel() {
                                blockPuzzleDialog = null
                            }

                            override fun onSucessResult(captchaVerification: String) {
                                onSucceed.invoke(captchaVerification)
                                // Dismisses through the field before clearing it, because the
                                // field is the only reference to the dialog here.
                                blockPuzzleDialog!!.dismiss()
                                blockPuzzleDialog = null
                            }
                        }).show()
                }
                2 -> {
                    if (wordCaptchaDialog == null) wordCaptchaDialog = WordCaptchaDialog(activity)
                    // This branch uses none of capResult's images, token or key; the listener only
                    // clears the field and does not dismiss the dialog.
                    wordCaptchaDialog!!.setOnResultsListener { result ->
                        onSucceed.invoke(result)
                        wordCaptchaDialog = null
                    }.show()
                }
                else -> {
                    if (blockPuzzleDialog == null) blockPuzzleDialog = BlockPuzzleDialog(activity)
                    blockPuzzleDialog!!.setBaseImageBase64(capResult.originalImageBase64)
                        .setSlideImageBase64(capResult.jigsawImageBase64)
                        .setCaptchaToken(capResult.token).setKey(capResult.secretKey)
                        .setOnResultsListener(object : BlockPuzzleDialog.OnResultsListener {
                            override fun OnCancel() {
                                blockPuzzleDialog = null
                            }

                            override fun onSucessResult(captchaVerification: String) {
                                onSucceed.invoke(captchaVerification)
                                blockPuzzleDialog!!.dismiss()
                                blockPuzzleDialog = null
                            }
                        }).show()
                }
            }
        }
    }

    companion object {
        /**
         * These are mutable vars, and the comparison above reads CLICK_WORD at call time, so
         * reassigning it changes which string selects the word dialog.
         */
        var CLICK_WORD = "clickWord"
        var BLOCK_PUZZLE = "blockPuzzle"
    }
}
