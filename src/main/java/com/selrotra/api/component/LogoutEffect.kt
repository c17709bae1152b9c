/*
 * Returns an event handler that ignores its event and sets userState to null.
 */
package com.selrotra.api.component

import androidx.compose.runtime.MutableState
import app.event.Event
import com.selrotra.bean.UserBean

internal fun LogoutEffect(userState: MutableState<UserBean?>): suspend (Event) -> Unit = {
    userState.value = null
}
