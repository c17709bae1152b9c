/*
 * Binds message details into cards with a relative time, title, content and an optional action
 * button. When a message has both button text and a proxy URL, the button is shown; its click
 * records a tracking event under the name set through setBusiName, then hands MenuDispatcher a
 * MenuBean built from the URL and the message conditions. All binding runs inside one try, so an
 * exception here only prints a stack trace.
 */
package com.dormetix.convforhome.message.adapter

import android.view.View
import com.dormetix.convforhome.R
import com.selrotra.api.BuriedPointUtils
import com.selrotra.bean.MenuBean
import com.selrotra.bean.MessageDetail
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.menu.MenuDispatcher
import app.util.DateUtils

class MessageDetailAdapter constructor(layoutResId: Int) :
    BaseQuickAdapter<MessageDetail, BaseViewHolder>(layoutResId) {
    private var busiName: String = ""

    override fun convert(holder: BaseViewHolder, bean: MessageDetail) {
        try {
            // A null createTime throws at this point, and the catch then skips the title, content
            // and button steps of this bind.
            holder.setText(R.id.tv_message_detail_time, DateUtils.formatRelativeTime(bean.createTime!!));
            holder.setText(R.id.tv_message_detail_title, bean.title);
            holder.setText(R.id.tv_message_detail_context, bean.content);
            // Blank button text or an empty proxyUrl hides both the button container and the view
            // with id view together.
            if (bean.btnText.isNullOrBlank() || bean.proxyUrl.isNullOrEmpty()) {
                holder.getView<View>(R.id.ly_go_to).visibility = android.view.View.GONE
                holder.getView<View>(R.id.view).visibility = android.view.View.GONE;
            } else {
                holder.getView<View>(R.id.ly_go_to).visibility = android.view.View.VISIBLE
                holder.getView<View>(R.id.view).visibility = android.view.View.VISIBLE;
                holder.setText(R.id.tv_go_to, bean.btnText);
                holder.getView<View>(R.id.tv_go_to).setOnClickListener(View.OnClickListener {v ->
                    var url = bean.proxyUrl;
                    // The !! on url throws inside the click handler, outside the
                    // surrounding try. A missing title is tracked as an empty string.
                    BuriedPointUtils.trackMsgButtonClick(
                        busiName,
                        bean.title ?: "",
                        url!!
                    )
                    var menuBean = MenuBean();
                    menuBean.menuAppUrl = url;
                    menuBean.menuMeta = bean.conditions
                    MenuDispatcher.onMenuClick(mContext, menuBean);
                });
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun setBusiName(busiName: String) {
        this.busiName = busiName
    }
}
