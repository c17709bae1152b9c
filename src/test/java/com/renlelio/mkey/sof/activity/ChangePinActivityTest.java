/*
 * Walks the change-PIN screen's view tree to find its three EditTexts and the 确认 button, then
 * clicks confirm three times: with a 5-digit new PIN, with two different 6-digit PINs, and with
 * matching ones. Each of the first two leaves a toast, and the callback stays unset; only the last
 * click reaches it with the old and new PIN.
 */
package com.renlelio.mkey.sof.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.renlelio.mkey.sof.entity.PinResultVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Rules of the change-PIN screen: the new PIN must be 6 digits and typed twice alike. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangePinActivityTest {

    /**
     * Depth-first pre-order walk that adds a view before its children, so the list follows layout
     * order; the test relies on that order to treat the first EditText as the old PIN and the next
     * two as the new PIN and its repeat.
     */
    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void confirmChecksLengthAndRepeatBeforeReporting() {
        AtomicReference<PinResultVo> result = new AtomicReference<>();
        // The callback is static and set before the activity is built, so the screen's confirm
        // click reports into this reference.
        ChangePinActivity.setOnClickListenerCallBack((ctx, vo) -> result.set(vo));
        ChangePinActivity activity = Robolectric.buildActivity(ChangePinActivity.class).setup().get();
        List<View> all = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), all);
        List<EditText> fields = new ArrayList<>();
        Button confirm = null;
        for (View v : all) {
            if (v instanceof EditText) {
                fields.add((EditText) v);
            } else if (v instanceof Button && "确认".equals(((Button) v).getText().toString())) {
                confirm = (Button) v;
            }
        }
        fields.get(0).setText("111111");
        fields.get(1).setText("12345");
        fields.get(2).setText("12345");
        confirm.performClick();
        assertEquals("请输入6位新密码！", ShadowToast.getTextOfLatestToast());

        fields.get(1).setText("222222");
        fields.get(2).setText("222223");
        confirm.performClick();
        assertEquals("新密码输入不一致！", ShadowToast.getTextOfLatestToast());
        assertNull(result.get());

        // Only the repeat field changes, so both new-PIN fields now read 222222 and confirm passes
        // both checks, reporting old 111111 and new 222222.
        fields.get(2).setText("222222");
        confirm.performClick();
        assertEquals("111111", result.get().getOldPin());
        assertEquals("222222", result.get().getNewPin());
    }
}
