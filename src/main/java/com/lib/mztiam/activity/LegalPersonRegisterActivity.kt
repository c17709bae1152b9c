/*
 * initView shows the logged-in user's name, masked ID number and phone from PrefUtil, then wires
 * the search and add buttons. searchCompany stores the first match in company, and joinCompany
 * needs that value; pressing add before a successful search only shows a toast. Both network calls
 * run inside vModel.launch and unwrap the reply with handlerResult.
 */
package com.lib.mztiam.activity

import com.lib.mztiam.api.bean.CompanyInfo
import com.lib.mztiam.api.service.CompanyService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityLegalPersonRegisterBinding
import com.lib.mztiam.utils.MaskUtils
import com.lib.mztiam.utils.PrefUtil
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.showToast

/**
 * 法人注册：按企业名称或统一社会信用代码搜索企业，确认后以当前登录用户加入该企业。
 */
class LegalPersonRegisterActivity : BaseActivity<BaseViewModel, ActivityLegalPersonRegisterBinding>() {
    private var company: CompanyInfo.Detail? = null

    override fun initView() {
        vBinding.tvTitle.text = "法人注册"
        vBinding.imgBack.click { finish() }
        vBinding.etLoginName.text = PrefUtil.getMashName()
        vBinding.etLoginCard.text = MaskUtils.maskIdNumber(PrefUtil.getCardId())
        vBinding.etLoginPhone.text = PrefUtil.getLoginPhone()
        vBinding.imgSearch.click { searchCompany() }
        vBinding.btnAdd.click { joinCompany() }
    }

    private fun searchCompany() {
        val key = vBinding.etSearch.text.toString().trim()
        if (key.isEmpty()) {
            showToast("请输入企业名称或统一社会信用代码")
            return
        }
        vModel.launch {
            val list = CompanyService.create()
                .searchCompany(CompanyInfo.GetCompanyInfo(CompanyInfo.GetCompanyInfoParam(key))).handlerResult()
            // Each search replaces the earlier choice; an empty list sets company back to null, so
            // joinCompany refuses again.
            company = list.firstOrNull()
            // Copied into a local val so the null check smart-casts; company is a mutable property
            // and cannot be smart-cast.
            val detail = company
            if (detail == null) {
                showToast("未找到该企业")
                return@launch
            }
            vBinding.etName.setText(detail.name)
            vBinding.etCode.setText(detail.socialCreditCode)
            vBinding.etLegalName.setText(detail.legalName)
        }
    }

    private fun joinCompany() {
        val detail = company
        if (detail == null) {
            showToast("请先搜索企业")
            return
        }
        vModel.launch {
            CompanyService.create().joinCompany(CompanyInfo.JoinCompany(detail.id)).handlerResult()
            showToast("已提交")
            // RESULT_OK reaches the calling screen before this one closes.
            setResult(RESULT_OK)
            finish()
        }
    }
}
