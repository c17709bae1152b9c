package com.selladex.sdk.impl;

import com.selladex.sdk.bean.CertBean;

import lk.a_2;

public class IProxyClientImpl$4 extends a_2<CertBean> {
    public final IProxyClientImpl owner;

    public IProxyClientImpl$4(IProxyClientImpl owner) {
        this.owner = owner;
    }
}
