/*
 * Binds news items into picture cards, each showing its articlePic and title.
 */
package com.dormetix.convforhome.life.adapter

import android.widget.ImageView
import com.dormetix.convforhome.R
import com.selrotra.bean.NewsContentBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import image.ImageLoader

class TakePicturesAdapter : BaseQuickAdapter<NewsContentBean, BaseViewHolder>(R.layout.adapter_take_pictures){
    override fun convert(holder: BaseViewHolder, item: NewsContentBean) {
        // The image is loaded again on every bind, so a recycled card shows the picture of its new
        // item.
        ImageLoader.load(mContext,item.articlePic,holder.getView<ImageView>(R.id.iv_logo))
        // This title id comes from the com.selrotra.resource R class, not this module's R.
        holder.setText(com.selrotra.resource.R.id.tv_title,item.title)
    }
}
