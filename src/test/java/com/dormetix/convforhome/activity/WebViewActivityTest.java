/*
 * Follows one menu click from start to end. The dispatcher gets a menu item whose app URL points
 * at the local backend, and the intent it starts is used to build WebViewActivity. Through the
 * shadow of the platform view inside the X5 view, the test checks that the menu URL was loaded and
 * that both JavaScript interfaces are registered. It also checks that the page's setTitle changes
 * the title bar, that a non-web scheme is overridden and handed on as an ACTION_VIEW intent, and
 * that closeCurrentWindow finishes the page.
 */
package com.dormetix.convforhome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dormetix.convforhome.R;
import com.selrotra.bean.MenuBean;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import app.menu.MenuDispatcher;
import app.menu.WebViewJsBridge;
import app.menu.BsJsBridge;
import localbackend.LocalBackend;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void menuClickLoadsThePageWithBothBridgesAndHandsSchemesOn() throws Exception {
        // Started inside the test and stopped in finally, so it shuts down even when an assertion
        // fails.
        LocalBackend backend = LocalBackend.start();
        try {
            // A bare host activity whose only job is to capture the intent the dispatcher starts.
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            MenuBean menu = new MenuBean();
            menu.setMenuName("办事");
            menu.setMenuCode("H5001");
            menu.setMenuAppUrl(backend.url() + "/sop/h5/index.html");
            MenuDispatcher.INSTANCE.onMenuClick(home, menu);
            Intent opened = shadowOf(home).getNextStartedActivity();
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();

            WebView x5 = page.findViewById(R.id.mWebView);
            // The X5 view wraps a platform WebView here; unwrapping it gives Robolectric's shadow,
            // which reports loaded URLs and registered interfaces.
            ShadowWebView web = shadowOf((android.webkit.WebView) x5.getView());
            assertEquals(menu.getMenuAppUrl(), web.getLastLoadedUrl());
            assertTrue(web.getJavascriptInterface("app") instanceof WebViewJsBridge);
            BsJsBridge bridge = (BsJsBridge) web.getJavascriptInterface("BsJsBridge");

            bridge.setTitle("预约挂号");
            assertEquals("预约挂号", ((TextView) page.findViewById(R.id.tv_titlebar_title)).getText().toString());

            // Returning true means the web view does not load this URL itself; the intent checked
            // next carries it unchanged to whatever handles the scheme.
            assertTrue(x5.getWebViewClient().shouldOverrideUrlLoading(x5, "weixin://dl/business/?t=abc"));
            Intent handedOn = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, handedOn.getAction());
            assertEquals("weixin://dl/business/?t=abc", handedOn.getDataString());

            bridge.closeCurrentWindow();
            assertTrue(page.isFinishing());
        } finally {
            backend.stop();
        }
    }
}
