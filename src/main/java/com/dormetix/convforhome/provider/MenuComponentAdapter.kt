/*
 * Drives a RecyclerView of MenuBean entries: each entry's menuCode picks a view-type number, and
 * that number selects which registered item provider draws the row. The init block calls the
 * library's finishInitialize, which runs registerItemProvider, so every provider is in place
 * before any row is bound. Codes that no branch lists, or a null entity, are logged and fall back
 * to type 0.
 */
package com.dormetix.convforhome.provider

import app.home.tab.ComposeMenuProvider
import app.home.tab.MenuTabProvider
import app.home.tab.PlateTabProvider
import com.selrotra.bean.MenuBean
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.renlelio.mkey.sof.utils.Logger

class MenuComponentAdapter(data: List<MenuBean>?) : MultipleItemRvAdapter<MenuBean, BaseViewHolder>(data) {

    companion object {
        private const val TAG = "MenuComponentAdapter"
    }

    init {
        // 添加子类型的 ItemViewProvider.
        finishInitialize()
    }

    /**
     * item type.
     */
    public override fun getViewType(entity: MenuBean?): Int {
        // Many codes share one type, so they are drawn by the same provider. For example,
        // "rotation_map", "D0002" and "two_card" all return 10066. "D1005" returns 1005 rather
        // than a five-digit value. A null entity makes menuCode null, so it reaches the else
        // branch.
        return when (entity?.menuCode) {
            "square_component", "square_component_no_name" -> 10066
            "rotation_map" -> 10066
            "notice_swiper" -> 10063
            "D0001","D0003","D0004","D0005","D0006","D0007","D0008","D0009","L0001","L0002","L0003","L0006",
            "D0010","D0011","D0012","D0013","D0014","D0015","D0060","D0070",
            "D0065","D0066","D0072","D0074","D0091","D0094","D0095","D0096","D0098","D0107","D0108","D0109","D0111","D0112","D0114","D0115",
            "D0116","D0119","D0122","D0123","D0128","D0120","D0076",
             "left_pic_right_code","four_vertical_component","one_left_two_right_card_no_name","one_picture_card"
                ,"my-function-page","my-affair-page","four_vertical_component_no_name","four_menu_card",
                "four_menu_card_no_name","two_card","my-own-page","bottom_footer"-> 10066
            "D0002" -> 10066
            "D0078", "L0005", "D0110", "my-info-page", "D0121" -> 10078
            "menu-tabs", "D1000" -> 11000
            "one_left_two_right_card" -> 10066
            "D0057","D0090","D0092","D0104" -> 10057
            "D0058" -> 10058
            "D0062","D0063","D0106"-> 10063
            "D1005" -> 1005
            "D0064" -> 10064
            "D0073","D0105", "D0097","D0113","D0126","D0127","D0129","user_defined" -> 10073
            "D0118" -> 10073
            else -> {
                // Writes "getItemType:" followed by the unmatched code, which reads
                // "getItemType:null" for a null entity.
                Logger.log(TAG, "getItemType:" + entity?.menuCode)
                0
            }
        }
    }

    /**
     * Each provider registered here answers for one view-type number, which must match a value
     * that getViewType returns.
     */
    override fun registerItemProvider() {
        mProviderDelegate.apply {
            registerProvider(ComposeMenuProvider())
            registerProvider(PlateTabProvider())
            registerProvider(MenuTabProvider())
            registerProvider(MenuItemProvider())
            registerProvider(HistoryItemProvider())
            registerProvider(HomeMenuProvider())
            registerProvider(MenuNameProvider())
            registerProvider(MenuCardProvider())
            // The fully qualified names keep these app.home.tab classes apart from the same-named
            // MenuItemProvider in this package, registered a few lines above.
            registerProvider(app.home.tab.MenuItemProvider())
            registerProvider(app.home.tab.UserInfoMenuProvider())
        }
    }
}
