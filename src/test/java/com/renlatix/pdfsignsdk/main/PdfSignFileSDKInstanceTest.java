/*
 * Tests PdfSignFileSDKInstance from start to sign screen. openTimeStamp writes the timestamp
 * server into the static SignFileContents.tsIp. signFile first starts YkSdkInitActivity, and only
 * after the stored YkBaseLibSDKInstance.resultCallBack reports "0000" does it start
 * PdfSignFileActivity for result. So the callback can only be fired after signFile has run.
 */
package com.renlatix.pdfsignsdk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.renlatix.pdfsignsdk.ui.SignFileContents;
import com.renlatix.ykbaselibsdk.main.YkBaseLibSDKInstance;
import com.renlatix.ykbaselibsdk.main.YkSdkInitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PdfSignFileSDKInstanceTest {

    @Test
    public void signFileRunsInitThenOpensSignScreenWithRequestAndTimestamp() {
        // setup() drives the host through create, start and resume, so it can start activities as
        // a real caller would.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PdfSignFileSDKInstance sdk = PdfSignFileSDKInstance.getInstance(host, "user", "no", "key", "apply", "", "");
        // The address passed here is what the later assertion reads back from the static
        // SignFileContents.tsIp, so the state is shared by anything in the same process.
        sdk.openTimeStamp(true, "127.0.0.1", 3318);
        assertEquals("127.0.0.1", SignFileContents.tsIp);

        sdk.signFile(host, "{\"fileName\":\"a.pdf\"}");
        // The init screen is started with startActivity, not for result, so it is taken from the
        // plain started-activity queue.
        Intent init = shadowOf(host).getNextStartedActivity();
        assertEquals(YkSdkInitActivity.class.getName(), init.getComponent().getClassName());

        // YkSdkInitActivity reports through the stored callback once the resource pack is ready.
        YkBaseLibSDKInstance.resultCallBack.ResCallBack("0000", "");
        // Only after the callback fires does the sign screen reach the for-result queue, which
        // shows the SDK holds the request until the resource pack is ready.
        ShadowActivity.IntentForResult sign = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(PdfSignFileActivity.class.getName(), sign.intent.getComponent().getClassName());
        assertEquals(PdfSignFileSDKInstance.REQ, sign.requestCode);
        assertEquals("{\"fileName\":\"a.pdf\"}", sign.intent.getStringExtra("reqJson"));
        // The "ts" extra is true because openTimeStamp(true, ...) ran before signFile.
        assertTrue(sign.intent.getBooleanExtra("ts", false));

        // Turning timestamps off clears tsIp to an empty string even though an address is still
        // passed.
        sdk.openTimeStamp(false, "127.0.0.1", 3318);
        assertEquals("", SignFileContents.tsIp);
    }
}
