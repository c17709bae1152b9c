/*
 * Exports a session key once a PIN prompt returns, hands the export result to the caller, and then
 * caches the entered PIN if the export succeeded.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.ExportSessionKeyCallBack;

public class ExportSessionKeyAsyncPinCallBack implements CheckPinResultCallBack {
    public final LocalSymmetricServiceImpl service;
    public final ExportSessionKeyCallBack callBack;
    public final String keyId;

    public ExportSessionKeyAsyncPinCallBack(LocalSymmetricServiceImpl symmetricLocalLogicServiceImpl, String str, ExportSessionKeyCallBack exportSessionKeyCallBack) {
        this.service = symmetricLocalLogicServiceImpl;
        this.keyId = str;
        this.callBack = exportSessionKeyCallBack;
    }

    @Override // com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack
    public void checkPinResultCallBack(Context context, PinResultVo pinResultVo) {
        // The prompt's PinResultVo and PIN_TYPE_WITHOUT_CACHE go to the service's static
        // exportSessionKey, whose ResultVo is the single result for this call.
        ResultVo exportResult = LocalSymmetricServiceImpl.exportSessionKey(this.service, ParamConstant.PIN_TYPE_WITHOUT_CACHE, this.keyId, pinResultVo);
        // The caller is notified before the cache step, so it receives the result even if caching
        // afterwards throws.
        this.callBack.exportSessionKeyCallBack(exportResult);
        // Caching is skipped for any code other than SAR_OK, and also when the prompt reports its
        // cache already effective. So only a newly entered PIN after a successful export is
        // written.
        if (exportResult.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode() || pinResultVo.isCacheEffective()) {
            return;
        }
        // Cache the entered PIN after a successful export
        LocalSymmetricServiceImpl.getPinCache(this.service).isEnabled(this.service.applicationNo, pinResultVo.getSetPin());
    }
}
