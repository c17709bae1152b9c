package com.renlelio.mkey.sof.business.logic.service;

import android.content.Context;

import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.ForgetPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.ResetPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.SetPinResultCallBack;

/**
 * @类名：PinLogicService
 * @说明：pin操作
 */
public interface PinLogicService {

	/**
	 * @方法名：init
	 * @说明：（appContext初始化）
	 * @param appContext
	 */
	public void init(Context appContext);
	
	/**
	 * @方法名：setPin
	 * @说明：（调用修改PIN码界面）
	 * @param callBack
	 */
	public void setPin(SetPinResultCallBack callBack);
	
	/**
	 * @方法名：checkPin
	 * @说明：（调用验证PIN码界面）
	 * @param callBack
	 */
	public void checkPin(CheckPinResultCallBack callBack);
	
	/**
	 * @方法名：checkPinAsync
	 * @说明：（调用验证PIN码界面）
	 * @param callBack
	 */
	public void checkPinAsync(CheckPinResultCallBack callBack);
	
	/**
	 * @方法名：forgetPinWithCallback
	 * @param callBack
	 */
	public void forgetPinWithCallback(ForgetPinResultCallBack callBack);
	
	/**
	 * @方法名：forgetPin
	 * @说明：（手动修改pin码）
	 * @param callBack
	 */
	public void forgetPin(ForgetPinResultCallBack callBack);
	
	/**
	 * @方法名：forgetPinAsync
	 * @说明：（调用忘记PIN码界面）
	 * @param userCode
	 * @param callBack
	 */
	public void forgetPinAsync(String userCode, ForgetPinResultCallBack callBack);
	
	/**
	 * @方法名：resetPinAsync
	 * @param callBack
	 */
	public void resetPinAsync(ResetPinResultCallBack callBack);
	
	/**
	 * @方法名：resetPin
	 * @说明：（手动重置pin码）
	 * @param callBack
	 */
	public void resetPin(ResetPinResultCallBack callBack);
	
	/**
	 * @方法名：getPinResult
	 * @param userCode
	 */
	public PinResultVo getPinResult(String userCode);
	
	/**
	 * @方法名：getPinStatus
	 * @param userCode
	 * @param resultCode
	 */
	public PinResultVo getPinStatus(String userCode,int resultCode);
	
	/**
	 * @方法名：savePinResult
	 * @说明：（根据appcode保存pin码）
	 * @param sessionNo
	 * @param userCode
	 * @param appCode
	 * @param deviceNo
	 * @param pin
	 */
	public void savePinResult(long sessionNo ,String userCode ,String appCode , String deviceNo,String pin);
	
	/**
	 * @方法名：verifyPinResult
	 * @说明：（根据appcode进行验证盾口令）
	 * @param userCode
	 * @param sessionNo
	 * @param appCode
	 * @param deviceNo
	 * @param pin
	 * @param sessionKey
	 * @param vCert
	 */
	public PinResultVo verifyPinResult(String userCode, Long sessionNo,String appCode,String deviceNo, String pin,String sessionKey,String vCert);
	
	/**
	 * @方法名：clear
	 * @说明：（关闭相关操作句柄，释放资源）
	 */
	public void clear();

	/** The cert flows pass the other PIN callback shapes; each is answered by the same check. */
	default void checkPin(com.renlelio.mkey.sof.interfaces.CheckPinCallBack callBack) {
		checkPin((CheckPinResultCallBack) (context, pinResultVo) -> callBack.checkPinCallBack(pinResultVo));
	}

	default void checkPinAsync(com.renlelio.mkey.sof.interfaces.CheckPinCallBack callBack) {
		checkPinAsync((CheckPinResultCallBack) (context, pinResultVo) -> callBack.checkPinCallBack(pinResultVo));
	}
}
