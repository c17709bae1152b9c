/*
 * Extends MKeyServiceImpl with a network-aware initialization path and a way to start the log
 * upload service. The factory methods for asymmetric, certificate, signature, PKCS7 and symmetric
 * helpers, and the state accessors, pass everything straight to the superclass. When NetworkUtils
 * reports no network, initialize falls back to the superclass's own initialize. Otherwise it
 * records the container name and certificate, runs checkAppState, and unless that returns -2
 * starts NetworkOperations.callNetworkAsync with an InitializeNetResultCallBack. That callback
 * carries this instance, the certificate, the state code and the caller's callback. Each object
 * reads its NetworkOperations from the ServiceProviderImpl singleton, and same-package code can
 * reach it through getNetService.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;
import android.content.Intent;

import com.renlelio.mkey.sof.asymmetric.AsymmetricWithPin;
import com.renlelio.mkey.sof.asymmetric.AsymmetricWithoutPin;
import com.renlelio.mkey.sof.business.api.NetworkOperations;
import com.renlelio.mkey.sof.business.provider.impl.ServiceProviderImpl;
import com.renlelio.mkey.sof.certoper.CertOperWithPin;
import com.renlelio.mkey.sof.certoper.CertOperWithoutPin;
import com.renlelio.mkey.sof.entity.ErrorVO;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.InitializeCallBack;
import com.renlelio.mkey.sof.pkcs.PKCS7WithPin;
import com.renlelio.mkey.sof.pkcs.PKCS7WithoutPin;
import com.renlelio.mkey.sof.signature.SignatureWithPin;
import com.renlelio.mkey.sof.signature.SignatureWithoutPin;
import com.renlelio.mkey.sof.symmetric.SymmetricWithPin;
import com.renlelio.mkey.sof.symmetric.SymmetricWithoutPin;
import com.renlelio.mkey.sof.utils.Logger;
import com.renlelio.mkey.sof.utils.NetworkUtils;
import com.renlelio.mkey.sof.utils.log.LogTimeUploadService;

/**
* @ClassName MKeyNetLogicServiceImpl
* @Description 网络ServiceImpl
*/
public class MKeyNetLogicServiceImpl extends MKeyServiceImpl {
    /**
     * Looked up per instance at field initialization, before the constructor body runs;
     * getNetService exposes it to same-package code.
     */
    private NetworkOperations service=ServiceProviderImpl.getInstance().getNetworkOperations();
    public MKeyNetLogicServiceImpl(Context context) {
        super(context);
    }

    public int prepareContainer(String containerName, String password, String oldPassword) {
        return 0;
    }

    /**
     * Like the other factory overrides below, this passes its arguments to MKeyServiceImpl
     * unchanged and returns the object it builds.
     */
    @Override
    public AsymmetricWithoutPin newAsymmetricNoPin(String id, String name, String version) {
        return super.newAsymmetricNoPin(id,name,version);
    }

    @Override
    public CertOperWithoutPin newCertOperNoPin(String cn, String sn, String businessType, int appType, boolean hascert) {
        return super.newCertOperNoPin(cn,sn,businessType,appType,hascert);
    }

    @Override
    public SignatureWithoutPin newSignatureNoPin(String cn, String sn, String businessType, String reason) {
        return super.newSignatureNoPin(cn,sn,businessType,reason);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void initialize(String certificate, String containerName, String containerPwd, final InitializeCallBack callBack) {
        // Offline case: the whole initialization is left to the superclass, and this method does
        // no network call or state check of its own.
        if(!NetworkUtils.isNetworkAvailable(context)){
            super.initialize(certificate,containerName,containerPwd,callBack);
            return;
        }
        // Set only on the network path; the offline branch above returns before these inherited
        // fields are assigned here.
        this.businessNo = containerName;
        this.businessUserName = certificate;
        // checkAppState also receives the caller's callback, so any report for the -2 case is left
        // to it. Every other code, such as 0 or -1, is carried into the network callback.
        int res=super.checkAppState(certificate,containerName,containerPwd,callBack);
        Logger.error("----应用状态检测--->>>","---->>>"+res);
        if(res==-2){
            return;
        }else {
            // Returns at once; the outcome arrives later through InitializeNetResultCallBack,
            // built from this instance, the certificate, the state code from checkAppState and the
            // caller's callback.
            service.callNetworkAsync(containerName,certificate,containerPwd,new InitializeNetResultCallBack(this, certificate, res, callBack));
        }

    }


    @Override
    public int unusedStub(int p1, int p2, int p3, String p4) {
        return 0;
    }

    @Override
    public AsymmetricWithoutPin newAsymmetricNoPinAlt(String id, String name, String version) {
        return super.newAsymmetricNoPinAlt(id,  name,  version);
    }

    @Override
    public CertOperWithoutPin newCertOperNoPinAlt(String cn, String sn, String businessType, int appType, boolean hascert) {
        return super.newCertOperNoPinAlt(cn, sn, businessType, appType, hascert);
    }

    @Override
    public ResultVo getResult() {
        return super.getResult();
    }

    @Override
    public SignatureWithoutPin newSignatureNoPinAlt(String cn, String sn, String businessType, String reason) {
        return super.newSignatureNoPinAlt(cn, sn, businessType, reason);
    }

    @Override
    public AsymmetricWithPin newAsymmetricWithPin(String id, String name, String version) {
        return super.newAsymmetricWithPin(id,  name,  version);
    }

    @Override
    public CertOperWithPin newCertOperWithPin(String cn, String sn, String businessType, int appType, boolean hascert) {
        return super.newCertOperWithPin(cn, sn, businessType, appType, hascert);
    }

    @Override
    public SignatureWithPin newSignatureWithPin(String cn, String sn, String businessType, String reason) {
        return super.newSignatureWithPin(cn, sn, businessType, reason);
    }

    @Override
    public String getVersion() {
        return super.getVersion();
    }

    @Override
    public PKCS7WithoutPin newPkcs7NoPin(String cn, String sn, String businessType) {
        return super.newPkcs7NoPin(cn, sn, businessType);
    }

    @Override
    public SymmetricWithoutPin newSymmetricNoPin(String cn, String sn, String businessType, String key) {
        return super.newSymmetricNoPin( cn,  sn,  businessType, key);
    }

    @Override
    public boolean isInitialized() {
        return super.isInitialized();
    }

    @Override
    public PKCS7WithoutPin newPkcs7NoPinAlt(String cn, String sn, String businessType) {
        return super.newPkcs7NoPinAlt(cn, sn, businessType);
    }

    @Override
    public SymmetricWithoutPin newSymmetricNoPinAlt(String cn, String sn, String businessType, String key) {
        return super.newSymmetricNoPinAlt( cn,  sn,  businessType,  key);
    }

    @Override
    public PKCS7WithPin newPkcs7WithPin(String cn, String sn, String businessType) {
        return super.newPkcs7WithPin(cn, sn, businessType);
    }

    @Override
    public SymmetricWithPin newSymmetricWithPin(String cn, String sn, String businessType, String key) {
        return super.newSymmetricWithPin(cn, sn, businessType, key);
    }

    /**
     * Static entry point that starts the log upload timer service through the given instance's
     * context; passing null throws NullPointerException.
     */
    public static void uploadLog(MKeyNetLogicServiceImpl impl) {
        //初始化log上传定时器
       impl.initDevice();
    }

    /**
     * 初始化设备
     */
    private void initDevice(){
        // Explicit intent naming LogTimeUploadService; the context is the one given to the
        // constructor and held by the superclass.
        Intent intent = new Intent(context, LogTimeUploadService.class);
        context.startService(intent);
    }

    /**
     * Package-private static accessor, so code in this package can use the private
     * NetworkOperations of a given instance.
     */
    static NetworkOperations getNetService(MKeyNetLogicServiceImpl o) {
        return o.service;
    }
}
