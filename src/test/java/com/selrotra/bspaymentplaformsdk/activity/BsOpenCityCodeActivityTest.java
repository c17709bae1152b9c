/*
 * Checks that BsOpenCityCodeActivity goes to BsOpenCityCodeSuccessActivity only once its agreement
 * checkbox is ticked. Every test starts PayStandInServer and points HttpClient at it through a
 * system property, and both are undone afterwards. A BS_TOKEN is stored in preferences before the
 * page is built.
 */
package com.selrotra.bspaymentplaformsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.test.core.app.ApplicationProvider;

import com.selrotra.bspaymentplaformsdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import http.HttpClient;
import payment.sdk.PreferenceHelper;
import payment.server.PayStandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BsOpenCityCodeActivityTest {
    /**
     * A new server is started for each test and stopped in tearDown.
     */
    private PayStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = PayStandInServer.start();
        // The property must be set before any activity is built so HttpClient reaches this server.
        System.setProperty(HttpClient.SERVER_PROPERTY, server.baseUrl());
    }

    @After
    public void tearDown() {
        // Clearing the property keeps later tests from calling a server that is stopped on the
        // next line.
        System.clearProperty(HttpClient.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void opensTheCityCodeOnlyAfterAgreement() throws Exception {
        // The token must be in preferences before the activity is built, since the page works with
        // the stored token.
        PreferenceHelper.getInstance(ApplicationProvider.getApplicationContext()).putString("BS_TOKEN", "T4711");
        // the member details the page shows (the holder of the token the pay server issued): PayPopupsTest.openCityCodePopup
        BsOpenCityCodeActivity open = Robolectric.buildActivity(BsOpenCityCodeActivity.class).setup().get();
        open.findViewById(R.id.bt_open_city_code_sure).performClick();
        // With the checkbox unticked, the click must start nothing.
        assertNull(shadowOf(open).getNextStartedActivity());

        ((CheckBox) open.findViewById(R.id.cb_bs_open_city_code)).setChecked(true);
        open.findViewById(R.id.bt_open_city_code_sure).performClick();
        Intent next = null;
        // Up to about 5 s, 100 passes of 50 ms, idling the main looper so the server answer can be
        // handled and the next page started.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(open).getNextStartedActivity();
        }
        assertEquals(BsOpenCityCodeSuccessActivity.class.getName(), next.getComponent().getClassName());
    }
}
