package kl.certdevice.bean;

public class ECCSignatureBlob {
}
