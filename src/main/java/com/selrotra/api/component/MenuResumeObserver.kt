/*
 * Lifecycle observer used by MenuPanel. On every ON_RESUME of the lifecycle it is added to, it
 * reloads the UserBean from UserSession into the shared state, including null.
 */
package com.selrotra.api.component

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.selrotra.bean.UserBean
import app.config.UserSession

class MenuResumeObserver(private val userState: MutableState<UserBean?>) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() { userState.value = UserSession.getUserBean() }
}
