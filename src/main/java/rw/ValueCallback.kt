package rw

/** A one-argument callback (the menu click handlers implement it). */
typealias ValueCallback<T> = (T) -> Unit
