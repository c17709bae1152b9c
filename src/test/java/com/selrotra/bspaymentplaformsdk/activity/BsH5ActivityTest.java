/*
 * Opens BsH5Activity with an H5Url extra and checks that its WebView loads that URL and exposes a
 * JsBridge under the name BsJsBridge. Calling close on that bridge must finish the page with
 * RESULT_OK.
 */
package com.selrotra.bspaymentplaformsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import payment.sdk.JsBridge;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BsH5ActivityTest {

    /** The pay SDK's web page talks to the SDK through JsBridge; its close answers the caller. */
    @Test
    public void sdkPageHasTheSdkBridgeAndClosesWithAnAnswer() {
        // BsH5Activity reads the page address from the H5Url extra.
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("H5Url", "http://127.0.0.1/member/index.html");
        ActivityController<BsH5Activity> controller = Robolectric.buildActivity(BsH5Activity.class, intent).setup();
        BsH5Activity page = controller.get();
        // The WebView is expected to be the first child of the content frame.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1/member/index.html", shadowOf(web).getLastLoadedUrl());

        ((JsBridge) shadowOf(web).getJavascriptInterface("BsJsBridge")).close();
        // close on the bridge must finish the activity and set RESULT_OK as its result.
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // Destroying the controller ends the activity's lifecycle before the next test.
        controller.destroy();
    }
}
