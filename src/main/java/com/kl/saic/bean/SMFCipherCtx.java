package com.kl.saic.bean;

import javax.crypto.Cipher;

/** A symmetric cipher operation in progress. */
public class SMFCipherCtx {
    public Cipher cipher;
}
