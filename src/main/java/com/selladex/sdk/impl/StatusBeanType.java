/*
 * A Gson TypeToken for StatusBean, holding a stored owner reference.
 */
package com.selladex.sdk.impl;

import com.selladex.sdk.bean.StatusBean;

import com.google.gson.reflect.TypeToken;

public class StatusBeanType extends TypeToken<StatusBean> {
    public final IProxyClientImpl owner;

    public StatusBeanType(IProxyClientImpl owner) {
        this.owner = owner;
    }
}
