package com.renlelio.mkeysdk;

/** Client ids and token that make the network stand-in answer with a failure code. */
public class TestConstants {
    public static final String TOKEN_ERR = "token_err";
    public static final String BUSI_NOT_EXISTS = "busi_not_exists";
    public static final String MKEY_DISABLE = "mkey_disable";
    public static final String MKEY_CANCEL = "mkey_cancel";
    public static final String APP_DISABLE = "app_disable";
    public static final String APP_CANCEL = "app_cancel";
}
