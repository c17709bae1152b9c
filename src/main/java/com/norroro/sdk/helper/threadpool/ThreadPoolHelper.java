/*
 * Runs Runnables on one shared ThreadPoolExecutor: the one init builds from a TPBuildConf, or a
 * cached pool created on demand if excute runs first.
 */
package com.norroro.sdk.helper.threadpool;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class ThreadPoolHelper {
    private ThreadPoolExecutor mExcutor = null;

    ThreadPoolHelper() {
    }

    public static ThreadPoolHelper getInstance() {
        return INSTCls.INST;
    }

    private static class INSTCls {
        public static ThreadPoolHelper INST = new ThreadPoolHelper();
    }

    public void excute(Runnable runnable) {
        getmExcutor().execute(runnable);
    }

    public ThreadPoolExecutor getmExcutor() {
        if (mExcutor == null) {
            mExcutor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
        }
        return mExcutor;
    }

    public void init(TPBuildConf tpBuildConf) {
        // Replaces the executor reference, and tasks submitted earlier keep running on the
        // previous executor. The constructor throws IllegalArgumentException for a negative core
        // size or keep-alive, a nonpositive maximum, or a maximum below the core size.
        mExcutor = new ThreadPoolExecutor(tpBuildConf.getbCorePoolSize(), tpBuildConf.getbMaximumPoolSize(), tpBuildConf.getbKeepAliveTime(), tpBuildConf.getbUnit(), tpBuildConf.getWorkQueue());
    }
}
