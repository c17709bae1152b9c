/*
 * Exercises QrCodeActivity under Robolectric's native graphics, so bitmaps hold real pixels that
 * ZXing can write and read back. One test opens the page through MenuDispatcher's scan menu,
 * toggles the lamp, and picks a QR image from the album, expecting the link to open in
 * WebViewActivity. The other opens the page for a web-page scan and expects the text back as the
 * activity result. qr makes the test images for both.
 */
package com.dormetix.convforhome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.dormetix.convforhome.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selrotra.bean.MenuBean;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.menu.MenuDispatcher;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeActivityTest {

    /**
     * Encodes the text as a 240 by 240 QR matrix and copies it one pixel per matrix cell, black
     * for set cells and white otherwise.
     */
    private static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap b = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) for (int x = 0; x < 240; x++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        return b;
    }

    @Test
    public void albumCodeWithALinkOpensTheWebPageAndTheLampToggles() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Granted before the page opens, so its camera and storage permission checks pass.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A bare Activity serves as the menu's host; MenuDispatcher starts the next page from it
        // for menu code J00002, and that intent builds QrCodeActivity.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MenuBean scan = new MenuBean();
        scan.setMenuCode("J00002");
        MenuDispatcher.INSTANCE.onMenuClick(home, scan);
        QrCodeActivity page = Robolectric.buildActivity(QrCodeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        page.findViewById(R.id.iv_lamp).performClick();
        // The lamp state is read from CodeUtils, so the second click must turn it back off.
        assertTrue(CodeUtils.isLightOn());
        page.findViewById(R.id.iv_lamp).performClick();
        assertEquals(false, CodeUtils.isLightOn());

        // The album image is a PNG of a QR code written into the app's cache directory; its file
        // Uri is later returned as the picker's result.
        File png = new File(app.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            qr("https://127.0.0.1/h5/form?id=7").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        page.findViewById(R.id.tv_go_album).performClick();
        // The album button starts a GET_CONTENT picker for a result; receiveResult hands back
        // RESULT_OK with the PNG's Uri, as if the user had picked it.
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://127.0.0.1/h5/form?id=7", ((MenuBean) web.getSerializableExtra("MENU_BEAN")).getMenuAppUrl());
        // The scan page finishes once the link opens.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aScanForTheWebPageReturns10000WithTheText() throws Exception {
        Intent forH5 = new Intent(ApplicationProvider.getApplicationContext(), QrCodeActivity.class)
                .putExtra("ST10000", "SCAN_INTENT_H5");
        QrCodeActivity page = Robolectric.buildActivity(QrCodeActivity.class, forH5).setup().get();
        CaptureFragment camera = (CaptureFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        // The QR bitmap is handed straight to the capture fragment in the page's container, so no
        // camera frames are needed.
        camera.deliver(qr("https://127.0.0.1/pay?order=1"));
        assertEquals(10000, shadowOf(page).getResultCode());
        assertEquals("https://127.0.0.1/pay?order=1", shadowOf(page).getResultIntent().getStringExtra(CodeUtils.RESULT_STRING));
        // In this mode the text goes back only as the result, and no page is started.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }
}
