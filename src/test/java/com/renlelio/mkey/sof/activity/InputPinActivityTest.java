/*
 * Presses InputPinActivity's keypad buttons by their labels, wherever they sit on the shuffled
 * keypad. Five digits must report nothing, while the sixth hands PIN 123456 with code SAR_OK to
 * the static callback. A second test only checks that SetPinDialogActivity's keypad has a button
 * for each digit 0 to 9.
 */
package com.renlelio.mkey.sof.activity;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.PinResultVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/** The 6-digit PIN screen hands the PIN typed on its shuffled keypad to the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputPinActivityTest {

    /**
     * Depth-first search returning the first Button whose text equals the label, or null if none
     * matches; finding keys by label keeps the test independent of the keypad's order.
     */
    private static Button key(View v, String label) {
        if (v instanceof Button && label.equals(((Button) v).getText().toString())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = key(((ViewGroup) v).getChildAt(i), label);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    public void sixDigitsAreReportedAsThePin() throws Exception {
        AtomicReference<PinResultVo> result = new AtomicReference<>();
        InputPinActivity.setOnClickListenerCallBack((ctx, vo) -> result.set(vo));
        InputPinActivity activity = Robolectric.buildActivity(InputPinActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        for (String d : new String[]{"1", "2", "3", "4", "5"}) {
            key(root, d).performClick();
        }
        // Draining the main looper first means any result posted by the first five presses would
        // already be in the reference when it is checked for null.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, result.get());
        key(root, "6").performClick();
        // After the sixth digit the result comes back later, so the loop waits up to 50 times 20
        // ms, about 1 s, draining the looper on each round.
        for (int i = 0; i < 50 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("123456", result.get().getSetPin());
        assertEquals(ResultCodeConstant.SAR_OK.getResultCode(), result.get().getResultCode());
    }

    @Test
    public void setPinKeypadShowsEveryDigit() {
        View root = Robolectric.buildActivity(SetPinDialogActivity.class).setup().get().getWindow().getDecorView();
        for (int d = 0; d < 10; d++) {
            assertNotNull("key " + d, key(root, String.valueOf(d)));
        }
    }
}
