package com.renlelio.mkey.sof.business.logic.service;

import com.renlelio.mkey.sof.interfaces.ExportSessionKeyCallBack;

/**
 * @类名：SessionKeyLogicService
 * @说明：会话密钥
 */
public interface SessionKeyLogicService {
	
	/**
	 * @方法名：exportSessionKey
	 * @说明：（使用用户私钥进行数字信封解密保存会话密钥，并在使用完毕后注销会话密钥）
	 * @param keyId
	 */
	public String exportSessionKey(String keyId);
	
	/**
	 * @方法名：release
	 * @说明：（离开页面时调用，并关闭相关操作句柄，释放资源）
	 * @param session
	 */
	public void release(Long session);
	
	/**
	 * @方法名：getSessionKey
	 * @说明：（获取会话密钥）
	 * @param keyId
	 */
	public String getSessionKey(String keyId);
	
	/**
	 * @方法名：getSessionKeyAsync
	 * @说明：（获取会话密钥）
	 * @param keyId
	 * @param callBack
	 */
	public void getSessionKeyAsync(String keyId, ExportSessionKeyCallBack callBack);
	
	/**
	 * @方法名：checkSessionKey
	 * @说明：（验证会话密钥）
	 * @param keyId
	 * @param sm3SessionKey
	 */
	public boolean checkSessionKey(String keyId, String sm3SessionKey);

	/**
	 * Interface methods are implicitly public, so leaving out the modifier changes nothing.
	 */
	void exportSessionKeyAsync(String keyId, ExportSessionKeyCallBack callBack);
	
	/**
	 * sessionNo and keySessionNo are distinct Long arguments of the same type, so the compiler
	 * will not catch it if they are swapped. The method returns void.
	 */
	public void exportSessionKeyWithPin(String appCode,String userCode,Long sessionNo,String deviceNo,Long keySessionNo,String keyId,String pinValue);
}
