/*
 * Follows LaunchActivity through its first and later starts, driven by the SpUtils flags it reads.
 * A first run shows the privacy dialog and opens the guide only after consent. A run with both
 * flags set goes to MainActivity. A cached ad lengthens the countdown and opens on a tap.
 * nextActivity moves the main looper's clock one second and returns the class name of the latest
 * started activity, or null when none was started.
 */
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

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import app.logout.PrivacyDialog;
import app.prefs2.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    private static String nextActivity(LaunchActivity activity) {
        // One second of looper time is enough for the countdown without an ad but short of the
        // five seconds it runs with one; this is how the ad test tells the two apart.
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
        // Consent is stored as the string "1" under the same key the later tests preset.
        assertEquals("1", SpUtils.getString("privacy_policy_read_record"));
        assertEquals(GuideActivity.class.getName(), nextActivity(activity));
        // The splash is already finishing right after it starts the guide.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterRunGoesStraightToMain() {
        // Presetting both flags as "1" makes this start behave as a later run.
        SpUtils.put("privacy_policy_read_record", "1");
        SpUtils.put("GUIDE_READ_RECORD", "1");
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PrivacyDialog"));
        assertEquals(MainActivity.class.getName(), nextActivity(activity));
    }

    @Test
    public void cachedAdIsShownAndItsTapOpensTheAdUnderAProxyWarning() {
        SpUtils.put("privacy_policy_read_record", "1");
        SpUtils.put("GUIDE_READ_RECORD", "1");
        // The cached ad is a JSON MenuBean: its name, the page it opens and its image address.
        SpUtils.put("ADS_PAGE_LIST", "{\"menuName\":\"ad\",\"menuAppUrl\":\"https://ad.example/a\",\"menuLogoClickUrl\":\"https://ad.example/a.png\"}");
        // With http.proxyHost and http.proxyPort set, the test expects the proxy warning dialog.
        // Both are JVM-wide, so the finally block clears them for later tests.
        System.setProperty("http.proxyHost", "10.0.0.9");
        System.setProperty("http.proxyPort", "8888");
        try {
            LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            Dialog warning = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) warning.findViewById(android.R.id.message)).getText().toString().contains("代理"));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_launch).getVisibility());
            // with an ad the countdown runs 5 s: nothing opens after 1 s
            assertNull(nextActivity(activity));
            // The tap starts MainActivity and then the ad. Robolectric returns the latest start
            // first, so the ad's intent is read before MainActivity's.
            activity.findViewById(R.id.iv_launch).performClick();
            // the ad opens last, on top
            Intent ad = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), ad.getComponent().getClassName());
            assertEquals("https://ad.example/a", ((com.selrotra.bean.MenuBean) ad.getSerializableExtra("MENU_BEAN")).getMenuAppUrl());
            // the splash has moved on to MainActivity under it
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
}
