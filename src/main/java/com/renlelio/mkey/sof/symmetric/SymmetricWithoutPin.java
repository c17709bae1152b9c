package com.renlelio.mkey.sof.symmetric;

/** Handle the SDK factory returns for symmetric operations of a container. */
public interface SymmetricWithoutPin {
}
