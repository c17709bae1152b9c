/*
 * Pairs with ResumeObserver: dispose removes that observer from the lifecycle when its
 * DisposableEffect leaves composition.
 */
package com.selrotra.api.component

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle

class ObserverDisposable (
    private val lifecycle: Lifecycle,
    private val observer: ResumeObserver
) : DisposableEffectResult {
        override fun dispose() { lifecycle.removeObserver(observer) }
}
