/*
 * Network variant of the symmetric session key service in which every override delegates to
 * LocalSymmetricServiceImpl, so import, encryption and decryption behave exactly as in the local
 * version, including the order of calls and the ProcessCode reporting.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.business.api.NetworkOperations;
import com.renlelio.mkey.sof.business.provider.ServiceProvider;
import com.renlelio.mkey.sof.business.provider.impl.ServiceProviderImpl;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.ExportSessionKeyCallBack;

public class NetworkSymmetricServiceImpl extends LocalSymmetricServiceImpl {
    /**
     * NetworkOperations fetched from the provider at construction; none of the overrides here
     * calls it.
     */
    private NetworkOperations keyStore;

    public NetworkSymmetricServiceImpl(){
        super();
        ServiceProvider serviceProvider = ServiceProviderImpl.getInstance();
        keyStore = serviceProvider.getNetworkOperations();
    }

    @Override
    public String exportSessionKey(String encryptData) {
        String returnData = super.exportSessionKey(encryptData);
        return returnData;
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void exportSessionKeyAsync(String sessionKey, final ExportSessionKeyCallBack exportSessionKeyCallBack) {
        // The wrapping callback forwards the superclass ResultVo unchanged, so validation, PIN and
        // import failures reach the caller as produced.
        super.exportSessionKeyAsync(sessionKey, new ExportSessionKeyCallBack() {
                    @Override
                    public void exportSessionKeyCallBack(ResultVo resultVo) {
                        exportSessionKeyCallBack.exportSessionKeyCallBack(resultVo);
                    }
                });
    }
    @Override
    public boolean checkSessionKey(String sessionKey, String pin) {
        return super.checkSessionKey(sessionKey,pin);
    }

    @Override
    public String getSessionKey(String clearText) {
        return super.getSessionKey(clearText);
    }

    @Override
    public void getSessionKeyAsync(String clearText, final ExportSessionKeyCallBack exportSessionKeyCallBack) {
        // Same pass-through as above: the caller receives the import result from the superclass's
        // checkPinAsync path.
        super.getSessionKeyAsync(clearText, new ExportSessionKeyCallBack() {
                    @Override
                    public void exportSessionKeyCallBack(ResultVo resultVo) {
                        exportSessionKeyCallBack.exportSessionKeyCallBack(resultVo);
                    }
        });
    }
}
