/*
 * Robolectric test of the CTID row on BsQrCodeActivity's pay code page. setUp starts a local
 * payment server and points HttpClient at it through a system property. tearDown closes the page,
 * clears the property and stops the server, in that order. The test taps the row with the card app
 * absent and expects a toast. It then registers the app with a launcher entry, taps again, and
 * expects that app to be started.
 */
package bankpay.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.test.core.app.ApplicationProvider;

import com.selrotra.bspaymentplaformsdk.R;
import com.selrotra.bspaymentplaformsdk.activity.BsQrCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import http.HttpClient;
import payment.server.PayStandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayCodeFragmentTest {
    private PayStandInServer server;
    private ActivityController<BsQrCodeActivity> page;

    @Before
    public void setUp() throws Exception {
        server = PayStandInServer.start();
        // HttpClient takes its server address from this property. It is cleared after each test so
        // that later tests do not reach a stopped server.
        System.setProperty(HttpClient.SERVER_PROPERTY, server.baseUrl());
    }

    @After
    public void tearDown() {
        // page stays null if the test fails before building the activity.
        if (page != null) page.pause().stop().destroy();
        System.clearProperty(HttpClient.SERVER_PROPERTY);
        server.stop();
    }

    /** The pay code's CTID row opens the CTID card (网证) app, or says it is missing. */
    @Test
    public void ctidRowOpensTheCardAppOrSaysItIsMissing() {
        Application app = ApplicationProvider.getApplicationContext();
        page = Robolectric.buildActivity(BsQrCodeActivity.class, new Intent(app, BsQrCodeActivity.class).putExtra("qrcodeToken", "citizen-token-3"));
        BsQrCodeActivity activity = page.setup().get();
        activity.findViewById(R.id.ly_bs_citizen_pay_ctid).performClick();
        // The toast says the national network identity authentication app is not installed.
        assertEquals("未安装国家网络身份认证App", ShadowToast.getTextOfLatestToast());

        ComponentName card = new ComponentName("cn.cyberIdentity.certification", "cn.cyberIdentity.certification.MainActivity");
        // Both an activity and a MAIN/LAUNCHER filter are registered, so the package appears
        // installed with a launcher entry.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(card);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(card, launcher);
        activity.findViewById(R.id.ly_bs_citizen_pay_ctid).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(card, opened.getComponent());
        // The launch intent is expected to name this app's package as callerPackage.
        assertEquals(app.getPackageName(), opened.getStringExtra("callerPackage"));
    }
}
