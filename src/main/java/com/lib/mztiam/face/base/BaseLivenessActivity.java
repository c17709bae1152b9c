/*
 * Base activity for liveness screens that joins the layout, front camera and STLiveness detector.
 * onCreate sets the layout, registers this as the STLiveness logger, finds views and then calls
 * the subclass's initLivenessDetector, which sets mSTLiveness. onResume opens the camera, possibly
 * a different front camera on Samsung devices, computes the orientation value sent with every
 * frame and registers this as preview callback; onPreviewFrame forwards frames to mSTLiveness.
 * onPause releases the camera, and onDestroy releases it and destroys the detector.
 */
package com.lib.mztiam.face.base;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SizeF;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lib.mztiam.R;
import com.lib.mztiam.face.utils.OnlineReactionHelper;
import com.lib.mztiam.face.utils.Toaster;
import com.lib.mztiam.face.widget.FaceFinderView;
import com.lib.mztiam.face.widget.camera.SenseCamera;
import com.sensetime.ssidmobile.sdk.liveness.OnLogsListener;
import com.sensetime.ssidmobile.sdk.liveness.STLiveness;
import com.sensetime.ssidmobile.sdk.liveness.constants.STImageOrientation;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

public abstract class BaseLivenessActivity extends BaseFaceActivity implements
        OnLogsListener, Camera.PreviewCallback, OnlineReactionHelper.LogCallback {


    /**
     * Mutable static root directory; subclasses build their output directories from it when
     * instances are created.
     */
    public static String FILE_PATH = "/sdcard/SenseTime/LivenessPro";
    /**
     * Taken from SenseCamera's default preview size; the same pair is requested from the camera
     * and passed with every frame to mSTLiveness.input.
     */
    public static final int WIDTH = SenseCamera.DEFAULT_PREVIEW_SIZE.getWidth();
    public static final int HEIGHT = SenseCamera.DEFAULT_PREVIEW_SIZE.getHeight();

    public FaceFinderView mFaceFinderView;

    /**
     * Id actually opened, which may differ from the requested one after getCameraID.
     */
    private int mCameraID;
    @STImageOrientation
    private int mFaceOrientation;

    private TextView mTxtHint;
    public TextView mTxtStage;

    public STLiveness mSTLiveness;

    private SenseCamera mSenseCamera;


    /**
     * On API 21 and later the id may be swapped by getMaxPhysicalSizeCamera; on older versions it
     * is returned unchanged.
     */
    private int getCameraID(int cameraID) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cameraID = getMaxPhysicalSizeCamera(cameraID);
        }
        return cameraID;
    }

    /**
     * Combines display rotation with the sensor orientation in degrees, then maps 0, 90 and 180 to
     * 0, 1 and 2 and anything else to 3. Example: a front sensor at 270 with ROTATION_90 gives
     * (270 + 90) % 360 = 0, returning 0; a back sensor at 90 with ROTATION_0 gives 90, returning
     * 1. A missing window manager counts as rotation 0.
     */
    @STImageOrientation
    public static int getCameraOrigin(Context context, int camera) {
        WindowManager ws = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = 0;
        if (ws != null) {
            rotation = ws.getDefaultDisplay().getRotation();
        }
        switch (rotation) {
            case Surface.ROTATION_0:
                rotation = 0;
                break;
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = 270;
                break;
            default:
                rotation = 0;
                break;
        }

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(camera, cameraInfo);
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotation = (cameraInfo.orientation + rotation) % 360;
            int mirroredRotation = (360 - rotation) % 360;
        } else {
            rotation = (cameraInfo.orientation - rotation + 360) % 360;
        }

        switch (rotation) {
            case 0:
                return 0;
            case 90:
                return 1;
            case 180:
                return 2;
            default:
                return 3;
        }
    }

    // On Samsung devices, picks the camera with the largest physical sensor for the requested facing
    private int getMaxPhysicalSizeCamera(int cameraID) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String manufacturerInfo = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturerInfo)
                    && manufacturerInfo.toLowerCase().contains("samsung")) {
                int lensFacing = -1;
                // Only ids 1 and 0 map to a facing; for any other id lensFacing stays -1 and the
                // id is returned unchanged.
                if (cameraID == 1) {
                    lensFacing = CameraCharacteristics.LENS_FACING_FRONT;
                } else if (cameraID == 0) {
                    lensFacing = CameraCharacteristics.LENS_FACING_BACK;
                }
                String maxPhysicalSizeCameraID = Integer.toString(cameraID);
                if (lensFacing != -1) {
                    // Among camera2 ids with the wanted facing it keeps the largest sensor area,
                    // which the variable width holds as width times height; the strict comparison
                    // lets the first of equal areas win. If listing throws, the best id found so
                    // far, or the original id, is kept.
                    float biggestPhysicalSizeCameraSize = 0;
                    CameraManager cameraManager;
                    try {
                        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                        for (String id : cameraManager.getCameraIdList()) {
                            CameraCharacteristics characteristics =
                                    cameraManager.getCameraCharacteristics(id);
                            Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                            if (facing != null && facing == lensFacing) {
                                SizeF physicalSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
                                float width = physicalSize.getWidth() * physicalSize.getHeight();
                                if (width > biggestPhysicalSizeCameraSize) {
                                    biggestPhysicalSizeCameraSize = width;
                                    maxPhysicalSizeCameraID = id;
                                }
                            }
                        }
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                    // A non-numeric winning id fails to parse and leaves cameraID as the original.
                    try {
                        cameraID = Integer.valueOf(maxPhysicalSizeCameraID);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return cameraID;
    }


    /**
     * Releases any previous SenseCamera before building a new one. Errors while starting the
     * preview are caught and printed, so the activity stays open without frames.
     */
    private void initCamera(int cameraID) {
        mCameraID = getCameraID(cameraID);
        mFaceOrientation = getCameraOrigin(this, mCameraID);
        if (mSenseCamera != null) mSenseCamera.release();
        mSenseCamera = new SenseCamera.Builder(this)
                .setCameraId(mCameraID)
                .setRequestedPreviewSize(WIDTH, HEIGHT)
                .build();

        try {
            mFaceFinderView.startCamera(mSenseCamera);
            mSenseCamera.setOnPreviewFrameCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void changeHint(@StringRes int resID) {
        changeHint(getString(resID));
    }

    /**
     * Sets the TextView directly, so it must be called on the UI thread.
     */
    public void changeHint(final String hint) {
        mTxtHint.setText(hint);
    }

    public void changeHintColor(@ColorInt int hex) {
        mTxtHint.setTextColor(hex);
    }

    public void changeStage(final String hint) {
        mTxtStage.setText(hint);
    }

    @LayoutRes
    public int getContentLayoutResID() {
        return R.layout.activity_liveness;
    }

    public abstract void initLivenessDetector();

    /**
     * Must run after setContentView because it looks up views; the back button only finishes the
     * activity.
     */
    public void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTxtHint = (TextView) findViewById(R.id.hint);
        mTxtStage = (TextView) findViewById(R.id.stage);

        mFaceFinderView = (FaceFinderView) findViewById(R.id.faceFinderView);
        Toaster.init(this);
    }

    /**
     * Order matters: the layout must exist before initView finds views, and the views and logger
     * are set up before the subclass builds its detector.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutResID());

        STLiveness.setLogger(this);
        initView();
        initLivenessDetector();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The camera may already be null after onPause; the detector is destroyed only here.
        if (mSenseCamera != null) mSenseCamera.release();
        if (mSTLiveness != null) mSTLiveness.destroy();
    }

    @Override
    public abstract void onLogs(int level, String msg);

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        // Frames are dropped until mSTLiveness exists; each one is passed with the fixed WIDTH,
        // HEIGHT and the orientation computed when the camera opened.
        if (mSTLiveness != null) {
            mSTLiveness.input(bytes, 3, WIDTH, HEIGHT, mFaceOrientation);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopened on every resume after super sets the keep-screen-on flag; onPause releases and
        // nulls it so the next resume starts fresh.
        initCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSenseCamera != null) {
            mSenseCamera.release();
            mSenseCamera = null;
        }
    }

    /**
     * Empty hook that SilentActivity's initDetector calls right after STLiveness.init; a subclass
     * can override it to act at that point.
     */
    public void openDefakeModel() {
    }

}
