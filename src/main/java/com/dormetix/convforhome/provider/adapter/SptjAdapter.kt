/*
 * Binds each SptjData into a ComposeView row and draws it as an ItemCard inside ScreenContainer.
 * The value the card passes on a click is opened through MenuDispatcher.openLink.
 */
package com.dormetix.convforhome.provider.adapter

import androidx.compose.ui.platform.ComposeView
import com.dormetix.convforhome.R
import com.selrotra.bean.SptjData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import components.ItemCard
import app.menu.MenuDispatcher
import unnamed.ScreenContainer

class SptjAdapter:BaseQuickAdapter<SptjData, BaseViewHolder>(R.layout.compose_view_d0066) {
    override fun convert(holder: BaseViewHolder, item: SptjData) {
        // Calling setContent on every bind drops the previous item's composition from a reused
        // holder.
        holder.getView<ComposeView>(com.selrotra.api.R.id.composeView).setContent ComposeView@{
            ScreenContainer {
                ItemCard(item){
                    MenuDispatcher.openLink(mContext, it)
                }
            }
        }
    }
}
