package com.renlelio.mkey.sof.certoper.impl;

/** RSA certificate handle: same flows as CertOperWithoutPinImpl, the algorithm is carried by the container. */
public class CertOperWithoutPinRsa extends CertOperWithoutPinImpl {
}
