package com.renlatix.ofdsignsdk.ui.fingerprint;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * @des 指纹工具类
 */
public interface IFingerprintHelper {
    /**
     * 是否可以开启指纹验证
     */
    boolean canVerifyFingerprint();

    /**
     * 返回已经注册的指纹列表
     */
    int[] getEnrolledFingerprintsId(@NonNull Context context);

    /**
     * 设备是否已录入指纹
     */
    boolean hasEnrolledFingerprints();

    /**
     * 设备是否支持指纹
     */
    boolean isDeviceSupport();

    /**
     * 设备是否设置了锁屏
     */
    boolean isInKeyguardSecure();


    /**
     * 开始验证
     *
     * @param cb 回调
     */
    boolean startVerifying(@NonNull FingerprintVerifyCallback cb);

    /**
     * 停止验证
     */
    void stopVerifying();
}
