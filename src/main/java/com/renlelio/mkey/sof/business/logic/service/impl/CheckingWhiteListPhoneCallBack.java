/*
 * Handles the phone number chosen in the white-list check. It starts the white-list screen's
 * countdown, then asks the SMS service to send a verification code to that number, passing the
 * service's app id and container name. WhiteListSmsNetResultCallBack receives the network result
 * and carries on with the same context and phone.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.activity.CheckWhiteListActivity;
import com.renlelio.mkey.sof.entity.WhiteListInfo;
import com.renlelio.mkey.sof.interfaces.CheckWhiteListCallBack;
import com.renlelio.mkey.sof.interfaces.WhiteListPhoneCallBack;

/**
 * 校验手机号是否在白名单中
 */
public class CheckingWhiteListPhoneCallBack implements WhiteListPhoneCallBack {
    public final CertOperLogicServiceImpl service;
    public final CheckWhiteListCallBack callBack;

    public CheckingWhiteListPhoneCallBack(CertOperLogicServiceImpl service, CheckWhiteListCallBack callBack) {
        this.service = service;
        this.callBack = callBack;
    }

    @Override
    public void whiteListPhoneCallBack(Context context, WhiteListInfo whiteListInfo) {
        // The countdown starts before the request is sent, so it runs whether or not the SMS
        // request later succeeds.
        CheckWhiteListActivity.startCountDown();//开始倒计时
        String phone = whiteListInfo.getPhone();
        CertOperLogicServiceImpl.getSmsService(this.service).requestSmsVerificationCode(phone, CertOperLogicServiceImpl.getAppId2(this.service), CertOperLogicServiceImpl.getContainerName(this.service), new WhiteListSmsNetResultCallBack(this, context, phone));
    }
}
