/*
 * Handles the reply to the white-list SMS code request. On success, the verification input field
 * on the white-list screen is made focusable and given focus, and the CSR service's verifyCode
 * starts with WhiteListVertificationCodeBack. On failure, the reply is converted to a ResultVo and
 * returned through the outer object's white-list callback.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.activity.CheckWhiteListActivity;
import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;

public class WhiteListSmsNetResultCallBack implements NetResultCallBack {
    public final CheckingWhiteListPhoneCallBack outer;
    public final Context context;
    public final String phone;

    public WhiteListSmsNetResultCallBack(CheckingWhiteListPhoneCallBack outer, Context context, String phone) {
        this.outer = outer;
        this.context = context;
        this.phone = phone;
    }

    @Override
    public void getSuccessResult(NetResultVo netResultVo) {
        // Touch-mode focus is enabled before requestFocus, because on Android a view that is not
        // focusable in touch mode does not take focus while the device is in touch mode.
        CheckWhiteListActivity.edit_auth.setFocusableInTouchMode(true);
        CheckWhiteListActivity.edit_auth.setFocusable(true);
        CheckWhiteListActivity.edit_auth.requestFocus();
        CertOperLogicServiceImpl.getCsrService(this.outer.service).verifyCode(this.context, new WhiteListVertificationCodeBack(this));
    }

    @Override
    public void getFailureResult(NetResultVo netResultVo) {
        ResultVo resultVo = NetResultConstant.transferSOFResultVo(netResultVo);
        this.outer.callBack.checkWhiteListCallBack(resultVo);
    }
}
