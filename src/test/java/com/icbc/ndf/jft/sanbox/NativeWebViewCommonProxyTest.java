/*
 * Checks the pay bridge and sandbox cashier. An order sent through sendMsg loads nothing into the
 * WebView until WXPayEntryActivity.onResp receives a WeChat PayResp; the bridge's WebView then
 * runs queryResult with a code. The cashier accepts one password and moves to the success page.
 * Both bridge classes show and hide their indicator when called on a thread other than the main
 * one, with the change applied once the main looper runs.
 */
package com.icbc.ndf.jft.sanbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.icbc.ndf.jft.wxapi.WXPayEntryActivity;
import com.icbc.paysdk.webview.CustomWebView;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeWebViewCommonProxyTest {
    @Test
    public void orderStaysUnpaidUntilWeChatReportsPayment() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        CustomWebView web = new CustomWebView(page);
        NativeWebViewCommonProxy bridge = new NativeWebViewCommonProxy(page, web, new LinearLayout(page));
        // Sending the order must not load a result page by itself.
        bridge.sendMsg("{\"orderId\":\"A100\",\"amount\":\"12.00\"}");
        assertNull(shadowOf(web).getLastLoadedUrl());

        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp cancelled = new PayResp();
        cancelled.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        // A user cancel makes the WebView run queryResult('9999'); a later ERR_OK replaces it with
        // queryResult('0000').
        wx.onResp(cancelled);
        assertEquals("javascript:queryResult('9999')", shadowOf(web).getLastLoadedUrl());

        PayResp paid = new PayResp();
        paid.errCode = PayResp.ErrCode.ERR_OK;
        wx.onResp(paid);
        assertEquals("javascript:queryResult('0000')", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void sandboxCashierAcceptsOnlyItsPassword() {
        PayAliActivity cashier = Robolectric.buildActivity(PayAliActivity.class).setup().get();
        // A wrong password starts no activity and the page stays open; "111111" starts
        // SucessepayActivity and finishes the cashier.
        cashier.onInputFinish("123456");
        assertNull(shadowOf(cashier).getNextStartedActivity());
        cashier.onInputFinish("111111");
        assertEquals(SucessepayActivity.class.getName(), shadowOf(cashier).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, cashier.isFinishing());
    }

    /** Both pay pages' bridges show and hide the indicator when the page calls them on the bridge thread. */
    @Test
    public void pagesToggleTheIndicatorFromTheBridgeThread() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout indicator = new LinearLayout(page);
        // The indicator starts hidden and is set as the content view, so it is attached before the
        // bridges touch it.
        indicator.setVisibility(View.GONE);
        page.setContentView(indicator);
        shadowOf(Looper.getMainLooper()).idle();
        // The same checks run for NativeWebViewCommonProxy and NativeWallWebViewCommonProxy.
        for (NativeWebViewCommonProxy bridge : new NativeWebViewCommonProxy[]{
                new NativeWebViewCommonProxy(page, new CustomWebView(page), indicator),
                new NativeWallWebViewCommonProxy(page, new CustomWebView(page), indicator)}) {
            // null means the call threw nothing off the main thread; the idle that follows runs
            // the visibility change it posted.
            assertNull(onBridgeThread(bridge::showIndicator));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, indicator.getVisibility());
            assertNull(onBridgeThread(bridge::hideIndicator));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, indicator.getVisibility());
        }
    }

    /** Runs a bridge call the way the WebView does, on its own thread; returns what it threw. */
    private static Throwable onBridgeThread(Runnable call) throws InterruptedException {
        // The array carries the throwable out of the lambda; join makes the value the thread
        // stored visible before it is read.
        Throwable[] thrown = new Throwable[1];
        Thread bridgeThread = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        bridgeThread.start();
        bridgeThread.join();
        return thrown[0];
    }
}
