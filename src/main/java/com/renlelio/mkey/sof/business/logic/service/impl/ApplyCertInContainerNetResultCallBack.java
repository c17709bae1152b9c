/*
 * Handles the network reply to a container-level certificate application and, on success, moves on
 * to the certificate request itself. Failure works as in the other apply callbacks: the response
 * is mapped, stored in the service's shared apply-cert result, passed to one caller callback and
 * logged. Success first stores the returned application number against the app name. It then
 * starts the certificate apply for just one of enterprise or user, chosen by which entity is
 * non-null.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.entity.AppInfo;
import com.renlelio.mkey.sof.entity.Enterprise;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class ApplyCertInContainerNetResultCallBack implements NetResultCallBack {
	public final CertOperLogicServiceImpl outer;
	public final Enterprise enterprise;
	public final User user;
	public final AppInfo appInfo;
	public final String pin;
	public final String pinType;
	public final ApplyEnterpriseCertCallBack enterpriseCallBack;
	public final ApplyUserCertCallBack userCallBack;

	public ApplyCertInContainerNetResultCallBack(CertOperLogicServiceImpl outer, Enterprise enterprise, User user, AppInfo appInfo, String pin, String pinType, ApplyEnterpriseCertCallBack enterpriseCallBack, ApplyUserCertCallBack userCallBack) {
		this.outer = outer;
		this.enterprise = enterprise;
		this.user = user;
		this.appInfo = appInfo;
		this.pin = pin;
		this.pinType = pinType;
		this.enterpriseCallBack = enterpriseCallBack;
		this.userCallBack = userCallBack;
	}

	@Override
	public void getFailureResult(NetResultVo resultVo) {
		ResultVo resultVo1 = NetResultConstant.transferSOFResultVo(resultVo);
		CertOperLogicServiceImpl.getApplyCertResultVo(this.outer).setResultCode(resultVo1.getResultCode());
		CertOperLogicServiceImpl.getApplyCertResultVo(this.outer).setResultDesc(resultVo1.getResultDesc());
		// The enterprise callback takes precedence; with both callbacks null the caller is never
		// told of the failure, although the log entry is still written.
		if (this.enterpriseCallBack != null) {
			this.enterpriseCallBack.applyEnterpriseCertCallBack(CertOperLogicServiceImpl.getApplyCertResultVo(this.outer));
		} else if (this.userCallBack != null) {
			this.userCallBack.applyUserCertCallBack(CertOperLogicServiceImpl.getApplyCertResultVo(this.outer));
		}
		UserLogUtils.addUserLog(CertOperLogicServiceImpl.getAppName(this.outer), CertOperLogicServiceImpl.getContainerName(this.outer), CertOperLogicServiceImpl
				.getUserName(this.outer), CertOperLogicServiceImpl.getLogType(this.outer), 2, resultVo1.getResultCode()
				+ "", resultVo1.getResultDesc());
	}

	@Override
	public void getSuccessResult(NetResultVo netResultVo) {
		String applicationNo = netResultVo.getApplicationNo();
		// The record is saved before startCertApply runs, so it already exists when the next stage
		// begins.
		CertOperLogicServiceImpl.getContainerStore(this.outer).saveRecord(CertOperLogicServiceImpl.getAppName(this.outer), 1,
				applicationNo);
		// Both entities set or both null matches neither branch, so nothing further runs and no
		// callback fires. The other callback is passed as an explicit null so the next stage
		// reports to one target only.
		if (this.enterprise != null && this.user == null) {
			CertOperLogicServiceImpl.startCertApply(this.outer, this.appInfo, false, this.pin, this.pinType, this.enterpriseCallBack,
					(ApplyUserCertCallBack) null);
		} else if (this.enterprise == null && this.user != null) {
			CertOperLogicServiceImpl.startCertApply(this.outer, this.appInfo, false, this.pin, this.pinType,
					(ApplyEnterpriseCertCallBack) null, this.userCallBack);
		}

	}
}
