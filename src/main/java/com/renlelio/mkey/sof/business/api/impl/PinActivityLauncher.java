/*
 * Opens the PIN and white-list screens. Each launching method first passes its callback, plus the
 * UserCert for showConfirm, to a static setter on the target activity class, then starts that
 * activity with an explicit Intent from the given Context. Registration comes before startActivity
 * so the started screen can find its callback. verifyCode and updateWhiteList register on
 * CheckWhiteListActivity without starting it, and forgetPin and clear do nothing.
 */
package com.renlelio.mkey.sof.business.api.impl;

import android.content.Context;
import android.content.Intent;

import com.renlelio.mkey.sof.activity.ChangePinActivity;
import com.renlelio.mkey.sof.activity.CheckWhiteListActivity;
import com.renlelio.mkey.sof.activity.ForgetPinConfirmActivity;
import com.renlelio.mkey.sof.activity.InputPinActivity;
import com.renlelio.mkey.sof.activity.SetPinDialogActivity;
import com.renlelio.mkey.sof.business.api.PinOperations;
import com.renlelio.mkey.sof.entity.UserCert;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.ForgetPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.ResetPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.SetPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.ShowConfirmCallBack;
import com.renlelio.mkey.sof.interfaces.VertificationCodeBack;
import com.renlelio.mkey.sof.interfaces.WhiteListPhoneCallBack;

public class PinActivityLauncher implements PinOperations {
	/**
	 * Overwritten by every launch, so it refers to the last screen started.
	 */
	private Intent intent;
	@Override
	public void showConfirm(Context context,UserCert userCert, ShowConfirmCallBack showConfirmCallBack) {
		ForgetPinConfirmActivity.setOnClickListenerCallBack(userCert,
				showConfirmCallBack);
		intent = new Intent(context, ForgetPinConfirmActivity.class);
		// A null context fails while the Intent is built, after the callback has already been
		// registered.
		context.startActivity(intent);
	}

	@Override
	public void checkPin(Context context,CheckPinResultCallBack checkPinResultCallBack) {
		InputPinActivity.setOnClickListenerCallBack(checkPinResultCallBack);
		intent = new Intent(context, InputPinActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void forgetPin(Context context,ForgetPinResultCallBack confirm) {

	}

	@Override
	public void resetPin(Context context,ResetPinResultCallBack resetPinResultCallBack) {
		ChangePinActivity.setOnClickListenerCallBack(resetPinResultCallBack);
		intent = new Intent(context, ChangePinActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void setPin(Context context,SetPinResultCallBack setPinResultCallBack) {
		SetPinDialogActivity.setOnClickListenerCallBack(setPinResultCallBack);
		intent = new Intent(context, SetPinDialogActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void verifyCode(Context context,VertificationCodeBack vertificationCodeBack) {
		// Uses CheckWhiteListActivity's setter overload for a VertificationCodeBack, and no
		// activity is started.
		CheckWhiteListActivity.setOnClickListenerCallBack(vertificationCodeBack);
	}

	@Override
	public void checkWhiteList(Context context,WhiteListPhoneCallBack whiteListPhoneCallBack) {
		CheckWhiteListActivity.setOnClickListenerCallBack(whiteListPhoneCallBack);
		intent = new Intent(context, CheckWhiteListActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void updateWhiteList(Context context,WhiteListPhoneCallBack whiteListPhoneCallBack) {
		// Same registration as checkWhiteList, minus the startActivity call.
		CheckWhiteListActivity.setOnClickListenerCallBack(whiteListPhoneCallBack);
	}


	@Override
	public void clear() {

	}
}
