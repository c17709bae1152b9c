/*
 * Connects the liveness SDK's data-source hook to a backend request. The SDK's bytes are
 * Base64-encoded, posted through UserService, and the reply string is Base64-decoded back into
 * bytes. The request runs on the IO dispatcher, and both outcomes switch to Main before any
 * callback runs. With the online listener, the SDK callback receives the decoded reply on success.
 * On failure the SDK callback is never called; the error is only logged, shown in a toast and
 * printed. The offline listener returns the SDK's bytes unchanged.
 */
package com.lib.mztiam.face.utils

import android.util.Base64
import android.util.Log
import com.lib.mztiam.api.bean.UserInfo
import com.lib.mztiam.api.service.UserService
import com.lib.mztiam.utils.expend.handlerResult
import com.sensetime.ssidmobile.sdk.liveness.OnOnlineDataSourceListener
import com.sensetime.ssidmobile.sdk.liveness.OnlineCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object OnlineReactionHelper {

    /**
     * 调用在线活体检测接口
     * @param bytes 需要上传的数据
     * @param onSuccess 成功回调，参数为解码后的byte数组
     * @param onError 失败回调，参数为异常信息
     */
    @JvmStatic
    fun callOnlineReaction(
        bytes: ByteArray,
        onSuccess: OnSuccessCallback,
        onError: OnErrorCallback
    ) {
        // Each call starts a new scope and keeps no handle to its Job, so this returns at once and
        // results arrive only through the two callbacks.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // 1. 将byte数组转换为base64编码
                val base64Image = Base64.encodeToString(bytes, Base64.NO_WRAP)
                val api = UserService.create()

                // 2. 调用API并解码返回结果
                val response = api.onlineReaction(UserInfo.PostEncrypt(base64Image))
                // The result of handlerResult is cast to String. A non-string result throws
                // ClassCastException, which the catch below routes to onError, as it does for
                // failures in encoding, the request or decoding.
                val decodedByteArray =
                    Base64.decode(response.handlerResult() as String, Base64.NO_WRAP)

                // 3. 切换到主线程返回结果
                CoroutineScope(Dispatchers.Main).launch {
                    onSuccess.onSuccess(decodedByteArray)
                }
            } catch (e: Exception) {
                // 异常处理
                CoroutineScope(Dispatchers.Main).launch {
                    onError.onError(e)
                }
            }
        }
    }

    /**
     * 创建在线检测的数据源监听器
     * @param logCallback 日志回调
     * @return OnOnlineDataSourceListener
     */
    @JvmStatic
    fun createOnlineDataSourceListener(logCallback: LogCallback?): OnOnlineDataSourceListener {
        return OnOnlineDataSourceListener { data, callback ->
            logCallback?.onLogs(Log.DEBUG, "开始上传在线活体数据")
            
            callOnlineReaction(
                bytes = data,
                onSuccess = object : OnSuccessCallback {
                    override fun onSuccess(decodedBytes: ByteArray) {
                        logCallback?.onLogs(Log.DEBUG, "在线活体数据解析成功")
                        // Runs on Main, so the SDK receives the decoded reply on the main thread
                        // rather than on the thread that asked for it.
                        callback.call(decodedBytes)
                    }
                },
                onError = object : OnErrorCallback {
                    // The SDK callback is not called on this path, so the SDK gets no data for
                    // this request.
                    override fun onError(throwable: Throwable) {
                        logCallback?.onLogs(Log.ERROR, "在线活体数据上传失败: ${throwable.message}")
                        Toaster.show("在线活体检测失败，请重试")
                        throwable.printStackTrace()
                    }
                }
            )
        }
    }

    /**
     * 创建离线检测的数据源监听器（直接返回原始数据）
     * @return OnOnlineDataSourceListener
     */
    @JvmStatic
    fun createOfflineDataSourceListener(): OnOnlineDataSourceListener {
        // Answers synchronously on the calling thread with no encoding or network step, so
        // callback receives the very array it was given.
        return OnOnlineDataSourceListener { data, callback ->
            // 直接返回原始数据
            callback.call(data)
        }
    }

    /**
     * 成功回调接口
     */
    interface OnSuccessCallback {
        /**
         * 请求成功回调
         * @param decodedBytes 解码后的字节数组
         */
        fun onSuccess(decodedBytes: ByteArray)
    }

    /**
     * 失败回调接口
     */
    interface OnErrorCallback {
        /**
         * 请求失败回调
         * @param throwable 异常信息
         */
        fun onError(throwable: Throwable)
    }

    /**
     * 日志回调接口
     */
    interface LogCallback {
        /**
         * 日志回调
         * @param level 日志级别
         * @param message 日志信息
         */
        fun onLogs(level: Int, message: String)
    }

}
