package com.renlelio.mkey.sof.business.logic.service;

import com.renlelio.mkey.sof.interfaces.DisEnvDataCallBack;

/**
 * @类名：DigitalEnvelopeLogicService
 * @说明：数字信封
 */
public interface DigitalEnvelopeLogicService {

	/**
	 * @方法名：encryptEnvelope
	 * @说明：（根据数据类型请求对Envelope数据进行加密运算）
	 * @param plainData
	 * @param alg
	 * @param padding
	 */
	public String encryptEnvelope(String plainData, int alg, int padding);
	
	/**
	 * @方法名：decryptEnvelope
	 * @说明：（根据数据类型请求对Envelope数据进行解密运算）
	 * @param keyId
	 * @param cipherData
	 */
	public String decryptEnvelope(String keyId, String cipherData);
	
	/** 
	 * @方法名：digestEnvelope
	 * @说明：（根据数据类型请求对Envelope数据进行摘要运算）
	 * @param data
	 * @param algorithm
	 * @param messageId
	 */
	public String digestEnvelope(String data, String algorithm, String messageId);
	
	/**
	 * @方法名：release
	 * @说明：（离开页面时调用，并关闭相关操作句柄，释放资源）
	 * @param session
	 */
	public void release(Long session);
	
	
	/**
	 * @方法名：encryptEnvelopeAsync
	 * @说明：（根据数据类型请求对Envelope数据进行加密运算）
	 * @param plainData
	 * @param callBack
	 */
	public void encryptEnvelopeAsync(String plainData, DisEnvDataCallBack callBack);
	
	/**
	 * @方法名：decryptEnvelopeAsync
	 * @说明：（根据数据类型请求对Envelope数据进行解密运算）
	 * @param cipherData
	 * @param callBack
	 */
	public void decryptEnvelopeAsync(String cipherData, DisEnvDataCallBack callBack);
	
	/**
	 * Returns void, unlike the other envelope operations, so the outcome has to reach the caller
	 * by some other path. messageId is a Long here but a String in digestEnvelope, so values do
	 * not pass between the two unchanged.
	 */
	public void envelopeWithPin(String keyId,Long sessionNo,String appCode,String userCode,Long messageId,String deviceNo,Long envelopeNo);
}
