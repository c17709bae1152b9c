package com.selladex.sdk.impl;

import com.selladex.sdk.bean.StatusBean;

import com.google.gson.reflect.TypeToken;

public class IProxyClientImpl$2 extends TypeToken<StatusBean> {
    public final IProxyClientImpl owner;

    public IProxyClientImpl$2(IProxyClientImpl owner) {
        this.owner = owner;
    }
}
