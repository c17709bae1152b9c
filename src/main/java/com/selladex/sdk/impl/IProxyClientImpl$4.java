package com.selladex.sdk.impl;

import com.selladex.sdk.bean.CertBean;

import com.google.gson.reflect.TypeToken;

public class IProxyClientImpl$4 extends TypeToken<CertBean> {
    public final IProxyClientImpl owner;

    public IProxyClientImpl$4(IProxyClientImpl owner) {
        this.owner = owner;
    }
}
