package kl.certdevice.bean;

public class EnvelopedKeyBlob {
}
