package kl.certdevice.callback;

public interface InputPINCallBack {
}
