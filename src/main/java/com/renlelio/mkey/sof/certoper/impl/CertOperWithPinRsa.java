package com.renlelio.mkey.sof.certoper.impl;

/** RSA certificate handle: same flows as CertOperWithPinImpl, the algorithm is carried by the container. */
public class CertOperWithPinRsa extends CertOperWithPinImpl {
}
