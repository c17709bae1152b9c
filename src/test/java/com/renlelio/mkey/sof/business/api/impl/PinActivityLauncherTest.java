/*
 * Registers both whitelist callbacks on a PinActivityLauncher, which starts
 * CheckWhiteListActivity, and builds that activity from the recorded intent. Entering a phone and
 * clicking the first button must report the phone and leave that button disabled. Entering a code
 * and clicking the second button must report the code with the phone and leave the screen
 * finishing.
 */
package com.renlelio.mkey.sof.business.api.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.renlelio.mkey.sof.activity.CheckWhiteListActivity;
import com.renlelio.mkey.sof.entity.WhiteListInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The whitelist screen hands the phone number, then phone plus SMS code, to the flow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinActivityLauncherTest {

    /**
     * Collects every view of the given type in depth-first pre-order, so the first EditText and
     * Button are taken as the phone field and its button, and the second ones as the code field
     * and its button.
     */
    private static <T extends View> List<T> views(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
        return out;
    }

    @Test
    public void whitelistScreenReportsPhoneThenCode() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        List<WhiteListInfo> phones = new ArrayList<>();
        List<WhiteListInfo> codes = new ArrayList<>();
        PinActivityLauncher launcher = new PinActivityLauncher();
        // The callbacks call the activity's static startCountDown and closeActivity, whose effects
        // the later isEnabled and isFinishing checks observe.
        launcher.checkWhiteList(app, (ctx, info) -> {
            phones.add(info);
            CheckWhiteListActivity.startCountDown();
        });
        launcher.verifyCode(app, (ctx, info) -> {
            codes.add(info);
            CheckWhiteListActivity.closeActivity();
        });
        // Robolectric only records the started activity, so the test builds CheckWhiteListActivity
        // from the captured intent to reach its views.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CheckWhiteListActivity.class.getName(), started.getComponent().getClassName());

        CheckWhiteListActivity activity = Robolectric.buildActivity(CheckWhiteListActivity.class, started).setup().get();
        View root = activity.getWindow().getDecorView();
        List<EditText> edits = views(root, EditText.class, new ArrayList<>());
        List<Button> buttons = views(root, Button.class, new ArrayList<>());
        edits.get(0).setText("13800000000");
        buttons.get(0).performClick();
        assertEquals("13800000000", phones.get(0).getPhone());
        assertFalse(buttons.get(0).isEnabled());

        edits.get(1).setText("123456");
        buttons.get(1).performClick();
        assertEquals("123456", codes.get(0).getAuth());
        // The code report carries the phone typed before the first click, so the screen keeps it
        // between the two clicks.
        assertEquals("13800000000", codes.get(0).getPhone());
        assertTrue(activity.isFinishing());
    }
}
