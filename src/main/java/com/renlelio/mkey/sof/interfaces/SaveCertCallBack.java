/*
 * Functional interface delivering one SaveCertInfo to its single method.
 */
package com.renlelio.mkey.sof.interfaces;

import com.renlelio.mkey.sof.entity.SaveCertInfo;

/** SDK callback. */
public interface SaveCertCallBack {
    void saveCertCallBack(SaveCertInfo saveCertInfo);
}
