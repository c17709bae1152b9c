/*
 * Unwraps BaseInfo responses by passing each one to returnSuccessData, which returns the data only
 * when the code is 200. Code 401 throws LoginExpiredException. Any other code runs the optional
 * onFailed callback and then throws an Exception with the response msg, or the localized
 * network-error string when msg is null. The Null variants differ from their counterparts only in
 * declaring a nullable return.
 */
package com.lib.mztiam.utils.expend

import com.lib.mztiam.R
import com.lib.mztiam.api.bean.BaseInfo

fun <T> BaseInfo<T>.handlerNullResult(): T? {
  val data = returnSuccessData(this) {
    this.data
  }
  return data
}

fun <T> BaseInfo<T>.handlerResult(): T {
  return returnSuccessData(this) {
    data
  }
}

fun <T> BaseInfo<T>.handlerResultError(onFailed: ((info: BaseInfo<*>) -> Unit)): T {
  val data = returnSuccessData(info = this, onFailed = onFailed) {
    this.data
  }
  return data
}

fun <T> BaseInfo<T>.handlerResultErrorNull(onFailed: ((info: BaseInfo<*>) -> Unit)): T? {
  val data = returnSuccessData(info = this, onFailed = onFailed) {
    this.data
  }
  return data
}


/**
 * 统一处理返回结果，code为200时返回数据，否则抛出异常
 */
private fun <T, D> returnSuccessData(
  info: BaseInfo<T>,
  onFailed: ((info: BaseInfo<*>) -> Unit)? = null,
  block: () -> D
): D {
  when (info.code) {
    200 -> {
      return block()
    }
    401 -> throw LoginExpiredException(info)
    else -> {
      // The callback runs before the throw, so it sees the failed response; it is skipped for 401.
      onFailed?.invoke(info)
      throw Exception(info.msg ?: getLocalString(R.string.toast_network_error))
    }
  }
}

@JvmName("handlerNullResultOf")
fun <T> handlerNullResult(info: BaseInfo<T>): T? = info.handlerNullResult()

@JvmName("handlerResultOf")
fun <T> handlerResult(info: BaseInfo<T>): T = info.handlerResult()

@JvmName("handlerResultErrorOf")
fun <T> handlerResultError(info: BaseInfo<T>, onFailed: ((info: BaseInfo<*>) -> Unit)): T = info.handlerResultError(onFailed)
