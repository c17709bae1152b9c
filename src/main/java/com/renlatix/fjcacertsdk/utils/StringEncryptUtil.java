package com.renlatix.fjcacertsdk.utils;

public class StringEncryptUtil {
}
