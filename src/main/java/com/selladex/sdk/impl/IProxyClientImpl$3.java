package com.selladex.sdk.impl;

import com.selladex.sdk.bean.PolicyBean;

import java.util.List;

import lk.a_2;

public class IProxyClientImpl$3 extends a_2<List<PolicyBean>> {
    public final IProxyClientImpl owner;

    public IProxyClientImpl$3(IProxyClientImpl owner) {
        this.owner = owner;
    }
}
