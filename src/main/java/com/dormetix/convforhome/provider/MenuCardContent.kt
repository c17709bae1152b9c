package com.dormetix.convforhome.provider

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import layout.ComposeUtil

import com.selrotra.api.component.CallPhoneSection
import com.selrotra.api.component.D0095Kt
import com.selrotra.api.component.HomeMenu
import com.selrotra.api.component.MenuCardComponents
import com.selrotra.api.component.MenuCardComponents2
import com.selrotra.api.component.MenuCardKt
import com.selrotra.api.component.MenuCardKt2
import com.selrotra.api.component.MenuCardView
import com.selrotra.api.component.MenuCardView2
import com.selrotra.api.component.MenuCardsKt
import com.selrotra.api.component.MenuCardsKt2
import com.selrotra.api.component.MenuCardsKt3
import com.selrotra.api.component.MenuComponent
import com.selrotra.api.component.MenuComponents
import com.selrotra.api.component.MenuComponentsKt2
import com.selrotra.api.component.MenuComponentsKt3
import com.selrotra.api.component.MenuGridCards
import com.selrotra.api.component.MenuGridKt
import com.selrotra.api.component.MenuGridLayout
import com.selrotra.api.component.MenuGridSection
import com.selrotra.api.component.MenuGroupCards
import com.selrotra.api.component.MenuHeaderPanelKt
import com.selrotra.api.component.MenuItemCards
import com.selrotra.api.component.MenuItemKt
import com.selrotra.api.component.MenuItemKt2
import com.selrotra.api.component.MenuItemKt3
import com.selrotra.api.component.MenuItemRow
import com.selrotra.api.component.MenuItemView
import com.selrotra.api.component.MenuListCardKt
import com.selrotra.api.component.MenuListCards
import com.selrotra.api.component.MenuListKt2
import com.selrotra.api.component.MenuListKt3
import com.selrotra.api.component.MenuListKt4
import com.selrotra.api.component.MenuMediaComponent
import com.selrotra.api.component.MenuPanelKt
import com.selrotra.api.component.MenuRowKt
import com.selrotra.api.component.MenuSectionKt
import com.selrotra.api.component.MenuSectionView
import com.selrotra.api.component.MenuSections
import com.selrotra.bean.MenuBean

import unit.DimensUtil
import unit.SpUtil

import kotlin.jvm.internal.Lambda

import functions.ComposeContentFunction

import lambdas.ComposeLambdas

import values.UnitValue

/**
 * Packages one card's data as a two-argument composable function. The arity of 2 passed to Lambda
 * matches invoke(composer, changed). `menu` is required, but `menus`, `title` and `cardType` may
 * be null, and each branch below decides which of them it needs.
 */
class MenuCardContent(
    val cardType: String?,
    val menus: List<MenuBean>?,
    val title: String?,
    val menu: MenuBean,
    val context: Context,
    val provider: MenuItemProvider2
) : Lambda<Any?>(2), ComposeContentFunction {

    // Renders the component that matches cardType; unknown or missing types render nothing.
    @Composable
    fun RenderMenuCard(composer: Composer?, changed: Int) {
        // The body is skipped only when the masked change bits equal exactly 2 and the composer
        // also reports it may skip. For example, changed = 6 gives 6 and 0xb = 2, then 2 xor 2 =
        // 0, so `composer.skipping` decides. With changed = 0, 0 xor 2 = 2, so the body always
        // runs and the composer is not read by this condition.
        if (((changed and 0xb) xor 2) != 0 || !composer!!.skipping){
            // A null `cardType` matches no string label and falls through to `else`. Several
            // labels reuse the same component with different columns or sizes, so check the
            // arguments before merging branches.
            when(this.cardType){
                "D0001" -> {
                    // Every branch opens its own replaceable group with a key no other branch
                    // uses. When `cardType` changes between recompositions, the old card's slots
                    // are replaced instead of being reused by a different component. Keep the keys
                    // distinct when adding a branch.
                    composer!!.startReplaceableGroup(1427002787)
                    // Branches that read `this.menus!!` throw a NullPointerException when `menus`
                    // is null. They need a non-null list, though an empty list passes this line.
                    MenuCardComponents.TitledMenuCard(
                        null,
                        null,
                        dataList = this.menus!!,
                        columns = 2,
                        title = this.title,
                        null,
                        boldTitle = false,
                        null,
                        0.0f,
                        DimensUtil.dp(5),
                        DimensUtil.dp(31),
                        titleFontSizeSp = SpUtil.sp(12),
                        0.0f,
                        null,
                        onItemClick = MenuItemOpener13(context = this.context),
                        composer,
                        805309952,
                        54,
                        12771
                    )
                    composer.endReplaceableGroup()
                }
                "D0002" -> {
                    composer!!.startReplaceableGroup(1427003247)
                    MenuListKt2.MenuList(
                        dataList = this.menus!!,
                        onItemClick = MenuItemOpener15(context = this.context),
                        composer,
                        0x00000008
                    )
                    composer.endReplaceableGroup()
                }
                "D0003", "rotation_map" -> {
                    composer!!.startReplaceableGroup(1427003894)
                    MenuSectionView.renderMenuSection(
                        menu = this.menu,
                        corners = 0.0f,
                        callback = MenuChildOpener(context = this.context, menus = this.menus),
                        composer,
                        0x00000008,
                        0x00000002
                    )
                    composer.endReplaceableGroup()
                }
                "D0004" -> {
                    composer!!.startReplaceableGroup(1427004177)
                    // After `this.menus!!` succeeds, `this.menus` is smart-cast to non-null, so
                    // the click handler receives the same non-null list.
                    MenuListCardKt.MenuListCard(
                        titles = this.menus!!,
                        subTitle = this.title,
                        onClick = MenuChildOpener2(context = this.context, menus = this.menus),
                        composer,
                        0x00000008
                    )
                    composer.endReplaceableGroup()
                }
                "D0005" -> {
                    composer!!.startReplaceableGroup(1427003522)
                    // `iconPath` comes from the parent `menu`, not from any entry in `menus`.
                    MenuListKt3.MenuCard(
                        menus = this.menus!!,
                        iconPath = this.menu.menuIconUrl,
                        title = this.title,
                        onItemClick = MenuItemOpener17(context = this.context),
                        composer,
                        0x00000008,
                        0
                    )
                    composer.endReplaceableGroup()
                }
                "D0006" -> {
                    composer!!.startReplaceableGroup(1427004485)
                    MenuCardComponents.TitledMenuCard(
                        null,
                        null,
                        dataList = this.menus!!,
                        columns = 3,
                        title = this.title,
                        null,
                        boldTitle = false,
                        null,
                        0.0f,
                        DimensUtil.dp(5),
                        DimensUtil.dp(31),
                        titleFontSizeSp = SpUtil.sp(12),
                        0.0f,
                        null,
                        onItemClick = MenuItemClickHandler3(context = this.context),
                        composer,
                        805309952,
                        54,
                        12771
                    )
                    composer.endReplaceableGroup()
                }
                "D0007" -> {
                    composer!!.startReplaceableGroup(1427004954)
                    // D0007, D0009, D0066 and my-affair-page all use MenuGrid. They differ only in
                    // column count (3, 4, 5 or 4), logo size and top spacing, so a change to one
                    // grid leaves the others untouched.
                    MenuCardComponents.MenuGrid(
                        null,
                        null,
                        dataList = this.menus!!,
                        columns = 3,
                        logoSize = DimensUtil.dp(28),
                        fontSizeSp = SpUtil.sp(12),
                        tpSpaceDp = DimensUtil.dp(7),
                        onItemClick = MenuItemClickHandler5(context = this.context),
                        composer,
                        0x001b6e00,
                        0x00000003
                    )
                    composer.endReplaceableGroup()
                }
                "D0008" -> {
                    composer!!.startReplaceableGroup(1427005396)
                    MenuCardComponents.TitledMenuCard(
                        null,
                        null,
                        dataList = this.menus!!,
                        columns = 4,
                        title = this.title,
                        null,
                        boldTitle = false,
                        null,
                        0.0f,
                        DimensUtil.dp(5),
                        DimensUtil.dp(31),
                        titleFontSizeSp = SpUtil.sp(12),
                        0.0f,
                        null,
                        onItemClick = MenuItemClickHandler7(context = this.context),
                        composer,
                        805309952,
                        54,
                        12771
                    )
                    composer.endReplaceableGroup()
                }
                "D0009" -> {
                    composer!!.startReplaceableGroup(1427005861)
                    MenuCardComponents.MenuGrid(
                        null,
                        null,
                        dataList = this.menus!!,
                        columns = 4,
                        logoSize = DimensUtil.dp(23),
                        fontSizeSp = SpUtil.sp(12),
                        tpSpaceDp = DimensUtil.dp(9),
                        onItemClick = MenuItemClickHandler9(context = this.context),
                        composer,
                        0x001b6e00,
                        0x00000003
                    )
                    composer.endReplaceableGroup()
                }
                "D0010" -> {
                    composer!!.startReplaceableGroup(1427006294)
                    MenuListCards.showMenuList(
                        dataList = this.menus!!,
                        title = this.menu.menuIconUrl,
                        subTitle = this.title,
                        onItemClick = MenuItemClickHandler10(context = this.context),
                        composer,
                        0x00000008,
                        0
                    )
                    composer.endReplaceableGroup()
                }
                "D0011" -> {
                    composer!!.startReplaceableGroup(1427006619)
                    // The 16 dp and 10 dp padding is applied to this card alone, before the grid
                    // is laid out.
                    val paddedModifier: Modifier = ComposeUtil.padding(Modifier, DimensUtil.dp(16),
                        DimensUtil.dp(10))
                    MenuCardComponents.CardGrid(
                        paddedModifier,
                        this.menus!!,
                        0.0f,
                        2,
                        DimensUtil.dp(12),
                        0.0f,
                        0,
                        null,
                        ComposeLambdas.composableLambda(composer,
                            -819901378,
                            true,
                            CardGridItemContent(context = this.context)
                        ),
                        composer,
                        100691008,
                        228
                    )
                    composer.endReplaceableGroup()
                }
                "D0012" -> {
                    composer!!.startReplaceableGroup(1427007207)
                    // D0012 and D0013 pass identical arguments to two different MenuCard
                    // components. `title` is null in both, and this card's `title` goes into
                    // `subTitle`.
                    MenuCardsKt3.MenuCard(
                        dataList = this.menus!!,
                        title = null,
                        subTitle = this.title,
                        logoSize = DimensUtil.dp(28),
                        fontSizeSp = SpUtil.sp(12),
                        tpSpaceDp = DimensUtil.dp(7),
                        onClick = MenuItemClickHandler14(context = this.context),
                        composer,
                        224264,
                        0x00000002
                    )
                    composer.endReplaceableGroup()
                }
                "D0013" -> {
                    composer!!.startReplaceableGroup(1427007562)
                    MenuCardKt.MenuCard(
                        dataList = this.menus!!,
                        title = null,
                        subTitle = this.title,
                        logoSize = DimensUtil.dp(28),
                        fontSizeSp = SpUtil.sp(12),
                        tpSpaceDp = DimensUtil.dp(7),
                        onClick = MenuItemClickHandler16(context = this.context),
                        composer,
                        224264,
                        0x00000002
                    )
                    composer.endReplaceableGroup()
                }
                "D0014" -> {
                    composer!!.startReplaceableGroup(1427007906)
                    // `type` is passed as null, and the card's `title` is supplied separately from
                    // `menu`.
                    MenuComponent.renderMenu(
                        menu = this.menu,
                        type = null,
                        title = this.title,
                        onClick = MenuItemClickHandler17(context = this.context),
                        composer,
                        0x00000008,
                        0x00000002
                    )
                    composer.endReplaceableGroup()
                }
                "D0015" -> {
                    composer!!.startReplaceableGroup(1427008197)
                    MenuPanelKt.MenuPanel(
                        menuIconUrl = this.menu.menuIconUrl,
                        menus = this.menus!!,
                        itemClick = MenuItemClickHandler18(context = this.context),
                        composer,
                        64
                    )
                    composer.endReplaceableGroup()
                }
                "D0060" -> {
                    composer!!.startReplaceableGroup(1427008507)
                    MenuGridCards.showMenuList(
                        dataList = this.menus!!,
                        onItemClick = MenuItemClickHandler21(context = this.context),
                        composer,
                        0x00000008
                    )
                    composer.endReplaceableGroup()
                }
                "D0065" -> {
                    composer!!.startReplaceableGroup(1427008778)
                    MenuGridLayout.MenuGrid(
                        menus = this.menus!!,
                        columns = 3,
                        onItemClick = MenuItemClickHandler19(context = this.context),
                        composer,
                        0x00000038
                    )
                    composer.endReplaceableGroup()
                }
                "D0066" -> {
                    composer!!.startReplaceableGroup(1427009075)
                    MenuCardComponents.MenuGrid(
                        null,
                        null,
                        dataList = this.menus!!,
                        columns = 5,
                        logoSize = DimensUtil.dp(25),
                        fontSizeSp = SpUtil.sp(12),
                        tpSpaceDp = DimensUtil.dp(7),
                        onItemClick = MenuItemClickHandler20(context = this.context),
                        composer,
                        0x001b6e00,
                        0x00000003
                    )
                    composer.endReplaceableGroup()
                }
                "D0070" -> {
                    composer!!.startReplaceableGroup(1427009515)
                    MenuHeaderPanelKt.MenuHeaderPanel(
                        menu = this.menu,
                        menus = this.menus!!,
                        itemClick = MenuHeaderPanelItemClick(context = this.context),
                        composer,
                        0x00000048
                    )
                    composer.endReplaceableGroup()
                }
                "D0072" -> {
                    composer!!.startReplaceableGroup(1427009808)
                    MenuSectionKt.MenuSection(
                        menu = this.menu,
                        menus = this.menus!!,
                        itemClick = MenuItemOpener0(context = this.context),
                        composer,
                        0x00000048
                    )
                    composer.endReplaceableGroup()
                }
                "D0074" -> {
                    composer!!.startReplaceableGroup(1427010103)
                    MenuRowKt.MenuRow(
                        menus = this.menus!!,
                        onItemClick = MenuItemOpener3(context = this.context),
                        composer,
                        0x00000008
                    )
                    composer.endReplaceableGroup()
                }
                "D0076" -> {
                    composer!!.startReplaceableGroup(1427010377)
                    // Unlike the other TitledMenuCard calls, D0076 sets 5 columns and non-zero
                    // sizes in the slots where the other calls pass 0.0f. Its trailing integer
                    // arguments also differ from theirs.
                    MenuCardComponents.TitledMenuCard(
                        null,
                        null,
                        dataList = this.menus!!,
                        columns = 5,
                        title = this.title,
                        null,
                        boldTitle = false,
                        null,
                        DimensUtil.dp(23),
                        DimensUtil.dp(12),
                        DimensUtil.dp(20),
                        titleFontSizeSp = SpUtil.sp(12),
                        DimensUtil.dp(19),
                        null,
                        onItemClick = MenuItemOpener6(context = this.context),
                        composer,
                        905973248,
                        438,
                        8419
                    )
                    composer.endReplaceableGroup()
                }
                "D0091" -> {
                    composer!!.startReplaceableGroup(1427010878)
                    // D0091 requires both `menus` and `menu.menuIconUrl` to be non-null. A null
                    // `menuIconUrl` throws here, before anything is drawn.
                    MenuMediaComponent.MenuMedia(
                        mediaMenus = this.menus!!,
                        title = this.menu.menuIconUrl!!,
                        composer,
                        0x00000008
                    )
                    composer.endReplaceableGroup()
                }
                "D0094" -> {
                    composer!!.startReplaceableGroup(1427011080)
                    MenuItemCards.MenuItemCard(
                        dataList = this.menus!!,
                        onItemClick = MenuItemRouter(context = this.context),
                        composer,
                        0x00000008
                    )
                    composer.endReplaceableGroup()
                }
                "D0095" -> {
                    composer!!.startReplaceableGroup(1426998039)
                    // Only the first entry's `menuLogoClickUrl` is read, so an empty `menus`
                    // throws IndexOutOfBoundsException. The click handler still receives the whole
                    // list.
                    D0095Kt.D0095Component(path = null,
                        onClickUrl = this.menus!![0].menuLogoClickUrl,
                        itemClick = OpenFirstMenuIfAllowed(context = this.context, menus = this.menus),
                        composer,
                        0x00000000,
                        1
                    )
                    composer.endReplaceableGroup()
                }
                "D0096" -> {
                    // D0096 deliberately draws nothing. It still opens and closes its own group,
                    // so that switching to or from this type keeps the group structure balanced.
                    composer!!.startReplaceableGroup(1427011854)
                    composer.endReplaceableGroup()
                }
                "D0107" -> {
                    composer!!.startReplaceableGroup(1427012005)
                    MenuComponentsKt2.MenuItemWithChildren(
                        menuComponent = this.menu,
                        onClickUrl = MenuItemOpener11(context = this.context),
                        composer,
                        0x00000008
                    )
                    composer.endReplaceableGroup()
                }
                "D0108" -> {
                    composer!!.startReplaceableGroup(1427012277)
                    MenuItemView.renderMenuItem(
                        menu = this.menu,
                        callback = MenuItemOpener18(context = this.context),
                        composer,
                        0x00000008
                    )
                    composer.endReplaceableGroup()
                }
                "D0109" -> {
                    composer!!.startReplaceableGroup(1427012550)
                    MenuComponentsKt3.MenuCardWithChildren(
                        menuComponent = this.menu,
                        onClickUrl = MenuItemOpener19(context = this.context),
                        composer,
                        0x00000008
                    )
                    composer.endReplaceableGroup()
                }
                "D0111" -> {
                    composer!!.startReplaceableGroup(1427012828)
                    MenuItemKt.MenuItemCard(
                        menu = this.menu,
                        onClickUrl = MenuItemClickHandler1(context = this.context),
                        composer,
                        0x00000008
                    )
                    composer.endReplaceableGroup()
                }
                "D0112" -> {
                    composer!!.startReplaceableGroup(1427013104)
                    MenuGroupCards.showMenuGroup(
                        menuComponent = this.menu,
                        onItemClick = MenuItemClickHandler2(context = this.context),
                        composer,
                        0x00000008
                    )
                    composer.endReplaceableGroup()
                }
                "D0114" -> {
                    composer!!.startReplaceableGroup(1427013378)
                    MenuGridSection.MenuGrid(
                        menu = this.menu,
                        onItemClick = MenuItemClickHandler6(context = this.context),
                        composer,
                        0x00000008
                    )
                    composer.endReplaceableGroup()
                }
                "D0115" -> {
                    composer!!.startReplaceableGroup(1427013652)
                    MenuItemKt2.MenuItem(
                        menu = this.menu,
                        onClickUrl = MenuItemClickHandler8(context = this.context),
                        composer,
                        0x00000008
                    )
                    composer.endReplaceableGroup()
                }
                "D0116" -> {
                    composer!!.startReplaceableGroup(1427013926)
                    // The second argument is passed as a literal 0L.
                    MenuListKt4.MenuCategory(
                        menu = this.menu,
                        0L,
                        onItemClick = MenuCategoryItemClick(context = this.context),
                        composer,
                        0x00000008,
                        0x00000002
                    )
                    composer.endReplaceableGroup()
                }
                "D0119" -> {
                    composer!!.startReplaceableGroup(1427016750)
                    MenuCardComponents2.renderMenuCard(
                        menu = this.menu,
                        callback = MenuItemClickHandler13(context = this.context),
                        composer,
                        0x00000008
                    )
                    composer.endReplaceableGroup()
                }
                "D0120" -> {
                    composer!!.startReplaceableGroup(1427016995)
                    MenuCardKt2.MenuCard(
                        menu = this.menu,
                        onItemClick = MenuCardClickHandler(context = this.context),
                        composer,
                        0x00000008
                    )
                    composer.endReplaceableGroup()
                }
                "D0122" -> {
                    composer!!.startReplaceableGroup(1427015255)
                    // `bottomMenuSupplier` is built from the same parent `menu` that the card
                    // renders, so the extra menu entries and the card share one source.
                    MenuItemKt3.MenuCard(
                        menu = this.menu,
                        onItemClick = MenuItemClickHandler15(context = this.context),
                        bottomMenuSupplier = MoreServiceMenuBuilder(
                            parentMenu = this.menu,
                            context = this.context
                        ),
                        composer,
                        0x00000008
                    )
                    composer.endReplaceableGroup()
                }
                "D0123" -> {
                    composer!!.startReplaceableGroup(1427016505)
                    MenuCardView2.MenuCardItem(
                        menu = this.menu,
                        onClickUrl = MenuCardItemClick(context = this.context),
                        composer,
                        0x00000008
                    )
                    composer.endReplaceableGroup()
                }
                "D0128" -> {
                    composer!!.startReplaceableGroup(1427017239)
                    MenuComponents.MenuGroupCard(
                        menuComponent = this.menu,
                        onClickUrl = MenuItemClickHandler12(context = this.context),
                        composer,
                        0x00000008
                    )
                    composer.endReplaceableGroup()
                }
                "L0001" -> {
                    composer!!.startReplaceableGroup(1427014385)
                    // L0001 and bottom_footer take no click handler. Only `menu` is passed, so
                    // taps are whatever the component itself does.
                    CallPhoneSection.renderCallPhone(
                        menu = this.menu,
                        composer,
                        0x00000008
                    )
                    composer.endReplaceableGroup()
                }
                "L0002" -> {
                    composer!!.startReplaceableGroup(1427014519)
                    MenuGridKt.MenuGrid(
                        menu = this.menu,
                        onItemClick = MenuGridItemClick(context = this.context),
                        composer,
                        0x00000008
                    )
                    composer.endReplaceableGroup()
                }
                "L0003" -> {
                    composer!!.startReplaceableGroup(1427014765)
                    MenuCardView.renderMenuCard(
                        menu = this.menu,
                        onClickUrl = MenuCardViewClick(context = this.context),
                        composer,
                        0x00000008
                    )
                    composer.endReplaceableGroup()
                }
                "L0006" -> {
                    composer!!.startReplaceableGroup(1427015010)
                    MenuSections.MenuSection(
                        menuComponent = this.menu,
                        onClickUrl = MenuItemClickHandler11(context = this.context),
                        composer,
                        0x00000008
                    )
                    composer.endReplaceableGroup()
                }
                "bottom_footer" -> {
                    composer!!.startReplaceableGroup(1427014216)
                    MenuItemRow.renderMenuItem(
                        menu = this.menu,
                        composer,
                        0x00000008
                    )
                    composer.endReplaceableGroup()
                }
                "four_menu_card" -> {
                    composer!!.startReplaceableGroup(1427002462)
                    MenuCardsKt2.TitledMenuStrip(
                        menus = this.menus!!,
                        title = this.title,
                        titleIcon = this.menu.menuIconUrl,
                        onItemClick = MenuItemOpener10(context = this.context),
                        composer,
                        0x00000008,
                        0
                    )
                    composer.endReplaceableGroup()
                }
                "four_menu_card_no_name" -> {
                    composer!!.startReplaceableGroup(1427002188)
                    MenuCardsKt2.MenuGridCard(
                        menus = this.menus!!,
                        onItemClick = MenuItemOpener8(context = this.context),
                        composer,
                        0x00000008
                    )
                    composer.endReplaceableGroup()
                }
                "four_vertical_component" -> {
                    composer!!.startReplaceableGroup(1427000514)
                    MenuCardsKt2.TitledMenuColumn(
                        menus = this.menus!!,
                        titleIconUrl = this.menu.menuIconUrl,
                        title = this.title,
                        callback = MenuItemOpener9(context = this.context),
                        composer,
                        0x00000008,
                        0
                    )
                    composer.endReplaceableGroup()
                }
                "four_vertical_component_no_name" -> {
                    composer!!.startReplaceableGroup(1427000836)
                    MenuCardsKt2.CompactMenuCard(
                        menus = this.menus!!,
                        onItemClick = CompactMenuCardItemClick(context = this.context),
                        composer,
                        0x00000008
                    )
                    composer.endReplaceableGroup()
                }
                "left_pic_right_code" -> {
                    composer!!.startReplaceableGroup(1427001428)
                    // Only `menus[0]` is read; the remaining entries are ignored. An empty list
                    // throws IndexOutOfBoundsException, and a null list throws
                    // NullPointerException at `!!`.
                    MenuCardsKt2.CodeCard(
                        name = this.menus!![0].menuName,
                        title = this.menus[0].menuTitle,
                        composer,
                        0x00000000
                    )
                    composer.endReplaceableGroup()
                }
                "my-own-page" -> {
                    composer!!.startReplaceableGroup(1426998719)
                    MenuCardComponents.TitledMenuCard(
                        null,
                        null,
                        dataList = this.menus!!,
                        columns = 3,
                        title = this.title,
                        null,
                        boldTitle = false,
                        null,
                        0.0f,
                        DimensUtil.dp(5),
                        DimensUtil.dp(31),
                        titleFontSizeSp = SpUtil.sp(12),
                        0.0f,
                        null,
                        onItemClick = MenuItemOpener16(context = this.context),
                        composer,
                        805309952,
                        54,
                        12771
                    )
                    composer.endReplaceableGroup()
                }
                "my-affair-page" -> {
                    composer!!.startReplaceableGroup(1426999177)
                    MenuCardComponents.MenuGrid(
                        null,
                        null,
                        dataList = this.menus!!,
                        columns = 4,
                        logoSize = DimensUtil.dp(31),
                        fontSizeSp = SpUtil.sp(12),
                        tpSpaceDp = DimensUtil.dp(5),
                        onItemClick = AffairPageItemClick(context = this.context),
                        composer,
                        0x001b6e00,
                        0x00000003
                    )
                    composer.endReplaceableGroup()
                }
                "my-function-page" -> {
                    composer!!.startReplaceableGroup(1426998441)
                    MenuCardsKt2.MenuCardList(
                        menus = this.menus!!,
                        onItemClick = FunctionPageItemClick(context = this.context),
                        composer,
                        0x00000008
                    )
                    composer.endReplaceableGroup()
                }
                "one_left_two_right_card" -> {
                    composer!!.startReplaceableGroup(1427001916)
                    MenuCardsKt.MenuItemCard(
                        menu = this.menu,
                        callback = MenuItemOpener5(context = this.context),
                        composer,
                        0x00000008
                    )
                    composer.endReplaceableGroup()
                }
                "one_left_two_right_card_no_name" -> {
                    composer!!.startReplaceableGroup(1427001641)
                    MenuCardsKt.MenuList(
                        menus = this.menus!!,
                        onItemClick = MenuItemOpener2(context = this.context),
                        composer,
                        0x00000008
                    )
                    composer.endReplaceableGroup()
                }
                "one_picture_card" -> {
                    composer!!.startReplaceableGroup(1426999610)
                    MenuCardsKt2.TitledLogoMenu(
                        menus = this.menus!!,
                        titleIconUrl = this.menu.menuIconUrl,
                        title = this.title,
                        callback = MenuItemOpener7(context = this.context),
                        composer,
                        0x00000008,
                        0
                    )
                    composer.endReplaceableGroup()
                }
                "square_component" -> {
                    composer!!.startReplaceableGroup(1426999942)
                    MenuCardsKt2.TitledMenuFlow(
                        menus = this.menus!!,
                        columns = null,
                        title = this.title,
                        onItemClick = MenuItemClickHandler4(context = this.context),
                        composer,
                        0x00000008,
                        0x00000002
                    )
                    composer.endReplaceableGroup()
                }
                "square_component_no_name" -> {
                    composer!!.startReplaceableGroup(1427000238)
                    MenuCardsKt2.MenuFlowCard(
                        menus = this.menus!!,
                        onItemClick = MenuFlowCardItemClick(context = this.context),
                        composer,
                        0x00000008
                    )
                    composer.endReplaceableGroup()
                }
                "two_card" -> {
                    composer!!.startReplaceableGroup(1427001107)
                    MenuCardsKt2.TitledCompactMenu(
                        menus = this.menus!!,
                        titleIconUrl = this.menu.menuIconUrl,
                        title = this.title,
                        callback = MenuItemOpener(context = this.context),
                        composer,
                        0x00000008,
                        0
                    )
                    composer.endReplaceableGroup()
                }
                "D0098" -> {
                    composer!!.startReplaceableGroup(1427017522)
                    // D0098 is the only branch that uses `provider`, and only for the navigate
                    // action. Search and menu clicks need just the context.
                    HomeMenu.MenuContent(
                        menu = this.menu,
                        onSearchClick = OpenSearchAction(context = this.context),
                        onNavigateClick = ProviderHomeNavigateAction(
                            provider = this.provider,
                            context = this.context
                        ),
                        onMenuClick = HomeMenuItemClick(context = this.context),
                        composer,
                        0x00000008
                    )
                    composer.endReplaceableGroup()
                }
                else -> {
                    // Unknown types still open and close a group with a unique key, so a card that
                    // changes to an unrecognised type removes the previous content cleanly.
                    composer!!.startReplaceableGroup(1427017942)
                    composer.endReplaceableGroup()
                }
            }
        }else{
            // This path is taken only when the change bits allow it and the composer is skipping.
            // skipToGroupEnd keeps the content recorded earlier instead of emitting it again.
            composer!!.skipToGroupEnd()
        }
    }

    /**
     * Entry point used when the instance is invoked as a function. `changed` must be a Number, or
     * the cast throws ClassCastException. A null composer passes the cast, but RenderMenuCard
     * throws at its first `composer!!`.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // The Number is narrowed with toInt() because the change flags are read as an Int bitmask.
        RenderMenuCard(composer as Composer?, (changed as Number).toInt())
        // Always returns the Unit instance, because the function is invoked only for its
        // composition side effects.
        return UnitValue.INSTANCE
    }
}
