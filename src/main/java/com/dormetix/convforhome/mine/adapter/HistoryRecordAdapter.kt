/*
 * Binds each MenuBean into an adapter_history_record row by setting its name, loading its
 * menuLogoClickUrl image into the icon, and showing R.id.view on every row except the one at
 * position dataSize - 1.
 */
package com.dormetix.convforhome.mine.adapter

import com.dormetix.convforhome.R
import com.selrotra.bean.MenuBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import image.ImageLoader

class HistoryRecordAdapter() :
    BaseQuickAdapter<MenuBean, BaseViewHolder>(R.layout.adapter_history_record) {
    /**
     * Read once from data when the adapter is built; nothing in this class updates it when rows
     * are added or replaced.
     */
    private var dataSize: Int = data.size

    public override fun convert(holder: BaseViewHolder, item: MenuBean) {
        if (holder.layoutPosition == dataSize - 1)
            holder.setGone(R.id.view, false)
        else holder.setGone(R.id.view, true)
        holder.setText(R.id.tv_name, item.menuName)
        ImageLoader.loadImage(mContext, item.menuLogoClickUrl, holder.getView(R.id.iv_icon))
    }

}
