package kl.certdevice.bean;

public class EnvelopedKeyPairData {
}
