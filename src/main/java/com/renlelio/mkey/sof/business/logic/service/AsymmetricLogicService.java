package com.renlelio.mkey.sof.business.logic.service;

import com.renlelio.mkey.sof.interfaces.PriKeyDecryptCallBack;

/**
 * @类名：AsymmetricLogicService
 * @说明：非对称操作
 */
public interface AsymmetricLogicService {
	/**
	 * @方法名：decryptKey
	 * @说明：（根据密钥标识以及密钥密文进行密钥解密）
	 * @param keyId
	 * @param cipherKey
	 */
	public String decryptKey(String keyId , String cipherKey);
	
	/**
	 * @方法名：release
	 * @param sessionNo
	 */
	public void release(Long sessionNo);
	
	/**
	 * @方法名：decryptPriKey
	 * @说明：（根据数字信封的数据进行用户私钥解密运算）
	 * @param cipherKeyId
	 * @param callBack
	 */
	public void decryptPriKey(String cipherKeyId, PriKeyDecryptCallBack callBack);
	
	/**
	 * @方法名：decryptWithPriKey
	 * @说明：（使用签名证书解密）
	 * @param keyId
	 * @param appCode
	 * @param userCode
	 * @param containerNo
	 * @param deviceCode
	 * @param deviceNo
	 * @param vCert
	 */
	public void decryptWithPriKey(String keyId, String appCode, String userCode, Long containerNo, String deviceCode, Long deviceNo, String vCert);
	
	/**
	 * @方法名：getKeyValue
	 * @说明：（PIN码保护方式密钥协商计算密钥值）
	 * @param keyId
	 * @param cipherKey
	 */
	public String getKeyValue(String keyId , String cipherKey);
	
	/**
	 * @方法名：decryptPriKeyAsync
	 * @说明：（根据数字信封的数据进行用户私钥解密运算）
	 * @param cipherKeyId
	 * @param callBack
	 */
	public void decryptPriKeyAsync(String cipherKeyId, PriKeyDecryptCallBack callBack);
}
