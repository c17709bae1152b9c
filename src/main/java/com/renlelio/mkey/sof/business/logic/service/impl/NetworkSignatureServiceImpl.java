/*
 * Extends the local signature service so that a successful local signature is followed, when the
 * network is available, by an online upload whose result is what the caller receives. Every sign,
 * extract and finish method first runs the superclass operation, then passes its SignResultVo
 * through handleSignResult, either directly or inside a wrapping callback. The verify and check
 * methods pass superclass results through untouched. Offline, the local result is kept and logged
 * as success; online, signOnline looks up the business and application numbers for the container
 * and blocks until a worker thread finishes the upload. The context, container, user, service and
 * operation fields come from the superclass and are read when each result is handled.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.business.api.LocalStorage;
import com.renlelio.mkey.sof.business.api.NetworkOperations;
import com.renlelio.mkey.sof.business.provider.ServiceProvider;
import com.renlelio.mkey.sof.business.provider.impl.ServiceProviderImpl;
import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.AppInfo;
import com.renlelio.mkey.sof.entity.SignResultVo;
import com.renlelio.mkey.sof.interfaces.SignDataCallBack;
import com.renlelio.mkey.sof.utils.Logger;
import com.renlelio.mkey.sof.utils.NetworkUtils;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class NetworkSignatureServiceImpl extends SignatureLocalLogicServiceImpl {
    /**
     * Client for the online signature upload, fetched once from the provider.
     */
    private NetworkOperations networkOperations;
    /**
     * Source of the AppInfo that holds the business and application numbers for a container.
     */
    private LocalStorage localStorage;

    public NetworkSignatureServiceImpl(Context context){
        super(context);
        ServiceProvider serviceProvider = ServiceProviderImpl.getInstance();
        networkOperations = serviceProvider.getNetworkOperations();
        localStorage = serviceProvider.getLocalStorage();
    }

    /**
     * Non-OK results pass through unchanged; only a successful local signature goes on to the
     * offline or online branch.
     */
    private SignResultVo handleSignResult(SignResultVo signResultVo){
        if (signResultVo.getResultCode()==ResultCodeConstant.SAR_OK.getResultCode()) {
            int resultCode=signResultVo.getResultCode();
            String resultDesc = signResultVo.getResultDesc();
            // Offline, the local signature is the final result. When pendingData equals
            // PIN_TYPE_WITHOUT_CACHE, the superclass signing state is cleared first.
            if(!NetworkUtils.isNetworkAvailable(context)){
                if(pendingData.equals(ParamConstant.PIN_TYPE_WITHOUT_CACHE)){
                    super.clearSignState();
                }
                // The result code is logged in hexadecimal, so 26 is written as "1a"; signOnline
                // logs decimal codes instead.
                UserLogUtils.addUserLog(containerName, userName, serviceName, operationCode,
                        1, Integer.toString(resultCode,16), resultDesc);
            } else {
                // Online, the local signature value and certificate are sent for upload, and the
                // returned object replaces the local result entirely.
                String data = signResultVo.getSignData();
                String signCert = signResultVo.getCert();
                //走网络签名，拿到busiNo 和 applicationNo
                signResultVo = signOnline(signCert,data);
            }
        }
        return signResultVo;
    }

    /**
     * Runs the upload on a separate thread but joins it at once. The caller therefore blocks until
     * the upload ends, and after join returns the worker's writes to signResultVo are visible.
     */
    private SignResultVo signOnline(final String signCert,final String data) {
        final SignResultVo signResultVo = new SignResultVo();
        // An AppInfo must exist for containerName; its business and application numbers are
        // attached to a successful result.
        AppInfo appInfo = localStorage.findAppInfo(containerName);

        final String busiNo = appInfo.getBusinessNo();
        Logger.error("--------busiNo--------->>", "结果"+busiNo);
        final String applicationNo = appInfo.getApplicationNo();
        Logger.error("--------applicationNo--------->>", "结果"+applicationNo);

        Logger.error("---appInfo---->>",appInfo+"....");

        Thread signatureThread = new Thread(new Runnable() {
            public void run() {
                SignResultVo resultVo = networkOperations.signatureUploadMethod(userName, containerName,
                        busiNo, applicationNo, data, signCert);

                // On success, the code, description and signature value are copied from the upload
                // result, together with the two numbers; the certificate is not carried over.
                if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                    signResultVo.setResultCode(resultVo.getResultCode());
                    signResultVo.setResultDesc(resultVo.getResultDesc());
                    signResultVo.setSignData(resultVo.getSignData());
                    signResultVo.setBusinessNo(busiNo);
                    signResultVo.setApplicationNo(applicationNo);
                    UserLogUtils.addUserLog(containerName, userName, serviceName, operationCode,
                            1, resultVo.getResultCode() + "", resultVo.getResultDesc());

                } else {
                    // Any non-OK upload code becomes SAR_SIGNATURE_FAILED, and the server's own
                    // code and description are dropped.
                    int code = ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode();
                    signResultVo.setResultCode(code);
                    String desc = ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc();
                    signResultVo.setResultDesc(desc);
                    UserLogUtils.addUserLog(containerName, userName, serviceName, operationCode,
                            2, code + "", desc);
                }
            }
        });
        signatureThread.start();
        try {
            Logger.error("---门限签名---->>>","---门限生成部分签名值线程---->>等待" );
            // If the waiting thread is interrupted, the exception is caught and reported as
            // SAR_SIGNATURE_FAILED while the worker thread keeps running.
            signatureThread.join();
        } catch (Exception e) {
            e.printStackTrace();
            ResultCodeConstant codeConstant = ResultCodeConstant.SAR_SIGNATURE_FAILED;
            signResultVo.setResultCode(codeConstant.getResultCode());
            signResultVo.setResultDesc(codeConstant.getResultDesc());
            UserLogUtils.addUserLog(containerName, userName, serviceName, operationCode,
                    2, codeConstant.getResultCode() + "", codeConstant.getResultDesc());
        }
        return signResultVo;
    }



    /**
     * Every synchronous sign variant below follows the same pattern: take the superclass result
     * first, then apply handleSignResult.
     */
    @Override
    public SignResultVo signData(final String pin, final String plainData) {
        SignResultVo signResultVo = super.signData(pin, plainData);
        signResultVo = handleSignResult(signResultVo);
        return signResultVo;
    }

    @Override
    public SignResultVo signBytes(final byte[] plainData, final String pin) {
        SignResultVo signResultVo = super.signBytes(plainData, pin);
        signResultVo = handleSignResult(signResultVo);
        return signResultVo;
    }

    @Override
    public void reset() {
        super.reset();
    }

    /**
     * Wraps the caller's callback so the superclass result goes through handleSignResult first; an
     * online upload then blocks the thread that delivers the callback.
     */
    @Override
    public void signDataAsync(String pin, final SignDataCallBack signDataCallBack) {
        super.signDataAsync(pin, new SignDataCallBack() {
            @Override
            public void signDataCallBack(SignResultVo signResultVo) {
                signResultVo = handleSignResult(signResultVo);
                signDataCallBack.signDataCallBack(signResultVo);
            }
        });
    }

    @Override
    public void signBytesAsync(byte[] plainData, final SignDataCallBack signDataCallBack) {
        super.signBytesAsync(plainData, new SignDataCallBack() {
            @Override
            public void signDataCallBack(SignResultVo signResultVo) {
                signResultVo = handleSignResult(signResultVo);
                signDataCallBack.signDataCallBack(signResultVo);
            }
        });
    }

    /**
     * Checks and verifications delegate unchanged, and no network step applies to them.
     */
    @Override
    public boolean isSigned(String data) {
        return super.isSigned(data);
    }

    @Override
    public boolean verifySign(String cert, String data, String signData) {
        return super.verifySign(cert, data, signData);
    }

    @Override
    public SignResultVo signDataAlt(String pin,String plainData) {
        SignResultVo signResultVo = super.signDataAlt(pin,plainData);
        signResultVo = handleSignResult(signResultVo);
        return signResultVo;
    }

    @Override
    public SignResultVo signBytesAlt(byte[] plainData,String pin) {
        SignResultVo signResultVo = super.signBytesAlt(plainData,pin);
        signResultVo = handleSignResult(signResultVo);
        return signResultVo;
    }

    @Override
    public void signDataWithCallback(String pin, final SignDataCallBack signDataCallBack) {
        super.signDataWithCallback(pin, new SignDataCallBack() {
            @Override
            public void signDataCallBack(SignResultVo signResultVo) {
                signResultVo = handleSignResult(signResultVo);
                signDataCallBack.signDataCallBack(signResultVo);
            }
        });
    }

    @Override
    public void signBytesWithCallback(byte[] plainData, final SignDataCallBack signDataCallBack) {
        super.signBytesWithCallback(plainData, new SignDataCallBack() {
            @Override
            public void signDataCallBack(SignResultVo signResultVo) {
                signResultVo = handleSignResult(signResultVo);
                signDataCallBack.signDataCallBack(signResultVo);
            }
        });
    }

    @Override
    public SignResultVo signDataHex(String pin, String plainData) {
        SignResultVo signResultVo = super.signDataHex(pin, plainData);
        signResultVo = handleSignResult(signResultVo);
        return signResultVo;
    }

    @Override
    public void signDataHexAsync(String pin, final SignDataCallBack signDataCallBack){
        super.signDataHexAsync(pin, new SignDataCallBack() {
            @Override
            public void signDataCallBack(SignResultVo signResultVo) {
                signResultVo = handleSignResult(signResultVo);
                signDataCallBack.signDataCallBack(signResultVo);
            }
        });
    }

    @Override
    public void signBytesHexAsync(byte[] plainData, final SignDataCallBack signDataCallBack){
        super.signBytesHexAsync(plainData, new SignDataCallBack() {
            @Override
            public void signDataCallBack(SignResultVo signResultVo) {
                signResultVo = handleSignResult(signResultVo);
                signDataCallBack.signDataCallBack(signResultVo);
            }
        });
    }


    /**
     * Verification results are forwarded to the caller without handleSignResult.
     */
    @Override
    public void verifySignAsync(String pin, final SignDataCallBack verifySignCallBack){
        super.verifySignAsync(pin, new SignDataCallBack() {
            @Override
            public void signDataCallBack(SignResultVo signResultVo) {
                verifySignCallBack.signDataCallBack(signResultVo);
            }
        });
    }

    @Override
    public void verifyBytesAsync(byte[] plainData, final SignDataCallBack verifyBytesCallBack){
        super.verifyBytesAsync(plainData, new SignDataCallBack() {
            @Override
            public void signDataCallBack(SignResultVo signResultVo) {
                verifyBytesCallBack.signDataCallBack(signResultVo);
            }
        });
    }

    @Override
    public boolean checkSignature(String signCert, String clearText) {
        return super.checkSignature(signCert, clearText);
    }

    /**
     * Extraction and finishing results get the same offline and online handling as signatures.
     */
    @Override
    public void extractSignAsync(String pin, final SignDataCallBack signDataCallBack) {
        super.extractSignAsync(pin, new SignDataCallBack() {
            @Override
            public void signDataCallBack(SignResultVo signResultVo) {
                signResultVo = handleSignResult(signResultVo);
                signDataCallBack.signDataCallBack(signResultVo);
            }
        });
    }

    @Override
    public void finishSignAsync(String containerName, final SignDataCallBack signDataCallBack) {
        super.finishSignAsync(containerName, new SignDataCallBack() {
            @Override
            public void signDataCallBack(SignResultVo signResultVo) {
                signResultVo = handleSignResult(signResultVo);
                signDataCallBack.signDataCallBack(signResultVo);
            }
        });
    }

    /**
     * Gives code in this package access to the private network client and result handler of the
     * given instance.
     */
    static NetworkOperations getNetClient(NetworkSignatureServiceImpl o) {
        return o.networkOperations;
    }

    static SignResultVo handleSignResult(NetworkSignatureServiceImpl o, SignResultVo signResultVo) {
        return o.handleSignResult(signResultVo);
    }
}
