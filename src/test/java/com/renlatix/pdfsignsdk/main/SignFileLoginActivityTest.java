package com.renlatix.pdfsignsdk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.renlatix.pdfsignsdk.utils.Global;
import com.renlatix.pdfsignsdk.utils.Utils;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.factory.MKeyFactory;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.InitializeCallBack;
import com.renlelio.mkey.sof.mkey.MKeyWithPin;
import com.renlelio.mkey.standin.CertServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

/** The certificate PIN login over the mkey soft token's certificate, then the signature picker it leads to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"com.pelviro", "com.renlatix.secseal", "com.renlatix.auseal"},
        shadows = {com.zalratec.bookreadpdf.bookreadslideview.YcanPDFReaderViewTest.ShadowPDFFileLib.class,
                PdfSignFileActivityTest.NoSealEdc.class, PdfSignFileActivityTest.NoSealEdcX.class, PdfSignFileActivityTest.Seal.class,
                com.renlatix.ofdsignsdk.main.SignViewActivityTest.NoKTAuSeal.class})
public class SignFileLoginActivityTest {

    private static int id(String name) {
        Application app = ApplicationProvider.getApplicationContext();
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 250 && ref.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ref.get();
    }

    /** The mkey SDK applies a certificate under PIN 123456, as the host app does before signing. */
    private static void applyCert(Activity activity) throws Exception {
        CertServerStandIn.start();
        AtomicReference<ResultVo> init = new AtomicReference<>();
        AtomicReference<ApplyCertResultVo> applied = new AtomicReference<>();
        class Caller extends android.content.ContextWrapper implements InitializeCallBack, ApplyUserCertCallBack {
            Caller() { super(activity.getApplication()); }
            public void initializeCallBack(ResultVo r) { init.set(r); }
            public void applyUserCertCallBack(ApplyCertResultVo r) { applied.set(r); }
        }
        Caller caller = new Caller();
        MKeyWithPin mkey = MKeyFactory.getMKeyWithPinInstance().setContext(caller);
        mkey.initialize("alice", "B001", "token-1");
        await(init);
        User user = new User();
        user.setUserName("alice");
        user.setCardNo("350100199001011234");
        user.setMobile("13800000000");
        mkey.getCertOperInstance("APPLY-1", "alice", "SM2_1", 256, false).setContext(caller).applyUserCert(user, "123456", 12, "");
        await(applied);
        activity.getSharedPreferences("certMessage", Context.MODE_PRIVATE).edit().putString("certNo", "MK-1")
                .putString("certIdCard", "350100199001011234").commit();
    }

    @Test
    public void pinLoginReturnsThePinAndTheSignatureScreenCallsTheSealMaker() throws Exception {
        SignFileLoginActivity login = Robolectric.buildActivity(SignFileLoginActivity.class).setup().get();
        applyCert(login);
        ((EditText) login.findViewById(id("password"))).setText("000000");
        login.findViewById(id("OK_btn")).performClick();
        assertEquals("登录口令错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        ((EditText) login.findViewById(id("password"))).setText("123456");
        login.findViewById(id("OK_btn")).performClick();
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        Intent result = shadowOf(login).getResultIntent();
        assertEquals("123456", result.getStringExtra("pwd"));

        // The picker gets one saved signature image; its OK makes a personal seal from the certificate.
        Global.idCard = "pdf-seal";
        File dir = new File(login.getFilesDir(), "SignImages/pdf-seal");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "1.png"))) {
            Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PdfSignFileSDKInstance.basePath = login.getFilesDir().getPath();
        Intent pick = new Intent(login, PdfSignViewActivity.class).putExtra("certSn", "SN1").putExtra("pwd", result.getStringExtra("pwd"));
        PdfSignViewActivity view = Robolectric.buildActivity(PdfSignViewActivity.class, pick).setup().get();
        assertFalse(PdfSignViewActivity.getPageViews(view).isEmpty());
        view.findViewById(id("ok_btn")).performClick();
        // The stand-in certificate carries no ID-card number, so the maker finds no matching certificate and says so.
        assertEquals("找不到该用户对应的证书", ((TextView) Utils.getCurrentDialog().findViewById(id("message"))).getText().toString());
        assertFalse(view.isFinishing());
    }
}
