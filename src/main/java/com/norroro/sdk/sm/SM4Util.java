package com.norroro.sdk.sm;

public class SM4Util {
}
