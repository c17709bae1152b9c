/*
 * Camera screen for silent liveness. After creation it starts SilentLivenessApi with the license
 * and model files under FILES_PATH and a LivenessListener bound to this activity. Each preview
 * frame is then passed to the SDK together with the central region where a face is expected.
 */
package com.renlatix.facelivedetectionsdk.sdk.activity;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import com.sensetime.senseid.sdk.liveness.silent.OnLivenessListener;
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi;
import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;

/**
 * 主要功能：实现静默活体过程中，设置截取图片宽高，以及照片处理
 */
public class FaceLiveDetectionSilentActivity extends BaseCameraActivity {

    /**
     * The listener is built around this activity and receives the SDK's detection callbacks.
     */
    private OnLivenessListener livenessListener = new LivenessListener(this);  //活体检测结果监听

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SilentLivenessApi.init(
                this,
                FILES_PATH + "SenseID_Liveness.lic",
                FILES_PATH + "SenseID_Silent_Liveness.model",
                livenessListener
        );
        SilentLivenessApi.setFaceDistanceRate(0.4f, 0.8f);             
    }

	 @Override
	    public void onPreviewFrame(byte[] data, Camera camera) {
	        // mInputData, from the base class, controls whether frames are passed on; while it is
	        // false, frames are dropped.
	        if (!mInputData) {
	            return;
	        }
	        //主窗体（全屏摄像头采集渲染）外框宽高
	        int screenWidth = mCameraPreviewView.getWidth();
	        int screenHeight = mCameraPreviewView.getHeight();
	        ViewParent parent = mCameraPreviewView.getParent();
	        // When the preview is attached to a parent, the parent's size is used instead of the
	        // preview's own size.
	        if (null != parent) {
	            View parentView = (View) parent;
	            screenWidth = parentView.getWidth();
	            screenHeight = parentView.getHeight();

	        }
            int startX = screenWidth / 6;
            int startY = screenHeight / 6;
	        // The region covers the middle four sixths of each side. For example, 1080x1920 gives
	        // startX 180, startY 320 and the rect (180, 320, 900, 1600).
	        Rect screenRect = new Rect(startX,startY,startX*5,startY*5);  //屏幕人脸框选范围   4/6
	        //把当前数据帧传入SDK
            SilentLivenessApi.inputData(
	                data,
                    PixelFormat.NV21,
	                mSenseCamera.getPreviewSize(),
	                mCameraPreviewView.convertViewRectToPicture(screenRect), //把屏幕上的框选范围换算到画面坐标
	                true,
                    mSenseCamera.getRotationDegrees()
	        );
	    }
}
