package com.selladex.sdk.impl;

import com.selladex.sdk.bean.StatusBean;

import lk.a_2;

public class IProxyClientImpl$2 extends a_2<StatusBean> {
    public final IProxyClientImpl owner;

    public IProxyClientImpl$2(IProxyClientImpl owner) {
        this.owner = owner;
    }
}
