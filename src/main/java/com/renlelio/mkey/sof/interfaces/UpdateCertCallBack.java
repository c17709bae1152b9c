/*
 * Three overloads funnel into one another. An implementer must override the ApplyCertResultVo form
 * or the Context form, because with neither, the two forward to each other forever.
 */
package com.renlelio.mkey.sof.interfaces;

import android.content.Context;

import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.entity.UpdateResultVo;

/** Result of a certificate renewal, in either of the two forms the callers implement. */
public interface UpdateCertCallBack {
    default void updateCertCallBack(ApplyCertResultVo applyCertResultVo) {
        // Only code, description and sign certificate are copied, and the Context passed on is
        // null, so the two-argument form must accept a null context.
        UpdateResultVo updateResultVo = new UpdateResultVo();
        updateResultVo.setResultCode(applyCertResultVo.getResultCode());
        updateResultVo.setResultDesc(applyCertResultVo.getResultDesc());
        updateResultVo.setSignCert(applyCertResultVo.getSignCert());
        updateCertCallBack(null, updateResultVo);
    }

    default void updateCertCallBack(Context context, UpdateResultVo updateResultVo) {
        updateCertCallBack((ApplyCertResultVo) updateResultVo);
    }

    default void updateCertCallBack(com.renlelio.mkey.sof.entity.ResultVo resultVo) {
        // A plain ResultVo yields an ApplyCertResultVo with code and description only, which then
        // joins the chain above.
        ApplyCertResultVo applyCertResultVo = new ApplyCertResultVo();
        applyCertResultVo.setResultCode(resultVo.getResultCode());
        applyCertResultVo.setResultDesc(resultVo.getResultDesc());
        updateCertCallBack(applyCertResultVo);
    }
}
