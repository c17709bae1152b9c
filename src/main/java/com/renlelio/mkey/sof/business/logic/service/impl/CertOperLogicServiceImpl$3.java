/*
 * Continues a certificate application once the PIN prompt reports its result. A failed PIN check,
 * or a failure from initContainer or setKeyUsage, is written into the service's shared
 * apply-certificate result and handed to the enterprise callback, or to the user callback when no
 * enterprise callback is set. When needSetPin is true, control passes to setPinAndVerify with a
 * follow-up callback instead. Otherwise the container is initialised, its record is saved in the
 * container store, key usage is set, and handlePinResult finishes the flow. Apart from the
 * captured fields, all working data comes from the service through its static accessors and is
 * written back the same way.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.constant.SecureResultConstant;
import com.renlelio.mkey.sof.entity.ContainerInfo;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;

/**
 * 申请证书口令回调函数
 *
 */
public class CertOperLogicServiceImpl$3 implements CheckPinResultCallBack {

    /**
     * Service whose shared state this callback reads and updates: the apply result, key handle,
     * user id, context and container store.
     */
    public final CertOperLogicServiceImpl service;

    public final String pinType;

    /**
     * When true, the flow branches to setPinAndVerify with the PIN from pinResultVo.getSetPin(),
     * and none of the container steps below run in this method.
     */
    public final boolean needSetPin;

    /**
     * Not used for the saved container record, whose name comes from the service's user id; it is
     * only passed on to handlePinResult.
     */
    public final String containerName;

    /**
     * Checked before userCallBack on every failure path, so it wins when both are set.
     */
    public final ApplyEnterpriseCertCallBack enterpriseCallBack;

    public final ApplyUserCertCallBack userCallBack;

    public CertOperLogicServiceImpl$3(CertOperLogicServiceImpl service, ApplyEnterpriseCertCallBack enterpriseCallBack,
                                      ApplyUserCertCallBack userCallBack, String pinType, boolean needSetPin, String containerName) {
        this.service = service;
        this.enterpriseCallBack = enterpriseCallBack;
        this.userCallBack = userCallBack;
        this.pinType = pinType;
        this.needSetPin = needSetPin;
        this.containerName = containerName;
    }

    /**
     * 验证PIN回调函数
     *
     * @param context     Android上下文对象
     * @param pinResultVo 校验PIN结果对象
     */
    @Override
    public void checkPinResultCallBack(Context context, PinResultVo pinResultVo) {
        // Compared against ResultCodeConstant.SAR_OK, while the device calls below are compared
        // against SecureResultConstant.SAR_OK. The PIN result's own code and description are
        // copied as they are, not replaced by a generic failure code.
        if (pinResultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            CertOperLogicServiceImpl.getApplyCertResult(this.service).
                    setResultCode(pinResultVo.getResultCode());
            CertOperLogicServiceImpl.getApplyCertResult(this.service).setResultDesc(pinResultVo.getResultDesc());
            if (this.enterpriseCallBack != null) {
                this.enterpriseCallBack.
                        applyEnterpriseCertCallBack(CertOperLogicServiceImpl.getApplyCertResult(this.service));
                return;
            } else if (this.userCallBack != null) {
                this.userCallBack.applyUserCertCallBack(CertOperLogicServiceImpl.getApplyCertResult(this.service));
                return;
            }
        }

        // The progress dialog is shown only for these two PIN types. PinDialogApplyEnterpriseCertCallBack
        // dismisses it only for the same two, so both checks must stay in step.
        if (ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE.equals(this.pinType) ||
                ParamConstant.PIN_TYPE_WITHOUT_CACHE.equals(this.pinType)) {
            this.service.showProcessDialog(CertOperLogicServiceImpl.getContext(this.service));
        }

        // Runs after the dialog step above, so the set-PIN path also starts with the dialog shown
        // for those PIN types.
        if (this.needSetPin) {
            // The follow-up callback is built from this instance and the original pinResultVo, and
            // this method returns straight after handing off.
            CertOperLogicServiceImpl.setPinAndVerify(this.service, pinResultVo.getSetPin(), this.pinType,
                    new CertOperLogicServiceImpl$3$1(this, pinResultVo));
            return;
        }

        // Any non-OK device code is reported as SAR_CERT_APPLY_FAILED, so the device's own code is
        // not kept in the result.
        int ret = CertOperLogicServiceImpl.getCryptoDispatcher(this.service).initContainer(
                CertOperLogicServiceImpl.getKeyHandle(this.service), CertOperLogicServiceImpl.getUserId(this.service),
                CertOperLogicServiceImpl.getAsyAlgName(this.service));
        if (ret != SecureResultConstant.SAR_OK.getResultCode()) {
            CertOperLogicServiceImpl.getApplyCertResult(this.service).
                    setResultCode(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode());
            CertOperLogicServiceImpl.getApplyCertResult(this.service).
                    setResultDesc(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc());
            if (this.enterpriseCallBack != null) {
                this.enterpriseCallBack.
                        applyEnterpriseCertCallBack(CertOperLogicServiceImpl.getApplyCertResult(this.service));
                return;
            } else if (this.userCallBack != null) {
                this.userCallBack.applyUserCertCallBack(CertOperLogicServiceImpl.getApplyCertResult(this.service));
                return;
            }
        }

        ContainerInfo containerInfo = new ContainerInfo();
        containerInfo.setAppName(CertOperLogicServiceImpl.getAppName(this.service));
        // The container name stored is the service's user id, the same id passed to initContainer
        // and setKeyUsage.
        containerInfo.setContainerName(CertOperLogicServiceImpl.getUserId(this.service));
        containerInfo.setIsDouble(CertOperLogicServiceImpl.getIsDouble(this.service));
        containerInfo.setAlgkeyLen(CertOperLogicServiceImpl.getAlgKeyLength(this.service));
        containerInfo.setIsCertExist(0);
        containerInfo.setIsCertImport(0);
        containerInfo.setCertApplyNo(CertOperLogicServiceImpl.certApplyNo(this.service));
        // Saved before setKeyUsage runs, so the record stays in the store even if setting key
        // usage fails.
        CertOperLogicServiceImpl.getContainerStore(this.service).saveContainerInfo(containerInfo);

        // The fixed value 252 is used both for setKeyUsage and for the service's certificate
        // handle below.
        Long keyUsage = 252L;
        int result = CertOperLogicServiceImpl.getCryptoDispatcher(this.service).setKeyUsage(
                CertOperLogicServiceImpl.getKeyHandle(this.service),
                CertOperLogicServiceImpl.getUserId(this.service), keyUsage);
        if (result != SecureResultConstant.SAR_OK.getResultCode()) {
            CertOperLogicServiceImpl.getApplyCertResult(this.service).
                    setResultCode(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode());
            CertOperLogicServiceImpl.getApplyCertResult(this.service).
                    setResultDesc(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc());
            if (this.enterpriseCallBack != null) {
                this.enterpriseCallBack.
                        applyEnterpriseCertCallBack(CertOperLogicServiceImpl.getApplyCertResult(this.service));
                return;
            } else if (this.userCallBack != null) {
                this.userCallBack.applyUserCertCallBack(CertOperLogicServiceImpl.getApplyCertResult(this.service));
                return;
            }
        }

        // Reached after the device steps pass; handlePinResult gets both callbacks and the
        // original PIN result to finish the application.
        CertOperLogicServiceImpl.setCertHandle(this.service, keyUsage);
        CertOperLogicServiceImpl.handlePinResult(this.service, this.pinType, pinResultVo, this.containerName,
                this.enterpriseCallBack, this.userCallBack);
    }
}
