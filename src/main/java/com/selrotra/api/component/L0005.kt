/*
 * Shows a profile header: the signed-in user's name with an edit-profile link, or a login prompt
 * when no user is present. UserInfoCard keeps a nullable user value taken from the session and
 * refreshes it from three sources: a login-refresh event re-reads the session, a logout event
 * clears it, and each ON_RESUME re-reads it. Whether that value is null decides which branch
 * renders. EditProfileButton reads the display name from the session itself rather than from that
 * value.
 */
package com.selrotra.api.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.selrotra.bean.MenuBean
import com.selrotra.bean.UserBean
import com.selrotra.resource.R
import app.event.Event
import app.event.EventType
import app.event.FlowBus
import app.config.UserSession.getUserBean
import app.config.UserSession.getUname as getUserDisplayName
import app.ui.SpacerWidth
import app.ui.text.iconWithTextFont

@Composable
fun UserInfoCard(
    item: MenuBean,
    onInfoClick: () ->
    Unit
)
{
    Column(
        modifier = Modifier.padding(top = 68.dp).padding(start = 23.dp, end =
            25.dp)
    ) {
        // remember keeps this state across recompositions. Null means signed out and selects
        // LoginPrompt below.
        val userBean = remember { mutableStateOf<UserBean?>(getUserBean()) }

        // Keyed on Unit, so the collectors start once when the card enters composition and are
        // cancelled when it leaves.
        LaunchedEffect(Unit) {
            FlowBus.collect(EventType.LOGIN_SUCCESS_REFRESH) { _: Event ->
                userBean.value = getUserBean()
            }
            FlowBus.collect(EventType.LOGOUT) { _: Event ->
                userBean.value = null
            }
        }
        val owner = LocalLifecycleOwner.current
        val lifecycle = owner.lifecycle
        // Reload the user whenever the screen comes back to the foreground
        val observer = object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                userBean.value = getUserBean()
            }
        }
        // Keyed on Unit, the observer is added once on entry and removed on disposal, so it does
        // not keep updating state after the card is gone.
        DisposableEffect(Unit) {
            lifecycle.addObserver(observer)
            onDispose {
                lifecycle.removeObserver(observer)
            }
        }

        val currentUserBean by rememberUpdatedState(userBean)
        // Reading .value here subscribes this composition to the state, so a login, logout or
        // resume update recomposes and swaps the branch.
        if (currentUserBean.value != null) {
            EditProfileButton(onInfoClick)
        } else {
            LoginPrompt(
                48.dp,
                Color.White,
                Color.White,
            )
        }

        SpacerWidth(26.dp)

    }
}

@Composable
fun EditProfileButton(
   onInfoClick: () -> Unit
)
{
    // The !! throws if the session has no display name, so this must only run while a user is
    // loaded.
    val profileName = getUserDisplayName()!!
    // Tapping the row and tapping the trailing link both call onInfoClick.
    Row(
        modifier = Modifier.clickable { onInfoClick() }.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = profileName,
            color = Color.White,
            fontSize = 25.sp,
            fontWeight = FontWeight.Bold,
        )
        iconWithTextFont(
            text = "编辑资料",
            color = Color.White,
            fontSize = 16.sp,
            iconRes = painterResource(R.mipmap.ic_arrow_right_white),
            iconWidth = 14.dp,
            iconSpacing = 1.dp,
            onClick = onInfoClick,
        )
    }
}
