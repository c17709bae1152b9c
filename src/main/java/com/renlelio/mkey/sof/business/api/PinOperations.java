/*
 * Declares the PIN, white-list, verification-code and confirmation steps. Each step takes an
 * Android Context and reports its outcome only through the callback passed in, returning nothing
 * itself, so callers must continue inside that callback. ServiceProviderImpl picks the
 * implementation by view_switch, "1" or "0".
 */
package com.renlelio.mkey.sof.business.api;

import android.content.Context;

import com.renlelio.mkey.sof.entity.UserCert;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.ForgetPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.ResetPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.SetPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.ShowConfirmCallBack;
import com.renlelio.mkey.sof.interfaces.VertificationCodeBack;
import com.renlelio.mkey.sof.interfaces.WhiteListPhoneCallBack;

/**
 * PIN相关操作接口类
 */
public interface PinOperations {
    /**
     * clear is the only method here with no Context and no callback.
     */
    void clear();

    void checkPin(Context context, CheckPinResultCallBack checkPinResult);

    void checkWhiteList(Context applicationContext, WhiteListPhoneCallBack operType);

    void forgetPin(Context context, ForgetPinResultCallBack forgetPinResult);

    void resetPin(Context context, ResetPinResultCallBack resetPinResult);

    void setPin(Context context, SetPinResultCallBack setPinResult);

    void showConfirm(Context context, UserCert cert, ShowConfirmCallBack showConfirm);

    void updateWhiteList(Context context, WhiteListPhoneCallBack operType);

    void verifyCode(Context applicationContext, VertificationCodeBack operType);

}
