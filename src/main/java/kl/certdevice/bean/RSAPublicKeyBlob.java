package kl.certdevice.bean;

public class RSAPublicKeyBlob {
}
