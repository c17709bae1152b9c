package kl.certdevice.bean;

public class DeviceInfo {
}
