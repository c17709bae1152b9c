/*
 * Answers certificate-device PIN prompts with one fixed PIN taken at construction; the owning
 * ISMFImpl is stored but not read here.
 */
package com.kl.saic.impl;

import kl.certdevice.JDevice;
import kl.certdevice.bean.DeviceInfo;
import kl.certdevice.bean.ReturnPINBean;
import kl.certdevice.callback.InputPINCallBack;
import kl.certdevice.constant.PINType;
import kl.security.pki.x509.Certificate;

public class OfflineEnrollPinCallBack implements InputPINCallBack {
    public final ISMFImpl ismf;
    public final String userPin;

    public OfflineEnrollPinCallBack(ISMFImpl iSMFImpl, String str) {
        this.ismf = iSMFImpl;
        this.userPin = str;
    }

    @Override
    public String inputInitialUserPIN(JDevice jDevice, String str, DeviceInfo deviceInfo) {
        return this.userPin;
    }

    @Override
    public ReturnPINBean inputPIN(JDevice jDevice, DeviceInfo deviceInfo, Certificate certificate, Certificate certificate2, PINType pINType) {
        // Device, certificates and PIN type are ignored, so every prompt, first or later, gets the
        // same stored PIN.
        return new ReturnPINBean().setPin(this.userPin);
    }
}
