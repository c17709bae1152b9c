package com.kl.saic.bean;

public class SMFCipherCtx {
}
