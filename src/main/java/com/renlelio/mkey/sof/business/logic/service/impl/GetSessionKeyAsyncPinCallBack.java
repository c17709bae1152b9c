/*
 * Exports a session key once a PIN prompt returns and passes the export result to the caller, with
 * no PIN caching afterwards.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.ExportSessionKeyCallBack;

public class GetSessionKeyAsyncPinCallBack implements CheckPinResultCallBack {
    public final LocalSymmetricServiceImpl service;
    public final ExportSessionKeyCallBack callBack;
    public final String keyId;

    public GetSessionKeyAsyncPinCallBack(LocalSymmetricServiceImpl symmetricLocalLogicServiceImpl, String str, ExportSessionKeyCallBack exportSessionKeyCallBack) {
        this.service = symmetricLocalLogicServiceImpl;
        this.keyId = str;
        this.callBack = exportSessionKeyCallBack;
    }

    @Override // com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack
    public void checkPinResultCallBack(Context context, PinResultVo pinResultVo) {
        // Uses PIN_TYPE_WITHOUT_NO_CACHE, where the export-key PIN callback uses
        // PIN_TYPE_WITHOUT_CACHE. Unlike that path, it never writes to the PIN cache, whatever
        // result code comes back.
        this.callBack.exportSessionKeyCallBack(LocalSymmetricServiceImpl.exportSessionKey(this.service, ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE, this.keyId, pinResultVo));
    }
}
