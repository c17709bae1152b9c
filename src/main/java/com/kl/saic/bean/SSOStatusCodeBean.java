package com.kl.saic.bean;

public class SSOStatusCodeBean {
}
