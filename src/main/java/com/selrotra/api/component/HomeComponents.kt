/*
 * Builds the home screen's header composables. MenuPanel and LoginBanner each draw a background
 * from a URL, then show either a user card or LoginPrompt, depending on a remembered UserBean?
 * state that is first read from UserSession. That state is reloaded from UserSession on each
 * ON_RESUME by an observer, which is added in a DisposableEffect and removed on dispose;
 * LoginBanner also listens on FlowBus for login-success and logout events. Taps are passed to the
 * caller's callbacks, except in LoginPrompt, which calls UserSession.login itself.
 */
package com.selrotra.api.component

import com.google.accompanist.pager.ExperimentalPagerApi

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.event.EventType
import app.event.FlowBus
import com.selrotra.api.R
import com.selrotra.bean.MenuBean
import com.selrotra.bean.UserBean
import widget.UrlButton as BitmapImage
import ui.button.SettingButton as ResImage
import app.config.UserSession
import app.ui.SpacerHeight as VerticalSpacer
import widget.LabelButton
import java.util.Calendar
import java.util.Date

/**
 * Lays out a 355dp-tall box. The user block and the two stat columns start 60dp from the top, and
 * TitledMenuCard is aligned to the bottom of the same box, so both draw over the background.
 * onLoginClick and onLevelClick go to UserLevelCard, onRightClick becomes the card's more action,
 * and onClick receives each tapped MenuBean.
 */
@ExperimentalPagerApi
@Composable
fun MenuPanel(list: List<MenuBean>, bgUrl: String, title: String,
              onRightClick: () -> Unit,
              onClick: (MenuBean) -> Unit,
              onLoginClick: () -> Unit, onLevelClick: () -> Unit ) {
    Box(
        modifier = Modifier
            .height(355.dp)
    ) {
        //背景
        BitmapImage(Modifier.fillMaxSize(), bgUrl)
        //内容
        Column(
            Modifier
                .padding(top = 60.dp)
                .padding(horizontal = 16.dp)
        ) {
            //先展示用户登陆信息
            val userState = remember { mutableStateOf<UserBean?>(UserSession.getUserBean()) }

            // Refresh user information when resumed
            val lifecycleOwner = LocalLifecycleOwner.current
            val lifecycle = lifecycleOwner.lifecycle
            val observer = MenuResumeObserver(userState)
            // Keyed on Unit, this effect registers the observer once, when MenuPanel enters
            // composition. The returned MenuObserverDisposable removes it when MenuPanel leaves,
            // so the lifecycle stops writing to this state. After the first session read, the
            // resume observer is the only writer of userState here.
            DisposableEffect(Unit) {
                lifecycle.addObserver(observer)
                MenuObserverDisposable(lifecycle, observer)
            }

            val user by rememberUpdatedState(userState)
            // A null UserBean shows LoginPrompt, whether it came from the first session read or
            // from a later resume. Reading user.value in composition makes this branch recompose
            // when the observer writes.
            if (user.value != null) {
                UserLevelCard(user.value!!, onLoginClick, onLevelClick)
            } else {
                //未登录
                LoginPrompt()
            }

            // 茉莉分、卡券
            Row(
                Modifier
                    .padding(start = 12.dp)
                    .padding(top = 20.dp)
            ) {
                // Both stat columns show a fixed "-" with a gray label under it, and the second
                // column sits 35dp to the right of the first.
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(text = "-", fontSize = 17.sp, fontWeight = FontWeight.Bold)
                    Text(
                        text = "茉莉分",
                        modifier = Modifier.padding(top = 5.dp),
                        color = Color.Gray,
                        fontSize = 12.sp
                    )
                }
                Column(
                    Modifier.padding(start = 35.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(text = "-", fontSize = 17.sp, fontWeight = FontWeight.Bold)
                    Text(
                        text = "卡券",
                        modifier = Modifier.padding(top = 5.dp),
                        color = Color.Gray,
                        fontSize = 12.sp
                    )
                }
            }
        }

        //业务导航
        Column(Modifier.align(Alignment.BottomCenter)) {
            // Passes the list with spanCount 4. onRightClick is wired to onMore beside the "更多订单"
            // text, and onClick is forwarded for item taps. The sizes, spacing and corner radius
            // are fixed here and are not taken from MenuPanel's parameters.
            TitledMenuCard(children = list, spanCount = 4, title = title, showMore = true, moreText = "更多订单",
                gapHeight = 0.dp, spacing = 12.dp, iconSize = 20.dp, fontSize = 12.sp, cornerRadius = 19.dp,
                onMore = onRightClick, onClick = onClick)
        }
    }
}


/**
 * Composable function to display a card containing information about a user.
 *
 * @param userBean The data class representing user information.
 * @param onClick The callback function to handle clicks on the card.
 * @param onLevelClick The callback function to handle real name authentication level badge clicks.
 */
@Composable
private fun UserInfoCard(userBean: UserBean, onClick: () -> Unit, onLevelClick: () -> Unit) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
    ) {
        //头像
        BitmapImage(
            Modifier
                .size(62.dp)
                .clip(CircleShape),
            userBean.avatar,
            R.mipmap.ic_my_head_error
        )
        Column(
            modifier = Modifier
                .padding(start = 12.dp)
        ) {
            // This inner clickable takes taps on the name, the icon and the label, so they reach
            // onLevelClick instead of the outer row's onClick. The LabelButton also calls
            // onLevelClick directly.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.clickable { onLevelClick() }
            ) {
                // The shown name is read from UserSession.getUname(), not from userBean.
                Text(
                    text = UserSession.getUname()!!,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
                ResImage(Modifier.size(18.dp), R.drawable.ic_security)
                LabelButton(
                    Modifier.padding(horizontal = 3.dp),
                    "实名认证等级LV" + userBean.authLevel,
                    Color(0xFFF4B534),
                    12.sp,
                    8.dp,
                    onClick = { onLevelClick() }
                )
            }
            VerticalSpacer(2.dp)
            Text(
                text = userBean.telephone,
                fontSize = 12.sp
            )
        }
    }
}


/**
 * Composable function to display a card containing user information and level badge.
 *
 * @param userBean The data class representing user information.
 * @param onClick The callback function to handle clicks on the card.
 * @param onLevelClick The callback function to handle level badge clicks.
 */
@Composable
fun UserLevelCard(userBean: UserBean, onClick: () -> Unit, onLevelClick: () -> Unit) {
    // Built on each composition from the session name, a full-width comma and timeGreeting(). For
    // example, at 10:00 the suffix is "上午好!". The greeting changes only when this composable
    // recomposes.
    val uname = "${UserSession.getUname()!!}，${timeGreeting()}"
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
    ) {
        //头像
        BitmapImage(
            Modifier
                .size(62.dp)
                .clip(CircleShape),
            userBean.avatar
        )
        Column(modifier = Modifier.padding(start = 12.dp)) {
            Text(
                text = uname,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
            VerticalSpacer(2.dp)
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.clickable { onLevelClick() }
            ) {
                // The icon and the Surface after it form one badge. The Surface is shifted 1dp
                // left so it overlaps the icon, and only its right corners are rounded.
                ResImage(Modifier.size(24.dp), R.mipmap.ic_user_level_left)
                // Level badge attached to the right of the level icon
                Surface(
                    modifier = Modifier.offset(x = (-1).dp),
                    shape = RoundedCornerShape(topEnd = 12.dp, bottomEnd = 12.dp),
                    color = Color(0xFFFFF3D5)
                ) {
                    // remember, keyed on onLevelClick, keeps one LoginClickAction per callback.
                    // The LabelButton therefore gets the same onClick instance across
                    // recompositions until the caller passes a different lambda.
                    LabelButton(
                        Modifier.padding(horizontal = 6.dp),
                        "实名认证L" + userBean?.authLevel,
                        Color(0xFFC5995A),
                        12.sp,
                        7.dp,
                        onClick = remember(onLevelClick) { LoginClickAction(onLevelClick) }
                    )
                }
            }
        }
    }
}

/** 尚未登陆 **/
@Composable
fun LoginPrompt(height: Dp = 62.dp,
                textColor: Color = Color.Black, textBtnColor: Color = Color.Gray) {
    // Taps are not passed to the caller: both the row and the "点击登录" label call UserSession.login
    // with this composition's Context. height sizes only the avatar, and the two colors apply to
    // the title and to the label.
    val context = LocalContext.current
    val uname = "未登录"
    Row(
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                UserSession.login(context)
            }
    ) {
        //头像
        ResImage(Modifier.size(height), R.mipmap.ic_my_head_error)

        Column(
            modifier = Modifier
                .padding(start = 12.dp)
        ) {
            Text(text = uname, color = textColor, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            VerticalSpacer(2.dp)
            LabelButton(
                text = "点击登录",
                color = textBtnColor,
                fontSize = 12.sp,
                radius = 10.dp,
                onClick = { UserSession.login(context) }
            )
        }
    }
}

/**
 * Composable function for rendering a login banner with user information.
 *
 * @param bgUrl The URL for the background image.
 * @param onLoginClick The callback function to handle clicks on the user information card.
 * @param onLevelClick The callback function to handle clicks on the level badge in the user information card.
 */
@Composable
fun LoginBanner(bgUrl: String, onLoginClick: () -> Unit, onLevelClick: () -> Unit) {
    // Uses the same user-state pattern as MenuPanel, in a 155dp box, but shows UserInfoCard. Here
    // userState has three writers: the login-success event reloads it from UserSession, the logout
    // event clears it, and the resume observer reloads it.
    Box(
        modifier = Modifier
            .height(155.dp)
    ) {
        // Background image
        BitmapImage(modifier = Modifier.fillMaxSize(), url = bgUrl)

        // User information card
        Column(
            modifier = Modifier
                .padding(top = 60.dp)
                .padding(horizontal = 16.dp)
        ) {
            val userState = remember { mutableStateOf<UserBean?>(UserSession.getUserBean()) }

            // Refresh user information on login and logout events
            LaunchedEffect(Unit) {
                // LaunchedEffect(Unit) starts these collections once, when the banner enters
                // composition, and its coroutine is cancelled when the banner leaves. LogoutEffect
                // sets the state to null, so the next composition shows LoginPrompt.
                FlowBus.collect(EventType.LOGIN_SUCCESS_REFRESH, LoginRefreshEffect(userState))
                FlowBus.collect(EventType.LOGOUT, LogoutEffect(userState))
            }

            // Refresh user information when resumed
            val lifecycleOwner = LocalLifecycleOwner.current
            val lifecycle = lifecycleOwner.lifecycle
            val observer = ResumeObserver(userState)
            DisposableEffect(Unit) {
                lifecycle.addObserver(observer)
                ObserverDisposable(lifecycle, observer)
            }

            // Render user information or login prompt
            val user by rememberUpdatedState(userState)
            // A non-null user selects UserInfoCard, with onLoginClick as its whole-row tap. A null
            // user shows LoginPrompt with its default size and colors.
            if (user.value != null) {
                UserInfoCard(user.value!!, onLoginClick, onLevelClick)
            } else {
                LoginPrompt()
            }
        }
    }
}

/** Greeting text for the current hour of the day. */
fun timeGreeting(): String {
    // Calendar.getInstance() uses the device's default time zone. HOUR_OF_DAY (0–23) falls into
    // these buckets: 0–8 gives "早上好!", 9–11 "上午好!", 12–13 "中午好!", 14–17 "下午好!" and 18–23 "晚上好!".
    // Only the first test uses <=, so 8:59 still gets the first greeting and 9:00 gets the second.
    val calendar = Calendar.getInstance()
    calendar.time = Date()
    val hour = calendar.get(Calendar.HOUR_OF_DAY)
    if (hour <= 8) {
        return "早上好!"
    }
    if (hour < 12) {
        return "上午好!"
    }
    if (hour < 14) {
        return "中午好!"
    }
    if (hour < 18) {
        return "下午好!"
    }
    return "晚上好!"
}
