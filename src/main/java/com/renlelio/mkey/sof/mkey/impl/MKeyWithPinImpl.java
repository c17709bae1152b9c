/*
 * Thin adapter over the provider's services. setContext keeps the Android context and fetches the
 * device logic service bound to it; initialize, deleteKey, modifyPIN and getCertOperInstance
 * forward to that service. setContext must therefore run first, because until then service is null
 * and those calls throw NullPointerException. getAllUserList instead asks the provider's cert
 * logic service directly.
 */
package com.renlelio.mkey.sof.mkey.impl;

import android.content.Context;

import com.renlelio.mkey.sof.business.logic.service.CryptoServiceFactory;
import com.renlelio.mkey.sof.business.provider.impl.ServiceProviderImpl;
import com.renlelio.mkey.sof.certoper.CertOperWithPin;
import com.renlelio.mkey.sof.entity.UserCert;
import com.renlelio.mkey.sof.interfaces.InitializeCallBack;
import com.renlelio.mkey.sof.mkey.MKeyWithPin;

import java.util.List;

/** MKeyWithPin over the provider's key service; the context receives InitializeCallBack results. */
public class MKeyWithPinImpl implements MKeyWithPin {
    private Context context;
    private CryptoServiceFactory service;

    @Override
    public MKeyWithPin setContext(Context context) {
        this.context = context;
        // Calling setContext again replaces both the context and the service; the method returns
        // this so calls can be chained.
        service = ServiceProviderImpl.getInstance(context).getDeviceLogicService();
        return this;
    }

    @Override
    public void initialize(String businessUserName, String businessNo, String appToken) {
        // The context is cast at call time, so a context that does not implement
        // InitializeCallBack throws ClassCastException here.
        service.initialize(businessUserName, businessNo, appToken, (InitializeCallBack) context);
    }

    @Override
    public List<UserCert> getAllUserList() {
        return ServiceProviderImpl.getInstance().getCertLogicService().listUserCerts();
    }

    @Override
    public boolean deleteKey() {
        // MKeyServiceImpl.isInitialized deletes the application's containers and resets the PIN.
        return service.isInitialized();
    }

    @Override
    public boolean modifyPIN(String oldPin, String newPin) {
        // MKeyServiceImpl.checkPin hands both PINs to PinLogicService.verifyPinResult.
        return service.checkPin(oldPin, newPin);
    }

    @Override
    public CertOperWithPin getCertOperInstance(String certApplyNo, String certApplyDN, String algorithm, int algorithmLen, boolean isApplyCert) {
        return service.newCertOperWithPin(certApplyNo, certApplyDN, algorithm, algorithmLen, isApplyCert);
    }
}
