/*
 * Binds SysBean entries into left-menu cards, showing each sysName and highlighting the entry
 * whose id equals the system id saved in preferences under SYS_ID.
 */
package com.dormetix.convforhome.home.adapter

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.dormetix.convforhome.R
import com.selrotra.bean.SysBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.prefs2.SpUtils

class ProjectAdapter : BaseQuickAdapter<SysBean, BaseViewHolder>(R.layout.adapter_left_menu) {

    override fun convert(helper: BaseViewHolder, bean: SysBean) {
        helper.setText(R.id.tv_content, bean.sysName)

        val cardView = helper.getView<CardView>(R.id.cardView)

        // The stored SYS_ID is read again on every bind, so a changed selection shows only on rows
        // bound afterwards; a match gets white text on an accent card, any other row black text on
        // white.
        if (bean.id == SpUtils.getString("SYS_ID")) {
            helper.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext,R.color.white))
            cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent))
        } else {
            helper.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext,R.color.rs_font_color_black))
            cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
        }
    }
}
