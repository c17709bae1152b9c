package com.selrotra.api.component

/**
 * Wraps a callback as a class instance. invoke only forwards through invoke2 to it and adds no
 * behaviour.
 */
class LoginClickAction(private val label: () -> Unit) : () -> Unit {
    override fun invoke() {
        invoke2()
    }

    fun invoke2() {
        label.invoke()
    }
}
