/*
 * Shows a payment QR code page once the user passes UserInfoUtil.ensureVerified: initView asks
 * MainViewModel for a QR token and initListener observes it. A non-blank token opens BsApi's QR
 * payment screen, whose string result is parsed as a MenuBean and routed through MenuDispatcher.
 */
package com.dormetix.convforhome.activity

import androidx.lifecycle.ViewModelProvider
import com.dormetix.convforhome.R
import com.dormetix.convforhome.utils.UserInfoUtil
import com.selrotra.api.base.BaseActivity
import com.selrotra.bean.MenuBean
import com.selrotra.bspaymentplaformsdk.api.BsApi
import app.util.JsonUtils as JsonParser
import app.menu.MenuDispatcher
import app.news.viewmodel.MainViewModel

class PuTianCodePageActivity:BaseActivity() {

    private val viewModel by lazy {
        ViewModelProvider(this).get(MainViewModel::class.java)
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_putian_code_page
    }

    override fun initView() {
        if(UserInfoUtil.ensureVerified(this)){
            viewModel.fetchQrCodeToken(true);
        }
    }

    override fun initListener() {
        viewModel.qrCodeToken.observe(this){
            // Null or blank tokens are skipped, so an empty fetch result opens nothing.
            if ( !it. isNullOrBlank()) {
                BsApi.openQrCodePay(this, it) { qrResult ->
                    val menuBean = JsonParser.fromJson(qrResult, MenuBean::class.java)
                    MenuDispatcher.onMenuClick(this, menuBean)
                }
            }
        }
    }
}
