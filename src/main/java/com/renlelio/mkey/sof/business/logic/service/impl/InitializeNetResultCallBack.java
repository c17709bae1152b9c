/*
 * First stage of initializing the key over the network. Success asks the net service to initialize
 * the key for this user, and failure reports a mapped result to the caller. The next stage,
 * MKeyStateResultCallBack, reads service, serviceType and callback back from this object.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.InitializeCallBack;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;

public class InitializeNetResultCallBack implements NetResultCallBack {
	public final MKeyNetLogicServiceImpl service;
	public final String userName;
	public final int serviceType;
	public final InitializeCallBack callback;

	public InitializeNetResultCallBack(MKeyNetLogicServiceImpl service, String userName, int serviceType, InitializeCallBack callback) {
		this.service = service;
		this.userName = userName;
		this.serviceType = serviceType;
		this.callback = callback;
	}

	@Override
	public void getSuccessResult(NetResultVo netResultVo) {
		// mKeyId and appName are read from the service when the reply arrives, not when this
		// callback was built.
		MKeyNetLogicServiceImpl.getNetService(this.service).initMKey(this.userName, this.service.mKeyId,
				this.service.appName, new MKeyStateResultCallBack(this));
	}

	@Override
	public void getFailureResult(NetResultVo resultVo) {
		ResultVo resultVo1 = NetResultConstant.transferSOFResultVo(resultVo);
		// A response with no mapped result is reported as SAR_NOT_INITIALIZE, so on failure the
		// caller is called exactly once either way.
		if (resultVo1 != null) {
			this.callback.initializeCallBack(resultVo1);
		} else {
			resultVo1 = new ResultVo();
			resultVo1.setResultCode(ResultCodeConstant.SAR_NOT_INITIALIZE.getResultCode());
			resultVo1.setResultDesc(ResultCodeConstant.SAR_NOT_INITIALIZE.getResultDesc());
			this.callback.initializeCallBack(resultVo1);
		}

	}
}
