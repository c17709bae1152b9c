/*
 * Confirm action handed to the discard prompt. It finishes the signature activity through the
 * listener it belongs to and sets no result.
 */
package com.renlatix.ofdsignsdk.main;

public final class FinishActivityRunnable implements Runnable {

    public final DiscardSignClickListener outer;

    public FinishActivityRunnable(DiscardSignClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.activity.finish();
    }
}
