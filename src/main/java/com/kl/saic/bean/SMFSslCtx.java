package com.kl.saic.bean;

public class SMFSslCtx {
}
