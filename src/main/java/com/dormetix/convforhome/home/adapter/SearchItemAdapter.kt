/*
 * Binds search records into rows with a name and an optional icon.
 */
package com.dormetix.convforhome.home.adapter

import android.widget.ImageView
import com.dormetix.convforhome.R
import com.selrotra.bean.RecordBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import image.ImageLoader

class SearchItemAdapter(layoutResId: Int) : BaseQuickAdapter<RecordBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, bean: RecordBean) {
        // A null or blank iconUrl hides the icon entirely; otherwise the view is made visible
        // again before ImageLoader fills it, since a recycled row may have been hidden.
        val bool = bean.iconUrl.isNullOrBlank()
        if (bool) {
            helper.setGone(R.id.iv_logo, false)
        } else {
            helper.setGone(R.id.iv_logo, true)
            ImageLoader.load(mContext,bean.iconUrl,helper.getView<ImageView>(R.id.iv_logo))
        }
        helper.setText(R.id.tv_content, bean.name)
    }
}
