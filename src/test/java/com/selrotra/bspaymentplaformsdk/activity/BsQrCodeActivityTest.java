/*
 * Checks that BsQrCodeActivity shows the codes PayStandInServer issues, and that tapping a bank
 * code opens the expanded views with the same value. Each image is read back by awaitCode, which
 * waits for a drawable, lays its pixels over white and decodes them with ZXing. The server address
 * goes through a system property set before and cleared after each test. The activity controller
 * is kept in a field so tearDown can destroy it.
 */
package com.selrotra.bspaymentplaformsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.MultiFormatReader;
import com.selrotra.bspaymentplaformsdk.R;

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
public class BsQrCodeActivityTest {
    /**
     * A new server is started for each test and stopped in tearDown.
     */
    private PayStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = PayStandInServer.start();
        System.setProperty(HttpClient.SERVER_PROPERTY, server.baseUrl());
    }

    /** Destroyed in @After: the page stays subscribed to EventBus until then. */
    private ActivityController<BsQrCodeActivity> page;

    @After
    public void tearDown() {
        // page is null when the test failed before building the activity; otherwise it is taken
        // through pause, stop and destroy.
        if (page != null) page.pause().stop().destroy();
        System.clearProperty(HttpClient.SERVER_PROPERTY);
        server.stop();
    }

    /** Decodes the code an ImageView shows (QR or Code128), laid over white as on screen. */
    private static String awaitCode(ImageView view) throws Exception {
        // Waits up to about 5 s, 100 passes of 50 ms, for the code image to be set after the
        // server answers.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        for (int i = 0; i < px.length; i++) {
            // a is the pixel's alpha, 0 to 255; the unsigned shift keeps it non-negative.
            int a = px[i] >>> 24;
            // Takes the green channel g and blends it over white as g*a/255 + 255 - a. For
            // example, transparent a=0 gives 255, opaque black g=0, a=255 gives 0, and
            // half-transparent black a=128 gives 127. Multiplying by 0x10101 copies that gray byte
            // into the red, green and blue bytes, and the alpha is forced to opaque.
            px[i] = 0xff000000 | (((px[i] >> 8) & 0xff) * a / 255 + 255 - a) * 0x10101;
        }
        // MultiFormatReader tries each supported format, so the same helper reads both QR and
        // Code128 images.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    @Test
    public void payCodeTabAndBankCardCodeShowTheIssuedCodes() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BsQrCodeActivity.class)
                .putExtra("qrcodeToken", "citizen-token-2");
        page = Robolectric.buildActivity(BsQrCodeActivity.class, intent);
        BsQrCodeActivity activity = page.setup().get();
        // The citizen pay tab must show the code the server issued last.
        assertEquals(awaitCode((ImageView) activity.findViewById(R.id.img_bs_citizen_pay_qr_code)), server.lastCode());

        // Selecting the bank card tab makes the page show the bank code.
        activity.findViewById(R.id.ly_bs_bank_pay_code).performClick();
        String bankCode = awaitCode((ImageView) activity.findViewById(R.id.img_bs_bank_code));
        assertEquals(server.lastCode(), bankCode);
        // The long bar code must carry the same value as the bank QR code.
        assertEquals(bankCode, awaitCode((ImageView) activity.findViewById(R.id.img_bs_bank_code_long)));

        activity.findViewById(R.id.tv_bs_bank_pay_show_bar_code).performClick();
        // The expanded bar code page is built from the intent the click started, so it gets the
        // same extras the activity passed.
        BsExpandBarCodeActivity bar = Robolectric.buildActivity(BsExpandBarCodeActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(bankCode, awaitCode((ImageView) bar.findViewById(R.id.img_bs_expand_code)));
        activity.findViewById(R.id.img_bs_bank_code).performClick();
        // Tapping the bank QR image opens the expanded QR page, which must show the same bank
        // code.
        BsExpandQrCodeActivity qr = Robolectric.buildActivity(BsExpandQrCodeActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(bankCode, awaitCode((ImageView) qr.findViewById(R.id.img_bs_expand_qrcode)));
    }
}
