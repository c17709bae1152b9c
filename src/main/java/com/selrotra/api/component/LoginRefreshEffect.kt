/*
 * Returns a FlowBus handler that ignores its event and reloads userState from UserSession.
 */
package com.selrotra.api.component

import androidx.compose.runtime.MutableState
import app.event.Event
import com.selrotra.bean.UserBean
import app.config.UserSession

internal fun LoginRefreshEffect(userState: MutableState<UserBean?>): suspend (Event) -> Unit = {
    userState.value = UserSession.getUserBean()
}
