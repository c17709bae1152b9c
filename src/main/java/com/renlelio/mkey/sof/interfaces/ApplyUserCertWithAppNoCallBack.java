/*
 * Functional interface delivering an int code and five separate strings instead of a bean.
 */
package com.renlelio.mkey.sof.interfaces;


/** SDK callback. */
public interface ApplyUserCertWithAppNoCallBack {
    void applyUserCertWithAppNoCallBack(int resultCode, String resultDesc, String appId, String packageName, String appName2, String applicationNo);
}
