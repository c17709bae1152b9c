package com.renlelio.mkey.sof.asymmetric;

/** Asymmetric operations of a container, the PIN asked for by the SDK. */
public interface AsymmetricWithoutPin extends Asymmetric {
}
