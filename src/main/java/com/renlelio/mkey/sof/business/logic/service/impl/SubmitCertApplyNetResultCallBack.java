/*
 * Drives a certificate application once the first network request succeeds. It rebuilds the
 * subject name, has the device produce a public key structure from the stored public key, and
 * submits that to the apply client for either a user or an enterprise. Failures at the network
 * stage or while decoding the stored key go to one caller callback in a new ApplyCertResultVo, so
 * the service's shared result is not touched here. Which callback is used depends on whether
 * applyUserCallBack is null, while which submission is made depends on which of user and
 * enterprise is non-null.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.AlgorithmConstants;
import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.entity.Enterprise;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.utils.Base64Utils;
import com.renlelio.mkey.sof.utils.Logger;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class SubmitCertApplyNetResultCallBack implements NetResultCallBack {
	public final CertOperLogicServiceImpl outer;
	public final ApplyUserCertCallBack applyUserCallBack;
	public final ApplyEnterpriseCertCallBack applyEnterpriseCallBack;
	public final String appName;
	public final String containerName;
	public final User user;
	public final Enterprise enterprise;
	public final String pubKeyBlobStr;
	public final String pin;
	public final int keyUsage;
	public final int algType;
	public final String asyAlg;
	public final String pinType;
	public final String certProfile;
	public final int certDays;
	public final String extraInfo;
	public final String extraInfo2;

	public SubmitCertApplyNetResultCallBack(CertOperLogicServiceImpl outer, ApplyUserCertCallBack applyUserCallBack,
			ApplyEnterpriseCertCallBack applyEnterpriseCallBack, String appName, String containerName, User user,
			Enterprise enterprise, String pubKeyBlobStr, String pin, int keyUsage, int algType, String asyAlg,
			String pinType, String certProfile, int certDays, String extraInfo, String extraInfo2) {
		this.outer = outer;
		this.applyUserCallBack = applyUserCallBack;
		this.applyEnterpriseCallBack = applyEnterpriseCallBack;
		this.appName = appName;
		this.containerName = containerName;
		this.user = user;
		this.enterprise = enterprise;
		this.pubKeyBlobStr = pubKeyBlobStr;
		this.pin = pin;
		this.keyUsage = keyUsage;
		this.algType = algType;
		this.asyAlg = asyAlg;
		this.pinType = pinType;
		this.certProfile = certProfile;
		this.certDays = certDays;
		this.extraInfo = extraInfo;
		this.extraInfo2 = extraInfo2;
	}

	@Override
	public void getFailureResult(NetResultVo resultVo) {
		ApplyCertResultVo applyCertResultVo = new ApplyCertResultVo();
		ResultVo resultVo1 = NetResultConstant.transferSOFResultVo(resultVo);
		applyCertResultVo.setResultCode(resultVo1.getResultCode());
		applyCertResultVo.setResultDesc(resultVo1.getResultDesc());
		// The user callback wins when it is set; otherwise the enterprise callback is used, and it
		// must then be non-null.
		if (this.applyUserCallBack == null) {
			this.applyEnterpriseCallBack.applyEnterpriseCertCallBack(applyCertResultVo);
		} else {
			this.applyUserCallBack.applyUserCertCallBack(applyCertResultVo);
		}

		// The log records SAR_CERT_APPLY_FAILED whatever mapped code was sent to the caller above.
		UserLogUtils.addUserLog(this.appName, this.containerName, CertOperLogicServiceImpl
				.getUserName(this.outer), CertOperLogicServiceImpl.getLogType(this.outer), 2, ResultCodeConstant
				.SAR_CERT_APPLY_FAILED.getResultCode() + "", ResultCodeConstant.SAR_CERT_APPLY_FAILED
				.getResultDesc());
	}

	@Override
	public void getSuccessResult(NetResultVo netResultVo) {
		Logger.error("---getPubKeyBlobType---->>", "结果：" + netResultVo.getResultCode());
		Logger.error("---getPubKeyBlobType---->>", "结果：" + netResultVo.getResultDesc());
		String subject = null;
		// The subject DN is built from the user when a user callback exists, and otherwise from
		// the enterprise, with null passed for the other entity.
		if (this.applyUserCallBack != null) {
			subject = CertOperLogicServiceImpl.buildSubjectDnFor(this.outer, this.user, null);
		} else {
			subject = CertOperLogicServiceImpl.buildSubjectDnFor(this.outer, null, this.enterprise);
		}

		byte[] derPubKeyData = null;

		// pubKeyBlobStr is Base64 text; if decoding throws, the caller gets SAR_CERT_APPLY_FAILED
		// and the method returns without logging or contacting the network.
		try {
			derPubKeyData = Base64Utils.decode(this.pubKeyBlobStr);
		} catch (Exception e) {
			ApplyCertResultVo decodeFailVo = new ApplyCertResultVo();
			decodeFailVo.setResultCode(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode());
			decodeFailVo.setResultDesc(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc());
			if (this.applyUserCallBack == null) {
				this.applyEnterpriseCallBack.applyEnterpriseCertCallBack(decodeFailVo);
			} else {
				this.applyUserCallBack.applyUserCertCallBack(decodeFailVo);
			}
			return;
		}

		// The reply's pubKeyBlobType must be a decimal integer for parseInt. The decoded key, its
		// length, the subject, the algorithm derived from the service's algorithm name and a
		// trailing 0 go to signData. Its string result is what gets submitted.
		String pubKeyBlobStruct = CertOperLogicServiceImpl.getCertParser(this.outer).signData(
				CertOperLogicServiceImpl.getContainerHandle(this.outer), this.pin, Integer
				.parseInt(netResultVo.getPubKeyBlobType()), derPubKeyData, Integer.valueOf(derPubKeyData.length), subject,
				AlgorithmConstants.getAsyAlgByAsyAlgName(CertOperLogicServiceImpl.getAsyAlgName(this.outer)), 0);
		Logger.error("----申请证书--->>>", "公钥体结构：" + pubKeyBlobStruct);
		// Both entities set or both null matches neither branch, so nothing is submitted and no
		// callback fires. The user call takes keyUsage as an int, with the key structure after
		// pinType. The enterprise call takes keyUsage as a string, with the structure second.
		if (this.enterprise == null && this.user != null) {
			CertOperLogicServiceImpl
					.getApplyClient(this.outer)
					.callNetworkAsync(this.user, this.containerName, this.keyUsage, this.algType, this.asyAlg, this.appName,
							this.pinType, pubKeyBlobStruct, this.certProfile, this.certDays, this.extraInfo,
							new SubmitUserCertApplyNetResultCallBack(this));
		} else if (this.enterprise != null && this.user == null) {
			CertOperLogicServiceImpl.getApplyClient(this.outer).callNetworkAsync(this.enterprise, pubKeyBlobStruct,
					this.containerName, String.valueOf(this.keyUsage), this.algType, this.asyAlg, this.appName, this.pinType,
					this.certProfile, this.certDays, this.extraInfo, new SubmitEnterpriseCertApplyNetResultCallBack(this));
		}

	}
}
