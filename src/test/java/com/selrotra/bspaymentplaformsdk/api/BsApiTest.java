/*
 * Checks what BsApi.openQrCodePay starts. It opens BsCityCodeActivity, whose QR code matches the
 * server's last issued code and is renewed after 60 s of looper time. When the server has a pay
 * result set, the page opens BsPushResultActivity showing it. Activities opened through open are
 * kept in a list so tearDown can destroy each one.
 */
package com.selrotra.bspaymentplaformsdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selrotra.bspaymentplaformsdk.R;
import com.selrotra.bspaymentplaformsdk.activity.BsCityCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import http.HttpClient;
import payment.server.PayStandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BsApiTest {
    private PayStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = PayStandInServer.start();
        System.setProperty(HttpClient.SERVER_PROPERTY, server.baseUrl());
    }

    /**
     * Collects every controller open builds so tearDown can destroy all of them.
     */
    private final java.util.List<ActivityController<BsCityCodeActivity>> opened = new java.util.ArrayList<>();

    /** The pay code stays subscribed to EventBus until destroyed, so @After destroys it. */
    private BsCityCodeActivity open(Intent intent) {
        // Adding the controller before setup means it is destroyed in tearDown even if setup
        // throws.
        ActivityController<BsCityCodeActivity> page = Robolectric.buildActivity(BsCityCodeActivity.class, intent);
        opened.add(page);
        return page.setup().get();
    }

    @After
    public void tearDown() {
        // Each page opened in the test is taken through pause, stop and destroy before the server
        // is stopped.
        for (ActivityController<BsCityCodeActivity> page : opened) page.pause().stop().destroy();
        System.clearProperty(HttpClient.SERVER_PROPERTY);
        server.stop();
    }

    /**
     * Reads the pixels as they are, without blending over white, and decodes them only as QR. It
     * assumes the drawable is already set.
     */
    private static String decode(ImageView qr) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void openQrCodePayShowsTheIssuedCode() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // openQrCodePay does not show the page itself; it starts BsCityCodeActivity from the host
        // activity.
        BsApi.openQrCodePay(host, "citizen-token-1");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(BsCityCodeActivity.class.getName(), started.getComponent().getClassName());

        BsCityCodeActivity activity = open(started);
        ImageView qr = activity.findViewById(R.id.img_bs_citizen_pay_qr_code);
        // Waits up to about 5 s for the first code image.
        for (int i = 0; i < 100 && qr.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String first = decode(qr);
        assertEquals(server.lastCode(), first);

        // 60 s later the code is renewed from the server.
        android.graphics.drawable.Drawable shown = qr.getDrawable();
        // idleFor moves the looper clock forward 60 s and runs the tasks due in that span, so no
        // real minute passes.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
        // Compares by identity with the drawable shown before, waiting up to about 5 s for a new
        // one.
        for (int i = 0; i < 100 && qr.getDrawable() == shown; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The renewed code must differ from the first and equal the server's latest.
        assertNotEquals(first, decode(qr));
        assertEquals(server.lastCode(), decode(qr));
    }

    @Test
    public void payResultPollOpensThePushedResult() throws Exception {
        com.google.gson.JsonObject result = new com.google.gson.JsonObject();
        result.addProperty("rstCode", "userAuthRst");
        result.addProperty("title", "授权结果");
        result.addProperty("bizMsg", "授权成功");
        result.addProperty("btnValue", "知道了");
        // The server is given a pay result so the page's polling receives it.
        server.setPayResult(result);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BsApi.openQrCodePay(host, "citizen-token-3");
        BsCityCodeActivity activity = open(shadowOf(host).getNextStartedActivity());
        Intent pushed = null;
        // Waits up to about 5 s for the page to start the result activity.
        for (int i = 0; i < 100 && pushed == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            pushed = shadowOf(activity).getNextStartedActivity();
        }
        // The pushed intent is used to build BsPushResultActivity, whose bs_tv_bizmsg view must
        // show the bizMsg value.
        android.app.Activity shown = Robolectric.buildActivity(com.selrotra.bspaymentplaformsdk.activity.BsPushResultActivity.class, pushed).setup().get();
        assertEquals("授权成功", ((android.widget.TextView) shown.findViewById(R.id.bs_tv_bizmsg)).getText().toString());
    }
}
