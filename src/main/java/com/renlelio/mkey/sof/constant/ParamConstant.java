package com.renlelio.mkey.sof.constant;

/** Parameter values shared by the SDK's flows. */
public class ParamConstant {
    /** PIN handling: with cache, without cache, asked again without cache. */
    public static final String PIN_TYPE_WITHOUT_CACHE = "0";
    public static final String PIN_TYPE_WITHOUT_NO_CACHE = "1";
    public static final String PIN_TYPE_WITH_NO_CACHE = "2";
    /** Certificate change states. */
    public static final int SUCESS = 0;
    public static final int UPDATE_CERT_INFO = 1;
    public static final int UPDATE_CERT = 2;
    public static final int DELAY_CERT = 3;
    public static final String MKeyDefultPin = "12345678";
    public static final int CARD_IDENTITY = 1;
    public static final int CARD_PASSPORT = 2;
    /** Whitelist check mark meaning "passed". */
    public static final String ADOPT = "1";
}
