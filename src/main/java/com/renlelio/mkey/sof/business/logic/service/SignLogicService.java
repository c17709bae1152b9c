package com.renlelio.mkey.sof.business.logic.service;

import android.content.Context;

import com.renlelio.mkey.sof.entity.SignResultVo;
import com.renlelio.mkey.sof.interfaces.SignDataCallBack;

/**
 * @类名：SignLogicService
 * @说明：签名验签
 */
public interface SignLogicService {
	
	/**
	 * @方法名：init
	 * @说明：（appContext初始化）
	 * @param appContext
	 */
	public void init(Context appContext);
	
	/**
	 * @方法名：signData
	 * @说明：（根据应用标识、用户标识、设备号、设备编号等以及用户口令值进行进行数据签名）
	 * @param message
	 * @param keyId
	 */
	public SignResultVo signData(String message, String keyId);
	
	/**
	 * @方法名：signBytes
	 * @说明：（根据应用标识、用户标识、设备号、设备编号等以及用户口令值进行进行数据签名）
	 * @param message
	 * @param keyId
	 */
	public SignResultVo signBytes(byte[] message, String keyId);

	/**
	 * @方法名：signDataAsync
	 * @说明：（根据应用标识、用户标识、设备号、设备编号等以及用户口令值进行进行数据签名）（异步）
	 * @param message
	 * @param signDataCallBack
	 */

	public void signDataAsync(String message, SignDataCallBack signDataCallBack);

	/**
	 * @方法名：signBytesAsync
	 * @说明：（根据应用标识、用户标识、设备号、设备编号等以及用户口令值进行进行数据签名）（异步）
	 * @param message
	 * @param callBack
	 */
	public void signBytesAsync(byte[] message, SignDataCallBack callBack);
	
	/**
	 * @方法名：verifySign
	 * @说明：（根据原文和签名之进行验签）
	 * @param message
	 * @param signature
	 * @param keyId
	 */
	public boolean verifySign(String message, String signature, String keyId);
	
	/**
	 * @方法名：checkSignature
	 * @说明：（简单验签）
	 * @param verifyData
	 * @param signData
	 */
	public boolean checkSignature(String verifyData,String signData);
	
	/**
	 * @方法名：release
	 * @说明：（离开页面时调用，并关闭相关操作句柄，释放资源）
	 * @param session
	 */
	public void release(Long session);
	
	/**
	 * @方法名：signDataAlt
	 * @说明：（扫描二维码登录时，判断SESSION是否过期）
	 * @param message
	 * @param keyId
	 */
	public SignResultVo signDataAlt(String message, String keyId);
	
	/**
	 * @方法名：signBytesAlt
	 * @说明：（扫描二维码登录时，判断SESSION是否过期）
	 * @param message
	 * @param keyId
	 */
	public SignResultVo signBytesAlt(byte[] message, String keyId);

	/**
	 * @方法名：signDataWithCallback
	 * @说明：（根据应用标识、用户标识、设备号、设备编号等以及用户口令值进行进行数据签名）（异步）
	 * @param message
	 * @param signDataCallBack
	 */

	public void signDataWithCallback(String message, SignDataCallBack signDataCallBack);

	/**
	 * @方法名：signBytesWithCallback
	 * @说明：（根据应用标识、用户标识、设备号、设备编号等以及用户口令值进行进行数据签名）（异步）
	 * @param message
	 * @param callBack
	 */
	public void signBytesWithCallback(byte[] message, SignDataCallBack callBack);
	
	/**
	 * Takes two separate Long values, session and sessionNo, so keep their order when calling. It
	 * also takes both pinValue and verifyPin. Unlike signData, it returns void and takes no
	 * callback, so any result must be read from elsewhere.
	 */
	public void signDataWithPin(String message, String pinValue, String verifyPin, Long session, String appCode, Long sessionNo, String deviceNo, String keyId);
	
	/**
	 * Checks a PKCS#7 string and answers only true or false. No result code or description comes
	 * back, so the caller cannot tell why a value was rejected.
	 */
	public boolean isSigned(String p7Data);
	
	/**
	 * @方法名：signDataHex
	 * @说明：（根据应用标识、用户标识、设备号、设备编号等以及用户口令值进行进行数据签名）
	 * @param message
	 * @param keyId
	 */
	public SignResultVo signDataHex(String message, String keyId);
	
	/**
	 * @方法名：signDataHexAsync
	 * @说明：（根据应用标识、用户标识、设备号、设备编号等以及用户口令值进行进行数据签名）
	 * @param message
	 * @param callBack
	 */
	public void signDataHexAsync(String message, SignDataCallBack callBack);
	
	/**
	 * @方法名：signBytesHexAsync
	 * @param message
	 * @param callBack
	 */
	public void signBytesHexAsync(byte[] message, SignDataCallBack callBack);
	
	/**
	 * @方法名：verifySignAsync
	 * @说明：（简单验签）
	 * @param message
	 * @param callBack
	 */
	public void verifySignAsync(String message, SignDataCallBack callBack);
	
	/**
	 * @方法名：verifyBytesAsync
	 * @说明：（简单验签）
	 * @param message
	 * @param callBack
	 */
	public void verifyBytesAsync(byte[] message, SignDataCallBack callBack);
	
	/**
	 * @方法名：extractSignAsync
	 * @说明：（提取签名者证书）
	 * @param message
	 * @param callBack
	 */
	public void extractSignAsync(String message, SignDataCallBack callBack);
	
	/**
	 * @方法名：finishSignAsync
	 * @说明：（根据应用标识、用户标识、设备号、设备编号等以及用户口令值进行进行数据结束签名）
	 * @param message
	 * @param signDataCallBack
	 */
	
	public void finishSignAsync(String message, SignDataCallBack signDataCallBack);
}
