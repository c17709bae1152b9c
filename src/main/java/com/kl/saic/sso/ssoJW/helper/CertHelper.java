/*
 * Holds a lazily created singleton whose private revokeLocalCert revokes the local certificate and
 * replaces its key pair. It reads the certificate state through the SDK behind the static ismf
 * and, when the certificate is issued, revokes it through the SDK. For an issued or already
 * revoked certificate it then generates a fresh key pair on the shared device and clears the
 * stored cid.
 */
package com.kl.saic.sso.ssoJW.helper;

import com.kl.saic.constant.Settings;
import com.kl.saic.impl.ISMFImpl;
import com.kl.saic.kit.CheckKit;
import com.kl.saic.sso.ssoJW.LiteCertSSOImpl;
import com.norroro.sdk.helper.log.LogLiteSdk;

import kl.cds.android.sdk.constant.StatusRemoteCert;
import kl.certdevice.JDeviceEnroll;
import kl.certdevice.constant.AsymmAlgorithm;

/**
 * 证书帮助类
 */
public class CertHelper {
    private static ISMFImpl ismf;
    private static CertHelper mInstance = null;

    public static synchronized CertHelper getInstance() {
        if (mInstance == null) {
            mInstance = new CertHelper();
        }
        return mInstance;
    }

    /**
     * 吊销本地证书
     */
    private void revokeLocalCert() {
        try {
            StatusRemoteCert certState = ismf.sdk.queryCertState();
            // The device from the shared smfCtx is set on devStub before either branch makes
            // device calls.
            ismf.sdk.devStub.setJDevice(LiteCertSSOImpl.smfCtx.jDevice);
            switch (certState) {
                case CERT_REVOKED:
                    break;
                case ISSUED:
                    //申请解锁
                    ismf.sdk.applyUnlockCert();
                    String newPIN = ismf.sdk.unlockCert();
                    // verifyPIN below uses Settings.INIT_PIN, so the reset to that value must come
                    // first.
                    ismf.sdk.resetPin(newPIN, Settings.INIT_PIN);
                    //验证PIN
                    ismf.sdk.verifyPIN(Settings.INIT_PIN);
                    //申请吊销证书
                    ismf.sdk.applyRevokeCert();
                    //调用sdk本地吊销逻辑
                    ismf.sdk.certStub.revokeCertCore();
                    LogLiteSdk.w("revoke cert by revokeCore success!");
                    break;
                // Any state other than revoked or issued returns without touching the key pair or
                // the cid.
                default:
                    return;
            }
            //清理本地证书
            AsymmAlgorithm asymmAlgorithm = AsymmAlgorithm.valueOfByCommonName(LiteCertSSOImpl.smfCtx.certType.cert_type_key_asymm_algo);
            JDeviceEnroll jDeviceEnroll = new JDeviceEnroll(LiteCertSSOImpl.smfCtx.jDevice);
            jDeviceEnroll.genKeyPair(asymmAlgorithm, LiteCertSSOImpl.smfCtx.certType.cert_type_key_bit_length);
            ismf.sdk.getUserInfoCfg().setCid("");
        } catch (Throwable t) {
            // Throwable is caught, so any failure is only logged; a failure inside the issued
            // branch also skips the key pair regeneration and the cid reset.
            LogLiteSdk.e("Try to revoke cert error!detail=" + CheckKit.getStringFromThrow(t));
        }
    }
}
