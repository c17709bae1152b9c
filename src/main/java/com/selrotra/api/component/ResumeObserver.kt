/*
 * Observer used by LoginBanner. On each ON_RESUME it copies UserSession's current UserBean, which
 * may be null, into the given state, and that state decides between the card and the prompt.
 */
package com.selrotra.api.component

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.selrotra.bean.UserBean
import app.config.UserSession

class ResumeObserver(private val userState: MutableState<UserBean?>) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        userState.value = UserSession.getUserBean()
    }
}
