/*
 * Holds one liveness session's state (status, stage, colour sequence, seven configs and a cached
 * result) and exposes it mostly through native methods loaded at class initialisation. The Java
 * code sets defaults and admits input frames only in status 2 or 3. Failures and plain offline
 * successes give an anonymous runnable to mLivenessExecuteQueue.a, set status 4 and cancel every
 * scheduler timer. Defake or init successes instead cache their images and cancel only timers 1
 * and 2. Events go to mEventDispenser only while it is non-null and isStop returns false.
 */
package com.sensetime.ssidmobile.sdk.liveness;

import android.content.Context;
import android.os.Handler;

import com.sensetime.ssidmobile.sdk.ResultCodes;
import com.sensetime.ssidmobile.sdk.TimerScheduler;
import com.sensetime.ssidmobile.sdk.liveness.constants.STColor;
import com.sensetime.ssidmobile.sdk.liveness.model.Location;
import com.sensetime.ssidmobile.sdk.liveness.model.STResult;
import com.sensetime.ssidmobile.sdk.liveness.model.STResultImage;
import com.sensetime.ssidmobile.sdk.liveness.model.STSignedData;
import com.sensetime.ssidmobile.sdk.liveness.model.config.ColorConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.DefakeConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.DetectorConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.LivenessConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.MotionConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.OnlineConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.QualityConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.SilentConfig;

import java.util.HashMap;

public final class LivenessDetector {
    private long hand = -1;
    private Handler mMainHandler;

    /**
     * True only when ssid_liveness_jni loaded. A failure to load llvmliveness is not caught, so
     * the class fails to initialise rather than leaving this false.
     */
    public static boolean sLibraryLoaded;

    /**
     * Volatile, so a status written on one thread is seen by input on another. The constructor
     * sets -1, and input acts only when it reads 2 or 3.
     */
    public volatile int mDetectorStatus;
    private int mDetectorMode = 1;
    private LivenessDispatcher mEventDispenser;

    /**
     * Non-null from construction on: it starts as an empty CacheResult and is replaced only in the
     * defake-or-init branch of notifyOfflineSuccessResult.
     */
    private CacheResult mCacheResult;

    // 是否已经处理过Defake数据
    public boolean isDefakeCompleted = false;

    // 是否已经处理过Online数据
    public boolean isOnlineCompleted = false;

    /**
     * Starts at -1; notifyFailureResult makes the extra mEventDispenser.a() call only when this
     * equals 64.
     */
    private int mCurrentLivenessStage;
    private int mCurrentColor;
    /**
     * Same array object as ColorTable's static table, not a copy, so a write through it changes
     * the sequence for every detector; mColorIndex starts at 0.
     */
    private int[] mColors;
    private int mColorIndex;
    private OnColorListener mColorListener;
    private OnOnlineDataSourceListener mOnlineDataSource;
    private QualityConfig mQualityConfig;
    private SilentConfig mSilentConfig;
    private MotionConfig mMotionConfig;
    private LivenessConfig mLivenessConfig;
    private ColorConfig mColorConfig;
    private DefakeConfig mDefakeConfig;
    private OnlineConfig mOnlineConfig;
    public OnlineCallback mOnlineCallback;

    static {
        System.loadLibrary("llvmliveness");
        try{
            System.loadLibrary("ssid_liveness_jni");
            sLibraryLoaded = true;
        }catch (UnsatisfiedLinkError unsatisfied) {
            unsatisfied.printStackTrace();
            sLibraryLoaded = false;
        }
    }

    private LivenessExecuteQueue mLivenessExecuteQueue;

    private static final int[] COLOR_MOTIONS = {1, 2};

    /**
     * Native; the defake-or-init branch of notifyOfflineSuccessResult passes it an anonymous
     * runnable whose run is also native.
     */
    private native void runOnMain(Runnable r);

    /**
     * Fixed colour order: blue, green, red, yellow. getColors hands out the single shared array,
     * so any caller that writes to it changes the order for all.
     */
    public static abstract class ColorTable {
        private static final int[] colors = {STColor.BLUE, STColor.GREEN,
                STColor.RED, STColor.YELLOW};

        public static int[] getColors() {
            return colors;
        }
    }

    /**
     * Fields are set before the native changeStatus(-1) call and before the queue is created.
     * Every config comes from its builder's defaults, so each config field is non-null even if no
     * setter is ever called.
     */
    public LivenessDetector() {
        mCurrentColor = 0;
        mColors = ColorTable.getColors();
        mColorIndex = 0;
        mDetectorStatus = -1;
        mCurrentLivenessStage = -1;
        changeStatus(-1);
        mLivenessExecuteQueue = new LivenessExecuteQueue(this);
        mMotionConfig = new MotionConfig.Builder().build();
        mQualityConfig = new QualityConfig.Builder().build();
        mSilentConfig = new SilentConfig.Builder().build();
        mLivenessConfig = new LivenessConfig.Builder().build();
        mDefakeConfig = new DefakeConfig.Builder().build();
        mOnlineConfig = new OnlineConfig.Builder().build();
        mColorConfig = new ColorConfig.Builder().build();
        mCacheResult = new CacheResult();
    }

    /**
     * Builds the string locally with no native call. For licenseKey "abc" it returns "context:"
     * plus context.toString() plus " sn::abc"; a null context prints as "null".
     */
    public String getVersion(Context context, String licenseKey) {
        String serialNumber = "context:" + context + " sn::" + licenseKey;
        return serialNumber;
    }



    public native void init(Context context, DetectorConfig config);

    /**
     * In any status other than 2 or 3 the call returns without queuing anything or reporting, so
     * such frames are silently dropped.
     */
    public void input(byte[] yuv, int width, int height, int degree, int strategy) {
        if (mDetectorStatus == 2 || mDetectorStatus == 3) {
            mLivenessExecuteQueue.a(new LivenessExecuteQueue.ILivenessRunnable() {
                @Override
                public native void run(LivenessDetector detector);
            });
        }
    }



    /**
     * Turns a native error code into an STResult via ResultCodes.fromErrorCode, then reuses the
     * STResult overload, so both paths share its status, queue and timer handling.
     */
    private void notifyFailureResult(int ret, STResultImage img1,STResultImage img2,
                                     STResultImage[] images){
        notifyFailureResult(ResultCodes.fromErrorCode(ret),img1,img2,images);
    }

    /**
     * Maps the code with ResultCodes.hackResult instead, then delegates the same way.
     */
    private void notifyHackFailureResult(int hackResult,STResultImage img1,STResultImage img2,
                                         STResultImage[] images){
        notifyFailureResult(ResultCodes.hackResult(hackResult),img1,img2,images);
    }


    /**
     * With a dispatcher present and not stopped, this sets status 4 and gives a runnable to
     * mLivenessExecuteQueue.a. It calls mEventDispenser.a() only in stage 64, then sets status 4
     * again after the queue call. Otherwise nothing is queued or reported.
     */
    private void notifyFailureResult(final STResult resultCode, STResultImage img1, STResultImage img2,
                                     STResultImage[] images){
        if(mEventDispenser != null && !isStop()) {
            changeStatus(4);
            mLivenessExecuteQueue.a(new LivenessExecuteQueue.ILivenessRunnable() {
                @Override
                public native void run(LivenessDetector detector);
            });
            if (mCurrentLivenessStage == 64) {
                mEventDispenser.a();
            }
            changeStatus(4);
        }
        // Outside the guard, so every scheduler timer is cancelled even with no dispatcher or
        // after stop.
        TimerScheduler.getInstance().cancelAll();
    }

    public static native  void setLogger(OnLogsListener listener);


    public native void destroy();

    public native void putSharePreferencesContent(Context context, String key, String value);
    public native String getSharePreferencesContent(Context context, String key);

    public native void attach(LivenessDispatcher dispatcher);

    public native void detach();

    public native void setDetectorMode(int mode);


    public native void setColorListener(OnColorListener listener);

    public native void setDefakeConfig(DefakeConfig config);

    public native void setLivenessConfig(LivenessConfig config);

    public native void setColorConfig(ColorConfig config);

    public native void setOnlineConfig(OnlineConfig config);

    public native void setMotionConfig(MotionConfig config);


    public native void setQualityConfig(QualityConfig config);

    public native void setSilentConfig(SilentConfig config);

    public native void setOnlineDataSource(OnOnlineDataSourceListener listener);

    public native void setTargetRect(int x1, int y1, int x2, int y2);

    public native void startLiveness();

    public native void restart();

    public native void stop();

    private native void notifyOnlineFailure();

    public native void notifyOnlineSuccessResult();

    public native void notifyDefakeSuccessResult(boolean isFusionFrame);

    private native void notifyDefakeFailureResult(int result, boolean withInitImages);


    /**
     * Non-static inner class, so each instance keeps a reference to its detector. Neither
     * constructor sets resultCode, so it stays 0.
     */
    public class CacheResult {
        public STResultImage img1;
        public STResultImage img2;
        public STResultImage[] images;
        public HashMap extraParams;
        public int resultCode;

        public CacheResult() {
            this(null, null, null, new HashMap());
        }

        public CacheResult(STResultImage img1,
                           STResultImage img2,
                           STResultImage[] images,
                           HashMap extraParams) {
            this.img1 = img1;
            this.img2 = img2;
            this.images = images;
            this.extraParams = extraParams;
        }
    }

    /**
     * The branch hinges on mDefakeConfig.isDefake || isInit: with isDefake false and isInit true
     * the first branch runs, and only both false reaches the else. The first branch reports event
     * 32, posts a runnable through runOnMain, caches the images and cancels just timers 1 and 2,
     * leaving status untouched in Java. The else branch queues a runnable, sets status 4 and
     * cancels all timers.
     */
    public void notifyOfflineSuccessResult(boolean isInit,
                                           STResultImage img1,
                                           STResultImage img2,
                                           STResultImage[] images,
                                           HashMap extraParams) {

        if (mDefakeConfig.isDefake || isInit) {
            if (mEventDispenser != null && !isStop()) {
                mEventDispenser.a(32);
                runOnMain(new Runnable() {
                    @Override
                    public native void run();
                });

                mEventDispenser.a();
            }

            // Cached even when no dispatcher is attached or the detector is stopped; the caller's
            // arrays and map are stored by reference, not copied.
            mCacheResult = new CacheResult(img1, img2, images, extraParams);
            TimerScheduler.getInstance().cancelTimer(1);
            TimerScheduler.getInstance().cancelTimer(2);
        } else {
            if (mEventDispenser != null && !isStop()) {
                mLivenessExecuteQueue.a(new LivenessExecuteQueue.ILivenessRunnable() {
                    @Override
                    public native void run(LivenessDetector detector);
                });
                mEventDispenser.a();
            }
            // Outside the guard, so this branch always ends in status 4 with all timers cancelled.
            changeStatus(4);
            TimerScheduler.getInstance().cancelAll();
        }
    }

    private native void notifyDefakeFailure(boolean withInitImages);

    private native void notifyFailureResult(int ret);

    public native boolean isStop();

    public native boolean isValid();

    private native void nativeSetLivenessOutput(String out);
    public native void setLivenessOutput(String out);

    private native void nativeSetSilentConfig(SilentConfig config);

    private native STSignedData nativeSignResult(String nonce);

    public native STSignedData signResult(int email,
                                          STResultImage originImg,
                                          STResultImage faceImage);

    private native void nativeStartColor();

    private native void notifyFaceStatus(int status);

    private native void notifyFaceCount(int cnt);

    private native void notifyMotionStatus(int status);

    private native void changeStatus(int status);

    private native void nativeReset();


    private native void nativeSwitchColor(int color);

    private native void startColor();

    private native void notifyColor(int[] colors);

    private native void notifyTracker(Location[] location);


    private native void notifyBeginColor();

    private native void deinit();

    private native Location[] nativeTrack(byte[] yuv,
                                          int width,
                                          int height,
                                          int degree,
                                          int strategy);

    private native boolean isStage(int mask);

    private native void nativeChangeLivenessStatus(boolean triggerNonce);


    private native int nativeCreated(Context context, DetectorConfig config,
                                     DeviceInfo deviceInfo);


    private native boolean isColorAndDefake();



    private native void nativeSetColorConfig(ColorConfig colorConfig);

    private native void nativeSetQualityConfig(QualityConfig qualityConfig);


    private native void nativeDestroy();


    private native void nativeSetLivenessConfig(LivenessConfig livenessConfig);


    private native void nativeSetDefakeConfig(DefakeConfig defakeConfig);


    private native int nativeCombine(int motion, DetectConfig detectConfig);

    private native void nativeDetectorMode(int mode);

    private native void nativeSetApertureRect(int x, int y, int w, int h);

    /**
     * The private constructor means only LivenessDetector's own code or native code can create
     * one. motions starts as an empty array, not null; this is the type nativeCombine takes.
     */
    public static class DetectConfig {
        public int[] motions;
        private DetectConfig() {
            motions = new int[0];
        }
    }

    private native void notifyFailureResult(STResult code);

    private native void notifyInit(int code);

    private native void notifyOnline(byte[] data);

    private native byte[] nativeGetReport(String str);

    private native int nativeGenerateReport();

    private native byte[] getReport(STResult resultCode);

    /**
     * Non-static inner class with a private constructor, so instances come only from this class or
     * native code. All fields start null, and nativeCreated takes it as a parameter.
     */
    public class DeviceInfo {
        public String osVersion;
        public String os;
        public String vendor;

        public String arch;
        public String model;
        public String extraInfo;

        private DeviceInfo() {
        }

        @Override
        public native String toString();
    }



    private native void nativeOnlineCallback(OnlineResponse rep);

    /**
     * Keeps the given array by reference, so later writes by the caller show through; this is the
     * type nativeOnlineCallback takes.
     */
    public class OnlineResponse {
        public byte[] bytes;

        public OnlineResponse(byte[] result) {
            bytes = result;
        }
    }

}
