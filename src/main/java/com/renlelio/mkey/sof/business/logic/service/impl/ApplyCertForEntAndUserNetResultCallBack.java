/*
 * Continues a combined enterprise-and-user certificate application after a network request
 * returns. On failure, the response is mapped to a result and copied into the apply-cert result
 * object held by the outer service. That result goes to one caller callback and is then written to
 * the user log. On success, control goes back into the service's applyCertForEntAndUser with the
 * arguments captured at construction. State is limited to the final fields set once in the
 * constructor and the outer service's shared result object.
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

public class ApplyCertForEntAndUserNetResultCallBack implements NetResultCallBack {
	public final CertOperLogicServiceImpl outer;
	public final AppInfo appInfo;
	public final Enterprise enterprise;
	public final User user;
	public final String pin;
	public final String pinType;
	public final ApplyEnterpriseCertCallBack enterpriseCallBack;
	public final ApplyUserCertCallBack userCallBack;

	public ApplyCertForEntAndUserNetResultCallBack(CertOperLogicServiceImpl outer, AppInfo appInfo, Enterprise enterprise, User user, String pin, String pinType, ApplyEnterpriseCertCallBack enterpriseCallBack, ApplyUserCertCallBack userCallBack) {
		this.outer = outer;
		this.appInfo = appInfo;
		this.enterprise = enterprise;
		this.user = user;
		this.pin = pin;
		this.pinType = pinType;
		this.enterpriseCallBack = enterpriseCallBack;
		this.userCallBack = userCallBack;
	}

	@Override
	public void getFailureResult(NetResultVo resultVo) {
		ResultVo resultVo1 = NetResultConstant.transferSOFResultVo(resultVo);
		// The result object belongs to the outer service, not to this callback, so the code and
		// description written here are exactly what the caller callback receives below.
		CertOperLogicServiceImpl.getApplyCertResultVo(this.outer).setResultCode(resultVo1.getResultCode());
		CertOperLogicServiceImpl.getApplyCertResultVo(this.outer).setResultDesc(resultVo1.getResultDesc());
		// Only one callback is notified: the enterprise callback wins when both are set, and
		// neither is called when both are null, though the log entry is still written.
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
	public void getSuccessResult(NetResultVo resultVo) {
		CertOperLogicServiceImpl.getContainerStore(this.outer).hasEntry(CertOperLogicServiceImpl.getAppName(this.outer), 1);
		// Hands control back to the service with the original arguments, so the apply flow
		// continues there rather than in this class.
		CertOperLogicServiceImpl.applyCertForEntAndUser(this.outer, this.appInfo, this.enterprise, this.user, this.pin, this.pinType,
				this.enterpriseCallBack, this.userCallBack);
	}
}
