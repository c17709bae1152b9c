/*
 * A Handler on a chosen Looper that forwards each message it handles to an optional IHandler
 * listener, which can be supplied at construction or later through setHandler.
 */
package com.renlatix.fjcacertsdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler extends Handler {

    private IHandler listener;

    public UIHandler(Looper looper) {
        super(looper);
    }

    public UIHandler(Looper looper, IHandler listener) {
        super(looper);
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // With no listener set, messages are received and dropped.
        if(listener != null) {
            listener.handleMessage(msg);
        }
    }

    public void setHandler(IHandler listener) {
        this.listener = listener;
    }

    public interface IHandler {
        void handleMessage(Message msg);
    }
}
