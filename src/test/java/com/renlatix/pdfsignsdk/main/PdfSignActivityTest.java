/*
 * Checks that the PDF handwriting pad saves nothing until something is drawn, then writes the
 * drawing as the next numbered PNG in the user's SignImages folder and returns its path in the
 * PATH extra.
 */
package com.renlatix.pdfsignsdk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.renlatix.pdfsignsdk.ui.LinePathView;
import com.renlatix.pdfsignsdk.ui.SignFileContents;
import com.renlatix.pdfsignsdk.utils.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PdfSignActivityTest {

    /**
     * One stroke from (20,20) to (120,80): down, move and up events 10 ms apart, sharing one down
     * time.
     */
    private static void stroke(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 80, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 80, 0));
    }

    @Test
    public void handwrittenSignatureIsSavedAsNextNumberedPng() throws Exception {
        Global.idCard = "350100199001011234";
        SignFileContents.screenWidth = 400;
        SignFileContents.screenHeight = 300;
        ActivityController<PdfSignActivity> controller = Robolectric.buildActivity(PdfSignActivity.class).setup();
        PdfSignActivity activity = controller.get();
        File dir = new File(activity.getFilesDir(), "SignImages/" + Global.idCard);
        assertTrue(dir.mkdirs());
        // With 1.png present, the drawing must become 2.png.
        assertTrue(new File(dir, "1.png").createNewFile());

        LinePathView signView = PdfSignActivity.getSignView(activity);
        // Sized to the 400x300 set above so the stroke falls inside the pad.
        signView.layout(0, 0, 400, 300);
        activity.findViewById(activity.getResources().getIdentifier("ok_btn", "id", activity.getPackageName())).performClick();
        assertTrue("nothing is saved before the user signs", !activity.isFinishing());

        stroke(signView);
        activity.findViewById(activity.getResources().getIdentifier("ok_btn", "id", activity.getPackageName())).performClick();

        assertTrue(activity.isFinishing());
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        // The result code stays RESULT_CANCELED even though the path is returned.
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(activity).getResultCode());
        File saved = new File(result.getStringExtra("PATH"));
        assertEquals(new File(dir, "2.png"), saved);
        // Decoding to a bitmap with a width shows a real PNG was written, not an empty file.
        assertTrue(BitmapFactory.decodeFile(saved.getPath()).getWidth() > 0);
    }
}
