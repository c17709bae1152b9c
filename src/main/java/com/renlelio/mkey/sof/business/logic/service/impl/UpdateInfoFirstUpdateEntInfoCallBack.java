/*
 * Wraps the caller's enterprise callback for UpdateInfoFirstPinCallBack. It dismisses the progress
 * dialog the parent showed, then forwards the result unchanged to the parent's entInfoCallBack.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.UpdateEntInfoCallBack;

public class UpdateInfoFirstUpdateEntInfoCallBack implements UpdateEntInfoCallBack {
	public final UpdateInfoFirstPinCallBack parent;

	public UpdateInfoFirstUpdateEntInfoCallBack(UpdateInfoFirstPinCallBack parent) {
		this.parent = parent;
	}

	@Override
	public void updateEntInfoCallBack(ApplyCertResultVo applyCertResultVo) {
		CertOperLogicServiceImpl.dismissProcessDialog(CertOperLogicServiceImpl.getContext(this.parent.service));
		this.parent.entInfoCallBack.updateEntInfoCallBack(applyCertResultVo);
	}
}
