/*
 * Drives the real-name verification page. The first test signs in, registers the payment app's
 * package, grants camera and phone-state permissions and opens the page at level LV3. It then
 * fills in a name and ID number, submits, and checks what the backend's gateway recorded under the
 * certify id that the page stored in preferences. The second test has a saved user but no token.
 * It checks that submitting opens the login page, and that once a token exists a blank name is
 * refused with a toast. Each test ends by handing its backend to PageTestKit.finish.
 */
package com.dormetix.convforhome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.dormetix.convforhome.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localbackend.LocalBackend;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserAuthActivityTest {
    private LocalBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = LocalBackend.start();
    }

    @After
    public void stopBackend() {
        app.PageTestKit.INSTANCE.finish(backend);
    }

    /** Alipay real-name (LV3, Alipay installed, camera granted): the encrypted name and ID number the page sends reach the server's certify id. */
    @Test
    public void alipayRealNameReachesItsCertifyId() {
        app.PageTestKit.INSTANCE.useServer(backend);
        app.PageTestKit.INSTANCE.signIn(backend);
        android.app.Application context = ApplicationProvider.getApplicationContext();
        android.content.pm.PackageInfo alipay = new android.content.pm.PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Registers a package under this name in the shadow package manager, so the page's check
        // for the installed app finds it.
        org.robolectric.Shadows.shadowOf(context.getPackageManager()).installPackage(alipay);
        // Both permissions are granted before the page starts, so it has no reason to ask for them
        // during the test.
        org.robolectric.Shadows.shadowOf(context).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_PHONE_STATE);
        Intent intent = new Intent(context, UserAuthActivity.class).putExtra("CERT_INTENT", "CERT_INTENT_LV3");
        UserAuthActivity activity = Robolectric.buildActivity(UserAuthActivity.class, intent).setup().get();
        // Waits until the certificate-type label has text, so the submit below acts on a page that
        // has finished starting up.
        app.PageTestKit.INSTANCE.waitUntil(() -> ((android.widget.TextView) activity.findViewById(R.id.tv_certType)).length() > 0);
        ((EditText) activity.findViewById(R.id.et_username)).setText("张三");
        ((EditText) activity.findViewById(R.id.et_identity_number)).setText("350301199001011234");
        activity.findViewById(R.id.bt_submit).performClick();
        // The certify id reaches preferences only after the submit's request completes; polling
        // until it is non-empty avoids reading it too early.
        app.PageTestKit.INSTANCE.waitUntil(() -> !app.prefs2.SpUtils.getString("ALIPAY_CERT_CERTIFY_ID").isEmpty());
        // The gateway's certifications map is keyed by certify id; the value recorded for the
        // stored id must be the expected account number.
        assertEquals("13800000001", backend.gateway.certifications.get(app.prefs2.SpUtils.getString("ALIPAY_CERT_CERTIFY_ID")));
    }

    @Test
    public void loggedOutSubmitOpensLoginAndBlankNamesAreRefused() {
        // the page reads the saved user; without a token it counts as logged out
        com.dormetix.convforhome.utils.UserInfoUtil.saveUserBeanJson("{\"name\":\"n\",\"telephone\":\"13800000000\"}");
        // Neither useServer nor signIn is called here, so the outcome rests only on the saved user
        // and the missing token.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), UserAuthActivity.class)
                .putExtra("CERT_INTENT", "CERT_INTENT_LV2");
        UserAuthActivity activity = Robolectric.buildActivity(UserAuthActivity.class, intent).setup().get();
        activity.findViewById(R.id.bt_submit).performClick();
        // The button stays enabled after the redirect to login, so it can be pressed again below.
        assertTrue(activity.findViewById(R.id.bt_submit).isEnabled());
        assertEquals(LoginActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With a token stored, the page counts as logged in, so the next submit reaches the field
        // checks instead of the login redirect.
        app.prefs2.SpUtils.put(app.constants.AppConstants.StorageKeys.USER_TOKEN, "t");
        ((EditText) activity.findViewById(R.id.et_username)).setText(" ");
        activity.findViewById(R.id.bt_submit).performClick();
        // A single space counts as blank, and the toast must carry the please-input-username
        // string.
        assertEquals(activity.getString(R.string.rs_please_input_username), ShadowToast.getTextOfLatestToast());
    }
}
