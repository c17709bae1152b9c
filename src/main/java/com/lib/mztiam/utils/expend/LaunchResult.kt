/*
 * Launch outcomes: before start, completion, or an error holding its throwable.
 */
package com.lib.mztiam.utils.expend

sealed interface LaunchResult {
    object BeforeLaunch : LaunchResult

    object OnComplete : LaunchResult

    class OnError(val throwable: Throwable) : LaunchResult
}
