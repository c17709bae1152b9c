/*
 * Tests SignFileLoginActivity and PdfSignViewActivity against the mkey soft token. applyCert
 * initializes the token, removes any old key and applies a certificate under PIN 123456. It also
 * stores the cert metadata in the "certMessage" preferences and returns the parsed X.509
 * certificate; dropCert removes the key after every test. The PIN test checks that a wrong PIN is
 * refused and the right one is returned, then has the picker write a seal file, which assertSeal
 * parses as ASN.1 and checks by SM3withSM2 signature. The fingerprint test turns fingerprint login
 * on with the PIN, then checks that later launches prompt at once.
 */
package com.renlatix.pdfsignsdk.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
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

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;

/** The certificate PIN or fingerprint login over the mkey soft token's certificate, then the signature picker making the personal seal. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignFileLoginActivityTest {

    /**
     * Looks up a view id by resource name at runtime; getIdentifier returns 0 when no such id
     * exists, and findViewById(0) then finds nothing.
     */
    private static int id(String name) {
        Application app = ApplicationProvider.getApplicationContext();
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /**
     * Polls up to 250 times at 20 ms, about 5 s, idling the main looper each time so SDK callbacks
     * posted there are delivered; on timeout it returns whatever the reference holds, possibly
     * null.
     */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 250 && ref.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ref.get();
    }

    /** The mkey SDK applies a certificate under PIN 123456, as the host app does before signing. */
    public static X509Certificate applyCert(Context activity) throws Exception {
        CertServerStandIn.start();
        AtomicReference<ResultVo> init = new AtomicReference<>();
        AtomicReference<ApplyCertResultVo> applied = new AtomicReference<>();
        // One object serves both as the context given to the SDK and as its two callbacks; each
        // callback only stores its result for await to pick up.
        class Caller extends android.content.ContextWrapper implements InitializeCallBack, ApplyUserCertCallBack {
            Caller() { super(activity.getApplicationContext()); }
            public void initializeCallBack(ResultVo r) { init.set(r); }
            public void applyUserCertCallBack(ApplyCertResultVo r) { applied.set(r); }
        }
        Caller caller = new Caller();
        MKeyWithPin mkey = MKeyFactory.getMKeyWithPinInstance().setContext(caller);
        // initialize reports asynchronously through initializeCallBack; its ResultVo is waited for
        // but never checked.
        mkey.initialize("alice", "B001", "token-1");
        await(init);
        mkey.deleteKey(); // the soft token outlives a test: start each one without a key
        User user = new User();
        user.setUserName("alice");
        user.setCardNo("350100199001011234");
        user.setMobile("13800000000");
        // The PIN given here is the one the login tests later type and expect back as "pwd".
        mkey.getCertOperInstance("APPLY-1", "alice", "SM2_1", 256, false).setContext(caller).applyUserCert(user, "123456", 12, "");
        // The signing certificate comes back as Base64, so it is decoded before X.509 parsing; the
        // MIME decoder tolerates line breaks.
        String cert = await(applied).getSignCert();
        // commit() writes synchronously, so the preferences are stored before applyCert returns.
        activity.getSharedPreferences("certMessage", Context.MODE_PRIVATE).edit().putString("certNo", "MK-1")
                .putString("certIdCard", "350100199001011234").commit();
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(Base64.getMimeDecoder().decode(cert)));
    }

    /** The soft token outlives a test: the certificate a test applied is deleted after it. */
    @After
    public void dropCert() {
        MKeyFactory.getMKeyWithPinInstance().setContext(ApplicationProvider.getApplicationContext()).deleteKey();
    }

    @Test
    public void pinLoginReturnsThePinAndTheSignatureScreenMakesThePersonalSeal() throws Exception {
        SignFileLoginActivity login = Robolectric.buildActivity(SignFileLoginActivity.class).setup().get();
        X509Certificate cert = applyCert(login);
        ((EditText) login.findViewById(id("password"))).setText("000000");
        // With the wrong PIN the activity shows a toast and stays open, so the user can retry.
        login.findViewById(id("OK_btn")).performClick();
        assertEquals("登录口令错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        ((EditText) login.findViewById(id("password"))).setText("123456");
        login.findViewById(id("OK_btn")).performClick();
        // The correct PIN finishes the login with RESULT_OK and hands the PIN back in the "pwd"
        // extra.
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        Intent result = shadowOf(login).getResultIntent();
        assertEquals("123456", result.getStringExtra("pwd"));

        // The picker draws the holder's name seal as its first signature image; its OK makes a personal seal from it and the certificate.
        Global.idCard = "pdf-seal";
        Global.name = "张三";
        // basePath is static and decides where the seal file lands; setting it to the files dir
        // puts it at arch/SN1/0.seg.
        PdfSignFileSDKInstance.basePath = login.getFilesDir().getPath();
        // certSn "SN1" becomes the folder name under arch, and the PIN from the login result is
        // passed through unchanged.
        Intent pick = new Intent(login, PdfSignViewActivity.class).putExtra("certSn", "SN1").putExtra("pwd", result.getStringExtra("pwd"));
        PdfSignViewActivity view = Robolectric.buildActivity(PdfSignViewActivity.class, pick).setup().get();
        view.findViewById(id("ok_btn")).performClick();
        // When the result code is not 11, the failure message shows the text of any open dialog,
        // so a failure reports why rather than just the code.
        assertEquals(String.valueOf(Utils.getCurrentDialog() == null ? null : ((TextView) Utils.getCurrentDialog().findViewById(id("message"))).getText()),
                11, shadowOf(view).getResultCode());
        // sealId "0" matches the 0.png image and the 0.seg seal file written for the first
        // signature.
        assertEquals("0", shadowOf(view).getResultIntent().getStringExtra("sealId"));

        // The square 242x242 name seal becomes a seal 20 high and 20 wide.
        byte[] png = Files.readAllBytes(new File(login.getFilesDir(), "SignImages/pdf-seal/0.png").toPath());
        assertSeal(new File(login.getFilesDir(), "arch/SN1/0.seg"), png, 20, cert);
    }

    @Test
    public void fingerprintLoginIsTurnedOnWithThePinThenLogsInWithTheSavedPin() throws Exception {
        // Fingerprint hardware, one enrolled print and a secure keyguard are set so the activity
        // treats fingerprint login as available.
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager prints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        prints.setIsHardwareDetected(true);
        prints.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        SignFileLoginActivity first = Robolectric.buildActivity(SignFileLoginActivity.class).setup().get();
        applyCert(first);
        // The first run has no saved PIN, so turning fingerprint on asks for the PIN before the
        // biometric prompt opens.
        first.findViewById(id("btn_fingerprint_login")).performClick();
        ((EditText) first.findViewById(id("et_password_fingerprint_open_input"))).setText("123456");
        first.findViewById(id("btn_ok_fingerprint_open_input")).performClick();
        // A successful prompt is delivered on the main looper, hence the idle before reading the
        // result; the PIN typed above comes back as "pwd".
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("123456", shadowOf(first).getResultIntent().getStringExtra("pwd"));

        // From now on the prompt opens at once: cancelling it falls back to the PIN form, a recognised print logs in with the saved PIN.
        SignFileLoginActivity second = Robolectric.buildActivity(SignFileLoginActivity.class).setup().get();
        // A user-cancel error on the prompt makes the activity show a toast and reveal the PIN
        // form in layout_input.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "cancel");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("指纹识别取消，已切换到密码登录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, second.findViewById(id("layout_input")).getVisibility());
        // The third launch gets a successful print and finishes with the PIN saved on the first
        // run.
        SignFileLoginActivity third = Robolectric.buildActivity(SignFileLoginActivity.class).setup().get();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(third.isFinishing());
        assertEquals("123456", shadowOf(third).getResultIntent().getStringExtra("pwd"));
    }

    /** The seal file (GB/T 38540 SESeal): the picture, the holder's name and certificate, signed by the device key. */
    public static void assertSeal(File seg, byte[] png, int width, X509Certificate cert) throws Exception {
        // The top-level sequence holds the seal info at index 0, the certificate bytes at 1 and
        // the signature bit string at 3.
        ASN1Sequence seal = ASN1Sequence.getInstance(Files.readAllBytes(seg.toPath()));
        // Inside the info, index 2 is the property block with the holder name and index 3 is the
        // picture block.
        ASN1Sequence info = ASN1Sequence.getInstance(seal.getObjectAt(0)), property = ASN1Sequence.getInstance(info.getObjectAt(2));
        ASN1Sequence picture = ASN1Sequence.getInstance(info.getObjectAt(3));
        // The picture's bytes must equal the stored PNG byte for byte, and its index 2 holds the
        // width.
        assertArrayEquals(png, ASN1OctetString.getInstance(picture.getObjectAt(1)).getOctets());
        assertEquals(width, ASN1Integer.getInstance(picture.getObjectAt(2)).intValueExact());
        // The holder name is the certificate subject's first CN followed by a fixed suffix.
        assertEquals(new JcaX509CertificateHolder(cert).getSubject().getRDNs(BCStyle.CN)[0].getFirst().getValue() + "(移动端专用)",
                DERUTF8String.getInstance(property.getObjectAt(1)).getString());
        assertArrayEquals(cert.getEncoded(), ASN1OctetString.getInstance(seal.getObjectAt(1)).getOctets());
        // The provider is passed to getInstance directly, so BouncyCastle need not be registered
        // globally; the signature covers the DER of the info sequence.
        Signature sm2 = Signature.getInstance("SM3withSM2", new BouncyCastleProvider());
        sm2.initVerify(cert);
        sm2.update(info.getEncoded());
        assertTrue(sm2.verify(DERBitString.getInstance(seal.getObjectAt(3)).getOctets()));
    }
}
