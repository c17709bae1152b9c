/*
 * Launches coroutines whose failures are reported through callbacks instead of propagating. launch
 * drives a LaunchResult callback around the block, and launchEasy turns the error case into an
 * optional toast plus an onError call.
 */
package com.lib.mztiam.utils.expend

import com.lib.mztiam.utils.errorLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Callback order is BeforeLaunch, then OnError if BeforeLaunch or block throws an Exception
 * (cancellation excluded), then OnComplete in every case.
 */
fun CoroutineScope.launch(
    block: suspend () -> Unit,
    launchCallback: suspend (LaunchResult) -> Unit
): Job {
    return launch {
        try {
            launchCallback(LaunchResult.BeforeLaunch)
            block()
        } catch (e: CancellationException) {
            // Rethrown so that cancellation still ends the coroutine; this branch must come before
            // the Exception catch, which would otherwise swallow it.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            errorLog(e.message ?: "")
            // The error is logged and passed to the callback but not rethrown, so the returned Job
            // completes normally instead of failing the scope.
            launchCallback(LaunchResult.OnError(e))
        } finally {
            launchCallback(LaunchResult.OnComplete)
        }

    }
}


fun CoroutineScope.launchEasy(
    showToast: Boolean = true,
    showLoading: Boolean = false,
    onError: (Throwable) -> Unit = {},
    block: suspend () -> Unit
): Job {
    // Resolves to the callback-based launch above; BeforeLaunch and OnComplete are ignored.
    return launch(block = block) {
        when (it) {
            is LaunchResult.BeforeLaunch -> {}
            is LaunchResult.OnComplete -> {}
            is LaunchResult.OnError -> {
                if (showToast) {
                    // The toast appears only when showToast is set and the message is non-empty;
                    // onError runs in either case.
                    if (!it.throwable.message.isNullOrEmpty()) {
                        showToastShort(it.throwable.message!!)
                    }
                }
                onError(it.throwable)
            }
        }
    }
}
