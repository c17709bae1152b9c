/*
 * Serializable bean holding one authState string, read through getAuthState.
 */
package com.selrotra.bspaymentplaformsdk.entity;

import java.io.Serializable;

public class BsQueryAuthInfoBean implements Serializable {
    private String authState;

    public String getAuthState() {
        return authState;
    }
}
