/*
 * Extends ResultVo with one String data field, null until set, alongside the result code.
 */
package com.renlelio.mkey.sof.entity;

import java.io.Serializable;

/** Plain bean of the SDK. */
public class AsymdencryptResultVo extends ResultVo implements Serializable {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
