/*
 * Shows a modal confirmation prompt. Its title, message, button labels and cancel options are held
 * in fields until onCreate inflates the layout, and init then copies them onto the views once. The
 * setters return the same instance for chaining, so they must be called before the dialog is first
 * shown. Confirm runs the callback and then dismisses the dialog, while cancel only dismisses it.
 */
package com.lib.mztiam.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lib.mztiam.R
import com.lib.mztiam.databinding.DialogMzPromptBinding
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.getDp

class PromptDialog(
    context: Context,
    title: String = "提示",
    text: String = "",
    private var showCancelButton: Boolean = true,
    private var outsideCancelAble: Boolean = true,
    private val onConfirm: () -> Unit
) : Dialog(context, R.style.myDialogFloating) {

    private lateinit var binding: DialogMzPromptBinding
    private var promptTitle = title
    private var promptText = text
    private var stringOk = "确定"
    private var stringBack = "取消"

    /**
     * Takes effect only before onCreate, because init reads the labels a single time.
     */
    fun setBtnText(back: String, ok: String): PromptDialog {
        this.stringBack = back
        this.stringOk = ok
        return this
    }

    fun setConfirmText(ok: String): PromptDialog {
        this.stringOk = ok
        return this
    }

    /**
     * When called, init hides both the cancel button and the divider line vBtnLine with GONE.
     */
    fun hideCancel(): PromptDialog {
        this.showCancelButton = false
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is assigned here, so init and anything else that uses binding must run after
        // this line.
        binding = DialogMzPromptBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    fun setCancelableOnTouchOutside(outsideCancelAble: Boolean): PromptDialog {
        this.outsideCancelAble = outsideCancelAble
        return this
    }

    private fun init() {
        // Fixes the content width at 280 dp, as converted by getDp, and lets the height follow the
        // content.
        binding.content.layoutParams = FrameLayout.LayoutParams(
            getDp(280),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        binding.tvTitle.text = promptTitle
        binding.tvMessage.text = promptText
        binding.btnCancel.text = stringBack
        binding.btnConfirm.text = stringOk
        binding.btnCancel.visibility = if (showCancelButton) View.VISIBLE else View.GONE
        binding.vBtnLine.visibility =  if (showCancelButton) View.VISIBLE else View.GONE
        setCanceledOnTouchOutside(outsideCancelAble)
        binding.btnCancel.click {
            dismiss()
        }
        binding.btnConfirm.click {
            // The callback runs before dismiss, so the dialog is still showing while onConfirm
            // executes.
            onConfirm()
            dismiss()
        }
    }

}
