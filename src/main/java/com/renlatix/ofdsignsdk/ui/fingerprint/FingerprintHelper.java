/*
 * Checks whether the device can verify fingerprints and runs authentication through
 * FingerprintManagerCompat. The constructor fetches the managers only when Utils.isAboveAndrP or
 * Utils.isAboveAndrM returns true. In the first case it also builds a cipher through CipherHelper
 * and keeps it in a static crypto object. canVerifyFingerprint gates both startVerifying and
 * getEnrolledFingerprintsId; startVerifying hands results to FingerprintAuthCallback, and
 * stopVerifying cancels through the signal that call stored.
 */
package com.renlatix.ofdsignsdk.ui.fingerprint;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.renlatix.ofdsignsdk.utils.Utils;
import com.renlatix.pdfsignsdk.ui.fingerprint.CipherHelper;

import androidx.annotation.NonNull;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import java.lang.reflect.Method;
import java.util.List;

import javax.crypto.Cipher;

import androidx.core.os.CancellationSignal;

/**
 * @des 封装Android 6.0及以上的指纹
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class FingerprintHelper implements IFingerprintHelper {

    /**
     * Static, so every instance shares the last cipher built; when creation fails the field keeps
     * its earlier value, possibly null, and authentication then runs without a cipher.
     */
    private static BiometricPrompt.CryptoObject cryptoObject;

    private FingerprintManagerCompat fingerprintManagerCompat;
    private KeyguardManager keyguardManager;
    private CancellationSignal cancellationSignal;


    public FingerprintHelper(@NonNull final Context context) {
        if (Utils.isAboveAndrP()) {
            fingerprintManagerCompat = FingerprintManagerCompat.from(context);
            keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            try {
                CipherHelper cipherHelper = new CipherHelper();
                Cipher cipher = cipherHelper.createCipher();
                cryptoObject = new BiometricPrompt.CryptoObject(cipher);
            } catch (Exception e) {
                // A failed cipher creation is only printed; the managers are already set, so
                // checks and authentication still work.
                e.printStackTrace();
            }
        } else if (Utils.isAboveAndrM()) {
            // When neither check passes, both managers stay null.
            fingerprintManagerCompat = FingerprintManagerCompat.from(context);
            keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        }
    }

    @Override
    public boolean canVerifyFingerprint() {
        // isDeviceSupport runs first and returns false below API M, so on those systems the short
        // circuit skips the two manager calls.
        return isDeviceSupport() && hasEnrolledFingerprints() && isInKeyguardSecure();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public int[] getEnrolledFingerprintsId(@NonNull Context context) {
        if (canVerifyFingerprint()) {
            FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            try {
                // 通过反射尝试取出指纹的id的list
                Method method = Class.forName("android.hardware.fingerprint.FingerprintManager").getDeclaredMethod("getEnrolledFingerprints");
                method.setAccessible(true);
                // The hidden list is read entry by entry, calling getFingerId on each one. Any
                // exception, even one after part of the array is filled, falls to the catch and
                // yields an empty array, as does a null list.
                Object obj = method.invoke(manager);
                if(obj!=null){
                    List<?> fingerprintList = (List<?>) obj;
                    int[] ids = new int[fingerprintList.size()];
                    for (int i = 0, length = fingerprintList.size(); i < length; i++) {
                        Object fingerprintObj = fingerprintList.get(i);
                        Method getFingerId = Class.forName("android.hardware.fingerprint.Fingerprint").getDeclaredMethod("getFingerId");
                        getFingerId.setAccessible(true);
                        int id = (int) getFingerId.invoke(fingerprintObj);
                        ids[i] = id;
                    }
                    return ids;
                }
            } catch (Exception e) {
                // 反射失败时返回空数组
            }
        }
        // An empty array is also returned when verification isn't possible, so callers can't tell
        // that case from zero enrolled fingers.
        return new int[0];
    }

    @Override
    public boolean hasEnrolledFingerprints() {
        return fingerprintManagerCompat.hasEnrolledFingerprints();
    }

    @Override
    public boolean isDeviceSupport() {
        //6.0 以下直接return false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        return fingerprintManagerCompat.isHardwareDetected();
    }

    @Override
    public boolean isInKeyguardSecure() {
        return keyguardManager.isKeyguardSecure();
    }

    @Override
    public boolean startVerifying(@NonNull FingerprintVerifyCallback callback) {
        if (canVerifyFingerprint()) {
            cancellationSignal = new CancellationSignal();
            // Each call replaces the stored signal, so stopVerifying cancels only the latest
            // session; without a cipher the crypto object passed is null.
            fingerprintManagerCompat.authenticate(cryptoObject == null ? null : new FingerprintManagerCompat.CryptoObject(cryptoObject.getCipher()), 0, cancellationSignal, new FingerprintAuthCallback(this, callback), null);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void stopVerifying() {
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            cancellationSignal.cancel();
            // Clearing the field after cancelling makes a second stopVerifying call do nothing.
            cancellationSignal = null;
        }
    }
}
