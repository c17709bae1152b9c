/*
 * Lays out the home page's cards as white rounded columns, with an optional title row made by
 * CardTitle. BsCardTitleMore and TitledCard both wrap their body in BsCard and put CardTitle above
 * it. Each of their many parameter names only feeds a default further down its chain, and only the
 * last name of each chain reaches BsCard or CardTitle.
 */
package ui.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberImagePainter

/*
 * The home page's card containers. The cards' callers name the same settings differently
 * (radius / cornerRadius / cardRadius / shape / temp, titleIcon / iconUrl / imgUrl / bigTitle ...),
 * so each card takes all of those names; a name left out keeps its default.
 */

/** A white rounded card around [content]. */
@Composable
fun BsCard(
    gap: Dp = 0.dp,
    modifier: Modifier = Modifier,
    radius: Dp = 8.dp,
    cornerRadius: Dp = radius,
    padding: Dp = 0.dp,
    content: @Composable ColumnScope.() -> Unit
) {
    // clip comes before background so the white fill takes the rounded corners. The padding then
    // sits inside the fill, and gap is split between top and bottom, so gap = 12.dp gives 6.dp
    // above and 6.dp below. radius only sets the default of cornerRadius.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(cornerRadius))
            .background(Color.White)
            .padding(padding)
            .padding(vertical = gap / 2),
        content = content
    )
}

/** The title row of the cards: optional icon, title, subtitle and a "more" action at the end. */
@Composable
private fun CardTitle(
    title: String?,
    subtitle: String?,
    iconUrl: String?,
    iconSize: Dp,
    transparent: Boolean,
    moreText: String?,
    onMore: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (transparent) Color.Transparent else Color(0xFFF7F8FC))
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (!iconUrl.isNullOrEmpty()) {
            // The icon is drawn at twice iconSize, so the cards' default of 9.dp gives an 18.dp
            // icon.
            Image(painter = rememberImagePainter(iconUrl), contentDescription = null, modifier = Modifier.size(iconSize * 2))
            Spacer(modifier = Modifier.width(6.dp))
        }
        // A null title shows as empty text.
        Text(text = title.orEmpty(), fontSize = 16.sp, fontWeight = FontWeight.Bold, color = Color(0xFF333333))
        if (!subtitle.isNullOrEmpty()) {
            Text(text = subtitle, fontSize = 12.sp, color = Color(0xFF999999), modifier = Modifier.padding(start = 8.dp))
        }
        Spacer(modifier = Modifier.weight(1f))
        if (moreText != null) {
            Text(text = moreText, fontSize = 12.sp, color = Color(0xFF999999), modifier = Modifier.clickable(onClick = onMore))
        }
    }
}

/** A card with a title row (see [CardTitle]) over [content]. */
@Composable
fun BsCardTitleMore(
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null,
    subTitle: String? = subtitle,
    showTitle: Boolean = true,
    showTitleCard: Boolean = showTitle,
    titleIcon: String? = null,
    iconUrl: String? = titleIcon,
    bigTitle: String? = iconUrl,
    titleIconSize: Dp = 9.dp,
    iconSize: Dp = titleIconSize,
    sizeHeadBgWidth: Dp = iconSize,
    cardTitleBgTransparent: Boolean = true,
    isTitleBgTransparent: Boolean = cardTitleBgTransparent,
    setBg: Boolean = isTitleBgTransparent,
    cardRadius: Dp = 9.dp,
    cornerRadius: Dp = cardRadius,
    shape: Dp = cornerRadius,
    temp: Dp = shape,
    vStrut: Dp = 0.dp,
    titleGap: Dp = vStrut,
    showMore: Boolean = false,
    isMore: Boolean = showMore,
    moreText: String = "更多",
    action: String? = null,
    onMore: () -> Unit = {},
    onMoreClick: () -> Unit = onMore,
    content: @Composable ColumnScope.() -> Unit
) {
    // Only temp reaches BsCard. cardRadius feeds cornerRadius, then shape, then temp, so a caller
    // giving cornerRadius = 4.dp and neither shape nor temp gets 4.dp corners. No gap is passed.
    BsCard(modifier = modifier, cornerRadius = temp) {
        if (showTitleCard) {
            // action wins over showMore: action = "全部" shows that text even when showMore is
            // false. With no action, the default 更多 shows only when isMore is true. The icon comes
            // from bigTitle, which falls back to iconUrl and then to titleIcon.
            CardTitle(
                title = title,
                subtitle = subTitle,
                iconUrl = bigTitle,
                iconSize = sizeHeadBgWidth,
                transparent = setBg,
                moreText = action ?: if (isMore) moreText else null,
                onMore = onMoreClick
            )
            // titleGap defaults to vStrut, which is 0.dp.
            Spacer(modifier = Modifier.height(titleGap))
        }
        content()
    }
}

/** A card with a title row over its body, given as ListItem, titleMore or the trailing lambda. */
@Composable
fun TitledCard(
    modifier: Modifier = Modifier,
    title: String? = null,
    titleName: String? = title,
    subtitle: String? = null,
    subTitle: String? = subtitle,
    imgUrl: String? = null,
    titleIconUrl: String? = imgUrl,
    imgMaxWidth: Dp = 9.dp,
    titleSpacer: Dp = imgMaxWidth,
    titleTransparent: Boolean = true,
    cornerRadius: Dp = 9.dp,
    ListItem: (@Composable ColumnScope.() -> Unit)? = null,
    titleMore: (@Composable ColumnScope.() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit = {}
) {
    // Unlike BsCardTitleMore, the title row here always shows and never has a more action.
    BsCard(modifier = modifier, cornerRadius = cornerRadius) {
        CardTitle(
            title = titleName,
            subtitle = subTitle,
            iconUrl = titleIconUrl,
            iconSize = titleSpacer,
            transparent = titleTransparent,
            moreText = null,
            onMore = {}
        )
        // The bodies stack in this order: ListItem, then titleMore, then content. A null one is
        // skipped.
        ListItem?.invoke(this)
        titleMore?.invoke(this)
        content()
    }
}
