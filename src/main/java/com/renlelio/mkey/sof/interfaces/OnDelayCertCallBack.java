/*
 * Functional interface delivering only an int result, without any description or bean.
 */
package com.renlelio.mkey.sof.interfaces;

public interface OnDelayCertCallBack {
    void onDelayCertCallBack(int result);
}
