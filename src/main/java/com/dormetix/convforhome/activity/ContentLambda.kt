/*
 * A composable body that draws nothing; when the changed flags and the composer allow skipping, it
 * skips to the group end.
 */
package com.dormetix.convforhome.activity

import androidx.compose.runtime.Composer

object ContentLambda : Function2<Composer, Int, Unit> {
    public override fun invoke(composeUiNode: Composer, changed: Int) {
        if (changed and 0xb == 0x2 && composeUiNode.skipping) {
            composeUiNode.skipToGroupEnd()
        }
    }
}
