package kl.certdevice.bean;

public class PINInfo {
}
