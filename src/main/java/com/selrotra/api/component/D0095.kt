/*
 * Shows a tappable 100dp balance card that lays a red amount over a title panel. It reloads the
 * amount from BalanceViewModel whenever the host lifecycle resumes and after a login-refresh
 * event, and it sets the amount to zero on logout. The observer is added once when the component
 * enters composition and removed when it leaves.
 */
package com.selrotra.api.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewmodel.compose.viewModel
import app.event.EventType
import app.event.FlowBus
import kotlinx.coroutines.delay
import app.wallet.BalanceViewModel
import ui.button.SettingButton as TitlePanel

@Composable
// 余额
fun D0095Component(
    vm: BalanceViewModel = viewModel(),
    title: String? = null,
    onClick: () -> Unit
) {
    // remember keeps the same vm.balance holder across recompositions, so writes to its value,
    // such as the logout reset, reach the Text below.
    val balanceText = remember { vm.balance }
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Each time the lifecycle reaches the resumed state, the balance is reloaded, including the
    // catch-up event after registration.
    val observer = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            vm.loadBalance()
        }
    }
    // Keyed on Unit, so the subscriptions start once and are cancelled when the component leaves
    // composition.
    LaunchedEffect(Unit) {
        FlowBus.collect(EventType.LOGIN_SUCCESS_REFRESH) {
            // Waits three seconds after a login-refresh event before reloading.
            delay(3000)
            vm.loadBalance()
        }
        FlowBus.collect(EventType.LOGOUT) { balanceText.value = "¥ 0.00" }
    }

    // The lifecycle stops calling into this component once it is disposed.
    DisposableEffect(Unit) {
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }

    /* ---------- 布局 ---------- */
    Column {
        Box(
            Modifier
                .height(100.dp)
                .fillMaxWidth()
                .clickable { onClick() }
        ) {
            // The title panel fills the box, and the amount is drawn on top of it at the
            // bottom-end corner as a white rounded pill.
            TitlePanel(Modifier.fillMaxSize(), title)
            Text(
                text = buildAnnotatedString {
                    val dec = balanceText.value
                    // Splits at the first dot: for "¥ 12.50" the dot is at 4, so "¥ 12" is drawn
                    // at 14sp and ".50", dot included, at 10sp.
                    val dot = dec.indexOf('.')
                    if (dot != -1) {
                        withStyle(
                            SpanStyle(
                                color = Color(0xFFFF0000),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold
                            )
                        )
                        { append(dec.substring(0, dot)) }
                        withStyle(
                            SpanStyle(
                                color = Color(0xFFFF0000),
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Bold
                            )
                        )
                        { append(dec.substring(dot)) }
                    } else {
                        // Without a dot, for example "¥ 12", the whole string uses the 14sp style.
                        withStyle(
                            SpanStyle(
                                color = Color(0xFFFF0000),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold
                            )
                        )
                        { append(dec) }
                    }
                },
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 30.dp, bottom = 10.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color.White)
                    .padding(horizontal = 12.dp, vertical = 4.dp)
            )
        }
    }
}
