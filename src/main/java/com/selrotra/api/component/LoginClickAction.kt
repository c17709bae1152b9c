package com.selrotra.api.component

/**
 * Wraps a callback as a class instance. invoke only forwards through invokeCallback to it and adds no
 * behaviour.
 */
class LoginClickAction(private val label: () -> Unit) : () -> Unit {
    override fun invoke() {
        invokeCallback()
    }

    fun invokeCallback() {
        label.invoke()
    }
}
