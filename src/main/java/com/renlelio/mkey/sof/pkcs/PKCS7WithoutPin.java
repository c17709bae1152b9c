package com.renlelio.mkey.sof.pkcs;

/** Handle the SDK factory returns for pkcs operations of a container. */
public interface PKCS7WithoutPin {
}
