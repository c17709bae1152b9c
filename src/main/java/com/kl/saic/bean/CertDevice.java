package com.kl.saic.bean;

public class CertDevice {
}
