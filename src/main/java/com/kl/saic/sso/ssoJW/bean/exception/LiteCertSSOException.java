package com.kl.saic.sso.ssoJW.bean.exception;

import com.kl.saic.constant.SmfError;

/** A certificate-SSO step failed with the given SMF error. */
public class LiteCertSSOException extends Exception {
    private final SmfError smfError;

    public LiteCertSSOException(SmfError smfError) {
        super(smfError.getDesc());
        this.smfError = smfError;
    }

    public SmfError getSmfError() {
        return smfError;
    }
}
