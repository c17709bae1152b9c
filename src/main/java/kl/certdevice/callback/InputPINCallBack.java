/*
 * Callback for PIN prompts. Every method has a default, so an implementation overrides only the
 * prompts it handles.
 */
package kl.certdevice.callback;

import kl.certdevice.JDevice;
import kl.certdevice.bean.DeviceInfo;
import kl.certdevice.bean.ReturnPINBean;
import kl.certdevice.constant.PINType;
import kl.security.pki.x509.Certificate;

/** Asks the user for device PINs; a prompt an implementation does not answer gives null. */
public interface InputPINCallBack {
    default ReturnPINBean inputPIN(JDevice device, DeviceInfo deviceInfo, Certificate exchangeCert, Certificate signCert, PINType pinType) {
        return null;
    }

    default String inputInitialAdminPIN(JDevice device, String defaultPin, DeviceInfo deviceInfo) {
        return null;
    }

    default String inputInitialUserPIN(JDevice device, String defaultPin, DeviceInfo deviceInfo) {
        return null;
    }

    /**
     * Receives the retry counts so they can be shown with the prompt.
     */
    default String inputUserPIN(JDevice device, String message, DeviceInfo deviceInfo, int maxRetryCount, int remainingRetryCount) {
        return null;
    }
}
