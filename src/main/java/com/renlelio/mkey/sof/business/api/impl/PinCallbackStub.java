/*
 * Implements PinOperations with no UI. checkPin, setPin and resetPin each build a PinResultVo with
 * fixed PIN strings and pass it to the caller's callback on the calling thread, before the method
 * returns, and the other operations do nothing. A null callback in those three throws
 * NullPointerException after the result object is built.
 */
package com.renlelio.mkey.sof.business.api.impl;

import android.content.Context;

import com.renlelio.mkey.sof.business.api.PinOperations;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.entity.UserCert;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.ForgetPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.ResetPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.SetPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.ShowConfirmCallBack;
import com.renlelio.mkey.sof.interfaces.VertificationCodeBack;
import com.renlelio.mkey.sof.interfaces.WhiteListPhoneCallBack;

public class PinCallbackStub implements PinOperations {
	@Override
	public void showConfirm(Context context,UserCert userCert, ShowConfirmCallBack showConfirmCallBack) {

	}

	@Override
	public void checkPin(Context context,CheckPinResultCallBack checkPinResultCallBack) {
		PinResultVo pinResultVo = new PinResultVo();
		// Same value setPin reports and resetPin gives as the old PIN, so a set followed by a
		// check sees matching PINs.
		pinResultVo.setSetPin("111111");

		checkPinResultCallBack.checkPinResultCallBack(context,pinResultVo);
	}

	@Override
	public void updateWhiteList(Context context,WhiteListPhoneCallBack whiteListPhoneCallBack) {

	}

	@Override
	public void verifyCode(Context context,VertificationCodeBack vertificationCodeBack) {

	}


	@Override
	public void forgetPin(Context context,ForgetPinResultCallBack confirm) {

	}

	@Override
	public void resetPin(Context context,ResetPinResultCallBack resetPinResultCallBack) {
		PinResultVo pinResultVo = new PinResultVo();
		pinResultVo.setNewPin("222222");
		pinResultVo.setOldPin("111111");
		// The old PIN equals the value checkPin and setPin report, and the new PIN differs from
		// it.
		resetPinResultCallBack.callBackResetPin(context,pinResultVo);
	}

	@Override
	public void setPin(Context context,SetPinResultCallBack setPinResultCallBack) {
		PinResultVo pinResultVo = new PinResultVo();
		pinResultVo.setSetPin("111111");
		setPinResultCallBack.setPinResultCallBack(context,pinResultVo);
	}

	@Override
	public void checkWhiteList(Context context,WhiteListPhoneCallBack whiteListPhoneCallBack) {
	}

	@Override
	public void clear() {

	}
}
