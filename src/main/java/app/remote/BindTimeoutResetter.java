/*
 * If RemoteGetter.binding is still set when this runs, it clears the flag and logs an error.
 */
package app.remote;

import anet.channel.util.ALog;

/**
 * 在一段时间后清除状态
 */
public final class BindTimeoutResetter implements Runnable {
    @Override
    public void run() {
        if (RemoteGetter.binding) {
            RemoteGetter.binding = false;
            ALog.e("anet.RemoteGetter", "binding service timeout. reset status!", null);
        }
    }
}
