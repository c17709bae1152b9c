/*
 * Renders a ranked list of RangeData names with a one-based rank number.
 */
package com.dormetix.convforhome.home.adapter

import com.dormetix.convforhome.R
import com.selrotra.bean.RangeData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SearchTopAdapter : BaseQuickAdapter<RangeData, BaseViewHolder>(R.layout.adapter_search_top) {

    override fun convert(helper: BaseViewHolder, bean: RangeData) {
        // Positions 0 to 2 show the hint icon, so only the top three ranks are marked; position 0
        // shows the number 1.
        if(helper.layoutPosition<3){
            helper.setGone(R.id.iv_hint,true)
        }else{
            helper.setGone(R.id.iv_hint,false)
        }
        helper.setText(R.id.tv_number,(helper.layoutPosition+1).toString())
        helper.setText(R.id.tv_name, bean.name)
    }
}
