/*
 * Shares LoadingDialog's body: the same layout, the same default message, and outside touches do
 * not cancel it.
 */
package com.lib.mztiam.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.lib.mztiam.R

class MZLoadingDialog(mContext: Context, private val msg: String = "加载中...") :
    Dialog(mContext, R.style.loadingDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCanceledOnTouchOutside(false)

        setContentView(R.layout.dialog_mz_loading)

        findViewById<TextView>(R.id.tvMessage)!!.text = msg
    }
}
