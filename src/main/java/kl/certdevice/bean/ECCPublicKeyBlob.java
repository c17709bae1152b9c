package kl.certdevice.bean;

public class ECCPublicKeyBlob {
}
