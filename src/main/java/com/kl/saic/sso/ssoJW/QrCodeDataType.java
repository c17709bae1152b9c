package com.kl.saic.sso.ssoJW;

import com.zentafen.kiamsso_sdk.bean.ResponseQrCodeBean;

import com.google.gson.reflect.TypeToken;

/**
 * TypeToken typed to ResponseQrCodeBean.DataBean; keeps a reference to the LiteCertSSOImpl
 * that created it.
 */
public class QrCodeDataType extends TypeToken<ResponseQrCodeBean.DataBean> {
    public final LiteCertSSOImpl liteCertImpl;

    public QrCodeDataType(LiteCertSSOImpl impl) {
        liteCertImpl = impl;
    }
}
