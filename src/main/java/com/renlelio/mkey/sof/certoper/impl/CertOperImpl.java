/*
 * Wraps a CertLogicService obtained from ServiceProviderImpl for a given Android Context and
 * forwards each certificate operation to it. init must run first, because it fills the service and
 * context fields that every other method reads; before that each call fails with a
 * NullPointerException. Operations that report through a callback cast the stored context to the
 * matching callback interface, so the Context handed to init has to implement that interface or
 * the call throws ClassCastException. Read operations return the service's string directly.
 */
package com.renlelio.mkey.sof.certoper.impl;

import android.content.Context;

import com.renlelio.mkey.sof.business.logic.service.CertLogicService;
import com.renlelio.mkey.sof.business.provider.impl.ServiceProviderImpl;
import com.renlelio.mkey.sof.certoper.CertOper;
import com.renlelio.mkey.sof.entity.EncKeyInfo;
import com.renlelio.mkey.sof.interfaces.CheckWhiteListCallBack;
import com.renlelio.mkey.sof.interfaces.DelayCertCallBack;
import com.renlelio.mkey.sof.interfaces.SaveCertCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertStatusCallBack;

/**
 * 证书操作实现类
 */

public class CertOperImpl implements CertOper {
	/**
	 * Assigned in init; the subclasses read it for every operation they forward.
	 */
	public CertLogicService service;
	public Context context;

	/**
	 * 生命周期函数，垃圾回收函数
	 */
	@Override
	public void finalize() {
	}

	/**
	 * 判断设备是否有效
	 */
	@Override
	public void checkWhiteList() {
		service.checkWhiteList(context, (CheckWhiteListCallBack)context);
	}

	/**
	 * 延迟证书
	 * @param caId：CA机构ID
	 * @param certSN：证书序列号
	 */
	@Override
	public void delayCert(int caId, String certSN) {
		service.delayCert(caId, certSN, (DelayCertCallBack)context);
	}

	/**
	 * 导出交换证书
	 */
	@Override
	public String exportExChangeUserCert() {
		return service.getDeviceNo();
	}
	
	/**
	 * 导出签名证书
	 */
	@Override
	public String exportUserCert() {
		return service.getEnterpriseNo();
	}

	/**
	 * 获取证书信息
	 * @param typeCert：获取证书的类型
	 */
	@Override
	public String getCertInfo(int typeCert) {
		return service.getCertValue(typeCert);
	}

	/**
	 * 获取证书信息
	 * @param definedOIDName：获取证书信息的OID
	 */
	@Override
	public String getCertInfoByOid(String definedOIDName) {
		return service.getCertInfo(definedOIDName);
	}

	/**
	 * 初始化函数
	 */
	public CertOperImpl init(Context context) {
		// init returns this so it can be chained, as in new
		// CertOperImpl().init(ctx).checkWhiteList().
		this.service = ServiceProviderImpl.getInstance(context).getCertLogicService();
		this.context = context;
		return this;
	}

	/**
	 * 保存证书
	 * @param cert：待保存的证书
	 * @param encryptkeycert：加密密钥对证书
	 * @param info：加密密钥信息
	 * @param strExtinfo：未使用
	 */
	public void saveCert(String cert, String encryptkeycert, EncKeyInfo info, String strExtinfo) {
		service.saveCert(cert, encryptkeycert, info, (SaveCertCallBack)context);
	}

	/**
	 * 更新证书状态
	 * @param nOperCertType：操作类型
	 * @param signdata：原文签名值
	 */
	@Override
	public void updateCertStatus(long nOperCertType, String signdata) {
		service.updateCertStatus(nOperCertType, signdata, (UpdateCertStatusCallBack)context);
	}
}
