/*
 * Turns the network reply to a user certificate request into an ApplyCertResultVo for the user
 * callback held by the outer request object. A failure reply gets a result carrying only a code
 * and description, which is delivered and then logged as status 2. A success reply Base64-encodes
 * the outer request's public key blob and passes it, with the user callback itself, to
 * handleNetResult. All request state (service, subject, algorithm, key blob and length) is read
 * from the shared outer object when the reply arrives.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.utils.Base64Utils;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

/**
 * The user-path counterpart of ApplyEnterpriseCertificateNetResultCallBack, with the same failure mapping and
 * the same order of callback before log.
 */
public class ApplyUserCertificateNetResultCallBack implements NetResultCallBack {
    /**
     * Request object whose fields this class only reads; the enterprise callback reads the same
     * one.
     */
    public final ApplyCertificateNetResultCallBack outer;

    public ApplyUserCertificateNetResultCallBack(ApplyCertificateNetResultCallBack outer) {
        this.outer = outer;
    }

    @Override
    public void getFailureResult(NetResultVo netResultVo) {
        ApplyCertResultVo applyCertResultVo=new ApplyCertResultVo();
        ResultVo resultVo=new ResultVo();
        // NET_OPR_FAILURE becomes SAR_CERT_APPLY_FAILED, and other codes go through
        // transferSOFResultVo.
        if (netResultVo.getResultCode().equals(NetResultConstant.NET_OPR_FAILURE.getResultCode()))
        {
            resultVo.setResultCode(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode());
            resultVo.setResultDesc(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc());
        }
        else
        {
            // 传输结果
            resultVo = NetResultConstant.transferSOFResultVo(netResultVo);
        }
        // Only code and description are copied, so no other field of the result is set on this
        // path.
        applyCertResultVo.setResultCode(resultVo.getResultCode());
        applyCertResultVo.setResultDesc(resultVo.getResultDesc());

        outer.userCallback.applyUserCertCallBack(applyCertResultVo);

        // The logged code is the mapped SOF code in decimal, not the raw network code.
        UserLogUtils.addUserLog(CertOperLogicServiceImpl.getContainerName(outer.service),
                CertOperLogicServiceImpl.getUserId(outer.service),
                CertOperLogicServiceImpl.getCertApplyNo(outer.service),
                CertOperLogicServiceImpl.getOperation(outer.service), 2,
                resultVo.getResultCode()+"",
                resultVo.getResultDesc());
    }

    @Override
    public void getSuccessResult(NetResultVo netResultVo) {
        // keyLength is unboxed, so it must be non-null. Unlike the enterprise path, userCallback
        // goes to handleNetResult directly, so its non-OK codes reach the caller without being
        // remapped.
        String publicKey = Base64Utils.encode(outer.pubKeyBlob,outer.keyLength.intValue());

        // 处理服务器返回的结果
        CertOperLogicServiceImpl.handleNetResult(outer.service,netResultVo,outer.subjectId,outer.algorithm,publicKey,outer.userCallback);
    }
}
