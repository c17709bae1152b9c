/*
 * Continues CSR generation once an app-related network request finishes. On success, the app's
 * entry is updated through the database service and genCSR is called with the six values captured
 * here. On failure, the reply is converted into the service's shared CSR result and passed to
 * whichever CSR callback was supplied, and a user log with status 2 is added.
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
 * 网络请求成功后继续生成csr，失败时回调结果并上传日志
 */
public class GenCsrWithAppInfoNetResultCallBack implements NetResultCallBack {
    public final  CertOperLogicServiceImpl service;
    /**
     * These values are kept unchanged, so that genCSR after a successful reply runs with the same
     * app info, names and callbacks that this handler was given.
     */
    public final  AppInfo appInfo;
    public final  String userName;
    public final  String enterpriseName;
    public final  GenUserCSRCallBack userCallBack;
    public final  GenEnterpriseCSRCallBack enterpriseCallBack;

    /**
     * Constructor
     */
    public GenCsrWithAppInfoNetResultCallBack(CertOperLogicServiceImpl service, AppInfo appInfo, String userName, String enterpriseName, GenUserCSRCallBack userCallBack, GenEnterpriseCSRCallBack enterpriseCallBack) {
        this.service = service;
        this.appInfo = appInfo;
        this.userName = userName;
        this.enterpriseName = enterpriseName;
        this.userCallBack = userCallBack;
        this.enterpriseCallBack = enterpriseCallBack;
    }

    /**
     * @param netResult 成功结果
     * */
    @Override
    public void getSuccessResult(NetResultVo netResult) {
        // The app state is set to 1 first. CSR generation then continues with the same arguments
        // this callback captured.
        CertOperLogicServiceImpl.getDbService(this.service).hasEntry(CertOperLogicServiceImpl.getAppName(this.service), 1);
        // On this path no callback is called here; reporting is left to genCSR.
        CertOperLogicServiceImpl.genCSR(this.service, this.appInfo, this.userName, this.enterpriseName, this.userCallBack, this.enterpriseCallBack);
    }

    /**
     * @param netResult 失败结果
     * */
    @Override
    public void getFailureResult(NetResultVo netResult) {
        ResultVo resultVo = NetResultConstant.transferSOFResultVo(netResult);
        CertOperLogicServiceImpl.getCsrResult(this.service).setResultCode(resultVo.getResultCode());
        CertOperLogicServiceImpl.getCsrResult(this.service).setResultDesc(resultVo.getResultDesc());
        // If both callbacks are set, the user callback is used. enterpriseCallBack is called
        // without a null check, so at least one of the two must be non-null.
        if(this.userCallBack != null) {
            this.userCallBack.genUserCSRCallBack(CertOperLogicServiceImpl.getCsrResult(this.service));
        } else {
            this.enterpriseCallBack.genEnterpriseCSRCallBack(CertOperLogicServiceImpl.getCsrResult(this.service));
        }

        // The log reads the user name, business type and operation from the service, not from the
        // userName field captured here.
        UserLogUtils.addUserLog(CertOperLogicServiceImpl.getAppId(this.service), CertOperLogicServiceImpl.getUserName(this.service), CertOperLogicServiceImpl.getBusinessType(this.service), CertOperLogicServiceImpl.getOperation(this.service), 2, resultVo.getResultCode() + "", resultVo.getResultDesc());
    }
}
