package com.kl.saic.sso.ssoJW;

import com.zentafen.kiamsso_sdk.bean.ResponseQrCodeBean;

import com.google.gson.reflect.TypeToken;

/**
 * SettingsHelper typed to ResponseQrCodeBean.DataBean; keeps a reference to the LiteCertSSOImpl
 * that created it.
 */
public class LiteCertSSOImpl$2 extends TypeToken<ResponseQrCodeBean.DataBean> {
    public final LiteCertSSOImpl this$0;

    public LiteCertSSOImpl$2(LiteCertSSOImpl impl) {
        this$0 = impl;
    }
}
