/*
 * Renders a vertical list of menu rows, each with a logo, a name and a right arrow, and can wrap
 * that list in a titled card. MenuCard places MenuList inside a TitledCard with a 17dp top margin
 * and MenuList's default sizes. Each row passes its own MenuBean to onClick, and no selection
 * state is kept here.
 */
package com.selrotra.api.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selrotra.bean.MenuBean
import com.selrotra.sollezo.R
import ui.button.SettingButton
import ui.card.TitledCard
import ui.divider.Divider

@Composable
fun MenuCard(
    list: List<MenuBean>,
    subtitle:String? =null,
    title: String,
    onClick: (MenuBean) -> Unit
) {
    TitledCard(
        modifier = Modifier
            .padding(top = 17.dp),
        cornerRadius = 9.dp,
        subtitle = subtitle,
        title = title,
        titleMore = {
            MenuList(list, onClick = onClick)
        })
}

/**
 * The logo size, text size and gap between logo and name can be changed per call. The row height
 * and the horizontal padding stay fixed.
 */
@Composable
fun MenuList(
    list: List<MenuBean>,
    logoSize: Dp = 35.dp,
    textSize: TextUnit =15.sp,
    startPadding: Dp = 16.dp,
    onClick: (MenuBean) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Center
    ) {
        // clickable comes before padding, so the whole row reacts to taps, including its 16dp side
        // margins. With three items the rows take 3 × 48 = 144dp, plus the dividers.
        list.forEachIndexed { index, t ->
            Row(
                modifier = Modifier
                    .height(48.dp)
                    .clickable(
                        onClick = {
                            onClick.invoke(t)
                        })
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                SettingButton(
                    modifier = Modifier
                        .size(logoSize),
                    url = t.menuLogoClickUrl
                )
                // weight(1f) gives the name all the width left over, which pushes the arrow to the
                // far right.
                Text(
                    text = t.menuName,
                    fontSize = textSize,
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = startPadding)
                )

                // The null contentDescription marks the arrow as decorative, so accessibility
                // services skip it.
                Icon(
                    painter = painterResource(id =R.drawable.ic_arrow_right),
                    contentDescription = null,
                    modifier = Modifier
                        .size(8.dp)
                )
            }
            // A divider follows every row, including the last, so n items give n dividers.
            Divider()
        }
    }


}
