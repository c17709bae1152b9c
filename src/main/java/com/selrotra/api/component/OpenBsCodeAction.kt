/*
 * Provides one shared action with no arguments that posts the OPEN_BS_CODE event to FlowBus.
 */
package com.selrotra.api.component

import app.event.EventType
import app.event.FlowBus
import kotlin.jvm.functions.Function0

private object OpenBsCodeAction : Function0<Unit> {
    override fun invoke() {
        // Every holder of this singleton emits the same event.
        FlowBus.emit(EventType.OPEN_BS_CODE)
    }
}
