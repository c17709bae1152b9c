/*
 * Subclassing TypeToken keeps the generic List<PolicyBean> type available at runtime, so Gson can
 * parse a JSON array into policy beans.
 */
package com.selladex.sdk.impl;

import com.selladex.sdk.bean.PolicyBean;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public class PolicyListType extends TypeToken<List<PolicyBean>> {
    public final IProxyClientImpl owner;

    public PolicyListType(IProxyClientImpl owner) {
        this.owner = owner;
    }
}
