/*
 * The photo is written on the thread that runs this. The outcome is then handed to the host's UI
 * thread, which either ends the host with code "0001" and request code 1199, or starts
 * ImageCropActivity with the photo path and the cropped photo path.
 */
package com.renlatix.pdfsignsdk.ui.camera;

import android.app.Activity;
import android.graphics.Bitmap;

import com.renlatix.pdfsignsdk.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a taken photo to the camera's photo path, then opens the crop screen on it: A4
 * proportions when the caller asked for KEY_EXTRA_CROP_TO_A4, free otherwise.
 */
public class ProcessPhotoRunnable implements Runnable {

    public final CameraActivity activity;
    public final Bitmap bitmap;

    public ProcessPhotoRunnable(CameraActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        final Activity host = CameraActivity.accessHostActivity(activity);
        boolean saved = false;
        try (FileOutputStream out = new FileOutputStream(new File(CameraActivity.getPhotoPath()))) {
            // Full quality; if compress returns false, saved stays false and the failure path is
            // taken.
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A final copy, so the UI-thread Runnable can read it.
        final boolean ok = saved;
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!ok) {
                    Utils.backActivity(host, "0001", "\u7167\u7247\u4fdd\u5b58\u5931\u8d25", 1199);
                    return;
                }
                boolean a4 = host.getIntent().getBooleanExtra(CameraActivity.KEY_EXTRA_CROP_TO_A4, false);
                // A4 gives a 210:297 aspect; otherwise the photo's own size, e.g. 4000 by 3000, is
                // passed.
                ImageCropActivity.start(host, CameraActivity.getPhotoPath(), CameraActivity.getCroppedPhotoPath(),
                        a4 ? 210 : bitmap.getWidth(), a4 ? 297 : bitmap.getHeight());
            }
        });
    }
}
