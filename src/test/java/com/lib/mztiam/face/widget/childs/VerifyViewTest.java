/*
 * Checks that VerifyView schedules one spin step per frame even when it is drawn twice in that
 * frame, by counting invalidate calls while the main looper advances 200 ms.
 */
package com.lib.mztiam.face.widget.childs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerifyViewTest {

    @Test
    public void extraRedrawKeepsOneSpinStepPerFrame() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous subclass below change a count that this method
        // reads.
        int[] steps = new int[1];
        VerifyView ring = new VerifyView(page) {
            @Override
            public void invalidate() {
                steps[0]++;
            }
        };
        page.setContentView(ring, new ViewGroup.LayoutParams(200, 200));
        // Idling attaches and lays out the 200 by 200 view before it is drawn onto a bitmap canvas
        // of the same size.
        shadowOf(Looper.getMainLooper()).idle();
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        ring.draw(canvas);
        // an extra redraw while the ring spins, as after a colour change
        ring.setMaskPathColor(Color.RED);
        ring.draw(canvas);
        // Calls made by the two draws are discarded, so only those made while the clock advances
        // 200 ms are counted.
        steps[0] = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Two draws in one frame still lead to just one scheduled step.
        assertEquals(1, steps[0]);
    }
}
