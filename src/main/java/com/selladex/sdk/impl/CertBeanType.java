/*
 * A Gson TypeToken for CertBean. The owner reference is stored but plays no part in the type.
 */
package com.selladex.sdk.impl;

import com.selladex.sdk.bean.CertBean;

import com.google.gson.reflect.TypeToken;

public class CertBeanType extends TypeToken<CertBean> {
    public final IProxyClientImpl owner;

    public CertBeanType(IProxyClientImpl owner) {
        this.owner = owner;
    }
}
