package kl.certdevice.bean;

public class ECCCipherBlob {
}
