package com.renlatix.pdfsignsdk.ui.camera;

import android.app.Activity;

/** Runs one task of a camera screen off the main thread. */
public class WorkerThread extends Thread {

    private final Runnable task;

    public WorkerThread(Activity activity, Runnable task) {
        super("camera-worker-" + activity.getClass().getSimpleName());
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
