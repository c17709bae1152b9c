/*
 * Serializable bean holding one url string, read through getUrl.
 */
package com.selrotra.bspaymentplaformsdk.entity;

import java.io.Serializable;

public class BsGetWalletHomeUrlBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
