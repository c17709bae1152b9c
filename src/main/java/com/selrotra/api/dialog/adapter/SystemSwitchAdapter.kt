/*
 * Binds each SysBean to a row of the system switch list. It fills in the title and description
 * text, loads a remote logo, and styles the row as selected or unselected from the item's flag.
 */
package com.selrotra.api.dialog.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import com.selrotra.api.R
import com.selrotra.api.RequestUrls
import com.selrotra.bean.SysBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import image.ImageLoader

class SystemSwitchAdapter :
    BaseQuickAdapter<SysBean, BaseViewHolder>(R.layout.adapter_system_switch) {

    override fun convert(helper: BaseViewHolder, item: SysBean?) {
        helper.setText(R.id.tv_title, item?.sysName)
        helper.setText(R.id.tv_text, item?.descript)
        // The logo URL is the picture base URL, a slash, then the item's logo name; for example,
        // base B and logo a.png give B/a.png.
        val url = RequestUrls.instance.urlFor("picture_url") + "/" + item?.logo
        ImageLoader.loadImage(
            mContext,
            url,
            helper.getView(R.id.iv_version_logo)
        )
        // Both branches set the icon and the background, so a recycled row never keeps the
        // previous item's styling. A null item or null flag counts as unselected.
        if (item?.selected == true){
            helper.getView<ImageView>(R.id.iv_select_flag).setImageResource(R.mipmap.ic_radio_selected)
            helper.getView<LinearLayout>(R.id.ly_version).setBackgroundResource(R.drawable.drawable_sys_switch_selected)
        }else{
            helper.getView<ImageView>(R.id.iv_select_flag).setImageResource(R.mipmap.ic_radio_false)
            helper.getView<LinearLayout>(R.id.ly_version).setBackgroundResource(R.drawable.drawable_sys_switch_unselect)
        }
    }


}
