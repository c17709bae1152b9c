package com.renlelio.mkey.sof.asymmetric;

/** Asymmetric operations of a container, the PIN given by the caller. */
public interface AsymmetricWithPin extends Asymmetric {
}
