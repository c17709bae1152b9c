/*
 * Tests ImageCropActivity. The static start method launches it for result with a photo path, a
 * save path and the crop ratio 210 by 297. With a valid photo, clicking otherImg saves the crop
 * asynchronously and finishes with 1199 and "0000". With a missing photo, the activity finishes
 * during setup with code "0001".
 */
package com.renlatix.pdfsignsdk.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageCropActivityTest {

    /**
     * start only asks the host to launch the crop screen; the recorded intent is taken back so
     * Robolectric can build the activity with it.
     */
    private static Intent startIntent(Activity host, File photo, File saved) {
        ImageCropActivity.start(host, photo.getPath(), saved.getPath(), 210, 297);
        return shadowOf(host).getNextStartedActivityForResult().intent;
    }

    @Test
    public void croppedPhotoIsSavedAndReportedOrMissingPhotoIsRefused() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File photo = new File(host.getCacheDir(), "photo.jpg");
        // 420x594 is exactly twice 210x297, so the photo already has the requested ratio.
        Bitmap bitmap = Bitmap.createBitmap(420, 594, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The test does not create the crop folder, so a successful decode later shows the
        // activity created it on save.
        File saved = new File(host.getCacheDir(), "crop/photoCropped.jpg");

        ActivityController<ImageCropActivity> crop = Robolectric.buildActivity(ImageCropActivity.class, startIntent(host, photo, saved)).setup();
        ImageCropActivity activity = crop.get();
        // Clicking otherImg saves the crop off the click, so the test polls up to 100 rounds of 20
        // ms, about 2 s, until the activity finishes.
        activity.findViewById(activity.getResources().getIdentifier("otherImg", "id", activity.getPackageName())).performClick();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1199, shadowOf(activity).getResultCode());
        assertEquals("0000", shadowOf(activity).getResultIntent().getStringExtra("code"));
        assertTrue(BitmapFactory.decodeFile(saved.getPath()).getWidth() > 0);

        // none.jpg is never written, so the activity finds no photo to load.
        ImageCropActivity missing = Robolectric.buildActivity(ImageCropActivity.class,
                startIntent(host, new File(host.getCacheDir(), "none.jpg"), saved)).setup().get();
        // With no photo, the activity finishes during setup with code "0001" and never shows a
        // crop screen.
        assertTrue(missing.isFinishing());
        assertEquals("0001", shadowOf(missing).getResultIntent().getStringExtra("code"));
    }
}
