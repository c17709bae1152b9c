/*
 * Starts the proxy controller directly, with no gateway setup and no profile check. The
 * controller's return code is discarded.
 */
package com.selladex.sdk.impl;

import com.talrorix.sslproxy.IProxyController;

public class StartCSProxyRunnable implements Runnable {
    public final IProxyClientImpl owner;

    public StartCSProxyRunnable(IProxyClientImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        IProxyController.start();
    }
}
