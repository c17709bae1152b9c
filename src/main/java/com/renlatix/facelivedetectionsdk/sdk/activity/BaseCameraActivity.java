package com.renlatix.facelivedetectionsdk.sdk.activity;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.sensetime.senseid.sdk.liveness.silent.camera.CameraPreviewView;
import com.sensetime.senseid.sdk.liveness.silent.camera.SenseCamera;

/** Full-screen front camera preview whose frames go to onPreviewFrame while mInputData is set. */
public abstract class BaseCameraActivity extends Activity implements Camera.PreviewCallback {
    /** Folder of the licence and model files (the app's files dir). */
    protected String FILES_PATH;
    protected boolean mInputData;
    protected SenseCamera mSenseCamera;
    protected CameraPreviewView mCameraPreviewView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FILES_PATH = getFilesDir().getAbsolutePath() + "/";
        mSenseCamera = new SenseCamera();
        mCameraPreviewView = new CameraPreviewView(this, mSenseCamera);
        FrameLayout root = new FrameLayout(this);
        root.addView(mCameraPreviewView);
        setContentView(root);
        mInputData = true;
    }
}
