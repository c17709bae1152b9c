package com.kl.saic.constant;

/** Whether the SDK was created for a TEE-backed key store (set by SmfSdkFactory.getSdk). */
public class IsTeeReflection {
    public static boolean mIsTee;
}
