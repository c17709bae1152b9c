package com.selladex.sdk.exception;

public class SslSdkException extends Exception {
}
