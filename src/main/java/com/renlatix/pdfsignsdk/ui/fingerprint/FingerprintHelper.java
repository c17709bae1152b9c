/*
 * Checks whether fingerprint verification is possible and runs it through
 * FingerprintManagerCompat. The constructor picks the managers according to the Utils level checks
 * and may prepare a cipher. canVerifyFingerprint gates both startVerifying and the lookup of
 * enrolled ids. startVerifying keeps a cancellation signal that stopVerifying later uses to end
 * the scan. When neither constructor branch runs, both managers stay null, so any check that reads
 * them depends on one of those branches having run.
 */
package com.renlatix.pdfsignsdk.ui.fingerprint;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import com.renlatix.pdfsignsdk.utils.Utils;

import androidx.annotation.NonNull;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import java.lang.reflect.Method;
import java.util.List;

import androidx.core.os.CancellationSignal;

/**
 * 需要注意的是，Android 6.0 以下的系统并不支持指纹 API，哪怕系统和设备支持指纹识别，也无法使用，
 * 所以所有的 API 调用都要先判断其是否可以使用，如果不能使用，要采用其他方法，不能导致应用崩溃。
 */
@TargetApi(23)
public class FingerprintHelper implements IFingerprintHelper  {
    /**
     * The field is static, so all instances share it. A constructor whose cipher step fails or is
     * skipped leaves whatever value an earlier instance set.
     */
    private static BiometricPrompt.CryptoObject cryptoObject;
    private CancellationSignal cancellationSignal;
    private FingerprintManagerCompat fingerprintManager;
    private KeyguardManager keyguardManager;
    public FingerprintHelper(@NonNull Context context) {
        if(Utils.isAboveAndrP()){
            fingerprintManager = FingerprintManagerCompat.from(context);
            keyguardManager =  (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

            try {
                 // The cipher is wrapped in a BiometricPrompt.CryptoObject here, and
                 // startVerifying unwraps it into the compat type. A failure only prints the stack
                 // trace, so if no earlier value exists, verification runs without a crypto
                 // object.
                 cryptoObject = new BiometricPrompt.CryptoObject(new CipherHelper().createCipher());
            } catch ( Exception ignored) {
                ignored.printStackTrace();
            }
        }else if (Utils.isAboveAndrM()) {
            fingerprintManager = FingerprintManagerCompat.from(context);
            keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        }

    }

    @Override
    public boolean canVerifyFingerprint() {
        // The order of the checks matters. isDeviceSupport runs first, so below API 23 the
        // enrolment and keyguard checks, which need the managers, are never reached.
        return isDeviceSupport() && hasEnrolledFingerprints() && isInKeyguardSecure();
    }

    /**
     * 获取设备的系统录入指纹id
     */
    @Override
    public int[] getEnrolledFingerprintsId(@NonNull Context context){
        int[] result = new int[0];
        if(canVerifyFingerprint()){
            // getEnrolledFingerprints is not in the public API and exists on the platform class
            // rather than the compat wrapper. So the platform service is fetched here, and both it
            // and getFingerId are reached by reflection.
            FingerprintManager manager=(FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            try {
                Class clazz = Class.forName("android.hardware.fingerprint.FingerprintManager");
                Method method = clazz.getDeclaredMethod("getEnrolledFingerprints");
                method.setAccessible(true);
                Object object = method.invoke(manager);
                if (object != null) {
                    List list = (List) object;
                    result = new int[list.size()];
                    for (int i = 0, size = list.size(); i < size; i++) {
                        Object fpobj = list.get(i);
                        Class clazzObj = Class.forName("android.hardware.fingerprint.Fingerprint");
                        Method methodObj = clazzObj.getDeclaredMethod("getFingerId");
                        methodObj.setAccessible(true);
                        Object invoke = methodObj.invoke(fpobj);
                        // Each entry's id is unboxed into the array in list order. Any reflective
                        // or cast failure discards the ids read so far and yields an empty array.
                        result[i] = (int) invoke;
                    }
                }
            } catch (Exception ignored) {
                return new int[0];
            }
        }
        return result;
    }

    @Override
    public boolean hasEnrolledFingerprints() {
        return fingerprintManager.hasEnrolledFingerprints();
    }

    @Override
    public boolean isDeviceSupport() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return false;
        }else{
            return fingerprintManager.isHardwareDetected();
        }
    }

    @Override
    public boolean isInKeyguardSecure() {
        return keyguardManager.isKeyguardSecure();
    }

    @Override
    public boolean startVerifying(@NonNull FingerprintVerifyCallback callback) {
        if (!canVerifyFingerprint()) {
            return false;
        }

        // Each call replaces the stored signal, so stopVerifying cancels only the most recent
        // scan.
        cancellationSignal = new  CancellationSignal();
        fingerprintManager.authenticate(cryptoObject == null ? null : new FingerprintManagerCompat.CryptoObject(cryptoObject.getCipher()), 0, cancellationSignal, new FingerprintAuthCallback(this, callback), null);
        return true;
    }

    @Override
    public void stopVerifying() {
        // Clearing the field after cancel makes repeated calls do nothing.
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
