package kl.certdevice.constant;

/** MAC algorithms of JDeviceEnroll.mac, which supports none yet. */
public enum MACType {
}
