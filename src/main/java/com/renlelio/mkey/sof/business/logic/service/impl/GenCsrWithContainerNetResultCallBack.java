/*
 * Handles the network reply sent before a CSR is generated for an existing application. A failure
 * is mapped to an SOF result and written into the service's shared CSR result object, which is
 * then given to the user CSR callback or, without one, to the enterprise callback, and logged. A
 * success stores the returned application number against the service's app name and then calls
 * generateCsr with the captured app info, PIN type, container name and callbacks.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.entity.AppInfo;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.GenEnterpriseCSRCallBack;
import com.renlelio.mkey.sof.interfaces.GenUserCSRCallBack;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

/**
 * 生成签名请求回调函数
 *
 */
public class GenCsrWithContainerNetResultCallBack implements NetResultCallBack {

    public final CertOperLogicServiceImpl service;

    /**
     * App info captured from the request and passed back unchanged to generateCsr.
     */
    public final AppInfo appInfo;

    public final String pinType;

    public final String containerName;

    public final GenUserCSRCallBack userCsrCallBack;

    public final GenEnterpriseCSRCallBack enterpriseCsrCallBack;

    public GenCsrWithContainerNetResultCallBack(CertOperLogicServiceImpl service, AppInfo appInfo, String pinType,
                                       String containerName, GenUserCSRCallBack userCsrCallBack,
                                       GenEnterpriseCSRCallBack enterpriseCsrCallBack) {
        this.service = service;
        this.appInfo = appInfo;
        this.pinType = pinType;
        this.containerName = containerName;
        this.userCsrCallBack = userCsrCallBack;
        this.enterpriseCsrCallBack = enterpriseCsrCallBack;
    }

    /**
     * 网络请求操作错误时回调方法
     *
     * @param netResultVo 网络请求操作错误时返回网络操作对象
     */
    @Override
    public void getFailureResult(NetResultVo netResultVo) {
        ResultVo soResultVo = NetResultConstant.transferSOFResultVo(netResultVo);

        // The shared result object is changed in place, so anything else holding getGenCsrResult's
        // object sees the failure code too.
        CertOperLogicServiceImpl.getGenCsrResult(this.service).setResultCode(soResultVo.getResultCode());
        CertOperLogicServiceImpl.getGenCsrResult(this.service).setResultDesc(soResultVo.getResultDesc());
        // The enterprise callback is used only when userCsrCallBack is null, and it is not itself
        // checked.
        if (this.userCsrCallBack != null) {
            this.userCsrCallBack.genUserCSRCallBack(CertOperLogicServiceImpl.getGenCsrResult(this.service));
        } else {
            this.enterpriseCsrCallBack.
                    genEnterpriseCSRCallBack(CertOperLogicServiceImpl.getGenCsrResult(this.service));
        }
        UserLogUtils.addUserLog(CertOperLogicServiceImpl.getAppName(this.service),
                CertOperLogicServiceImpl.getUserId(this.service),
                CertOperLogicServiceImpl.getCertApplyNo(this.service),CertOperLogicServiceImpl.getAlgType(this.service),
                2,"" + soResultVo.getResultCode(), soResultVo.getResultDesc());
    }

    /**
     * 网络请求操作成功时回调方法
     *
     * @param netResultVo 网络请求操作成功时返回网络操作对象
     */
    @Override
    public void getSuccessResult(NetResultVo netResultVo) {
        String applicationNo = netResultVo.getApplicationNo();
        // Saved with record type 1 before generateCsr runs, so the application number is in the
        // store when CSR generation starts.
        CertOperLogicServiceImpl.getContainerStore(this.service).saveRecord(
                CertOperLogicServiceImpl.getAppName(this.service), 1, applicationNo);
        // Passes false for generateCsr's boolean argument; nothing from the network reply is used
        // beyond its application number.
        CertOperLogicServiceImpl.generateCsr(this.service, this.appInfo, false,
                this.pinType, this.containerName, this.userCsrCallBack, this.enterpriseCsrCallBack);
    }
}
