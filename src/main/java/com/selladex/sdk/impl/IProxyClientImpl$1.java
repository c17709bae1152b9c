package com.selladex.sdk.impl;

import com.talrorix.sslproxy.IProxyController;

public class IProxyClientImpl$1 implements Runnable {
    public final IProxyClientImpl owner;

    public IProxyClientImpl$1(IProxyClientImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        IProxyController.start();
    }
}
