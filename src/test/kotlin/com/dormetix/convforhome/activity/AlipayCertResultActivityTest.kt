package com.dormetix.convforhome.activity

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.dormetix.convforhome.R
import com.selrotra.bean.MenuBean
import com.tencent.smtt.sdk.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlipayCertResultActivityTest {

    /** Alipay's return link opens the relay page, which hands the result to the open web page's callback. */
    @Test
    fun alipayReturnLinkReachesTheWebPage() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val menu = MenuBean().apply { menuName = "认证"; menuCode = "H5002"; menuAppUrl = "http://127.0.0.1/h5/cert" }
        val page = Robolectric.buildActivity(WebViewActivity::class.java,
            Intent(app, WebViewActivity::class.java).putExtra("MENU_BEAN", menu)).setup().get()

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("hmb://alipay?msg=ok&code=9000&returnUrl=done"))
        // The manifest must route this scheme and host to the relay; if nothing matches,
        // resolveActivity returns null and the !! throws.
        assertEquals(AlipayCertResultActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val relay = Robolectric.buildActivity(AlipayCertResultActivity::class.java, link).setup().get()
        assertTrue(relay.isFinishing)

        // The view of the page's WebView is cast to the platform WebView so that Robolectric's
        // shadow can report the last script it was asked to evaluate.
        val web = shadowOf(page.findViewById<WebView>(R.id.mWebView).view as android.webkit.WebView)
        assertEquals("""javascript:openAlipayMiniProgramReturn("{\"msg\":\"ok\",\"code\":\"9000\",\"returnUrl\":\"done\"}")""",
            web.lastEvaluatedJavascript)
    }
}
