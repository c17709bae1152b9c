/*
 * Int extensions and Java-named wrappers that convert dp to pixels through SizeUtils.dp2px.
 */
package com.lib.mztiam.utils.expend

import com.lib.mztiam.utils.SizeUtils

fun Int.getDp() = SizeUtils.dp2px(this)

@JvmName("getDpOf")
fun getDp(value: Int) = value.getDp()

val Int.dp: Int @JvmName("dpOf") get() = getDp()
