/*
 * Exercises the pieces that WebViewActivity joins to its page. open builds the page through
 * MenuDispatcher.openWebView from a throwaway host and keeps the controller in page, so the After
 * hook can pause, stop and destroy it. web unwraps the platform view, whose shadow exposes its
 * clients and interfaces. The tests cover the file chooser's album and cancel answers, and a VPN
 * login driven by a menu's meta. They also cover a JFT payment whose callback waits for the
 * payment entry activity's response, and bridge calls that start the scanner and contact picker
 * once permissions are granted.
 */
package com.dormetix.convforhome.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.test.core.app.ApplicationProvider;

import com.dormetix.convforhome.R;
import com.icbc.ndf.jft.wxapi.WXPayEntryActivity;
import com.selrotra.bean.MenuBean;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.PageTestKit;
import app.menu.MenuDispatcher;
import app.menu.WebViewJsBridge;
import app.menu.BsJsBridge;
import app.sdk.SxVpnUtils;
import localbackend.LocalBackend;

/** The web page's file chooser, its menu's VPN login, JFT pay and the bridges' permissions. */
@RunWith(RobolectricTestRunner.class)
public class WebViewJoinsTest {
    /**
     * The fixed page address shared by the tests; they check that it was loaded, never what it
     * returned.
     */
    private static final String URL = "http://127.0.0.1/h5/index.html";
    /**
     * Set by open or by the VPN test; close reads it after each test, and null means there is
     * nothing to tear down.
     */
    private ActivityController<WebViewActivity> page;

    private WebViewActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MenuDispatcher.INSTANCE.openWebView(host, URL, 0);
        page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        return page.get();
    }

    private static WebView web(WebViewActivity activity) {
        return (WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.mWebView)).getView();
    }

    @After
    public void close() {
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    /**
     * Describes a single-file open that accepts images without capture; the other getters answer
     * null.
     */
    private static final class Chooser extends WebChromeClient.FileChooserParams {
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return null; }
    }

    @Test
    public void fileChooserHandsTheAlbumsPictureToThePageAndNothingOnCancel() {
        WebViewActivity activity = open();
        WebView view = web(activity);
        List<Uri[]> answers = new ArrayList<>();
        // Each answer is appended in order, nulls included, so the test can count the callbacks
        // and inspect each one.
        ValueCallback<Uri[]> callback = answers::add;
        Application app = ApplicationProvider.getApplicationContext();

        // A true return means the page handles the request itself, here by showing its own popup
        // with album and cancel choices.
        assertTrue(shadowOf(view).getWebChromeClient().onShowFileChooser(view, callback, new Chooser()));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_pick_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The album pick must use request code 101; the result below is delivered against this
        // same request.
        assertEquals(101, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A RESULT_OK with the picked URI as data must reach the callback as a one-element array
        // holding that URI.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, answers.get(0));

        shadowOf(view).getWebChromeClient().onShowFileChooser(view, callback, new Chooser());
        // Cancel must still answer the callback, and with null, as the size and null checks below
        // require.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pick_cancel).performClick();
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }

    @Test
    public void vpnMenuLogsInWithTheAccountsTokenAndReloadsThePage() throws Exception {
        LocalBackend backend = LocalBackend.start();
        try {
            PageTestKit.INSTANCE.useServer(backend);
            PageTestKit.INSTANCE.signIn(backend);
            MenuBean menu = new MenuBean();
            menu.setMenuAppUrl(URL);
            // Menu meta with hmbVPN set to "1" sends the page through the VPN login before it
            // shows the menu's URL.
            menu.setMenuMeta("{\"hmbVPN\":\"1\"}");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            MenuDispatcher.INSTANCE.onMenuClick(host, menu);
            page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup();
            // Replaces the loaded page, so the URL check below passes only if the page loads URL
            // again after the VPN comes online.
            web(page.get()).loadUrl("about:blank");
            // The VPN login finishes asynchronously; this waits until isOnline reports true.
            PageTestKit.INSTANCE.waitUntil(SxVpnUtils::isOnline);
            assertTrue(SxVpnUtils.isOnline());
            assertEquals(URL, shadowOf(web(page.get())).getLastLoadedUrl());
            SxVpnUtils.INSTANCE.logout();
            assertFalse(SxVpnUtils.isOnline());
        } finally {
            // The page is destroyed here and the field cleared, so the After hook does not destroy
            // it a second time.
            close();
            page = null;
            PageTestKit.INSTANCE.finish(backend);
        }
    }

    @Test
    public void jftPayFromThePageAnswersOnlyOnceTheOrderIsPaid() throws Exception {
        WebViewActivity activity = open();
        WebViewJsBridge bridge = (WebViewJsBridge) shadowOf(web(activity)).getJavascriptInterface("app");
        // The merchant code and order JSON go in, and after idling no JavaScript may have been
        // evaluated yet, so nothing reaches the page before payment completes.
        bridge.getJFTParameters("10001", "{\"orderId\":\"JFT-9\",\"amount\":\"8.00\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(web(activity)).getLastEvaluatedJavascript());

        PayResp paid = new PayResp();
        paid.errCode = PayResp.ErrCode.ERR_OK;
        // Delivers a successful payment response through the payment entry activity, as the
        // payment SDK would once the order is paid.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(web(activity)).getLastEvaluatedJavascript();
        // The page must receive a javascript: URL calling wxMinProgramPayCallBack with a JSON
        // string whose escaped tranCode is "1"; js is the failure message, so a mismatch shows
        // what was evaluated.
        assertTrue(js, js.startsWith("javascript:wxMinProgramPayCallBack(\"{") && js.contains("\\\"tranCode\\\":\\\"1\\\""));
    }

    @Test
    public void pageBridgeOpensTheScannerAndContactsOnceGranted() {
        WebViewActivity activity = open();
        // Every permission the two bridge calls may need is granted first, so they start their
        // activities at once instead of asking.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.VIBRATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS);
        BsJsBridge bridge = (BsJsBridge) shadowOf(web(activity)).getJavascriptInterface("BsJsBridge");
        bridge.scanQrCode();
        assertEquals(QrCodeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        bridge.pushContact();
        // The contact picker is identified only by its ACTION_PICK action.
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
