package com.selrotra.api.component

import androidx.compose.runtime.h_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.s2_2
import androidx.compose.runtime.z1_2
import com.selrotra.bean.MenuBean
import h0.j4_2

/**
 * Lays out exactly list[0], list[1] and list[2]: one large entry with three texts, then two small
 * entries with two texts each. The list must hold at least three items, or indexing throws
 * IndexOutOfBoundsException during composition. Items past index 2 are never shown. Each entry's
 * click passes its own MenuBean to onClick.
 */
@h_2
fun MenuDetailRow(
    list: List<MenuBean>,
    onClick: (MenuBean) -> Unit,
    composer: n_2?,
    changed: Int
) {
    // A null composer throws NullPointerException here, before anything is emitted.
    val comp = composer!!.l(710778802)
    // The large entry starts 47 down and 14 in. With height 71 it ends at 118, leaving 8 before
    // the small entries at 126.
    val topPadding = h2.g_2.l(47f)
    val horizontalPadding = 14f
    val startPadding = h2.g_2.l(horizontalPadding)
    val modifier = androidx.compose.ui.j_2.c0

    // First (large) entry
    val firstModifier = y.i_2.e(b0.b1_2.o(b0.b1_2.F(b0.l0_2.o(modifier, startPadding, topPadding, 0.0f, 0.0f, 12, null),
        h2.g_2.l(149f)), h2.g_2.l(71f)), false, null, null, { onClick(list[0]) }, 7, null)
    comp.C(-1990474327)
    val alignment = androidx.compose.ui.b_2.a
    val firstAlignment = alignment.C()
    val firstPolicy = b0.i_2.k(firstAlignment, false, comp, 0)
    comp.C(1376089335)
    val firstDensity = comp.s(androidx.compose.ui.platform.w_2.i())
    val firstDirection = comp.s(androidx.compose.ui.platform.w_2.m())
    val uiNode = androidx.compose.ui.node.a_2.e0
    val firstFactory = uiNode.a()
    val firstContent = androidx.compose.ui.layout.w_2.m(firstModifier)
    if (comp.o() !is androidx.compose.runtime.e_2<*>) {
        androidx.compose.runtime.k_2.k()
    }
    comp.I()
    if (comp.j()) {
        comp.F(firstFactory)
    } else {
        comp.u()
    }
    comp.J()
    val firstUpdater = s2_2.b(comp)
    s2_2.j(firstUpdater, firstPolicy, uiNode.d())
    s2_2.j(firstUpdater, firstDensity, uiNode.b())
    s2_2.j(firstUpdater, firstDirection, uiNode.c())
    comp.d()
    firstContent.invoke(z1_2.a(z1_2.b(comp)), comp, 0)
    comp.C(2058660585)
    comp.C(-1253629305)
    val firstBoxScope = b0.k_2.a
    qd.a_2.c(b0.b1_2.j(b0.b1_2.n(modifier, 0.0f, 1, null), 0.0f, 1, null), list[0].menuBaseIconUrl, 0, comp, 6, 4)
    val innerPadding = 10f
    // Mask 12 defaults only the last two padding values, so 10 and 11 take effect and the two
    // zeros are ignored.
    val firstTextModifier = b0.l0_2.o(modifier, h2.g_2.l(innerPadding), h2.g_2.l(11f), 0.0f, 0.0f, 12, null)
    comp.C(-1113031299)
    val arrangement = b0.e_2.a
    val firstTextPolicy = b0.o_2.b(arrangement.r(), alignment.u(), comp, 0)
    comp.C(1376089335)
    val firstTextDensity = comp.s(androidx.compose.ui.platform.w_2.i())
    val firstTextDirection = comp.s(androidx.compose.ui.platform.w_2.m())
    val firstTextFactory = uiNode.a()
    val firstTextContent = androidx.compose.ui.layout.w_2.m(firstTextModifier)
    if (comp.o() !is androidx.compose.runtime.e_2<*>) {
        androidx.compose.runtime.k_2.k()
    }
    comp.I()
    if (comp.j()) {
        comp.F(firstTextFactory)
    } else {
        comp.u()
    }
    comp.J()
    val firstTextUpdater = s2_2.b(comp)
    s2_2.j(firstTextUpdater, firstTextPolicy, uiNode.d())
    s2_2.j(firstTextUpdater, firstTextDensity, uiNode.b())
    s2_2.j(firstTextUpdater, firstTextDirection, uiNode.c())
    comp.d()
    firstTextContent.invoke(z1_2.a(z1_2.b(comp)), comp, 0)
    comp.C(2058660585)
    comp.C(276693241)
    val firstColumnScope = b0.q_2.a
    val menuName = list[0].menuName
    val menuNameSize = h2.u_2.m(12)
    j4_2.c(menuName, null, g1.g0_2.d(4281545523L), menuNameSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
        comp, 3456, 64, 65522)
    val menuTitle = list[0].menuTitle
    val menuTitleSize = h2.u_2.m(10)
    j4_2.c(menuTitle, null, g1.g0_2.d(4284900966L), menuTitleSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
        null, comp, 3456, 64, 65522)
    val detailSize = h2.u_2.m(8)
    val colorCompanion = g1.e0_2.b
    val detailTextColor = colorCompanion.w()
    // In the padding call inside, mask 13 keeps only the second value, 6, so the zeros around it
    // are ignored.
    j4_2.c("了解详情",
        b0.l0_2.m(b0.l0_2.m(y.c_2.d(d1.d_2.a(b0.l0_2.o(modifier, 0.0f, h2.g_2.l(6f), 0.0f, 0.0f, 13, null),
            e0.o_2.h(h2.g_2.l(innerPadding))), g1.g0_2.d(4279336956L), null, 2, null), h2.g_2.l(8f), 0.0f, 2, null), 0.0f,
            h2.g_2.l(2f), 1, null), detailTextColor, detailSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, comp, 3078,
        64, 65520)
    comp.W()
    comp.W()
    comp.w()
    comp.W()
    comp.W()
    comp.W()
    comp.W()
    comp.w()
    comp.W()
    comp.W()

    // Second (small) entry
    val smallItemTop = 126f
    // Both small entries share this top of 126, so they sit side by side rather than stacked.
    val secondTop = h2.g_2.l(smallItemTop)
    val secondPadded = b0.l0_2.o(modifier, h2.g_2.l(horizontalPadding), secondTop, 0.0f, 0.0f, 12, null)
    val smallItemWidth = 69f
    val secondSized = b0.b1_2.F(secondPadded, h2.g_2.l(smallItemWidth))
    val smallItemHeight = 77f
    // Mask 7 marks the three arguments before the lambda as defaulted, so false, null and null are
    // ignored and only the click lambda takes effect.
    val secondModifier = y.i_2.e(b0.b1_2.o(secondSized, h2.g_2.l(smallItemHeight)), false, null, null, { onClick(list[1]) }, 7, null)
    comp.C(-1990474327)
    val secondPolicy = b0.i_2.k(alignment.C(), false, comp, 0)
    comp.C(1376089335)
    val secondDensity = comp.s(androidx.compose.ui.platform.w_2.i())
    val secondDirection = comp.s(androidx.compose.ui.platform.w_2.m())
    val secondFactory = uiNode.a()
    val secondContent = androidx.compose.ui.layout.w_2.m(secondModifier)
    if (comp.o() !is androidx.compose.runtime.e_2<*>) {
        androidx.compose.runtime.k_2.k()
    }
    comp.I()
    if (comp.j()) {
        comp.F(secondFactory)
    } else {
        comp.u()
    }
    comp.J()
    val secondUpdater = s2_2.b(comp)
    s2_2.j(secondUpdater, secondPolicy, uiNode.d())
    s2_2.j(secondUpdater, secondDensity, uiNode.b())
    s2_2.j(secondUpdater, secondDirection, uiNode.c())
    comp.d()
    secondContent.invoke(z1_2.a(z1_2.b(comp)), comp, 0)
    comp.C(2058660585)
    comp.C(-1253629305)
    qd.a_2.c(b0.b1_2.j(b0.b1_2.n(modifier, 0.0f, 1, null), 0.0f, 1, null), list[1].menuBaseIconUrl, 0, comp, 6, 4)
    // The text column starts 41 down inside the 77-high entry, leaving 36 below for name and
    // title. Width is filled because mask 1 drops the 0.0f.
    val secondTextModifier = b0.b1_2.n(b0.l0_2.o(modifier, 0.0f, h2.g_2.l(41f), 0.0f, 0.0f, 13, null), 0.0f, 1, null)
    val secondTextAlignment = alignment.m()
    comp.C(-1113031299)
    val secondTextPolicy = b0.o_2.b(arrangement.r(), secondTextAlignment, comp, 0)
    comp.C(1376089335)
    val secondTextDensity = comp.s(androidx.compose.ui.platform.w_2.i())
    val secondTextDirection = comp.s(androidx.compose.ui.platform.w_2.m())
    val secondTextFactory = uiNode.a()
    val secondTextContent = androidx.compose.ui.layout.w_2.m(secondTextModifier)
    if (comp.o() !is androidx.compose.runtime.e_2<*>) {
        androidx.compose.runtime.k_2.k()
    }
    comp.I()
    if (comp.j()) {
        comp.F(secondTextFactory)
    } else {
        comp.u()
    }
    comp.J()
    val secondTextUpdater = s2_2.b(comp)
    s2_2.j(secondTextUpdater, secondTextPolicy, uiNode.d())
    s2_2.j(secondTextUpdater, secondTextDensity, uiNode.b())
    s2_2.j(secondTextUpdater, secondTextDirection, uiNode.c())
    comp.d()
    secondTextContent.invoke(z1_2.a(z1_2.b(comp)), comp, 0)
    comp.C(2058660585)
    comp.C(276693241)
    val secondMenuName = list[1].menuName
    val secondMenuNameSize = h2.u_2.m(12)
    j4_2.c(secondMenuName, null, colorCompanion.w(), secondMenuNameSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, comp, 3072,
        64, 65522)
    val secondMenuTitle = list[1].menuTitle
    val secondMenuTitleSize = h2.u_2.m(10)
    j4_2.c(secondMenuTitle, null, g1.g0_2.d(3439329279L), secondMenuTitleSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
        null, comp, 3456, 64, 65522)
    comp.W()
    comp.W()
    comp.w()
    comp.W()
    comp.W()
    comp.W()
    comp.W()
    comp.w()
    comp.W()
    comp.W()

    // Third (small) entry
    val thirdTop = h2.g_2.l(smallItemTop)
    // The second small entry sits 14 in and this one 93 in. At width 69 that leaves 93 − (14 + 69)
    // = 10 between them, and the pair spans 14 to 162.
    val thirdModifier = y.i_2.e(b0.b1_2.o(b0.b1_2.F(b0.l0_2.o(modifier, h2.g_2.l(93f), thirdTop, 0.0f, 0.0f, 12, null),
        h2.g_2.l(smallItemWidth)), h2.g_2.l(smallItemHeight)), false, null, null, { onClick(list[2]) }, 7, null)
    comp.C(-1990474327)
    val thirdPolicy = b0.i_2.k(alignment.C(), false, comp, 0)
    comp.C(1376089335)
    val thirdDensity = comp.s(androidx.compose.ui.platform.w_2.i())
    val thirdDirection = comp.s(androidx.compose.ui.platform.w_2.m())
    val thirdFactory = uiNode.a()
    val thirdContent = androidx.compose.ui.layout.w_2.m(thirdModifier)
    if (comp.o() !is androidx.compose.runtime.e_2<*>) {
        androidx.compose.runtime.k_2.k()
    }
    comp.I()
    if (comp.j()) {
        comp.F(thirdFactory)
    } else {
        comp.u()
    }
    comp.J()
    val thirdUpdater = s2_2.b(comp)
    s2_2.j(thirdUpdater, thirdPolicy, uiNode.d())
    s2_2.j(thirdUpdater, thirdDensity, uiNode.b())
    s2_2.j(thirdUpdater, thirdDirection, uiNode.c())
    comp.d()
    thirdContent.invoke(z1_2.a(z1_2.b(comp)), comp, 0)
    comp.C(2058660585)
    comp.C(-1253629305)
    qd.a_2.c(b0.b1_2.j(b0.b1_2.n(modifier, 0.0f, 1, null), 0.0f, 1, null), list[2].menuBaseIconUrl, 0, comp, 6, 4)
    val thirdTextModifier = b0.b1_2.n(b0.l0_2.o(modifier, 0.0f, h2.g_2.l(41f), 0.0f, 0.0f, 13, null), 0.0f, 1, null)
    val thirdTextAlignment = alignment.m()
    comp.C(-1113031299)
    val thirdTextPolicy = b0.o_2.b(arrangement.r(), thirdTextAlignment, comp, 0)
    comp.C(1376089335)
    val thirdTextDensity = comp.s(androidx.compose.ui.platform.w_2.i())
    val thirdTextDirection = comp.s(androidx.compose.ui.platform.w_2.m())
    val thirdTextFactory = uiNode.a()
    val thirdTextContent = androidx.compose.ui.layout.w_2.m(thirdTextModifier)
    if (comp.o() !is androidx.compose.runtime.e_2<*>) {
        androidx.compose.runtime.k_2.k()
    }
    comp.I()
    if (comp.j()) {
        comp.F(thirdTextFactory)
    } else {
        comp.u()
    }
    comp.J()
    val thirdTextUpdater = s2_2.b(comp)
    s2_2.j(thirdTextUpdater, thirdTextPolicy, uiNode.d())
    s2_2.j(thirdTextUpdater, thirdTextDensity, uiNode.b())
    s2_2.j(thirdTextUpdater, thirdTextDirection, uiNode.c())
    comp.d()
    thirdTextContent.invoke(z1_2.a(z1_2.b(comp)), comp, 0)
    comp.C(2058660585)
    comp.C(276693241)
    val thirdMenuName = list[2].menuName
    val thirdMenuNameSize = h2.u_2.m(12)
    j4_2.c(thirdMenuName, null, colorCompanion.w(), thirdMenuNameSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, comp, 3072,
        64, 65522)
    val thirdMenuTitle = list[2].menuTitle
    val thirdMenuTitleSize = h2.u_2.m(10)
    j4_2.c(thirdMenuTitle, null, g1.g0_2.d(3439329279L), thirdMenuTitleSize, null, null, null, 0L, null, null, 0L, c2.k_2.b.b(), false,
        1, null, null, comp, 3456, 3136, 55282)
    comp.W()
    comp.W()
    comp.w()
    comp.W()
    comp.W()
    comp.W()
    comp.W()
    comp.w()
    comp.W()
    comp.W()
    // Register recomposition with the same arguments
    val scope = comp.p()
    if (scope != null) {
        // The replay reuses the captured list and onClick unchanged and only sets bit 0 of
        // changed.
        scope.a { nested, _ ->
            MenuDetailRow(list, onClick, nested, changed or 1)
        }
    }
}

/**
 * Shows item's own icon with its first three children drawn over it, then children 3 to 5 in a
 * compact column. children must be non-null, or !! throws NullPointerException. It must also hold
 * at least six entries, or subList throws IndexOutOfBoundsException. Entries from index 6 on are
 * not shown.
 */
@h_2
fun MenuCategory(
    item: MenuBean,
    backgroundColor: Long,
    onClick: (MenuBean) -> Unit,
    composer: n_2?,
    changed: Int,
    defaults: Int
) {
    val comp = composer!!.l(-1719667684)
    val color: Long
    val changedFlags: Int
    // Bit 2 of the defaults mask: no background colour was passed
    if ((defaults and 2) != 0) {
        color = g1.e0_2.b.s()
        changedFlags = changed and 0x70.inv()
    } else {
        color = backgroundColor
        changedFlags = changed
    }
    comp.C(-1113031299)
    val modifier = androidx.compose.ui.j_2.c0
    val arrangement = b0.e_2.a
    val columnArrangement = arrangement.r()
    val alignment = androidx.compose.ui.b_2.a
    val columnPolicy = b0.o_2.b(columnArrangement, alignment.u(), comp, 0)
    comp.C(1376089335)
    val columnDensity = comp.s(androidx.compose.ui.platform.w_2.i())
    val columnDirection = comp.s(androidx.compose.ui.platform.w_2.m())
    val uiNode = androidx.compose.ui.node.a_2.e0
    val columnFactory = uiNode.a()
    val columnContent = androidx.compose.ui.layout.w_2.m(modifier)
    if (comp.o() !is androidx.compose.runtime.e_2<*>) {
        androidx.compose.runtime.k_2.k()
    }
    comp.I()
    if (comp.j()) {
        comp.F(columnFactory)
    } else {
        comp.u()
    }
    comp.J()
    val columnUpdater = s2_2.b(comp)
    s2_2.j(columnUpdater, columnPolicy, uiNode.d())
    s2_2.j(columnUpdater, columnDensity, uiNode.b())
    s2_2.j(columnUpdater, columnDirection, uiNode.c())
    comp.d()
    columnContent.invoke(z1_2.a(z1_2.b(comp)), comp, 0)
    comp.C(2058660585)
    comp.C(276693241)
    val columnScope = b0.q_2.a
    // The row is 217 high and filled across. Mask 2 drops the 0.0f so only the 14 padding applies.
    // The background uses the resolved color, so the default takes over whenever defaults has 2
    // set.
    val rowModifier = b0.l0_2.m(y.c_2.d(b0.b1_2.n(b0.b1_2.o(modifier, h2.g_2.l(217f)), 0.0f, 1, null), color, null,
        2, null), h2.g_2.l(14f), 0.0f, 2, null)
    comp.C(-1989997546)
    val rowPolicy = b0.x0_2.d(arrangement.p(), alignment.w(), comp, 0)
    comp.C(1376089335)
    val rowDensity = comp.s(androidx.compose.ui.platform.w_2.i())
    val rowDirection = comp.s(androidx.compose.ui.platform.w_2.m())
    val rowFactory = uiNode.a()
    val rowContent = androidx.compose.ui.layout.w_2.m(rowModifier)
    if (comp.o() !is androidx.compose.runtime.e_2<*>) {
        androidx.compose.runtime.k_2.k()
    }
    comp.I()
    if (comp.j()) {
        comp.F(rowFactory)
    } else {
        comp.u()
    }
    comp.J()
    val rowUpdater = s2_2.b(comp)
    s2_2.j(rowUpdater, rowPolicy, uiNode.d())
    s2_2.j(rowUpdater, rowDensity, uiNode.b())
    s2_2.j(rowUpdater, rowDirection, uiNode.c())
    comp.d()
    rowContent.invoke(z1_2.a(z1_2.b(comp)), comp, 0)
    comp.C(2058660585)
    comp.C(-326682743)
    val rowScope = b0.z0_2.a
    // MenuDetailRow places its entries inside this 178-wide box: the large one spans 14 to 163 and
    // the small ones 14 to 162.
    val boxModifier = b0.b1_2.F(modifier, h2.g_2.l(178f))
    comp.C(-1990474327)
    val boxPolicy = b0.i_2.k(alignment.C(), false, comp, 0)
    comp.C(1376089335)
    val boxDensity = comp.s(androidx.compose.ui.platform.w_2.i())
    val boxDirection = comp.s(androidx.compose.ui.platform.w_2.m())
    val boxFactory = uiNode.a()
    val boxContent = androidx.compose.ui.layout.w_2.m(boxModifier)
    if (comp.o() !is androidx.compose.runtime.e_2<*>) {
        androidx.compose.runtime.k_2.k()
    }
    comp.I()
    if (comp.j()) {
        comp.F(boxFactory)
    } else {
        comp.u()
    }
    comp.J()
    val boxUpdater = s2_2.b(comp)
    s2_2.j(boxUpdater, boxPolicy, uiNode.d())
    s2_2.j(boxUpdater, boxDensity, uiNode.b())
    s2_2.j(boxUpdater, boxDirection, uiNode.c())
    comp.d()
    boxContent.invoke(z1_2.a(z1_2.b(comp)), comp, 0)
    comp.C(2058660585)
    comp.C(-1253629305)
    val boxScope = b0.k_2.a
    qd.a_2.c(b0.b1_2.j(b0.b1_2.n(modifier, 0.0f, 1, null), 0.0f, 1, null), item.menuIconUrl, 0, comp, 6, 4)
    // The first three children are drawn over the category image
    val menuChild = item.children!!
    // (changedFlags shr 3 and 0x70) moves the 0x380 bits down to 0x70, for example 0x380 shr 3 =
    // 0x70. This lines up onClick, third parameter here, with onClick, second parameter in
    // MenuDetailRow. The list's bits are the constant 8 rather than forwarded, because the list is
    // a sublist built here, not a parameter.
    MenuDetailRow(menuChild.subList(0, 3), onClick, comp, (changedFlags shr 3 and 0x70) or 8)
    comp.W()
    comp.W()
    comp.w()
    comp.W()
    comp.W()
    ud.a_2.c(h2.g_2.l(8f), comp, 6)
    // The next three children are listed beside it
    val menuChild2 = item.children!!
    // subList(3, 6) covers indices 3, 4 and 5, exactly the three indices MenuCompactRow reads.
    MenuCompactRow(menuChild2.subList(3, 6), onClick, comp, (changedFlags shr 3 and 0x70) or 8)
    comp.W()
    comp.W()
    comp.w()
    comp.W()
    comp.W()
    ud.a_2.a(0.0f, comp, 0, 1)
    comp.W()
    comp.W()
    comp.w()
    comp.W()
    comp.W()
    // Register recomposition with the same arguments
    val scope = comp.p()
    if (scope != null) {
        // The replay passes color, not the original backgroundColor. While defaults still has 2
        // set, that value is replaced by the default again.
        scope.a { nested, _ ->
            MenuCategory(item, color, onClick, nested, changed or 1, defaults)
        }
    }
}

/**
 * Stacks list[0], list[1] and list[2] in one column, each entry 144 by 66 with corners of radius
 * 8. At least three items are required; fewer throw IndexOutOfBoundsException and more are
 * ignored. Each entry's click passes its own MenuBean to onClick.
 */
@h_2
fun MenuCompactRow(
    list: List<MenuBean>,
    onClick: (MenuBean) -> Unit,
    composer: n_2?,
    changed: Int
) {
    val comp = composer!!.l(696546508)
    comp.C(-1113031299)
    val modifier = androidx.compose.ui.j_2.c0
    val arrangement = b0.e_2.a
    val columnArrangement = arrangement.r()
    val alignment = androidx.compose.ui.b_2.a
    val columnAlignment = alignment.u()
    val columnPolicy = b0.o_2.b(columnArrangement, columnAlignment, comp, 0)
    comp.C(1376089335)
    val columnDensity = comp.s(androidx.compose.ui.platform.w_2.i())
    val columnDirection = comp.s(androidx.compose.ui.platform.w_2.m())
    val uiNode = androidx.compose.ui.node.a_2.e0
    val columnFactory = uiNode.a()
    val columnContent = androidx.compose.ui.layout.w_2.m(modifier)
    if (comp.o() !is androidx.compose.runtime.e_2<*>) {
        androidx.compose.runtime.k_2.k()
    }
    comp.I()
    if (comp.j()) {
        comp.F(columnFactory)
    } else {
        comp.u()
    }
    comp.J()
    val columnUpdater = s2_2.b(comp)
    s2_2.j(columnUpdater, columnPolicy, uiNode.d())
    s2_2.j(columnUpdater, columnDensity, uiNode.b())
    s2_2.j(columnUpdater, columnDirection, uiNode.c())
    comp.d()
    columnContent.invoke(z1_2.a(z1_2.b(comp)), comp, 0)
    comp.C(2058660585)
    comp.C(276693241)
    val columnScope = b0.q_2.a

    // First entry
    val itemWidth = 144f
    val firstSized = b0.b1_2.F(modifier, h2.g_2.l(itemWidth))
    val itemHeight = 66f
    val firstHeight = b0.b1_2.o(firstSized, h2.g_2.l(itemHeight))
    val cornerRadius = 8f
    // The corner shape is applied to the sized modifier before the click lambda is attached. Mask
    // 7 makes false, null and null ignored, as in the other entries.
    val firstModifier = y.i_2.e(d1.d_2.a(firstHeight, e0.o_2.h(h2.g_2.l(cornerRadius))), false, null, null, { onClick(list[0]) }, 7,
        null)
    comp.C(-1990474327)
    val firstPolicy = b0.i_2.k(alignment.C(), false, comp, 0)
    comp.C(1376089335)
    val firstDensity = comp.s(androidx.compose.ui.platform.w_2.i())
    val firstDirection = comp.s(androidx.compose.ui.platform.w_2.m())
    val firstFactory = uiNode.a()
    val firstContent = androidx.compose.ui.layout.w_2.m(firstModifier)
    if (comp.o() !is androidx.compose.runtime.e_2<*>) {
        androidx.compose.runtime.k_2.k()
    }
    comp.I()
    if (comp.j()) {
        comp.F(firstFactory)
    } else {
        comp.u()
    }
    comp.J()
    val firstUpdater = s2_2.b(comp)
    s2_2.j(firstUpdater, firstPolicy, uiNode.d())
    s2_2.j(firstUpdater, firstDensity, uiNode.b())
    s2_2.j(firstUpdater, firstDirection, uiNode.c())
    comp.d()
    firstContent.invoke(z1_2.a(z1_2.b(comp)), comp, 0)
    comp.C(2058660585)
    comp.C(-1253629305)
    val firstBoxScope = b0.k_2.a
    qd.a_2.c(b0.b1_2.j(b0.b1_2.n(modifier, 0.0f, 1, null), 0.0f, 1, null), list[0].menuBaseIconUrl, 0, comp, 6, 4)
    // Text sits 12 in and 16 down inside each 66-high entry. The second and third entries repeat
    // the same offsets, so changing one alone breaks the alignment.
    val firstTextModifier = b0.l0_2.o(modifier, h2.g_2.l(12f), h2.g_2.l(16f), 0.0f, 0.0f, 12, null)
    comp.C(-1113031299)
    val firstTextPolicy = b0.o_2.b(arrangement.r(), alignment.u(), comp, 0)
    comp.C(1376089335)
    val firstTextDensity = comp.s(androidx.compose.ui.platform.w_2.i())
    val firstTextDirection = comp.s(androidx.compose.ui.platform.w_2.m())
    val firstTextFactory = uiNode.a()
    val firstTextContent = androidx.compose.ui.layout.w_2.m(firstTextModifier)
    if (comp.o() !is androidx.compose.runtime.e_2<*>) {
        androidx.compose.runtime.k_2.k()
    }
    comp.I()
    if (comp.j()) {
        comp.F(firstTextFactory)
    } else {
        comp.u()
    }
    comp.J()
    val firstTextUpdater = s2_2.b(comp)
    s2_2.j(firstTextUpdater, firstTextPolicy, uiNode.d())
    s2_2.j(firstTextUpdater, firstTextDensity, uiNode.b())
    s2_2.j(firstTextUpdater, firstTextDirection, uiNode.c())
    comp.d()
    firstTextContent.invoke(z1_2.a(z1_2.b(comp)), comp, 0)
    comp.C(2058660585)
    comp.C(276693241)
    val menuName = list[0].menuName
    val menuNameSize = h2.u_2.m(12)
    j4_2.c(menuName, null, g1.g0_2.d(4281545523L), menuNameSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
        comp, 3456, 64, 65522)
    val menuTitle = list[0].menuTitle
    val menuTitleSize = h2.u_2.m(11)
    j4_2.c(menuTitle, null, g1.g0_2.d(4284900966L), menuTitleSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
        null, comp, 3456, 64, 65522)
    comp.W()
    comp.W()
    comp.w()
    comp.W()
    comp.W()
    comp.W()
    comp.W()
    comp.w()
    comp.W()
    comp.W()

    // Second entry
    val itemGap = 10f
    val secondModifier = y.i_2.e(d1.d_2.a(b0.b1_2.o(b0.b1_2.F(b0.l0_2.o(modifier, 0.0f, h2.g_2.l(itemGap), 0.0f, 0.0f,
        13, null), h2.g_2.l(itemWidth)), h2.g_2.l(itemHeight)), e0.o_2.h(h2.g_2.l(cornerRadius))), false, null, null, { onClick(list[1]) }, 7, null)
    comp.C(-1990474327)
    val secondPolicy = b0.i_2.k(alignment.C(), false, comp, 0)
    comp.C(1376089335)
    val secondDensity = comp.s(androidx.compose.ui.platform.w_2.i())
    val secondDirection = comp.s(androidx.compose.ui.platform.w_2.m())
    val secondFactory = uiNode.a()
    val secondContent = androidx.compose.ui.layout.w_2.m(secondModifier)
    if (comp.o() !is androidx.compose.runtime.e_2<*>) {
        androidx.compose.runtime.k_2.k()
    }
    comp.I()
    if (comp.j()) {
        comp.F(secondFactory)
    } else {
        comp.u()
    }
    comp.J()
    val secondUpdater = s2_2.b(comp)
    s2_2.j(secondUpdater, secondPolicy, uiNode.d())
    s2_2.j(secondUpdater, secondDensity, uiNode.b())
    s2_2.j(secondUpdater, secondDirection, uiNode.c())
    comp.d()
    secondContent.invoke(z1_2.a(z1_2.b(comp)), comp, 0)
    comp.C(2058660585)
    comp.C(-1253629305)
    qd.a_2.c(b0.b1_2.j(b0.b1_2.n(modifier, 0.0f, 1, null), 0.0f, 1, null), list[1].menuBaseIconUrl, 0, comp, 6, 4)
    val secondTextModifier = b0.l0_2.o(modifier, h2.g_2.l(12f), h2.g_2.l(16f), 0.0f, 0.0f, 12, null)
    comp.C(-1113031299)
    val secondTextPolicy = b0.o_2.b(arrangement.r(), alignment.u(), comp, 0)
    comp.C(1376089335)
    val secondTextDensity = comp.s(androidx.compose.ui.platform.w_2.i())
    val secondTextDirection = comp.s(androidx.compose.ui.platform.w_2.m())
    val secondTextFactory = uiNode.a()
    val secondTextContent = androidx.compose.ui.layout.w_2.m(secondTextModifier)
    if (comp.o() !is androidx.compose.runtime.e_2<*>) {
        androidx.compose.runtime.k_2.k()
    }
    comp.I()
    if (comp.j()) {
        comp.F(secondTextFactory)
    } else {
        comp.u()
    }
    comp.J()
    val secondTextUpdater = s2_2.b(comp)
    s2_2.j(secondTextUpdater, secondTextPolicy, uiNode.d())
    s2_2.j(secondTextUpdater, secondTextDensity, uiNode.b())
    s2_2.j(secondTextUpdater, secondTextDirection, uiNode.c())
    comp.d()
    secondTextContent.invoke(z1_2.a(z1_2.b(comp)), comp, 0)
    comp.C(2058660585)
    comp.C(276693241)
    val secondMenuName = list[1].menuName
    val secondMenuNameSize = h2.u_2.m(12)
    j4_2.c(secondMenuName, null, g1.g0_2.d(4281545523L), secondMenuNameSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
        null, comp, 3456, 64, 65522)
    val secondMenuTitle = list[1].menuTitle
    val secondMenuTitleSize = h2.u_2.m(11)
    j4_2.c(secondMenuTitle, null, g1.g0_2.d(4284900966L), secondMenuTitleSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
        null, comp, 3456, 64, 65522)
    comp.W()
    comp.W()
    comp.w()
    comp.W()
    comp.W()
    comp.W()
    comp.W()
    comp.w()
    comp.W()
    comp.W()

    // Third entry
    val thirdModifier = y.i_2.e(d1.d_2.a(b0.b1_2.o(b0.b1_2.F(b0.l0_2.o(modifier, 0.0f, h2.g_2.l(itemGap), 0.0f, 0.0f,
        13, null), h2.g_2.l(itemWidth)), h2.g_2.l(itemHeight)), e0.o_2.h(h2.g_2.l(cornerRadius))), false, null, null, { onClick(list[2]) }, 7, null)
    comp.C(-1990474327)
    val thirdPolicy = b0.i_2.k(alignment.C(), false, comp, 0)
    comp.C(1376089335)
    val thirdDensity = comp.s(androidx.compose.ui.platform.w_2.i())
    val thirdDirection = comp.s(androidx.compose.ui.platform.w_2.m())
    val thirdFactory = uiNode.a()
    val thirdContent = androidx.compose.ui.layout.w_2.m(thirdModifier)
    if (comp.o() !is androidx.compose.runtime.e_2<*>) {
        androidx.compose.runtime.k_2.k()
    }
    comp.I()
    if (comp.j()) {
        comp.F(thirdFactory)
    } else {
        comp.u()
    }
    comp.J()
    val thirdUpdater = s2_2.b(comp)
    s2_2.j(thirdUpdater, thirdPolicy, uiNode.d())
    s2_2.j(thirdUpdater, thirdDensity, uiNode.b())
    s2_2.j(thirdUpdater, thirdDirection, uiNode.c())
    comp.d()
    thirdContent.invoke(z1_2.a(z1_2.b(comp)), comp, 0)
    comp.C(2058660585)
    comp.C(-1253629305)
    qd.a_2.c(b0.b1_2.j(b0.b1_2.n(modifier, 0.0f, 1, null), 0.0f, 1, null), list[2].menuBaseIconUrl, 0, comp, 6, 4)
    val thirdTextModifier = b0.l0_2.o(modifier, h2.g_2.l(12f), h2.g_2.l(16f), 0.0f, 0.0f, 12, null)
    comp.C(-1113031299)
    val thirdTextPolicy = b0.o_2.b(arrangement.r(), alignment.u(), comp, 0)
    comp.C(1376089335)
    val thirdTextDensity = comp.s(androidx.compose.ui.platform.w_2.i())
    val thirdTextDirection = comp.s(androidx.compose.ui.platform.w_2.m())
    val thirdTextFactory = uiNode.a()
    val thirdTextContent = androidx.compose.ui.layout.w_2.m(thirdTextModifier)
    if (comp.o() !is androidx.compose.runtime.e_2<*>) {
        androidx.compose.runtime.k_2.k()
    }
    comp.I()
    if (comp.j()) {
        comp.F(thirdTextFactory)
    } else {
        comp.u()
    }
    comp.J()
    val thirdTextUpdater = s2_2.b(comp)
    s2_2.j(thirdTextUpdater, thirdTextPolicy, uiNode.d())
    s2_2.j(thirdTextUpdater, thirdTextDensity, uiNode.b())
    s2_2.j(thirdTextUpdater, thirdTextDirection, uiNode.c())
    comp.d()
    thirdTextContent.invoke(z1_2.a(z1_2.b(comp)), comp, 0)
    comp.C(2058660585)
    comp.C(276693241)
    val thirdMenuName = list[2].menuName
    val thirdMenuNameSize = h2.u_2.m(12)
    j4_2.c(thirdMenuName, null, g1.g0_2.d(4281545523L), thirdMenuNameSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
        null, comp, 3456, 64, 65522)
    val thirdMenuTitle = list[2].menuTitle
    val thirdMenuTitleSize = h2.u_2.m(11)
    j4_2.c(thirdMenuTitle, null, g1.g0_2.d(4284900966L), thirdMenuTitleSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
        null, comp, 3456, 64, 65522)
    comp.W()
    comp.W()
    comp.w()
    comp.W()
    comp.W()
    comp.W()
    comp.W()
    comp.w()
    comp.W()
    comp.W()
    comp.W()
    comp.W()
    comp.w()
    comp.W()
    comp.W()
    // Register recomposition with the same arguments
    val scope = comp.p()
    if (scope != null) {
        scope.a { nested, _ ->
            MenuCompactRow(list, onClick, nested, changed or 1)
        }
    }
}
