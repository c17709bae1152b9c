/*
 * Tests the photo-to-PDF path. On create, PhotoSignActivity starts CameraActivity for result and
 * asks for an A4 crop. The test then returns a camera result with code "0000" and a photo path.
 * The PDF is built asynchronously, so the test polls the main looper until PdfSignFileActivity is
 * started. Its reqJson must then carry a filePath to a file that begins with "%PDF", and the
 * source photo must be gone.
 */
package com.renlatix.pdfsignsdk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.renlatix.pdfsignsdk.ui.camera.CameraActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoSignActivityTest {

    @Test
    public void croppedPhotoBecomesAnA4PdfThatOpensInTheSignScreen() throws Exception {
        // reqJson is read by the activity at creation, so it must be on the launch intent before
        // setup().
        Intent request = new Intent().putExtra("reqJson", "{\"mode\":\"1\",\"fileTitle\":\"Photo\"}");
        PhotoSignActivity activity = Robolectric.buildActivity(PhotoSignActivity.class, request).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertTrue(camera.intent.getBooleanExtra("CameraActivity.KEY_EXTRA_CROP_TO_A4", false));

        File photo = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 1190x400 PNG stands in for whatever the camera would have saved; only its path is
            // handed back.
            Bitmap.createBitmap(1190, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Result code 1199 with code "0000" and the photo path in "info" is the success shape
        // CameraActivity itself returns.
        shadowOf(activity).receiveResult(camera.intent, 1199, new Intent().putExtra("code", "0000").putExtra("info", photo.getPath()));
        ShadowActivity.IntentForResult sign = null;
        // Polls up to 200 times at 20 ms, about 4 s, idling the main looper each round so work
        // posted back from the conversion can start the sign screen.
        for (int i = 0; i < 200 && sign == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            sign = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertNotNull(sign);
        assertEquals(PdfSignFileActivity.class.getName(), sign.intent.getComponent().getClassName());
        String pdf = new JSONObject(sign.intent.getStringExtra("reqJson")).getString("filePath");
        // Reading the first four bytes is enough to check the PDF header magic without parsing the
        // file.
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(pdf)) {
            assertEquals(4, in.read(head));
        }
        assertEquals("%PDF", new String(head, "US-ASCII"));
        // The activity deletes the source photo once the PDF is written.
        assertFalse(photo.exists());
    }
}
