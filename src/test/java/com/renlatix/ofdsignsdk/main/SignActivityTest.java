/*
 * Drives the OFD handwriting pad end to end: each test sets the static user id and screen size,
 * starts SignActivity, seeds the user's SignImages folder with empty numbered PNGs, draws one
 * stroke and taps OK, then checks which file number the drawing is saved under and that its path
 * comes back in the PATH extra.
 */
package com.renlatix.ofdsignsdk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignActivityTest {

    @Test
    public void signatureForOfdIsNumberedAfterTheHighestSavedOne() throws Exception {
        Global.idCard = "ofd-user";
        SignFileContents.screenWidth = 400;
        SignFileContents.screenHeight = 300;
        SignActivity activity = Robolectric.buildActivity(SignActivity.class).setup().get();
        File dir = new File(activity.getFilesDir(), "SignImages/ofd-user");
        assertTrue(dir.mkdirs());
        assertTrue(new File(dir, "3.png").createNewFile());
        // The files are made out of order and with a gap, so the result is 4.png, one past the
        // highest number, not 3.png as a count of the two files would give.
        assertTrue(new File(dir, "1.png").createNewFile());

        LinePathView pad = SignActivity.getSignView(activity);
        // Sizes the pad to the 400x300 set above so the touch points fall inside it.
        pad.layout(0, 0, 400, 300);
        long t = SystemClock.uptimeMillis();
        // One stroke from (10,10) to (200,150), so the pad holds a drawing when OK is tapped.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_MOVE, 200, 150, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 9, MotionEvent.ACTION_UP, 200, 150, 0));
        View ok = activity.findViewById(activity.getResources().getIdentifier("ok_btn", "id", activity.getPackageName()));
        ok.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(new File(dir, "4.png").getPath(), shadowOf(activity).getResultIntent().getStringExtra("PATH"));
        // The saved file has content, unlike the empty seeds.
        assertTrue(new File(dir, "4.png").length() > 0);
    }

    @Test
    public void tenthSavedSignatureIsNotOverwritten() throws Exception {
        Global.idCard = "ofd-ten";
        SignFileContents.screenWidth = 400;
        SignFileContents.screenHeight = 300;
        SignActivity activity = Robolectric.buildActivity(SignActivity.class).setup().get();
        File dir = new File(activity.getFilesDir(), "SignImages/ofd-ten");
        assertTrue(dir.mkdirs());
        assertTrue(new File(dir, "9.png").createNewFile());
        // Compared as text, 9 would rank above 10 and give 10.png again; expecting 11.png shows
        // the names are compared as numbers.
        assertTrue(new File(dir, "10.png").createNewFile());

        LinePathView pad = SignActivity.getSignView(activity);
        pad.layout(0, 0, 400, 300);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_MOVE, 200, 150, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 9, MotionEvent.ACTION_UP, 200, 150, 0));
        activity.findViewById(activity.getResources().getIdentifier("ok_btn", "id", activity.getPackageName())).performClick();

        assertEquals(new File(dir, "11.png").getPath(), shadowOf(activity).getResultIntent().getStringExtra("PATH"));
        // The seeded 10.png is still empty, so nothing was written over it.
        assertEquals(0, new File(dir, "10.png").length());
    }
}
