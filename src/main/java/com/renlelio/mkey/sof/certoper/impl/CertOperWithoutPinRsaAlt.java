package com.renlelio.mkey.sof.certoper.impl;

/** RSA certificate handle: same flows as CertOperWithoutPinDelegateImpl, the algorithm is carried by the container. */
public class CertOperWithoutPinRsaAlt extends CertOperWithoutPinDelegateImpl {
}
