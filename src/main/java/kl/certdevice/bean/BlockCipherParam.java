package kl.certdevice.bean;

public class BlockCipherParam {
}
