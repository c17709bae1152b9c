/*
 * Adds throttled click listeners to any View, storing the delay and the last-click time in the
 * view's own tags so each view is throttled separately.
 */
package com.lib.mztiam.utils.expend

import android.view.View

/**
 * 点击事件封装，实现扩展版本
 */
fun <T : View> T.click(block: (T) -> Unit) = setOnClickListener {
    if (clickEnable()) block(it as T)
}

// 默认配置 600ms内不可重复点击
fun <T : View> T.withTrigger(delayTime: Long = 600) = apply {
    // Only stores the delay; it takes effect when click or clickWithTrigger later checks it.
    triggerDelay = delayTime
}

fun <T : View> T.clickWithTrigger(delayTime: Long = 600, block: (T) -> Unit) {
    triggerDelay = delayTime
    setOnClickListener {
        if (clickEnable()) block(it as T)
    }
}

// 扩展属性 标记延时时间
private var <T : View> T.triggerDelay: Long
    set(value) = setTag(1123461123, value)
    get() = if (getTag(1123461123) != null) getTag(1123461123) as Long else 600

// 扩展属性 标记触发点击时间
private var <T : View> T.triggerLastTime: Long
    set(value) = setTag(1123460103, value)
    get() = if (getTag(1123460103) != null) getTag(1123460103) as Long else 0

// 判断是否可以触发 是否大于限制的时间 内部使用
private fun <T : View> T.clickEnable(): Boolean {
    val currentTime = System.currentTimeMillis()
    // Example: with the default 600 ms, a tap 400 ms after the previous one is rejected. The time
    // is saved even for a rejected tap, so steady rapid tapping stays blocked.
    val flag = currentTime - triggerLastTime >= triggerDelay
    triggerLastTime = currentTime
    return flag
}

/**
 * Starts a new throttle window without a click.
 */
fun <T : View> T.refreshLastClickTime() {
    triggerLastTime = System.currentTimeMillis()
}

@JvmName("clickOn")
fun <T : View> click(view: T, block: (T) -> Unit) = view.click(block)
