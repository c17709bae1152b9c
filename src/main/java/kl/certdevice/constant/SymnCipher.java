package kl.certdevice.constant;

public enum SymnCipher {
    AES_128_CBC;
}
