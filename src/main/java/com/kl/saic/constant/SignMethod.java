package com.kl.saic.constant;

public enum SignMethod {
    SGD_SHA256_RSA, SGD_SM3_SM2;
}
