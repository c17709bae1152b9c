/*
 * Shows a titled web page whose address and title come from intent extras that startWeb sets.
 * initView turns on JavaScript, DOM storage and file access, reads the extras and strips the 《》
 * marks from the title. It loads the page only when the address is not empty; otherwise it shows a
 * toast and leaves the page blank.
 */
package com.lib.mztiam.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.webkit.WebViewClient
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityPrivacyWebBinding
import com.lib.mztiam.utils.ActivityResultUtil
import com.lib.mztiam.utils.expend.showToast

/**
 * 用户协议
 */
class PrivacyWebActivity : BaseActivity<BaseViewModel, ActivityPrivacyWebBinding>() {

    private var url = "https://www.baidu.com"

    private var name = "用户协议"

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        vBinding.wbView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true
            allowContentAccess = true
        }
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // a browser.
        vBinding.wbView.webViewClient = WebViewClient()

        // A missing extra becomes an empty string and overwrites the field default, so an absent
        // url leads to the toast below.
        name = intent.getStringExtra("intent_name") ?: ""
        url = intent.getStringExtra("intent_str") ?: ""
        if (name.isNotEmpty()) {
            // For example, 《用户协议》 becomes 用户协议.
            setTitle(name.replace("《", "").replace("》", ""))
        }
        if (url.isNullOrEmpty()) {
            showToast("链接不存在")
            return
        }
        vBinding.wbView.loadUrl(url)
    }

    companion object {

        fun startWeb(activity: Activity, title: String, url: String) {
            val intent = Intent(activity, PrivacyWebActivity::class.java)
            intent.putExtra("intent_name", title)
            intent.putExtra("intent_str", url)
            // Starts the page with request code 1002 and no result callback.
            ActivityResultUtil(activity).startForResult(1002, intent, null)
        }
    }
}
