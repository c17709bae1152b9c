package com.kl.saic.sso.ssoJW;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

/**
 * TypeToken typed to Map<String, Object>; keeps a reference to the LiteCertSSOImpl that
 * created it.
 */
public class PolicyFaultType extends TypeToken<Map<String, Object>> {
    public final LiteCertSSOImpl liteCertImpl;

    public PolicyFaultType(LiteCertSSOImpl impl) {
        liteCertImpl = impl;
    }
}
