package com.renlelio.mkey.sof.constant;

/** Texts used inside the SDK's screens. */
public class InnerResultCodeConstant {
    public static final String MAKE_TIPS = "手机盾口令";
}
