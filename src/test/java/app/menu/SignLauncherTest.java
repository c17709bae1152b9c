package app.menu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.dormetix.convforhome.R;
import com.dormetix.convforhome.activity.WebViewActivity;
import com.renlatix.pdfsignsdk.main.PdfSignFileActivity;
import com.renlatix.ykbaselibsdk.main.YkSdkInitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** A page's file-sign request goes through SignLauncher to the cert and PDF signing SDKs and back to the page. */
@RunWith(RobolectricTestRunner.class)
public class SignLauncherTest {

    @Test
    public void fileSignFromThePageReachesTheSigningSdkAndAnswersThePage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MenuDispatcher.INSTANCE.openWebView(host, "http://127.0.0.1/h5/index.html", 1);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The page is an X5 WebView; without the X5 core it runs on a system WebView inside.
        WebView view = (WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.mWebView)).getView();
        WebViewJsBridge bridge = (WebViewJsBridge) shadowOf(view).getJavascriptInterface("app");
        String ability = "{\"ability\":\"bd46dcd2117044b0\"}";

        // No certificate on the device: the page hears that signing failed.
        bridge.openFileSign(ability, "1", "/nowhere.pdf", "doc1");
        assertEquals("javascript:signError('doc1')", shadowOf(view).getLastEvaluatedJavascript());

        // With the certificate CertSDKInstance stored, the PDF signing page opens; its answer goes to the page.
        web.getSharedPreferences("certMessage", Context.MODE_PRIVATE).edit().putString("certName", "张三").putString("certSn", "1001").commit();
        File pdf = new File(web.getCacheDir(), "in.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4\n%%EOF\n".getBytes());
        }
        bridge.openFileSign(ability, "1", pdf.getPath(), "doc2");
        // The reader's resource pack is set up first (YkSdkInitActivity), then the signing page opens.
        Robolectric.buildActivity(YkSdkInitActivity.class, shadowOf(web).getNextStartedActivity()).setup();
        Intent sign = null;
        for (int i = 0; i < 200 && sign == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sign = shadowOf(web).getNextStartedActivity();
            Thread.sleep(25);
        }
        assertEquals(PdfSignFileActivity.class.getName(), sign.getComponent().getClassName());
        shadowOf(web).receiveResult(sign, 2022, new Intent().putExtra("code", "0005"));
        assertEquals("javascript:renlatixSignFileReturn()", shadowOf(view).getLastEvaluatedJavascript());
    }
}
