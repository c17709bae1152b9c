/*
 * Wraps the caller's user callback for UpdateInfoFirstPinCallBack. It dismisses the progress
 * dialog the parent showed before updateInfo, then forwards the result unchanged to the parent's
 * userInfoCallBack.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.UpdateUserInfoCallBack;

public class UpdateInfoFirstUpdateUserInfoCallBack implements UpdateUserInfoCallBack {
	public final UpdateInfoFirstPinCallBack parent;

	public UpdateInfoFirstUpdateUserInfoCallBack(UpdateInfoFirstPinCallBack parent) {
		this.parent = parent;
	}

	@Override
	public void updateUserInfoCallBack(ApplyCertResultVo applyCertResultVo) {
		CertOperLogicServiceImpl.dismissProcessDialog(CertOperLogicServiceImpl.getContext(this.parent.service));
		this.parent.userInfoCallBack.updateUserInfoCallBack(applyCertResultVo);
	}
}
