/*
 * Hosts a full-screen WebView that loads the URL from the H5Url extra, with JavaScript on and a
 * JsBridge object reachable from page scripts as BsJsBridge; without the extra the view stays
 * blank.
 */
package com.selrotra.bspaymentplaformsdk.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import payment.sdk.JsBridge;

/** Shows the SDK's web pages (extra "H5Url") with the SDK's bridge (JsBridge) to the page. */
public class BsH5Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new JsBridge(this, webView), "BsJsBridge");
        setContentView(webView);
        String url = getIntent().getStringExtra("H5Url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
