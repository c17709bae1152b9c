package app.cache;

import app.callback.Callback;

/**
 * 异步请求
 *
 */
public interface AsyncCall<T> {
    /**
     * 异步执行请求，并在Callback中回调结果
     *
     * @param callback 回调
     */
    void enqueue(Callback<T> callback);
}
