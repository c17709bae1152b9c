/*
 * Tests CameraActivity with A4 cropping. The test points Global.DefaultSavePicPath at a fresh
 * folder with a temp subfolder and clicks the capture view. It then waits for ImageCropActivity to
 * be started with height ratio 297 and for the photo file to be written. It writes a cropped JPEG
 * itself and delivers the crop result. The activity must then finish with 1199, "0000" and a
 * non-empty file path in "info".
 */
package com.renlatix.pdfsignsdk.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;

import com.renlatix.pdfsignsdk.utils.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraActivityTest {

    /**
     * Waits up to 150 rounds of 20 ms, about 3 s, idling the main looper each round; on timeout it
     * just returns and the following assertions fail instead.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void photoIsTakenCroppedToA4AndReturnedAsJpeg() throws Exception {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        File work = new File(app.getFilesDir(), "photosign");
        // mkdirs returns true only when it creates the folders, so this also proves the folder was
        // not left over from earlier.
        assertTrue(new File(work, "temp").mkdirs());
        Global.DefaultSavePicPath = work.getPath();

        Intent start = new Intent(app, CameraActivity.class).putExtra(CameraActivity.KEY_EXTRA_CROP_TO_A4, true);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, start).setup().get();
        ViewGroup cameraView = camera.findViewById(camera.getResources().getIdentifier("jcameraview", "id", camera.getPackageName()));
        // The test treats the camera view's first child as the shutter; clicking it takes the
        // photo asynchronously.
        cameraView.getChildAt(0).performClick();

        ShadowActivity shadow = shadowOf(camera);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(297, crop.getIntExtra("ImageCropActivity.KEY_EXTRA_CROP_RATIO_HEIGHT", 0));
        // The photo is on disk before the crop screen is opened, so the crop screen has a file to
        // read.
        assertTrue(new File(CameraActivity.getPhotoPath()).length() > 0);

        // 210x297 matches the A4 ratio the crop screen was asked for.
        Bitmap cropped = Bitmap.createBitmap(210, 297, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(CameraActivity.getCroppedPhotoPath())) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The crop result is delivered by calling onActivityResult directly with request code 2,
        // the success code 1199 and "0000".
        camera.onActivityResult(2, 1199, new Intent().putExtra("code", "0000"));
        // Finishing happens after asynchronous work on the cropped file, so the test waits for it.
        waitFor(camera::isFinishing);

        assertEquals(1199, shadow.getResultCode());
        assertEquals("0000", shadow.getResultIntent().getStringExtra("code"));
        assertTrue(new File(shadow.getResultIntent().getStringExtra("info")).length() > 0);
    }
}
