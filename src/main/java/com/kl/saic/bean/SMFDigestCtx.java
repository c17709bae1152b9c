package com.kl.saic.bean;

import java.security.MessageDigest;

/** A digest operation in progress. */
public class SMFDigestCtx {
    public MessageDigest messageDigest;
}
