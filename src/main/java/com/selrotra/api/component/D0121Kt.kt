/*
 * Draws a dashboard header for one menu item: a full-width picture, with a toolbar, the signed-in
 * user's card or a login prompt, and the item's child menu layered over it. Layout options come
 * from the item's JSON meta string. The user shown is kept in one remembered state. That state is
 * refreshed from the session on login-refresh events and on every resume of the hosting lifecycle,
 * and cleared on logout events. UserInfoCard renders that state while it is non-null.
 */
package com.selrotra.api.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.config.UserSession.getUserBean
import app.config.UserSession.getUname as getUserDisplayName
import app.event.EventType
import app.event.FlowBus
import ui.button.SettingButton
import ui.button.SettingButton as UrlImage
import app.ui.SpacerWidth
import coil.annotation.ExperimentalCoilApi
import com.selrotra.api.R
import com.selrotra.bean.MenuBean
import com.selrotra.bean.UserBean
import org.json.JSONObject
import com.selrotra.resource.R as ResR

@ExperimentalCoilApi
@Composable
fun D0121Component(
    item: MenuBean,
    onClick: (MenuBean) -> Unit,
    onSettingClick: () -> Unit,
    onMsgClick: () -> Unit,
    onInfoClick: () -> Unit,
    onLevelClick: () -> Unit
) {
    // Requires a non-null children list; a null list throws here before anything is drawn.
    val children = item.children!!
    val meta = item.menuMeta
    val pictureHeight: Int
    val isShowTitle: Int
    // A null, empty or whitespace-only meta falls back to a 280 dp picture and the untitled grid.
    if (meta.isNullOrEmpty() || meta.isBlank()) {
        pictureHeight = 280
        isShowTitle = 0
    } else {
        val jsonObject = JSONObject(meta)
        // The configured height is reduced by 50, so a meta pictureHeight of 330 yields a 280 dp
        // picture.
        pictureHeight = if (jsonObject.has("pictureHeight")) jsonObject.getInt("pictureHeight") - 50 else 280
        // Unlike pictureHeight, this key has no default: a non-blank meta without
        // showComponentTitle makes org.json's getInt throw a JSONException.
        isShowTitle = jsonObject.getInt("showComponentTitle")
    }
    // Children of the Box are stacked in order, so the header column and the menu column are drawn
    // over the picture.
    Box(modifier = Modifier) {
        UrlImage(
            Modifier.fillMaxWidth().height(pictureHeight.dp),
            item.menuIconUrl
        )

        Column(
            modifier = Modifier
                .padding(top = 42.dp)
                .padding(start = 16.dp)
        ) {
//          -------------------个人信息------------------------
            val userBeanState = remember { mutableStateOf(getUserBean()) }
            // Keyed on Unit, so these collectors start once when this composable enters
            // composition and are cancelled when it leaves.
            LaunchedEffect(Unit) {
                FlowBus.collect(EventType.LOGIN_SUCCESS_REFRESH) {
                    userBeanState.value = getUserBean()
                }
                FlowBus.collect(EventType.LOGOUT) {
                    userBeanState.value = null
                }
            }

            // The observer re-reads the session on ON_RESUME, which catches user changes made
            // while another screen was in front.
            val lifecycleOwner = LocalLifecycleOwner.current
            val lifecycle = lifecycleOwner.lifecycle
            // Reload the user whenever the screen comes back to the foreground
            val observer = object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onResume() {
                    userBeanState.value = getUserBean()
                }
            }
            // Keyed on Unit, so the observer is added once and removed on dispose. The observer
            // object is rebuilt on later recompositions, but only the first one is registered. It
            // still writes to the same remembered state.
            DisposableEffect(Unit) {
                lifecycle.addObserver(observer)
                onDispose {
                    lifecycle.removeObserver(observer)
                }
            }

//          ---------------------功能工具栏----------------------
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                SettingButton(
                    Modifier.width(18.dp)
                        .height(17.dp)
                        .clickable { onSettingClick() },
                    R.mipmap.ic_d0121_setting
                )

                SettingButton(
                    Modifier.padding(start = 6.dp)
                        .padding(end = 12.dp)
                        .width(18.dp)
                        .height(17.dp)
                        .clickable { onMsgClick() },
                    R.mipmap.ic_d0121_msg
                )
            }

            // Fixed gap between the toolbar row and the user card or login prompt.
            SpacerWidth(14.dp)

//          -------------------个人信息卡片--------------
            val userState by rememberUpdatedState(userBeanState)
            if (userState.value != null) {
                // The non-null assertion is backed by the check just above.
                UserInfoCard(userState.value!!, onInfoClick, onLevelClick)
            } else {
                LoginPrompt(48.dp)
            }
        }

//      -------------------功能列表---------------
        Column(
            modifier = Modifier.padding(top = 165.dp)
        ) {
            // Only a value of 0 selects the plain grid; any other number selects the titled card,
            // which shows item.menuName.
            if (isShowTitle == 0)
                MenuGrid(
                    list = children,
                    spanCount = 4,
                    iconWidth = 38.dp,
                    fontSize = 13.sp,
                    spacing = 2.dp,
                    onClick = onClick
                )
            else
                TitledMenuCard(
                    children = children,
                    spanCount = 4,
                    title = item.menuName,
                    spacing = 2.dp,
                    iconSize = 38.dp,
                    fontSize = 13.sp,
                    gapHeight = 15.dp,
                    onClick = onClick
                )
        }
    }
}

/**
 * Shows the avatar, the name, a clickable certification badge and an edit button for a user the
 * caller has already checked is non-null.
 */
@Composable
private fun UserInfoCard(
    userBean: UserBean,
    onInfoClick: () -> Unit,
    onLevelClick: () -> Unit,
) {
    // The name comes from the session rather than from userBean, and it must be non-null whenever
    // this card is shown, or this line throws.
    val userName = getUserDisplayName()!!
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {

        SettingButton(
            Modifier.size(67.dp).clip(CircleShape),
            ResR.mipmap.ic_my_head_default
        )

        // weight(1f) lets this column take the row's spare width, which pushes the edit button to
        // the right edge.
        Column(
            modifier = Modifier
                .padding(start = 12.dp).weight(1f)
        ) {
            Text(
                userName,
                color = Color.Black,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold
            )

            // An authLevel of 4 or above shows the higher certification label; a level of 3 shows
            // the basic one.
            val level = if (userBean.authLevel >= 4) "高级认证" else "初级认证"

            SpacerWidth(4.dp)

            // The badge is fixed at 60 by 19 dp; the background image fills it and the label text
            // is drawn centred on top.
            Box(
                modifier = Modifier.width(60.dp).height(19.dp).clickable { onLevelClick() },
                contentAlignment = Alignment.Center
            ) {

                SettingButton(
                    Modifier.fillMaxWidth().fillMaxHeight(),
                    ResR.mipmap.ic_d0121_my_level_bg
                )

                Text(
                    modifier = Modifier.padding(start = 13.dp),
                    text = level,
                    fontSize = 8.sp,
                    color = Color(0xFF6C4F31),
                )
            }
        }
        // Sits at the row's end after the weighted column; tapping it calls onInfoClick.
        SettingButton(
            Modifier.height(30.dp).width(94.dp).clickable { onInfoClick() },
            ResR.mipmap.ic_d0121_edit_info
        )
    }
}
