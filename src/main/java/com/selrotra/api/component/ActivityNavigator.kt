/*
 * Compose building blocks that render lists of MenuBean entries in several card layouts:
 * single-column rows, full-width logo banners, two-column tile and text grids, and a four-column
 * tinted grid, plus a standalone code card. Each public list composable wraps a plain BsCard or a
 * titled BsCardTitleMore and hands every item to a per-item composable, which reads menuName,
 * menuTitle and menuLogoClickUrl from the bean. Taps on a menu item are reported only through the
 * onClick lambda, which receives the tapped MenuBean. No state is kept here, so each recomposition
 * shows exactly the list passed in.
 */
package com.selrotra.api.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.card.BsCard
import ui.card.BsCardTitleMore
import com.selrotra.api.R
import com.selrotra.bean.MenuBean
import ui.divider.Divider
import ui.divider.DividerWithModifier as InsetDivider
import ui.grid.GridItems
import ui.button.SettingButton as ColoredIcon
import widget.IconButton as TintedIcon
import app.ui.SpacerHeight as Spacer
import app.ui.text.ellipsizedText as LimitedText

@ExperimentalMaterialApi
@Composable
fun MenuCardList(list: List<MenuBean>, onClick: (MenuBean) -> Unit) {
    BsCard {
        Column {
            // Items render in list order; an empty list leaves the card with no rows.
            list.forEachIndexed { _, item -> MenuItemRow(item = item, onClick = onClick) }
        }
    }
}

@Composable
private fun MenuItemRow(item: MenuBean, onClick: (MenuBean) -> Unit) {
    // clickable comes before padding in the chain, so the whole 48dp-high row, including its 16dp
    // side padding, responds to a tap and reports this item.
    Row(
        Modifier
            .height(48.dp)
            .clickable { onClick(item) }
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ColoredIcon(
            modifier = Modifier.size(21.dp),
            url = item.menuLogoClickUrl
        )
        // weight(1f) gives the name all the width left after the 21dp icon and 12dp arrow, which
        // pushes the arrow to the row's end.
        Text(
            item.menuName, Modifier.weight(1f)
                .padding(start = 16.dp),
            fontSize = 14.sp
        )
        TintedIcon(
            Modifier.size(12.dp),
            com.selrotra.sollezo.R.drawable.ic_arrow_right,
            Color.Gray
        )
    }
    // Drawn under every row, the last included, and started 50dp in so the line begins near the
    // text column rather than under the icon.
    InsetDivider(Modifier.padding(start = 50.dp))
}

@Composable
fun TitledLogoMenu(
    list: List<MenuBean>,
    subTitle: String? = null,
    title: String,
    onClick: (MenuBean) -> Unit
) {
    BsCardTitleMore(
        modifier = Modifier.padding(top = 17.dp),
        vStrut = 6.dp,
        subTitle = subTitle,
        title = title
    ) {
        // Each item becomes a full-width 86dp banner with a 6dp gap after it, the last item
        // included; the tap area covers the 10dp side padding because clickable comes first in the
        // chain.
        list.forEachIndexed { _, item ->
            ColoredIcon(
                Modifier
                    .clickable { onClick(item) }
                    .height(86.dp)
                    .padding(horizontal = 10.dp)
                    .fillMaxWidth(),
                item.menuLogoClickUrl
            )

            Spacer(6.dp)
        }
    }
}

@Composable
fun TitledMenuFlow(
    list: List<MenuBean>,
    subTitle: String? = null,
    title: String,
    onClick: (MenuBean) -> Unit
) {
    BsCardTitleMore(
        vStrut = 6.dp,
        subTitle = subTitle,
        title = title
    ) {
        // Items fill a two-column grid with 8dp gaps in both directions, inset 10dp from each side
        // of the titled card.
        GridItems(
            Modifier
                .padding(horizontal = 10.dp),
            list = list, columns = 2,
            horizontalSpacing = 8.dp,
            verticalSpacing = 8.dp
        ) { index, item ->
            MenuTileItem(item = item, onClick = onClick)
        }
    }
}

@Composable
fun MenuTileItem(item: MenuBean, onClick: (MenuBean) -> Unit) {
    // A Box stacks its children, so the logo fills the whole 152 by 72dp tile as a background and
    // both texts draw over it.
    Box(
        modifier = Modifier.clickable { onClick(item) }
            .size(152.dp, 72.dp)
    ) {
        ColoredIcon(Modifier.fillMaxSize().clip(RoundedCornerShape(8.dp)), item.menuLogoClickUrl)
        // Top paddings of 15dp here and 38dp for the title place the name and title on separate
        // lines over the image, each indented 12dp from the start and 7dp from the end.
        Text(
            item.menuName,
            modifier = Modifier.padding(start = 12.dp, end = 7.dp)
                .padding(top = 15.dp),
            color = Color.Black,
            fontSize = 13.sp
        )
        LimitedText(
            Modifier.padding(start = 12.dp, end = 7.dp)
                .padding(top = 38.dp),
            item.menuTitle,
            6,
            12.sp,
            Color.Gray
        )
    }
}

@Composable
fun MenuFlowCard(list: List<MenuBean>, onClick: (MenuBean) -> Unit) {
    BsCard {
        // Two columns with 12dp between them and 8dp between rows, inset 16dp horizontally and 8dp
        // vertically inside the card.
        GridItems(
            Modifier.padding(16.dp, 8.dp),
            list = list, columns = 2,
            horizontalSpacing = 12.dp,
            verticalSpacing = 8.dp
        ) { index, item ->
            MenuWideItem(item = item, onClick = onClick)
        }
    }
}

@Composable
fun MenuWideItem(item: MenuBean, onClick: (MenuBean) -> Unit) {
    Row(
        Modifier.fillMaxWidth()
            .height(46.dp)
            .clickable { onClick(item) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted text column takes the width the fixed 46dp logo leaves, so long names and
        // titles cut off with an ellipsis on one line instead of pushing the logo out of the row.
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.Center
        ) {
            Text(item.menuName,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1)

            Text(item.menuTitle,
                color = Color.Gray,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        ColoredIcon(
            modifier = Modifier.size(46.dp),
            url = item.menuLogoClickUrl
        )
    }
}

@Composable
fun TitledMenuColumn(
    list: List<MenuBean>,
    subTitle: String? = null,
    title: String,
    onClick: (MenuBean) -> Unit
) {
    BsCardTitleMore(
        modifier = Modifier.padding(top = 17.dp),
        vStrut = 9.dp,
        subTitle = subTitle,
        title = title
    ) {
        // Rows stack in list order, each carrying its own divider from MenuCompactItem.
        list.forEachIndexed { _, item ->
            MenuCompactItem(item = item, onClick = onClick)
        }
    }
}

@Composable
fun MenuCompactItem(item: MenuBean, onClick: (MenuBean) -> Unit) {
    Column {
        // Padding follows clickable, so the tap area spans the full width including the 14dp
        // horizontal and 16dp vertical padding.
        Row(
            Modifier.fillMaxWidth()
                .clickable { onClick(item) }
                .padding(14.dp, 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ColoredIcon(
                modifier = Modifier.size(35.dp),
                url = item.menuLogoClickUrl
            )
            Column(
                Modifier.weight(1f)
                    .padding(start = 13.dp)
            ) {
                Text(item.menuName, fontSize = 15.sp)
                Text(
                    item.menuTitle,
                    modifier = Modifier.padding(top = 2.dp),
                    color = Color.Gray,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            TintedIcon(
                Modifier.size(12.dp),
                com.selrotra.sollezo.R.drawable.ic_arrow_right,
                Color.Gray
            )
        }
        // Sits outside the clickable row, so it is not part of the tap area, and it follows every
        // item, the last included.
        Divider()
    }
}

@Composable
fun CompactMenuCard(list: List<MenuBean>, onClick: (MenuBean) -> Unit) {
    BsCard {
        Column {
            list.forEachIndexed { _, item ->
                MenuCompactItem(item = item, onClick = onClick)
            }
        }
    }
}

@Composable
fun TitledCompactMenu(
    list: List<MenuBean>,
    subTitle: String? = null,
    title: String,
    onClick: (MenuBean) -> Unit
) {
    BsCardTitleMore(
        vStrut = 9.dp,
        subTitle = subTitle,
        title = title
    ) {
        // Two-column grid with 9dp horizontal and 10dp vertical gaps; the grid position is
        // forwarded to MenuIndexedTile along with the item.
        GridItems(
            Modifier.padding(horizontal = 10.dp),
            list = list, columns = 2,
            horizontalSpacing = 9.dp,
            verticalSpacing = 10.dp
        ) { index, item ->
            MenuIndexedTile(index = index, item = item, onClick = onClick)
        }
    }
}

@Composable
fun MenuIndexedTile(index: Int, item: MenuBean, onClick: (MenuBean) -> Unit) {
    // Layered like MenuTileItem but 153 by 70dp, with the name starting 12dp down and a title from
    // 36dp down that may wrap to two lines before ellipsizing.
    Box(
        modifier = Modifier.clickable { onClick(item) }
            .size(153.dp, 70.dp)
    ) {
        ColoredIcon(Modifier.fillMaxSize().clip(RoundedCornerShape(8.dp)), item.menuLogoClickUrl)
        Text(
            item.menuName,
            modifier = Modifier.padding(start = 12.dp, end = 7.dp)
                .padding(top = 12.dp),
            color = Color.Black,
            fontSize = 14.sp
        )
        Text(
            item.menuTitle,
            modifier = Modifier.padding(start = 12.dp, end = 7.dp)
                .padding(top = 36.dp),
            color = Color.Gray,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

@Composable
fun CodeCard(codeName: String, codeIntroduction: String) {
    // Full width, fixed at 85dp high and inset 16dp on each side, with 8dp inner padding passed to
    // BsCard.
    BsCard(
        modifier = Modifier
            .clickable { }
            .fillMaxWidth()
            .height(85.dp)
            .padding(horizontal = 16.dp),
        padding = 8.dp
    ) {
        // Children lay out left to right: background image aligned to the bottom, source image
        // centred, the weighted text column, then the label and image column at the end.
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painterResource(id = R.mipmap.ic_left_code_bg),
                null,
                Modifier.align(Alignment.Bottom)
            )
            Image(
                painterResource(id = R.mipmap.ic_left_code_src),
                null,
                Modifier.padding(start = 24.dp)
                    .align(Alignment.CenterVertically)
            )

            // weight(1f) lets this column shrink so name and introduction each ellipsize on one
            // line, while the 72dp end padding keeps a gap before the right-hand column.
            Column(
                Modifier.padding(start = 16.dp, end = 72.dp)
                    .weight(1f)
            ) {
                Text(
                    text = codeName,
                    color = Color.Black,
                    fontSize = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Text(
                    text = codeIntroduction,
                    modifier = Modifier
                        .padding(top = 6.dp),
                    color = Color.Gray,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Column {
                Text(
                    text = "亮码",
                    color = Color.Magenta,
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center
                )
                Image(
                    painterResource(id = R.mipmap.ic_right_code),
                    null,
                    Modifier
                        .padding(top = 6.dp)
                )
            }
        }
    }
}

@ExperimentalMaterialApi
@Composable
fun MenuGridCard(list: List<MenuBean>, onClick: (MenuBean) -> Unit) {
    // Four tiles per row with spacing 9dp; because the tint comes from the index, the fourth tile
    // of the first row (index 3) gets the same tint as tile 0.
    ICardGrid(list = list,
        column = 4,
        spicing = 9.dp, vStrut = 6.dp,
        content = { index, item ->
            MenuColorItem(index = index, item = item, onClick = onClick)
        }
    )
}

@ExperimentalMaterialApi
@Composable
fun MenuColorItem(index: Int, item: MenuBean, onClick: (MenuBean) -> Unit) {
    // Background tint depends on the tile's position; later positions reuse the first tint
    val color = when (index) {
        0 -> {
            Color(0xFFE7F6FD)
        }

        1 -> {
            Color(0xFFFCF4E9)
        }

        2 -> {
            Color(0xFFE3FAF3)
        }

        else -> {
            Color(0xFFE7F6FD)
        }
    }
    // The Card overload that takes onClick makes the whole tinted card tappable and needs the
    // ExperimentalMaterialApi opt-in declared on this function; zero elevation leaves the tint as
    // the only thing setting the tile apart.
    Card(onClick = { onClick(item) },
        backgroundColor = color,
        elevation = 0.dp) {
        Column(
            Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The tile has no fixed size: its height comes from the 9dp top gap, 36dp logo and the
            // two text lines with their paddings.
            ColoredIcon(
                modifier = Modifier
                    .padding(top = 9.dp)
                    .size(36.dp),
                url = item.menuLogoClickUrl,
            )
            Text(item.menuName,
                modifier = Modifier.padding(top = 9.dp),
                color = Color.Black,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(item.menuTitle,
                modifier = Modifier
                    .padding(top = 6.dp, bottom = 9.dp),
                color = Color.Gray,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

@ExperimentalMaterialApi
@Composable
fun TitledMenuStrip(
    list: List<MenuBean>,
    title: String,
    subTitle: String? = null,
    onClick: (MenuBean) -> Unit
) {
    BsCardTitleMore(
        modifier = Modifier.padding(top = 17.dp),
        vStrut = 1.dp,
        subTitle = subTitle,
        title = title
    ) {
        // Same tinted tiles as MenuGridCard, laid out through GridItems under a title header with
        // 10dp padding on all sides, 9dp between columns and 6dp between rows.
        GridItems(
            Modifier.padding(10.dp),
            list = list, columns = 4,
            horizontalSpacing = 9.dp,
            verticalSpacing = 6.dp
        ) { index, item ->
            MenuColorItem(index = index, item = item, onClick = onClick)
        }
    }
}
