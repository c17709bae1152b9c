package kl.certdevice.bean;

public class ReturnPINBean {
}
