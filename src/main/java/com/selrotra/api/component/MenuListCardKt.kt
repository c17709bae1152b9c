/*
 * Shows the menu list as an 86dp-high banner centered in a titled card and forwards banner clicks
 * to the caller.
 */
package com.selrotra.api.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.card.TitledCard
import com.selrotra.bean.MenuBean
import com.google.accompanist.pager.ExperimentalPagerApi

/**
 * This opt-in marker passes the experimental requirement on, so every caller must opt in too.
 */
@ExperimentalPagerApi
@Composable
fun MenuListCard( list: List<MenuBean>, title: String,
                  onClick: (Int) -> Unit,
){

    TitledCard(titleName=title) {
        // The banner keeps 10dp on each side and is centered horizontally in the card.
        Row(modifier = Modifier.padding(horizontal = 10.dp), horizontalArrangement = Arrangement.Center) {
            // onClick is passed straight to BsBanner, so it receives the page index, not a MenuBean.
            BsBanner(list = list, height = 86.dp, onClick = onClick)
        }
    }
}
