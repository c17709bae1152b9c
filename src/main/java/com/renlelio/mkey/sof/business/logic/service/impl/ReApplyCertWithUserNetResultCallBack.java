/*
 * Handles the network response that comes before a re-application driven by user or enterprise
 * details. On failure, the object from getApplyCertResult2 gets the mapped code and text and goes
 * to the user callback, or else to the enterprise one; a user log entry follows. On success,
 * CertOperLogicServiceImpl.reApplyCertWithUser is re-entered with the captured app info, PIN,
 * user, enterprise, subject, extra info and the first flag.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.entity.AppInfo;
import com.renlelio.mkey.sof.entity.Enterprise;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyUserCertCallBack;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class ReApplyCertWithUserNetResultCallBack implements NetResultCallBack {
    public final CertOperLogicServiceImpl service;
    public final AppInfo appInfo;
    public final String pin;
    /**
     * Only element 0 is read, and only when success arrives. Because the array reference is kept,
     * a change made to it after construction is seen then, and an empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    public final boolean[] flags;
    public final User user;
    public final Enterprise enterprise;
    public final String subject;
    public final String extraInfo;
    public final ReApplyUserCertCallBack userCallBack;
    public final ReApplyEnterpriseCertCallBack enterpriseCallBack;

    public ReApplyCertWithUserNetResultCallBack(CertOperLogicServiceImpl service, AppInfo appInfo, String pin, boolean[] flags, User user, Enterprise enterprise, String subject, String extraInfo, ReApplyUserCertCallBack userCallBack, ReApplyEnterpriseCertCallBack enterpriseCallBack) {
        this.service = service;
        this.appInfo = appInfo;
        this.pin = pin;
        this.flags = flags;
        this.user = user;
        this.enterprise = enterprise;
        this.subject = subject;
        this.extraInfo = extraInfo;
        this.userCallBack = userCallBack;
        this.enterpriseCallBack = enterpriseCallBack;
    }

    @Override
    public void getFailureResult(NetResultVo netResultVo) {
        ResultVo resultVo = NetResultConstant.transferSOFResultVo(netResultVo);
        CertOperLogicServiceImpl.getApplyCertResult2(this.service).setResultCode(resultVo.getResultCode());
        CertOperLogicServiceImpl.getApplyCertResult2(this.service).setResultDesc(resultVo.getResultDesc());
        // When both callbacks are null, no one is notified, but the log entry below is still
        // written.
        if (this.userCallBack != null) {
            this.userCallBack.reApplyUserCertCallBack(CertOperLogicServiceImpl.getApplyCertResult2(this.service));
        } else if (this.enterpriseCallBack != null) {
            this.enterpriseCallBack.reApplyEnterpriseCertCallBack(CertOperLogicServiceImpl.getApplyCertResult2(this.service));
        }

        // Unlike the sibling callbacks, the code is logged in hexadecimal: 255 becomes "ff", not
        // "255".
        UserLogUtils.addUserLog(CertOperLogicServiceImpl.getContainerName(this.service), CertOperLogicServiceImpl.getUserId(this.service), CertOperLogicServiceImpl.getCertApplyNo(this.service), CertOperLogicServiceImpl.getOperation(this.service), 2, Integer.toHexString(resultVo.getResultCode()), resultVo.getResultDesc());
    }

    @Override
    public void getSuccessResult(NetResultVo netResultVo) {
        CertOperLogicServiceImpl.getContainerStore(this.service).hasEntry(CertOperLogicServiceImpl.getAppName(this.service), 1);
        // netResultVo is not read on success; the flow resumes from captured state.
        CertOperLogicServiceImpl.reApplyCertWithUser(this.service, this.appInfo, this.pin, this.flags[0], this.user, this.enterprise, this.subject, this.extraInfo, this.userCallBack, this.enterpriseCallBack);
    }
}
