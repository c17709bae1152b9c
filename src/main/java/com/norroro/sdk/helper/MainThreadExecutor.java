/*
 * Executor that posts every submitted Runnable to the main thread's message queue, so work handed
 * over from any thread runs there later, in posting order.
 */
package com.norroro.sdk.helper;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * 提供将任务转移到主线程执行的工具类
 */
public class MainThreadExecutor implements Executor {

    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(@NonNull Runnable command) {
        handler.post(command);
    }
}
