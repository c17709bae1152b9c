/*
 * Runs the signing flow that the web page starts. signFromThePage saves a certificate name and
 * serial, turns a blank PNG into a PDF, calls the bridge's openFileSign and runs the SDK init
 * activity. It then polls until the PdfSignFileActivity intent appears, and open builds that
 * activity and polls until its PDF view has an adapter. The first test places and confirms a seal,
 * then checks the verify list and the saved file. The second sets a watermark through the bridge
 * and checks the reader's text overlay. All waiting goes through idle, so work on other threads
 * and posted main-thread work both progress.
 */
package com.dormetix.convforhome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetix.convforhome.R;
import com.renlatix.auseal.KTAuSeal;
import com.renlatix.pdfsignsdk.main.PdfSealVerifyActivity;
import com.renlatix.pdfsignsdk.main.PdfSignFileActivity;
import com.renlatix.pdfsignsdk.main.SignFileLoginActivityTest;
import com.renlatix.pdfsignsdk.main.PdfSignFileSDKInstance;
import com.renlatix.pdfsignsdk.utils.Utils;
import com.renlatix.ykbaselibsdk.main.YkSdkInitActivity;
import com.renlelio.mkey.sof.factory.MKeyFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Year;
import java.util.Map;

import app.menu.MenuDispatcher;
import app.menu.WebViewJsBridge;
import app.reader.util.ReaderHelper;
import localbackend.LocalBackend;

/**
 * A page's local document is signed and saved, and a page's watermark is drawn, through
 * WebViewActivity's bridge, SignLauncher and the PDF signing SDK, on the engine stand-ins every run has.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the placed seal's pixels are read when it is signed
public class WebViewSignTest {
    /**
     * Passed unchanged as openFileSign's first argument.
     */
    private static final String ABILITY = "{\"ability\":\"bd46dcd2117044b0\"}";

    private static void idle(int ms) throws InterruptedException {
        // A real sleep lets other threads run; idling the paused main looper for the same span
        // then runs the main-thread tasks that fell due meanwhile.
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The page asks to sign its local PDF (index "look" only shows it); answers the signing page's start intent. */
    private static Intent signFromThePage(WebViewActivity web, String index) throws Exception {
        // commit writes synchronously, so these values are stored before the bridge call below.
        web.getSharedPreferences("certMessage", Context.MODE_PRIVATE).edit().putString("certName", "Seal A").putString("certSn", "1001").commit();
        File image = png(new File(web.getCacheDir(), "page.png"));
        File pdf = new File(web.getCacheDir(), "contract.pdf");
        // The conversion must succeed; otherwise the page would ask to sign a file that does not
        // exist.
        assertTrue(Utils.ImgToPdf(image.getPath(), pdf.getPath()));
        // "1" and index pass straight through; with index "look" the signing page only shows the
        // document.
        bridge(web).openFileSign(ABILITY, "1", pdf.getPath(), index);
        // The bridge first starts the SDK init activity; the signing intent is started only after
        // it runs.
        Robolectric.buildActivity(YkSdkInitActivity.class, shadowOf(web).getNextStartedActivity()).setup();
        Intent sign = null;
        // Polls up to 200 times at 25 ms, about five seconds, stopping at the first started
        // activity; if none appears, sign stays null and the next line throws.
        for (int i = 0; i < 200 && sign == null; i++) {
            idle(25);
            sign = shadowOf(web).getNextStartedActivity();
        }
        assertEquals(PdfSignFileActivity.class.getName(), sign.getComponent().getClassName());
        return sign;
    }

    private static WebViewJsBridge bridge(WebViewActivity web) {
        return (WebViewJsBridge) shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.mWebView)).getView())
                .getJavascriptInterface("app");
    }

    private static File png(File to) throws Exception {
        try (FileOutputStream out = new FileOutputStream(to)) {
            // A blank 300 by 100 image, whose width reappears as the 300 asserted for the seal
            // picture in the verify list.
            Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return to;
    }

    private static ActivityController<PdfSignFileActivity> open(Intent sign) throws Exception {
        ActivityController<PdfSignFileActivity> controller = Robolectric.buildActivity(PdfSignFileActivity.class, sign).setup();
        // Waits up to 200 times 10 ms for the PDF view to get an adapter, that is, for the
        // document to open; the controller is returned either way.
        for (int i = 0; i < 200 && PdfSignFileActivity.getPdfView(controller.get()).getAdapter() == null; i++) {
            idle(10);
        }
        return controller;
    }

    private static ActivityController<WebViewActivity> page() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MenuDispatcher.INSTANCE.openWebView(host, "http://127.0.0.1/h5/index.html", 0);
        return Robolectric.buildActivity(WebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    @Test
    public void localDocumentFromThePageIsSignedAndSavedWhereThePageAsked() throws Exception {
        ActivityController<WebViewActivity> page = page();
        WebViewActivity web = page.get();
        Intent sign = signFromThePage(web, "doc1");
        // reqJson is the request the bridge sent, and its filePath must name the PDF made in
        // signFromThePage.
        JSONObject request = new JSONObject(sign.getStringExtra("reqJson"));
        assertTrue(new File(request.getString("filePath")).isFile());

        // The seal file path built below starts from this base path.
        PdfSignFileSDKInstance.basePath = web.getFilesDir().getPath();
        File image = png(new File(web.getCacheDir(), "seal.png"));
        // alice's certificate under PIN 123456 on the mkey soft token: the seal is signed with it
        SignFileLoginActivityTest.applyCert(web);
        web.getSharedPreferences("certMessage", Context.MODE_PRIVATE).edit().putString("certName", "alice").remove("certSn").commit();
        ActivityController<PdfSignFileActivity> signing = open(sign);
        PdfSignFileActivity activity = signing.get();
        View reader = PdfSignFileActivity.getPdfView(activity);
        // Measured and laid out by hand at 1080 by 1920, so the reader has a real size and a
        // centre to place the seal at.
        reader.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        reader.layout(0, 0, 1080, 1920);
        idle(200);
        // The seal picked in PdfSignViewActivity is placed at the page centre and confirmed; then the document is saved.
        activity.onActivityResult(111, Activity.RESULT_OK, new Intent().putExtra("pwd", "123456")); // the PIN the login page answers
        // the seal picker keeps the chosen seal's file under the certificate's serial number
        File seal = new File(PdfSignFileSDKInstance.basePath + "/arch/" + ReflectionHelpers.getField(activity, "certSn") + "/2." + KTAuSeal.ext);
        seal.getParentFile().mkdirs();
        // made as the picker makes it: the seal picture inside a seal signed with alice's key
        assertNull(KTAuSeal.autoPersonSeal(web, "123456", Base64.encodeToString(Files.readAllBytes(image.toPath()), Base64.NO_WRAP), 60, 20, seal.getPath()));
        // Request 11 answered with result code 11, carrying the chosen seal id and picture path.
        activity.onActivityResult(11, 11, new Intent().putExtra("sealId", "2").putExtra("sealPath", image.getPath()));
        activity.findViewById(activity.getResources().getIdentifier("signok_btn1", "id", activity.getPackageName())).performClick();
        // Waits up to 1000 times 10 ms, about ten seconds, for verification results after the seal
        // is confirmed.
        for (int i = 0; i < 1000 && PdfSignFileActivity.getVerifyResults(activity).isEmpty(); i++) {
            idle(10);
        }
        assertFalse(PdfSignFileActivity.getVerifyResults(activity).isEmpty());
        // The verify list shows the seal's picture and the time it was signed.
        activity.findViewById(activity.getResources().getIdentifier("verify_btn", "id", activity.getPackageName())).performClick();
        PdfSealVerifyActivity list = Robolectric.buildActivity(PdfSealVerifyActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(list.getResources().getIdentifier("verify_list", "id", list.getPackageName()));
        View row = rows.getAdapter().getView(0, null, rows);
        Bitmap picture = ((BitmapDrawable) ((ImageView) row.findViewById(list.getResources().getIdentifier("ItemImage", "id", list.getPackageName()))).getDrawable()).getBitmap();
        assertEquals(300, picture.getWidth());
        assertTrue(((TextView) row.findViewById(list.getResources().getIdentifier("timeLocal_txt", "id", list.getPackageName()))).getText().toString()
                .startsWith(Year.now() + "-"));
        activity.findViewById(activity.getResources().getIdentifier("sign_btn", "id", activity.getPackageName())).performClick();
        // The save must write the file named by savePath in the page's original request and finish
        // the signing page.
        assertTrue(new File(request.getString("savePath")).isFile());
        assertTrue(activity.isFinishing());
        signing.destroy();
        page.pause().stop().destroy();
        MKeyFactory.getMKeyWithPinInstance().setContext(web).deleteKey(); // the soft token outlives the test
    }

    @Test
    public void pagesWatermarkIsDrawnOnTheDocumentItOpens() throws Exception {
        LocalBackend backend = LocalBackend.start();
        ActivityController<WebViewActivity> page = page();
        WebViewActivity web = page.get();
        ActivityController<PdfSignFileActivity> shown = null;
        try {
            bridge(web).setWaterMark("{\"developerId\":\"dev001\",\"appId\":\"app-esign-01\",\"ability\":\"6cf43aa13b2347e3\",\"sign\":\"h5\",\"timeStamp\":\""
                    + System.currentTimeMillis() + "\"}", "{\"waterMarkContent\":\"仅供办事使用\",\"waterMarkSize\":\"24\",\"waterMarkcolA\":80,\"waterMarkcolR\":200,"
                    + "\"waterMarkcolG\":0,\"waterMarkcolB\":0,\"waterMarkRot\":30,\"waterMarkRowSpacing\":60,\"waterMarkColSpacing\":40,\"waterMarkLetterSpacing\":\"0.2\"}");
            // The watermark is applied asynchronously; this polls up to about five seconds for
            // isOpenShowWaterMark to become 1.
            for (int i = 0; i < 200 && PdfSignFileSDKInstance.isOpenShowWaterMark != 1; i++) {
                idle(25);
            }
            // Index "look" opens the document for viewing only, and the reader then draws the
            // watermark on it.
            shown = open(signFromThePage(web, "look"));
            // The first text overlay's textstr must hold the watermark content passed to
            // setWaterMark.
            assertEquals("仅供办事使用", ((Map<?, ?>) ReaderHelper.textOverlays.get(0)).get("textstr"));
        } finally {
            // These are static fields, so they are reset here; otherwise the watermark settings
            // would carry into later tests in the same JVM.
            ReaderHelper.textOverlays = null;
            PdfSignFileSDKInstance.isOpenShowWaterMark = 0;
            PdfSignFileSDKInstance.isOpenSetWaterMark = 0;
            if (shown != null) {
                shown.destroy();
            }
            page.pause().stop().destroy();
            backend.stop();
        }
    }
}
