/*
 * Draws a 280dp header panel with a network background image, a user area and a titled menu card
 * pinned to the bottom. The user area switches between a logged-in row and a login prompt. It
 * keeps one remembered state holding the session's UserBean or null, which FlowBus event handlers
 * and an ON_RESUME lifecycle observer write to. Every write recomposes the header.
 * renderUserHeader shows a fixed avatar, the session name, an optional level badge and an arrow,
 * and forwards row taps to the callback it is given.
 */
package com.selrotra.api.component

import com.google.accompanist.pager.ExperimentalPagerApi

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.selrotra.bean.MenuBean
import com.selrotra.bean.UserBean
import app.event.EventType
import app.event.FlowBus
import app.config.UserSession
import app.ui.SpacerWidth
import ui.button.SettingButton

@ExperimentalPagerApi
@Composable
fun D0110Component(
    list: List<MenuBean>,
    bgUrl: String,
    title: String,
    onRightClick: () -> Unit,
    onClick: (MenuBean) -> Unit,
    onLoginClick: () -> Unit,
    onLevelClick: () -> Unit
) {
    // Children draw in order, so the image sits beneath both columns. The columns are positioned
    // independently inside the fixed height rather than stacked against each other.
    Box(
        // the ground under the white words until (or unless) the picture comes
        modifier = Modifier.height(280.dp).background(Color(0xFF1565C0))
    ) {

        //背景
        SettingButton.NetworkImage(modifier = Modifier.fillMaxSize(), imgUrl = bgUrl)


        Column(modifier = Modifier.padding(top = 68.dp).padding(start = 16.dp, end = 25.dp)) {
            // Seeded from the session when this enters composition; afterwards only the writes
            // below change it, and it alone decides which branch renders.
            val user = remember { mutableStateOf(UserSession.getUserBean()) }
            // Keep the header in sync with login and logout events
            LaunchedEffect(Unit) {
                FlowBus.collect(EventType.LOGIN_SUCCESS_REFRESH) {
                    // Re-reads the session instead of taking data from the event, so the header
                    // shows whatever UserSession holds after login.
                    user.value = UserSession.getUserBean()
                }
                FlowBus.collect(EventType.LOGOUT) {
                    user.value = null
                }
            }
            val lifecycle = LocalLifecycleOwner.current.lifecycle
            // A new observer is built on each recomposition, but only the first one is registered;
            // that works because every copy writes to the same remembered state.
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    // Picks up session changes made while another screen was in front, such as
                    // logging in elsewhere and returning here.
                    user.value = UserSession.getUserBean()
                }
            }
            DisposableEffect(Unit) {
                lifecycle.addObserver(observer)
                // Detaches the observer when this header leaves composition, so the lifecycle
                // stops calling into its state.
                onDispose { lifecycle.removeObserver(observer) }
            }
            val currentUser by rememberUpdatedState(user)
            if (currentUser.value != null) {
                renderUserHeader(currentUser.value!!, onLoginClick, onLevelClick)
            } else {
                // 48dp matches the avatar size used in renderUserHeader.
                LoginPrompt(48.dp, Color.White, Color.White)
            }
        }

        Column(
            modifier = Modifier.align(Alignment.BottomCenter)
        ) {
            // onRightClick reaches the card as its onMore callback.
            TitledMenuCard(
                spanCount = 4,
                title = title,
                children = list,
                spacing = 9.dp,
                fontSize = 12.sp,
                iconSize = 31.dp,
                modifier = Modifier.padding(vertical = 17.dp),
                onMore = onRightClick,
                onClick = onClick
            )
        }


    }
}

@Composable
fun renderUserHeader(
    userBean: UserBean,
    onClick: () -> Unit,
    onLevelClick: () -> Unit
) {
    // The whole row is one tap target; from D0110Component this invokes onLoginClick.
    Row(
        modifier = Modifier.fillMaxWidth().clickable {
            onClick()
        },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Always the bundled default image; nothing from userBean feeds the avatar.
        SettingButton.DrawableImage(
            drawable = com.selrotra.resource.R.mipmap.ic_my_head_default,
            modifier = Modifier.size(48.dp).clip(CircleShape)
        )
        // weight(1f) gives this column all the width left after the avatar and arrow, pushing the
        // arrow to the right edge.
        Column (
            modifier = Modifier
                .padding(start = 12.dp)
                .weight(1f)
        ){
            Text(
                text = UserSession.getUname()!!,
                color = Color.White,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold
            )
            // Level 3 renders just the name; level 4 or above adds the badge.
            if (userBean.authLevel >= 4) {
                SpacerWidth(4.dp)
                Box(
                    modifier = Modifier.width(60.dp).height(19.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // Drawn first so the label text is layered on top of it within the 60 by 19 dp
                    // box.
                    SettingButton.DrawableImage(
                        drawable = com.selrotra.resource.R.mipmap.ic_my_level_bg,
                        modifier = Modifier.fillMaxWidth().fillMaxHeight()
                    )
                    Text(
                        modifier = Modifier.padding(start = 13.dp),
                        text = "高级认证",
                        color = Color.White,
                        fontSize = 8.sp,
                    )
                }
            }
        }
        SettingButton.DrawableImage(
            drawable = com.selrotra.resource.R.mipmap.ic_arrow_right_white,
            modifier = Modifier.size(13.dp)
        )
    }
}
