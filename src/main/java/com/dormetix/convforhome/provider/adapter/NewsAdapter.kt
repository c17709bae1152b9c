/*
 * Binds each NewsContentBean into a ComposeView row and draws it with renderNewsCard, imported
 * here as NewsItemComponent, inside ScreenContainer. The card's click value goes to
 * MenuDispatcher.openLink with the adapter's context.
 */
package com.dormetix.convforhome.provider.adapter

import androidx.compose.ui.platform.ComposeView
import com.dormetix.convforhome.R
import com.selrotra.bean.NewsContentBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.lanvoto.renderNewsCard as NewsItemComponent
import app.menu.MenuDispatcher
import unnamed.ScreenContainer

class NewsAdapter:BaseQuickAdapter<NewsContentBean, BaseViewHolder>(R.layout.compose_view_d0066) {
    override fun convert(holder: BaseViewHolder, item: NewsContentBean) {
        // The layout comes from this module's R, but the view id comes from com.selrotra.api.R, so
        // the layout must declare that id.
        holder.getView<ComposeView>(com.selrotra.api.R.id.composeView).setContent ComposeView@{
            ScreenContainer {
                NewsItemComponent(item){
                    MenuDispatcher.openLink(mContext, it)
                }
            }
        }
    }
}
