/*
 * Wraps a menu entry and its click handler into a callback that takes no arguments.
 */
package com.selrotra.api.component

import com.selrotra.bean.MenuBean
import kotlin.jvm.functions.Function0

private class MenuItemClickAction(
    private val onClick: (MenuBean) -> Unit,
    private val bean: MenuBean
) : Function0<Unit> {
    override fun invoke() {
        // Each invocation calls onClick again with the same stored bean.
        onClick(bean)
    }
}
