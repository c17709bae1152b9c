package payment.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.selrotra.bspaymentplaformsdk.activity.BsQrCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaySdkHelpersTest {
    private static String decode(Bitmap b) throws Exception {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    @Test
    public void codesEncodeAndBridgeOpensTheCodePage() throws Exception {
        assertEquals("283746", decode(QrCodeUtils.encodeQrCode("283746", 300, 300, null)));
        assertNull(QrCodeUtils.encodeQrCode("", 300, 300, null));
        assertEquals("6222021234567890", decode(BarcodeUtils.builder("6222021234567890").setWidth(600).setHeight(150).generate(null)));

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        JsBridge bridge = new JsBridge(page, new WebView(page));
        bridge.startQrCodeActivity(0);
        assertEquals(BsQrCodeActivity.class.getName(),
                shadowOf((Application) page.getApplicationContext()).getNextStartedActivity().getComponent().getClassName());
        bridge.close();
        assertTrue(page.isFinishing());

        Button send = new Button(page);
        new SendCodeTimer(send, 3000, 1000).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(false, send.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("重新获取", send.getText().toString());

        assertEquals("https://pay.example/member", UrlUtils.parentPath("https://pay.example/member/index.html"));
        assertArrayEquals(new double[]{48.85, 2.35}, CoordTransform.wgs84ToGcj02(48.85, 2.35), 0);
        double[] beijing = CoordTransform.wgs84ToGcj02(39.9, 116.4);
        assertTrue(beijing[0] != 39.9 && Math.abs(beijing[0] - 39.9) < 0.01 && Math.abs(beijing[1] - 116.4) < 0.01);
    }

    @Test
    public void payCodeAndPayWayRules() throws Exception {
        javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec("YOUR_QR_KEY_HERE".getBytes(), "AES"));
        String sealed = android.util.Base64.encodeToString(c.doFinal("6200123".getBytes()), android.util.Base64.NO_WRAP);
        assertEquals("6200123", PayCodeUtils.decrypt(sealed, "YOUR_QR_KEY_HERE"));
        assertEquals("", PayCodeUtils.decrypt(sealed, ""));
        assertEquals("", PayCodeUtils.decrypt(null, ""));

        assertTrue(PayUtils.isEmpty(new int[0]) && PayUtils.isEmpty(new android.util.SparseArray<>()) && PayUtils.isEmpty(""));
        assertEquals(false, PayUtils.isEmpty(new int[]{0}));
        assertEquals((Integer) com.selrotra.bspaymentplaformsdk.R.mipmap.bs_pay_way_default, PayUtils.getPayWayIcon("UNKNOWN"));
        assertEquals((Integer) com.selrotra.bspaymentplaformsdk.R.mipmap.bs_pay_way_jtqb, PayUtils.getPayWayIcon("WALLETPAY"));
    }
}
