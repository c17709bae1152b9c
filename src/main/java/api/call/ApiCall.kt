/*
 * Wraps one suspending request in a Flow that emits its single result and calls ImageLoader hooks
 * before and after when showLoading is set. Each result gets success set from its code. Failure
 * codes are turned into ApiException. The catch stage then handles every error, so the collector
 * receives nothing and the flow completes normally.
 */
package api.call

import android.util.Log
import app.config.openLoginActivity
import com.blankj.utilcode.util.Utils
import com.selrotra.bean.base.BaseOpenEntity
import image.ImageLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

suspend fun <T : BaseOpenEntity> requestOpenFlow(
    showLoading: Boolean = false, //接口失败默认显示失败提示
    showError: Boolean = true, call: suspend () -> T
): Flow<T> = flow {
    //执行网络请求并发射
    emit(call())
}.onStart {
    if (showLoading)
        ImageLoader.inflateAdPopup()
}.onCompletion {
    //执行完成转换状态
    if (showLoading)
        ImageLoader.hideLoading()
}.onEach {
    //每次发射执行
    val success = it.code == 200 || it.code == 0
    it.success = success

    // With showError set, any code other than 200 or 0 throws. Without it, only 401 throws, so
    // other failures reach the collector with success false.
    if (showError) {
        if (it.code != 200 && it.code != 0) {
            throw ApiException(it.code!!, if (it.message.isNullOrBlank()) it.msg else it.message)
        }
    } else {
        if (it.code == 401) {
            throw ApiException(it.code!!, if (it.message.isNullOrBlank()) it.msg else it.message)
        }
    }
}.catch {
    //捕获异常 统一处理
    Log.e("requestOpenFlow", "catch-1:" + it.message)
    // Other throwables are mapped through ApiException.from, so they get a local code such as 1003
    // or 1005.
    val apiException = if (it is ApiException) it else ApiException.from(it)
    val message = apiException.message.orEmpty()
    when (apiException.code) {
        401 -> {
            Log.e("requestOpenFlow", "request auth invalid")
            ImageLoader.initLoadingPopup(Utils.getApp(), "用户信息已过期,请重新登录")
            openLoginActivity(Utils.getApp())
        }
        else -> {
            // 以6开头的错误码提示错误信息
            if (apiException.code.toString().startsWith("6")) {
                ImageLoader.initLoadingPopup(Utils.getApp(), message)
            }
        }
    }
}
