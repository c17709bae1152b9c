/*
 * Decides whether a user's PIN is valid and whether a certificate exists by asking the SSO server
 * through ApiNet, the device through the static ismf, and a per-uid cache. The cache is the static
 * UID_PIN_MAP from uid to PinToken; each setter creates a token on first use and updates it
 * afterwards, and clearAll empties it. Cached positive answers skip the server and device queries,
 * while negative answers are queried again. init must run before any method that uses ismf,
 * because init is the only place in this class that assigns it.
 */
package com.kl.saic.sso.ssoJW.helper;

import android.content.Context;

import com.kl.saic.Exception.SmfSdkException;
import com.kl.saic.bean.Result;
import com.kl.saic.constant.SmfError;
import com.kl.saic.impl.ISMFImpl;
import com.kl.saic.kit.CheckKit;
import com.kl.saic.sso.ssoJW.LiteCertSSOImpl;
import com.zentafen.kiamsso_sdk.apibase.ApiNet;
import com.zentafen.kiamsso_sdk.bean.BaseRes;
import com.zentafen.kiamsso_sdk.bean.ResultEntity;
import com.zentafen.kiamsso_sdk.exception.SSOApiException;
import com.norroro.sdk.helper.log.LogLiteSdk;
import com.norroro.sdk.util.TimeCostLogger;

import java.util.concurrent.ConcurrentHashMap;

public class PinManager {
    private static LiteCertSSOImpl liteCertImpl = null;
    /**
     * Raw map shared by every PinManager instance; keys are uid strings and values are PinToken
     * objects, cast on each read.
     */
    private static ConcurrentHashMap UID_PIN_MAP = new ConcurrentHashMap();
    private static PinManager mInstance = null;
    private static ISMFImpl ismf;


    /**
     * Inner non-static class, so tokens are created only inside PinManager instance methods; a new
     * token starts with all flags false and pinCode "-1".
     */
    public class PinToken {
        public boolean isHasPinServer;
        public boolean isPinServerVerified;
        public boolean isLocalCertExist;
        public String pinCode;

        public PinToken() {
            this.isHasPinServer = false;
            this.isPinServerVerified = false;
            this.isLocalCertExist = false;
            this.pinCode = "-1";
        }

        public String getPinCode() {
            return this.pinCode;
        }

        public boolean isHasPinServer() {
            return this.isHasPinServer;
        }

        public boolean isLocalCertExist() {
            return this.isLocalCertExist;
        }

        public boolean isPinServerVerified() {
            return this.isPinServerVerified;
        }

        public void setHasPinServer(boolean hasPinServer) {
            this.isHasPinServer = hasPinServer;
        }

        public void setLocalCertExist(boolean localCertExist) {
            this.isLocalCertExist = localCertExist;
        }

        public void setPinCode(String pinCode) {
            this.pinCode = pinCode;
        }

        public void setPinServerVerified(boolean pinServerVerified) {
            this.isPinServerVerified = pinServerVerified;
        }
    }




    public PinManager(LiteCertSSOImpl liteCertImpl) {
        PinManager.liteCertImpl = liteCertImpl;
    }

    private boolean checkCertExistLocalDev(String uid_str) throws SmfSdkException {
        boolean exists = false;
        boolean isContentEquals = false;
        Result<Integer> resultCertState = ismf.SMF_CertState(LiteCertSSOImpl.smfCtx, true);
        // A device with no container yet (SMF_ERROR_NOT_ENROLL_CERT, "未发证") holds no certificate.
        boolean enrolled = resultCertState.getErrorCode() != SmfError.SMF_ERROR_NOT_ENROLL_CERT.getId();
        // Only the not-enrolled error is exempt from checkNotOkStop; every other error code is
        // passed to it.
        if (enrolled) CheckKit.checkNotOkStop(resultCertState);
        // A state object of 0 counts as the certificate being present; the result is cached for
        // the uid whether true or false, then returned.
        if (enrolled && resultCertState.getObject() == 0) {
            isContentEquals = true;
        } else {
            isContentEquals = false;
        }
        setIsLocalCertExist(uid_str, isContentEquals);
        if (isContentEquals) {
            exists = true;
        }
        return exists;
    }

    /**
     * The first call's liteCertImpl builds the singleton; later calls return it unchanged and
     * ignore their argument.
     */
    public static synchronized PinManager getInstance(LiteCertSSOImpl liteCertImpl) {
        PinManager pinManager;
        synchronized (PinManager.class) {
            if (mInstance == null) {
                mInstance = new PinManager(liteCertImpl);
            }
            pinManager = mInstance;
        }
        return pinManager;
    }

    /**
     * Verifies pin on the device; on a wrong-PIN error it resets the device PIN to the same value
     * and verifies again, passing each result to checkNotOkStop. Any other error throws
     * SmfSdkException with the result detail, and success returns with no change.
     */
    public void checkAndChangeLocalPin(String pin) throws SmfSdkException {
        Result<Integer> resultVerifyPin = ismf.SMF_VerifyPin(LiteCertSSOImpl.smfCtx, pin);
        if (resultVerifyPin.getErrorCode() != SmfError.SMF_OK.getId()) {
            if (resultVerifyPin.getErrorCode() == SmfError.SMF_ERROR_EXEC_SMF_VERIFYPIN_WRONG_PIN.getId()) {
                Result<Integer> RpinReset = ismf.SMF_PinReset(LiteCertSSOImpl.smfCtx, pin);
                CheckKit.checkNotOkStop(RpinReset);
                Result<Integer> resultVerifyPin2 = ismf.SMF_VerifyPin(LiteCertSSOImpl.smfCtx, pin);
                CheckKit.checkNotOkStop(resultVerifyPin2);
                return;
            }
            throw new SmfSdkException(resultVerifyPin.getDetail());
        }
    }

    public boolean checkCertExist(String uid) throws SmfSdkException {
        // A cached true returns without touching the device; a cached false or a missing entry
        // runs the device check, which also refreshes the cache.
        return getIsLocalCertExist(uid) ? true : checkCertExistLocalDev(uid);
    }

    public boolean checkCertExist(boolean forceLocalCheck) throws SmfSdkException {
        String uid = ismf.sdk.getUserInfoCfg().uid;
        // forceLocalCheck set to true skips the cache and always queries the device.
        return forceLocalCheck ? checkCertExistLocalDev(uid) : checkCertExist(uid);
    }

    public boolean checkCertPinServer(String pin) throws SmfSdkException, SSOApiException {
        String uid = ismf.sdk.getUserInfoCfg().uid;
        // Reuses the cache only when this exact pin was saved for the uid and marked as
        // server-verified.
        if (isPinSaved(uid, pin) && getIsPinVerifiedServer(uid)) {
            LogLiteSdk.d("use local cached checkPinServer status!uid=" + uid);
            return true;
        }
        Boolean verified = false;
        BaseRes res = ApiNet.getInstance().validatePinCode(ismf.sdk.getUserInfoCfg().uid, pin);
        TimeCostLogger.getInstance().logStart(1, "sso_validatePinCode_after");
        // Server code 20000 means accepted; otherwise, if a local certificate exists, device
        // verification decides, and with no certificate the pin is rejected.
        if (res.getCode() == 20000) {
            verified = true;
        } else if (checkCertExist(uid)) {
            Result<Integer> resultVerifyPin = ismf.SMF_VerifyPin(LiteCertSSOImpl.smfCtx, pin);
            long errorCode = resultVerifyPin.getErrorCode();
            int id = SmfError.SMF_OK.getId();
            verified = errorCode == id;
        }
        // Only a verified pin is stored, but the verified flag is written either way, so a failure
        // clears an earlier true.
        if (verified) {
            updatePinCode(uid, pin);
        }
        setPinVerifiedServer(uid, verified);
        return verified;
    }

    public void clearAll() {
        UID_PIN_MAP.clear();
    }

    public boolean getIsLocalCertExist(String uid) {
        if (UID_PIN_MAP.containsKey(uid)) {
            return ((PinToken) UID_PIN_MAP.get(uid)).isLocalCertExist;
        }
        return false;
    }

    public boolean getIsPinVerifiedServer(String uid) {
        if (UID_PIN_MAP.containsKey(uid)) {
            return ((PinToken) UID_PIN_MAP.get(uid)).isPinServerVerified;
        }
        return false;
    }

    public boolean getLocalHasPinServerStatus(String uid) {
        if (UID_PIN_MAP.containsKey(uid)) {
            return ((PinToken) UID_PIN_MAP.get(uid)).isHasPinServer;
        }
        return false;
    }

    public boolean hasCertPinServer() throws SSOApiException {
        String uid = ismf.sdk.getUserInfoCfg().uid;
        // Only a cached true is used; a false or missing entry triggers a server call whose result
        // is then cached.
        if (getLocalHasPinServerStatus(uid)) {
            LogLiteSdk.d("use local cached hasPinServer!uid=" + uid);
            return true;
        }
        BaseRes res = ApiNet.getInstance().verifyHasPinCode(uid);
        TimeCostLogger.getInstance().logStart(1, "sso_verifyHasPinCode_after");
        boolean hasPinServer = res.getCode() == 20000;
        updateHasPinServer(uid, hasPinServer);
        return hasPinServer;
    }

    /**
     * Must precede the methods that use ismf; both fields written here are static, so the change
     * applies to every instance.
     */
    public void init(Context context, LiteCertSSOImpl liteCertImpl) {
        PinManager.liteCertImpl = liteCertImpl;
        ismf = LiteCertSSOImpl.ismf;
    }

    public boolean isPinSaved(String uid, String pin) {
        if (UID_PIN_MAP.containsKey(uid)) {
            // A null pin throws NullPointerException here when the uid is cached, because equals
            // is called on it.
            return pin.equals(((PinToken) UID_PIN_MAP.get(uid)).getPinCode());
        }
        return false;
    }

    public boolean setIsLocalCertExist(String uid, boolean localCertExist) {
        if (UID_PIN_MAP.containsKey(uid)) {
            ((PinToken) UID_PIN_MAP.get(uid)).setLocalCertExist(localCertExist);
        } else {
            // A new token gets only this field set; its other fields keep the PinToken defaults.
            PinToken pinToken = new PinToken();
            pinToken.setLocalCertExist(localCertExist);
            UID_PIN_MAP.put(uid, pinToken);
        }
        // Always returns false, whatever value was stored.
        return false;
    }

    public void setPinVerifiedServer(String uid, boolean pinServerVerified) {
        if (UID_PIN_MAP.containsKey(uid)) {
            ((PinToken) UID_PIN_MAP.get(uid)).setPinServerVerified(pinServerVerified);
            return;
        }
        PinToken pinToken = new PinToken();
        pinToken.setPinServerVerified(pinServerVerified);
        UID_PIN_MAP.put(uid, pinToken);
    }

    public void updateHasPinServer(String uid, boolean isHasPinServer) {
        if (UID_PIN_MAP.containsKey(uid)) {
            ((PinToken) UID_PIN_MAP.get(uid)).setHasPinServer(isHasPinServer);
            return;
        }
        PinToken pinToken = new PinToken();
        pinToken.isHasPinServer = isHasPinServer;
        UID_PIN_MAP.put(uid, pinToken);
    }

    public void updatePinCode(String uid, String pin) {
        if (UID_PIN_MAP.containsKey(uid)) {
            ((PinToken) UID_PIN_MAP.get(uid)).setPinCode(pin);
            return;
        }
        PinToken pinToken = new PinToken();
        pinToken.setPinCode(pin);
        UID_PIN_MAP.put(uid, pinToken);
    }

    public void uploadServerPin(String uid, String pin) throws SSOApiException {
        ResultEntity res = ApiNet.getInstance().setPinCode(uid, pin);
        TimeCostLogger.getInstance().logStart(1, "sso_setPinCode_after");
        // On code 20000 the pin is cached and marked server-verified, so the next
        // checkCertPinServer with this pin skips the network; any other code is only logged and
        // nothing is thrown.
        if (res.getCode() == 20000) {
            updatePinCode(uid, pin);
            setPinVerifiedServer(uid, true);
            return;
        }
        LogLiteSdk.e("uploadServer pin error" + res.getMessage());
    }
}
