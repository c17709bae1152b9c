/*
 * Continues an enterprise or user info update after a PIN check. On a successful check it stores
 * the PIN from the result on the service and shows a progress dialog. It then calls updateInfo
 * with a wrapper in place of the caller's non-null callback, so the dialog is dismissed before
 * that callback runs. On a failed check it sets an update-failed code on the service's shared
 * result, chosen by isUser, and passes that result to the matching callback. It then writes a user
 * log entry with status 2.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateEntInfoCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateUserInfoCallBack;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class UpdateInfoFirstPinCallBack implements CheckPinResultCallBack{
	public final CertOperLogicServiceImpl service;
	public final UpdateEntInfoCallBack entInfoCallBack;
	/**
	 * Chooses the failure code and callback. On success, the choice depends on which callback is
	 * non-null instead.
	 */
	public final boolean isUser;
	public final String userId;
	public final long certId;
	public final String pin;
	public final int certType;
	public final UpdateUserInfoCallBack userInfoCallBack;

	public UpdateInfoFirstPinCallBack(CertOperLogicServiceImpl service, UpdateEntInfoCallBack entInfoCallBack, boolean isUser, String userId, long certId, String pin, int certType, UpdateUserInfoCallBack userInfoCallBack){
		this.service = service;
		this.entInfoCallBack = entInfoCallBack;
		this.isUser = isUser;
		this.userId = userId;
		this.certId = certId;
		this.pin = pin;
		this.certType = certType;
		this.userInfoCallBack = userInfoCallBack;
	}

	@Override
	public void checkPinResultCallBack(Context paramContext, PinResultVo paramPinResultVo) {
		if (paramPinResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
			CertOperLogicServiceImpl.setPin(this.service, paramPinResultVo.getSetPin());
			this.service.showProcessDialog(CertOperLogicServiceImpl.getContext(this.service));
			// The enterprise callback is checked first; with both callbacks null, the dialog is
			// shown and no update runs.
			if (this.entInfoCallBack != null) {
				// Only the enterprise callback is wrapped and the user callback is passed through
				// unchanged; the next branch does the reverse.
				CertOperLogicServiceImpl.updateInfo(this.service, this.isUser, this.userId, this.certId, this.pin, this.certType, this.userInfoCallBack,
						new UpdateInfoFirstUpdateEntInfoCallBack(this));
			}else if(this.userInfoCallBack != null){
				CertOperLogicServiceImpl.updateInfo(this.service, this.isUser, this.userId, this.certId, this.pin, this.certType,
						new UpdateInfoFirstUpdateUserInfoCallBack(this), this.entInfoCallBack);
			}
			return;
		}

		String str1 = "";
		String str2 = "";
		// The callback chosen by isUser is called without a null check, so it must be set when the
		// PIN check fails.
		if (this.isUser) {
			// The code is logged in hex, so a code of 26 would be written as "1a".
			str1 = Integer.toString(ResultCodeConstant.SAR_CERT_UPDATE_USER_INFO_FAILED.getResultCode(), 16);
			str2 = ResultCodeConstant.SAR_CERT_UPDATE_USER_INFO_FAILED.getResultDesc();
			CertOperLogicServiceImpl.getApplyCertResultVo(this.service).setResultCode(ResultCodeConstant.SAR_CERT_UPDATE_USER_INFO_FAILED.getResultCode());
			CertOperLogicServiceImpl.getApplyCertResultVo(this.service).setResultDesc(ResultCodeConstant.SAR_CERT_UPDATE_USER_INFO_FAILED.getResultDesc());
			this.userInfoCallBack.updateUserInfoCallBack(CertOperLogicServiceImpl.getApplyCertResultVo(this.service));
		} else {
			str1 = Integer.toString(ResultCodeConstant.SAR_CERT_UPDATE_ENT_INFO_FAILED.getResultCode(), 16);
			str2 = ResultCodeConstant.SAR_CERT_UPDATE_ENT_INFO_FAILED.getResultDesc();
			CertOperLogicServiceImpl.getApplyCertResultVo(this.service).setResultCode(ResultCodeConstant.SAR_CERT_UPDATE_ENT_INFO_FAILED.getResultCode());
			CertOperLogicServiceImpl.getApplyCertResultVo(this.service).setResultDesc(ResultCodeConstant.SAR_CERT_UPDATE_ENT_INFO_FAILED.getResultDesc());
			this.entInfoCallBack.updateEntInfoCallBack(CertOperLogicServiceImpl.getApplyCertResultVo(this.service));
		}
		UserLogUtils.addUserLog(CertOperLogicServiceImpl.getAppName(this.service), CertOperLogicServiceImpl.getContainerName(this.service),
				CertOperLogicServiceImpl.getOperationName(this.service), CertOperLogicServiceImpl.getOperationType(this.service), 2, str1, str2);
	}
}
