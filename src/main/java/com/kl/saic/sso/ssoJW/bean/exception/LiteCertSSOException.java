package com.kl.saic.sso.ssoJW.bean.exception;

public class LiteCertSSOException extends Exception {
}
