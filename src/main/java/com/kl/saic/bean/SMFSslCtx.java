package com.kl.saic.bean;

/** Native SSL context and connection handles (JInterface.JNISSL_new fills them; 0 = none). */
public class SMFSslCtx {
    public long pSSL_CTX;
    public long pSSL;
}
