/*
 * Binds one company member per row, showing the name and ID number only in the masked form
 * returned by MaskUtils. The raw values are never set on the views.
 */
package com.lib.mztiam.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.mztiam.R
import com.lib.mztiam.api.bean.CompanyInfo
import com.lib.mztiam.utils.MaskUtils

class EnterpriseAccountAdapter(layoutResId: Int) :
    BaseQuickAdapter<CompanyInfo.Member, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: CompanyInfo.Member) {
        holder.setText(R.id.tvName, MaskUtils.maskName(item.name))
        holder.setText(R.id.tvCard, MaskUtils.maskIdNumber(item.card))
    }
}
