package com.renlelio.mkey.sof.signature;

/** Handle the SDK factory returns for signature operations of a container. */
public interface SignatureWithoutPin {
}
