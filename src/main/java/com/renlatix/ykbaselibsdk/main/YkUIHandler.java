/*
 * A Handler that passes each message to a pluggable IHandler, set through the constructor or
 * setHandler, so the callback can be swapped without subclassing; when none is set, messages are
 * received and dropped.
 */
package com.renlatix.ykbaselibsdk.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class YkUIHandler extends Handler {
    private IHandler handler;

    public YkUIHandler(Looper looper) {
        super(looper);
    }

    public YkUIHandler(Looper looper, IHandler handler) {
        super(looper);
        this.handler = handler;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (handler != null)
            handler.handleMessage(msg);
    }

    public void setHandler(IHandler handler) {
        this.handler = handler;
    }

    public interface IHandler {

        public void handleMessage(Message msg);
    }
}
