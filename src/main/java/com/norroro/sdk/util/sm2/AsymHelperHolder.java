/*
 * Exposes one shared AsymHelper, created on class load, through INST.
 */
package com.norroro.sdk.util.sm2;

public class AsymHelperHolder {
    public static AsymHelper INST = new AsymHelper();
}
