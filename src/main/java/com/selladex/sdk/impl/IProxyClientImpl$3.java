package com.selladex.sdk.impl;

import com.selladex.sdk.bean.PolicyBean;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public class IProxyClientImpl$3 extends TypeToken<List<PolicyBean>> {
    public final IProxyClientImpl owner;

    public IProxyClientImpl$3(IProxyClientImpl owner) {
        this.owner = owner;
    }
}
