package kl.certdevice.constant;

public enum MACType {
    ;
}
