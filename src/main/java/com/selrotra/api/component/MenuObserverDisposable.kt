/*
 * Undoes a lifecycle registration: dispose removes the given MenuResumeObserver when its
 * DisposableEffect leaves composition.
 */
package com.selrotra.api.component

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle

class MenuObserverDisposable
(private val lifecycle: Lifecycle, private val observer: MenuResumeObserver) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
