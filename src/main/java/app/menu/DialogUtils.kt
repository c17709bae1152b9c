/*
 * Shows a centred confirm dialog with a single positive button and returns it already displayed.
 * The window width and the button colour are set only after show(), because getButton returns null
 * until the dialog has been shown.
 */
package app.menu

import android.app.Activity
import android.content.DialogInterface
import android.view.Gravity
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.icbc.ndf.jft.R

object DialogUtils {
          /**
           * onPositive defaults to null, and then the button only dismisses the dialog. cancelable
           * defaults to false, so back presses and outside taps leave it open.
           */
          fun showConfirmDialog(
        context: Activity,
        title: String,
        message: String?,
        positiveText: String = "确定",
        cancelable: Boolean = false,
        onPositive: (
        (DialogInterface, Int) -> Unit)? = null
    ):AlertDialog{
        val dialog = AlertDialog.Builder(context)
            .setTitle(title) // 设置对话框的标题
            .setMessage(message) // 设置对话框的消息
            .setPositiveButton(positiveText) { dialogInterface, which->
              onPositive?.invoke(dialogInterface,  which)
            } // 设置确定按钮
            .setCancelable(cancelable)
            .create() // 创建 AlertDialog 对象

        dialog.show()
        dialog.window?.apply {
            val params = attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = params
            this.setGravity(Gravity.CENTER)

        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
            ContextCompat.getColor(
                context,
                R.color.colorAccent
            ))
        return dialog
    }
}
