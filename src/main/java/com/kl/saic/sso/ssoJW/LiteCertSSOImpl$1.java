package com.kl.saic.sso.ssoJW;

import java.util.Map;

import lk.SettingsHelper;

/**
 * SettingsHelper typed to Map<String, Object>; keeps a reference to the LiteCertSSOImpl that
 * created it.
 */
public class LiteCertSSOImpl$1 extends SettingsHelper<Map<String, Object>> {
    public final LiteCertSSOImpl this$0;

    public LiteCertSSOImpl$1(LiteCertSSOImpl impl) {
        this$0 = impl;
    }
}
