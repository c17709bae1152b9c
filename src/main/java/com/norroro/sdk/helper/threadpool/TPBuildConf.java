/*
 * Carries the parameters for a ThreadPoolExecutor, which are set through the nested Builder and
 * read through getters by ThreadPoolHelper.init. The Builder writes directly into a single
 * TPBuildConf, and build returns that same object, so setter calls made after build still change
 * the returned configuration. Values that are never set keep the field defaults.
 */
package com.norroro.sdk.helper.threadpool;

import com.norroro.sdk.helper.log.LogUtil;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class TPBuildConf {

    static final String TAG = "TPBuildConf";
    /**
     * Defaults are 4 core threads and 10 maximum, and idle threads above the core count are kept
     * for 1 millisecond under the default unit.
     */
    int bCorePoolSize = 4;
    int bMaximumPoolSize = 10;
    int bKeepAliveTime = 1;

    TimeUnit bUnit = TimeUnit.MILLISECONDS;
    /**
     * Stays null until build, which substitutes an unbounded LinkedBlockingDeque when no queue was
     * set.
     */
    BlockingQueue<Runnable> workQueue = null;
    ThreadFactory bThreadFactory = null;
    RejectedExecutionHandler bHandler = null;

    /**
     * The constructor is package-private, so code outside this package gets instances only through
     * Builder.
     */
    TPBuildConf() {
    }

    public BlockingQueue<Runnable> getWorkQueue() {
        return workQueue;
    }

    public int getbCorePoolSize() {
        return bCorePoolSize;
    }

    public RejectedExecutionHandler getbHandler() {
        return bHandler;
    }

    public int getbKeepAliveTime() {
        return bKeepAliveTime;
    }

    public int getbMaximumPoolSize() {
        return bMaximumPoolSize;
    }

    public ThreadFactory getbThreadFactory() {
        return bThreadFactory;
    }

    public TimeUnit getbUnit() {
        return bUnit;
    }

    public static class Builder {
        private TPBuildConf mInstance = new TPBuildConf();

        public Builder setbCorePoolSize(int bCorePoolSize) {
            mInstance.bCorePoolSize = bCorePoolSize;
            return this;
        }

        public Builder setbMaximumPoolSize(int bMaximumPoolSize) {
            mInstance.bMaximumPoolSize = bMaximumPoolSize;
            return this;
        }

        public Builder setbKeepAliveTime(int bKeepAliveTime) {
            mInstance.bKeepAliveTime = bKeepAliveTime;
            return this;
        }

        public Builder setbUnit(TimeUnit bunit) {
            mInstance.bUnit = bunit;
            return this;
        }

        public Builder setbThreadFactory(ThreadFactory bThreadFactory) {
            mInstance.bThreadFactory = bThreadFactory;
            return this;
        }

        public Builder setbHandler(RejectedExecutionHandler bHandler) {
            mInstance.bHandler = bHandler;
            return this;
        }

        public Builder setWorkQueue(BlockingQueue<Runnable> workQueue) {
            mInstance.workQueue = workQueue;
            return this;
        }

        public TPBuildConf build() {
            // With an unbounded queue, ThreadPoolExecutor queues tasks once the core threads are
            // busy and never starts threads beyond the core size, so bMaximumPoolSize then has no
            // effect.
            if (mInstance.workQueue == null) {
                mInstance.workQueue = new LinkedBlockingDeque<Runnable>();
            }
            // Logs the effective values at debug level; the thread factory and the rejection
            // handler are not included.
            LogUtil.d(TAG, "\nThreadPool Configs:" +
                    "\nCorePoolSize:" + mInstance.bCorePoolSize +
                    "\nMaximumPoolSize:" + mInstance.bMaximumPoolSize +
                    "\nKeepAliveTime" + mInstance.bKeepAliveTime +
                    "\nUnit" + mInstance.bUnit +
                    "\nworkQueue" + mInstance.workQueue);
            return mInstance;
        }

    }

}
