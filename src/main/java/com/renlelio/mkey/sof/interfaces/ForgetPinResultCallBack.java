/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package com.renlelio.mkey.sof.interfaces;

public interface ForgetPinResultCallBack {
}
