/*
 * Picks and draws one Compose component for a card, chosen by the card type string held in
 * MenuCardContent. RenderMenuCard switches on cardType, and each branch reads only the fields it
 * needs: the child list `menus`, the card `title`, or the parent `menu`. Clicks go to handler
 * objects built from `context`, and `provider` reaches only the D0098 branch. CARD_TYPES repeats
 * the switch keys but is never read by it, so the two have to be edited together. Branches that
 * force `menus!!` or index `[0]` need a non-null, and where indexed non-empty, child list for that
 * type.
 */
package com.dormetix.convforhome.provider

import android.content.Context

import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.accompanist.pager.ExperimentalPagerApi

import com.selrotra.api.component.CardGrid
import com.selrotra.api.component.CodeCard
import com.selrotra.api.component.CompactMenuCard
import com.selrotra.api.component.D0095Component
import com.selrotra.api.component.MenuBar
import com.selrotra.api.component.MenuCard
import com.selrotra.api.component.MenuCardItem
import com.selrotra.api.component.MenuCardList
import com.selrotra.api.component.MenuCardWithChildren
import com.selrotra.api.component.MenuCardWithLogos
import com.selrotra.api.component.MenuCategory
import com.selrotra.api.component.MenuContent
import com.selrotra.api.component.MenuFlowCard
import com.selrotra.api.component.MenuGrid
import com.selrotra.api.component.TwoColumnMenuGrid
import com.selrotra.api.component.FourColumnMenuGrid
import com.selrotra.api.component.MenuGridCard
import com.selrotra.api.component.MenuGroupCard
import com.selrotra.api.component.MenuHeaderPanel
import com.selrotra.api.component.EmptyMenuItem
import com.selrotra.api.component.SizedMenuRowCard
import com.selrotra.api.component.ThreeColumnMenuCard
import com.selrotra.api.component.MenuItemWithChildren
import com.selrotra.api.component.MenuList
import com.selrotra.api.component.MenuListCard
import com.selrotra.api.component.MenuMedia
import com.selrotra.api.component.MenuPanel
import com.selrotra.api.component.MenuRow
import com.selrotra.api.component.MenuSection
import com.selrotra.api.component.TitledCompactMenu
import com.selrotra.api.component.TitledLogoMenu
import com.selrotra.api.component.TitledMenuCard
import com.selrotra.api.component.TitledMenuColumn
import com.selrotra.api.component.TitledMenuFlow
import com.selrotra.api.component.TitledMenuStrip
import com.selrotra.api.component.renderCallPhone
import com.selrotra.api.component.renderMenu
import com.selrotra.api.component.renderMenuCard
import com.selrotra.api.component.renderImageTileMenuCard
import com.selrotra.api.component.renderMenuItem
import com.selrotra.api.component.renderMenuGridWithRemark
import com.selrotra.api.component.renderMenuSection
import com.selrotra.api.component.showMenuGroup
import com.selrotra.api.component.showMenuList
import com.selrotra.bean.MenuBean

/**
 * One card's data, drawn by [RenderMenuCard]. `menu` is required, but `menus`, `title` and
 * `cardType` may be null, and each branch below decides which of them it needs.
 */
class MenuCardContent(
    val cardType: String?,
    val menus: List<MenuBean>?,
    val title: String?,
    val menu: MenuBean,
    val context: Context,
    val provider: MenuCardProvider
) {

    /**
     * Lookups are exact and case-sensitive, so "d0001" is not a member. The set matches the `when`
     * keys one for one, but RenderMenuCard never consults it. A key added to only one of the two
     * leaves them out of step. Membership does not mean anything is drawn, since D0096 is listed
     * and renders nothing.
     */
    companion object {
        /** The card types [RenderMenuCard] has a branch for. */
        val CARD_TYPES = setOf(
            "D0001", "D0002", "D0003", "rotation_map", "D0004", "D0005", "D0006", "D0007", "D0008", "D0009",
            "D0010", "D0011", "D0012", "D0013", "D0014", "D0015", "D0060", "D0065", "D0066", "D0070", "D0072",
            "D0074", "D0076", "D0091", "D0094", "D0095", "D0096", "D0107", "D0108", "D0109", "D0111", "D0112",
            "D0114", "D0115", "D0116", "D0119", "D0120", "D0122", "D0123", "D0128", "L0001", "L0002", "L0003",
            "L0006", "bottom_footer", "four_menu_card", "four_menu_card_no_name", "four_vertical_component",
            "four_vertical_component_no_name", "left_pic_right_code", "my-own-page", "my-affair-page",
            "my-function-page", "one_left_two_right_card", "one_left_two_right_card_no_name", "one_picture_card",
            "square_component", "square_component_no_name", "two_card", "D0098"
        )
    }

    // Renders the component that matches cardType; unknown or missing types render nothing.
    @ExperimentalMaterialApi
    @ExperimentalPagerApi
    @Composable
    fun RenderMenuCard() {
        // Matching is plain string equality on the nullable cardType, so a null type falls through
        // to `else`. Every branch that forces `menus!!` throws NullPointerException when the card
        // was built with null `menus`. `title.orEmpty()` turns a null title into an empty string
        // rather than failing.
        when (this.cardType) {
            "D0001" -> {
                // The TitledMenuCard calls for D0001, D0006, D0008 and my-own-page share 5.dp
                // spacing, 31.dp icons and 12.sp text, and differ only in spanCount (2, 3, 4 and
                // 3).
                TitledMenuCard(
                    children = this.menus!!,
                    spanCount = 2,
                    title = this.title.orEmpty(),
                    spacing = 5.dp,
                    iconSize = 31.dp,
                    fontSize = 12.sp,
                    onClick = MenuItemClickHandler(context = this.context)
                )
            }
            "D0002" -> {
                // Only the child list and the click handler are passed, so this card's `title` and
                // parent `menu` play no part here.
                MenuBar(list = this.menus!!, onClick = MenuItemClickHandler(context = this.context))
            }
            "D0003", "rotation_map" -> {
                // D0003 and rotation_map share this branch. `menus` is handed to MenuChildOpener
                // as it is, without `!!`, so a null list does not throw at this point. The section
                // itself is drawn from the parent `menu`.
                renderMenuSection(
                    item = this.menu,
                    onClick = MenuChildOpener(context = this.context, menus = this.menus)
                )
            }
            "D0004" -> {
                // Unlike the D0003 branch, the list reaching MenuChildOpener here has already
                // passed `!!`, so by then it is known to be non-null.
                MenuListCard(
                    list = this.menus!!,
                    title = this.title.orEmpty(),
                    onClick = MenuChildOpener(context = this.context, menus = this.menus)
                )
            }
            "D0005" -> {
                // `subtitle` comes from the parent `menu`, not from any entry in `menus`.
                MenuCard(
                    list = this.menus!!,
                    subtitle = this.menu.menuIconUrl,
                    title = this.title.orEmpty(),
                    onClick = MenuItemClickHandler(context = this.context)
                )
            }
            "D0006" -> {
                // Same arguments as D0001 except spanCount 3, and identical to the my-own-page
                // branch.
                TitledMenuCard(
                    children = this.menus!!,
                    spanCount = 3,
                    title = this.title.orEmpty(),
                    spacing = 5.dp,
                    iconSize = 31.dp,
                    fontSize = 12.sp,
                    onClick = MenuItemClickHandler(context = this.context)
                )
            }
            "D0007" -> {
                // The MenuGrid branches tune span, icon width and spacing per type: D0007 uses 3 /
                // 28.dp / 7.dp, D0009 4 / 23.dp / 9.dp, D0066 5 / 25.dp / 7.dp and my-affair-page
                // 4 / 31.dp / 5.dp, all with 12.sp text.
                MenuGrid(
                    list = this.menus!!,
                    spanCount = 3,
                    iconWidth = 28.dp,
                    fontSize = 12.sp,
                    spacing = 7.dp,
                    onClick = MenuItemClickHandler(context = this.context)
                )
            }
            "D0008" -> {
                // Same arguments as D0001 except spanCount 4.
                TitledMenuCard(
                    children = this.menus!!,
                    spanCount = 4,
                    title = this.title.orEmpty(),
                    spacing = 5.dp,
                    iconSize = 31.dp,
                    fontSize = 12.sp,
                    onClick = MenuItemClickHandler(context = this.context)
                )
            }
            "D0009" -> {
                // Compared with D0007, this grid has one more span, a narrower 23.dp icon and a
                // wider 9.dp spacing.
                MenuGrid(
                    list = this.menus!!,
                    spanCount = 4,
                    iconWidth = 23.dp,
                    fontSize = 12.sp,
                    spacing = 9.dp,
                    onClick = MenuItemClickHandler(context = this.context)
                )
            }
            "D0010" -> {
                // `subtitle` is read from the parent `menu`'s menuIconUrl, while the list and
                // title come from this card.
                showMenuList(
                    list = this.menus!!,
                    subtitle = this.menu.menuIconUrl,
                    title = this.title.orEmpty(),
                    onClick = MenuItemClickHandler(context = this.context)
                )
            }
            "D0011" -> {
                // No click handler is passed here. Each cell is drawn by a fresh
                // CardGridItemContent bound to this card's context, which also receives the cell
                // index and item. The labelled `this@MenuCardContent` names the card's context
                // explicitly. The bare `this` passed first is whatever receiver is in scope inside
                // the CardGrid lambda. The grid pads 16.dp sideways and 10.dp vertically, with a
                // 12.dp gap.
                CardGrid(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                    list = this.menus!!,
                    spanCount = 2,
                    gapHeight = 12.dp
                ) { index, item ->
                    CardGridItemContent(context = this@MenuCardContent.context).renderCardItem(this, index, item)
                }
            }
            "D0012" -> {
                // D0012 and D0013 pass identical arguments to MenuCard. `subTitle` is left
                // null in both, and this card's `title` goes into `title`.
                MenuCard(
                    list = this.menus!!,
                    title = this.title.orEmpty(),
                    iconSize = 28.dp,
                    fontSize = 12.sp,
                    gap = 7.dp,
                    onClick = MenuItemClickHandler(context = this.context)
                )
            }
            "D0013" -> {
                MenuCard(
                    list = this.menus!!,
                    title = this.title.orEmpty(),
                    iconSize = 28.dp,
                    fontSize = 12.sp,
                    gap = 7.dp,
                    onClick = MenuItemClickHandler(context = this.context)
                )
            }
            "D0014" -> {
                // `actionText` is passed as null, and the card's `title` is supplied separately from
                // `menu`.
                renderMenu(
                    item = this.menu,
                    actionText = null,
                    title = this.title.orEmpty(),
                    onClick = MenuItemClickHandler(context = this.context)
                )
            }
            "D0015" -> {
                // MenuPanel's `title` is filled from the parent `menu`'s menuIconUrl. This card's
                // own `title` is not read in this branch.
                MenuPanel(
                    title = this.menu.menuIconUrl,
                    menuList = this.menus!!,
                    onClick = MenuItemClickHandler(context = this.context)
                )
            }
            "D0060" -> {
                // Same showMenuList as D0010 but with no title or subtitle, so those fall to
                // whatever showMenuList does without them.
                showMenuList(list = this.menus!!, onClick = MenuItemClickHandler(context = this.context))
            }
            "D0065" -> {
                // This call names `columns` instead of `spanCount` and passes no icon, text or
                // spacing values, unlike the tuned MenuGrid branches.
                MenuGrid(
                    list = this.menus!!,
                    columns = 3,
                    onClick = MenuItemClickHandler(context = this.context)
                )
            }
            "D0066" -> {
                // The widest of the tuned MenuGrid branches, with spanCount 5.
                MenuGrid(
                    list = this.menus!!,
                    spanCount = 5,
                    iconWidth = 25.dp,
                    fontSize = 12.sp,
                    spacing = 7.dp,
                    onClick = MenuItemClickHandler(context = this.context)
                )
            }
            "D0070" -> {
                // Needs both the parent `menu` and a non-null `menus`, while the card `title` goes
                // unused.
                MenuHeaderPanel(
                    item = this.menu,
                    list = this.menus!!,
                    onClick = MenuItemClickHandler(context = this.context)
                )
            }
            "D0072" -> {
                // Like D0070, this branch passes the parent `menu` and the forced child list
                // together. L0006 calls the same MenuSection with `item` only.
                MenuSection(
                    item = this.menu,
                    list = this.menus!!,
                    onClick = MenuItemClickHandler(context = this.context)
                )
            }
            "D0074" -> {
                // Renders the child list alone, and neither the title nor the parent menu is read.
                MenuRow(list = this.menus!!, onClick = MenuItemClickHandler(context = this.context))
            }
            "D0076" -> {
                // Unlike the other TitledMenuCard calls, D0076 sets 5 columns and its own gap,
                // spacing, icon size and corner radius.
                TitledMenuCard(
                    children = this.menus!!,
                    spanCount = 5,
                    title = this.title.orEmpty(),
                    gapHeight = 23.dp,
                    spacing = 12.dp,
                    iconSize = 20.dp,
                    fontSize = 12.sp,
                    cornerRadius = 19.dp,
                    onClick = MenuItemClickHandler(context = this.context)
                )
            }
            "D0091" -> {
                // Two forced unwraps here: a null `menus`, or a null `menuIconUrl` on the parent
                // menu, throws NullPointerException. No click handler is passed.
                MenuMedia(
                    list = this.menus!!,
                    menuIconUrl = this.menu.menuIconUrl!!
                )
            }
            "D0094" -> {
                // Only the list and the handler are passed, so every layout value is left to
                // MenuGrid.
                MenuGrid(list = this.menus!!, onClick = MenuItemClickHandler(context = this.context))
            }
            "D0095" -> {
                // Reads only the first child. `menus!![0]` throws NullPointerException for a null
                // list and IndexOutOfBoundsException for an empty one. The title shown is that
                // child's menuLogoClickUrl. The same list then goes to OpenFirstMenuIfAllowed,
                // already known to be non-null.
                D0095Component(
                    title = this.menus!![0].menuLogoClickUrl,
                    onClick = OpenFirstMenuIfAllowed(context = this.context, menus = this.menus)
                )
            }
            "D0096" -> {
                // D0096 deliberately draws nothing.
            }
            "D0107" -> {
                // From here through L0006, every branch draws from the parent `menu` alone and
                // ignores `menus` and `title`. A null child list therefore causes no failure in
                // any of them.
                MenuItemWithChildren(item = this.menu, onClick = MenuItemClickHandler(context = this.context))
            }
            "D0108" -> {
                // Parent-only, like D0107, with the usual MenuItemClickHandler bound to this
                // card's context.
                renderMenuGridWithRemark(item = this.menu, onClick = MenuItemClickHandler(context = this.context))
            }
            "D0109" -> {
                MenuCardWithChildren(item = this.menu, onClick = MenuItemClickHandler(context = this.context))
            }
            "D0111" -> {
                ThreeColumnMenuCard(item = this.menu, onClick = MenuItemClickHandler(context = this.context))
            }
            "D0112" -> {
                showMenuGroup(item = this.menu, onClick = MenuItemClickHandler(context = this.context))
            }
            "D0114" -> {
                FourColumnMenuGrid(item = this.menu, onClick = MenuItemClickHandler(context = this.context))
            }
            "D0115" -> {
                // Parent-only, and it still gets a click handler, so taps on this item follow the
                // same path as the other parent-only branches.
                EmptyMenuItem(item = this.menu, onClick = MenuItemClickHandler(context = this.context))
            }
            "D0116" -> {
                // The background colour is left to its default.
                MenuCategory(item = this.menu, onClick = MenuItemClickHandler(context = this.context))
            }
            "D0119" -> {
                renderImageTileMenuCard(item = this.menu, onClick = MenuItemClickHandler(context = this.context))
            }
            "D0120" -> {
                MenuCardWithLogos(item = this.menu, onClick = MenuItemClickHandler(context = this.context))
            }
            "D0122" -> {
                // `onRightClick` is built from the same parent `menu` that the card
                // renders, so the extra menu entries and the card share one source.
                MenuCard(
                    item = this.menu,
                    onClick = MenuItemClickHandler(context = this.context),
                    onRightClick = MoreServiceMenuBuilder(
                        menu = this.menu,
                        context = this.context
                    )
                )
            }
            "D0123" -> {
                MenuCardItem(item = this.menu, onClick = MenuItemClickHandler(context = this.context))
            }
            "D0128" -> {
                MenuGroupCard(item = this.menu, onClick = MenuItemClickHandler(context = this.context))
            }
            "L0001" -> {
                // One of the few branches with no click handler at all, since renderCallPhone gets
                // only the parent `menu`.
                renderCallPhone(item = this.menu)
            }
            "L0002" -> {
                // Parent-only again, and unlike the list-based grids it receives no child list or
                // span values from this file.
                TwoColumnMenuGrid(item = this.menu, onClick = MenuItemClickHandler(context = this.context))
            }
            "L0003" -> {
                renderMenuCard(item = this.menu, onClick = MenuItemClickHandler(context = this.context))
            }
            "L0006" -> {
                // Same MenuSection component as D0072, but called with `item` only, so no child
                // list is required.
                MenuSection(item = this.menu, onClick = MenuItemClickHandler(context = this.context))
            }
            "bottom_footer" -> {
                // Draws the parent `menu` with no click handler and no child list.
                renderMenuItem(item = this.menu)
            }
            "four_menu_card" -> {
                // As in four_vertical_component, one_picture_card and two_card, `subTitle` is the
                // parent `menu`'s menuIconUrl, paired with this card's title.
                TitledMenuStrip(
                    list = this.menus!!,
                    title = this.title.orEmpty(),
                    subTitle = this.menu.menuIconUrl,
                    onClick = MenuItemClickHandler(context = this.context)
                )
            }
            "four_menu_card_no_name" -> {
                // Each _no_name variant passes only the forced list and the handler, with no title
                // or subtitle. Each uses a different component from its named counterpart.
                MenuGridCard(list = this.menus!!, onClick = MenuItemClickHandler(context = this.context))
            }
            "four_vertical_component" -> {
                // Same argument shape as four_menu_card, only with a different component.
                TitledMenuColumn(
                    list = this.menus!!,
                    subTitle = this.menu.menuIconUrl,
                    title = this.title.orEmpty(),
                    onClick = MenuItemClickHandler(context = this.context)
                )
            }
            "four_vertical_component_no_name" -> {
                CompactMenuCard(list = this.menus!!, onClick = MenuItemClickHandler(context = this.context))
            }
            "left_pic_right_code" -> {
                // Name and introduction both come from the first child only, so a null list throws
                // NullPointerException and an empty one IndexOutOfBoundsException. The second
                // `this.menus[0]` compiles without `!!` because the first access has already
                // smart-cast `menus` to non-null.
                CodeCard(
                    codeName = this.menus!![0].menuName,
                    codeIntroduction = this.menus[0].menuTitle
                )
            }
            "my-own-page" -> {
                // Identical arguments to the D0006 branch.
                TitledMenuCard(
                    children = this.menus!!,
                    spanCount = 3,
                    title = this.title.orEmpty(),
                    spacing = 5.dp,
                    iconSize = 31.dp,
                    fontSize = 12.sp,
                    onClick = MenuItemClickHandler(context = this.context)
                )
            }
            "my-affair-page" -> {
                // Uses the same 4 spans as D0009, but with the 31.dp icon and 5.dp spacing that
                // the TitledMenuCard branches use.
                MenuGrid(
                    list = this.menus!!,
                    spanCount = 4,
                    iconWidth = 31.dp,
                    fontSize = 12.sp,
                    spacing = 5.dp,
                    onClick = MenuItemClickHandler(context = this.context)
                )
            }
            "my-function-page" -> {
                // List-only branch, with no title and no parent `menu`.
                MenuCardList(list = this.menus!!, onClick = MenuItemClickHandler(context = this.context))
            }
            "one_left_two_right_card" -> {
                // Its _no_name counterpart draws the child list with MenuList. This branch instead
                // draws the parent `menu` with SizedMenuRowCard and never reads `menus`.
                SizedMenuRowCard(item = this.menu, onClick = MenuItemClickHandler(context = this.context))
            }
            "one_left_two_right_card_no_name" -> {
                // Needs a non-null child list, unlike the named one_left_two_right_card branch
                // above.
                MenuList(list = this.menus!!, onClick = MenuItemClickHandler(context = this.context))
            }
            "one_picture_card" -> {
                TitledLogoMenu(
                    list = this.menus!!,
                    subTitle = this.menu.menuIconUrl,
                    title = this.title.orEmpty(),
                    onClick = MenuItemClickHandler(context = this.context)
                )
            }
            "square_component" -> {
                // Takes this card's title but no subtitle, unlike the titled components that also
                // read the parent's menuIconUrl.
                TitledMenuFlow(
                    list = this.menus!!,
                    title = this.title.orEmpty(),
                    onClick = MenuItemClickHandler(context = this.context)
                )
            }
            "square_component_no_name" -> {
                // List-only, like the other _no_name branches.
                MenuFlowCard(list = this.menus!!, onClick = MenuItemClickHandler(context = this.context))
            }
            "two_card" -> {
                // Title from this card and subtitle from the parent `menu`, the same pairing as
                // one_picture_card.
                TitledCompactMenu(
                    list = this.menus!!,
                    subTitle = this.menu.menuIconUrl,
                    title = this.title.orEmpty(),
                    onClick = MenuItemClickHandler(context = this.context)
                )
            }
            "D0098" -> {
                // D0098 is the only branch that uses `provider`, and only for the scan action.
                // Search and menu clicks need just the context.
                MenuContent(
                    item = this.menu,
                    onSearchClick = OpenSearchAction(context = this.context),
                    onQRClick = ProviderHomeNavigateAction(
                        provider = this.provider,
                        context = this.context
                    ),
                    onClick = MenuItemClickHandler(context = this.context)
                )
            }
            else -> {
                // Unknown types draw nothing.
            }
        }
    }
}
