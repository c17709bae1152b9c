/*
 * Runnable that, when run, finishes the activity held by its BackClickListener host.
 */
package com.renlatix.pdfsignsdk.main;

public class SignFileLoginFinishTask implements Runnable {
    public final BackClickListener host;

    public SignFileLoginFinishTask(BackClickListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.finish();
    }
}
