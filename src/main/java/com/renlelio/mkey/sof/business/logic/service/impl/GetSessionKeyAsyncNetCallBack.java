/*
 * Forwards a session-key result from the network symmetric service to the caller's callback
 * exactly as it arrives.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.ExportSessionKeyCallBack;

public class GetSessionKeyAsyncNetCallBack implements ExportSessionKeyCallBack {
    public final NetworkSymmetricServiceImpl service;
    public final ExportSessionKeyCallBack callBack;

    public GetSessionKeyAsyncNetCallBack(NetworkSymmetricServiceImpl symmetricNetLogicServiceImpl, ExportSessionKeyCallBack exportSessionKeyCallBack) {
        this.service = symmetricNetLogicServiceImpl;
        this.callBack = exportSessionKeyCallBack;
    }

    @Override // com.renlelio.mkey.sof.interfaces.ExportSessionKeyCallBack
    public void exportSessionKeyCallBack(ResultVo resultVo) {
        this.callBack.exportSessionKeyCallBack(resultVo);
    }
}
