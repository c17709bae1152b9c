package com.dormetix.convforhome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dormetix.convforhome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.logout.PrivacyDialog;
import app.prefs2.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    private static String nextActivity(LaunchActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstRunAsksConsentThenCountsDownIntoGuide() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PrivacyDialog dialog = (PrivacyDialog) activity.getSupportFragmentManager().findFragmentByTag("PrivacyDialog");
        assertNotNull(dialog);
        // no countdown before consent
        assertNull(nextActivity(activity));
        dialog.requireView().findViewById(R.id.btn_commdialog_ok).performClick();
        assertEquals("1", SpUtils.getString("privacy_policy_read_record"));
        assertEquals(GuideActivity.class.getName(), nextActivity(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterRunGoesStraightToMain() {
        SpUtils.put("privacy_policy_read_record", "1");
        SpUtils.put("GUIDE_READ_RECORD", "1");
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PrivacyDialog"));
        assertEquals(MainActivity.class.getName(), nextActivity(activity));
    }
}
