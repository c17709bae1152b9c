package com.norroro.sdk.util;

public class RefInvokeUtils {
}
