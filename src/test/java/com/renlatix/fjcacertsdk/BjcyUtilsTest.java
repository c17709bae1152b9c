/*
 * Runs BjcyUtils and SignSDKInstance end to end against a certificate that the mkey SDK applies
 * for from CertServerStandIn. Caller acts as the context and as every callback. await polls the
 * AtomicReferences while draining the main looper. Once the certificate is applied, the test
 * stores certNo entries in SharedPreferences and checks several things: PIN login, the data
 * signature (verified independently with BouncyCastle against the applied certificate), PKCS#7
 * signing by ID number, and the validity dates and serial. It then signs and verifies through
 * SignSDKInstance, and finally re-initialises the mkey and deletes the key.
 */
package com.renlatix.fjcacertsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import com.renlatix.itf.PKCS7CallBack;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.mkey.MKeyWithPin;
import com.renlelio.mkey.sof.factory.MKeyFactory;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.InitializeCallBack;
import com.renlelio.mkey.standin.CertServerStandIn;

import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;

/** The KTSDK device (env 501) over the certificate the mkey SDK applied: PIN login, SM2 data sign, PKCS#7 sign/verify, validity and serial. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BjcyUtilsTest {

    /** The host page: the mkey SDK answers its init here, and it hands that on to the sign SDK once one is asking. */
    static class Caller extends ContextWrapper implements InitializeCallBack, ApplyUserCertCallBack, PKCS7CallBack {
        /**
         * Each reference stays null until its callback arrives, and await treats null as not yet
         * answered.
         */
        final AtomicReference<ResultVo> init = new AtomicReference<>();
        final AtomicReference<ApplyCertResultVo> applied = new AtomicReference<>();
        final AtomicReference<String> signed = new AtomicReference<>(), verified = new AtomicReference<>();
        SignSDKInstance sdk;

        Caller(Context base) { super(base); }
        /**
         * While a SignSDKInstance is set, init results go to it. Otherwise they are stored for the
         * test's own await.
         */
        public void initializeCallBack(ResultVo resultVo) { if (sdk != null) sdk.InitializeCallBack(resultVo); else init.set(resultVo); }
        public void applyUserCertCallBack(ApplyCertResultVo resultVo) { applied.set(resultVo); }
        /**
         * Stores the code and info joined together. The code is the first four characters, which
         * the test later strips with substring(4).
         */
        public void PKCS7SignCallBack(String code, String info) { signed.set(code + info); }
        public void PKCS7InfoCallBack(String code, String info) { }
        public void PKCS7VerifyCallBack(String code, String info) { verified.set(code); }
    }

    @Test
    public void signsWithTheMkeyCertAfterPinLogin() throws Exception {
        CertServerStandIn.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Caller caller = new Caller(activity.getApplication());
        MKeyWithPin mkey = MKeyFactory.getMKeyWithPinInstance().setContext(caller);
        mkey.initialize("alice", "B001", "token-1");
        await(caller.init);
        mkey.deleteKey(); // the soft token outlives a test: start without a key
        User user = new User();
        user.setUserName("alice");
        user.setCardNo("350100199001011234");
        user.setMobile("13800000000");
        // Applies for a certificate for the user just built, with PIN 123456. The result comes
        // back through applyUserCertCallBack.
        mkey.getCertOperInstance("APPLY-1", "alice", "SM2_1", 256, false).setContext(caller).applyUserCert(user, "123456", 12, "");
        ApplyCertResultVo applied = await(caller.applied);
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getMimeDecoder().decode(applied.getSignCert())));
        // BjcyUtils is expected to find the device certificate through this certNo under the
        // "certMessage" preferences.
        activity.getSharedPreferences("certMessage", Context.MODE_PRIVATE).edit().putString("certNo", "MK-1").commit();

        // A wrong PIN returns the error text, and the right PIN returns null.
        assertEquals("登录口令错误", BjcyUtils.login(activity, "000000"));
        assertNull(BjcyUtils.login(activity, "123456"));

        String[] signed = new String[2];
        // A null return means success. signed[0] holds the Base64 signature, and signed[1] is
        // handed back to verifyData below.
        assertNull(BjcyUtils.singData(activity, "123456", "签名数据", signed));
        Signature sm2 = Signature.getInstance("SM3withSM2", new BouncyCastleProvider());
        sm2.initVerify(cert);
        // The signed text is checked as its GBK bytes, so BjcyUtils must sign that encoding.
        sm2.update("签名数据".getBytes("GBK"));
        assertTrue(sm2.verify(Base64.getMimeDecoder().decode(signed[0])));
        // One extra character in the data must make verification fail.
        assertTrue(BjcyUtils.verifyData(activity, signed[0], signed[1], "签名数据!".getBytes("GBK")).startsWith("验签失败"));

        // The ID-number lookup picks the device certificate whose extension holds that number.
        for (String id : new String[]{"350100199001011234", "350100199001019999"}) {
            activity.getSharedPreferences("certMessage" + id, Context.MODE_PRIVATE).edit().putString("certNo", "MK-1").commit();
        }
        String[] byId = new String[1];
        // The PKCS#7 signed for the first ID must carry the applied certificate's serial as its
        // signer ID. The second ID has no matching certificate, so it gets the "not found"
        // message.
        assertNull(BjcyUtils.PKCS7Sign(activity, "350100199001011234", "123456", true, "按身份证号签名", byId));
        assertEquals(cert.getSerialNumber(), new CMSSignedData(Base64.getMimeDecoder().decode(byId[0])).getSignerInfos().getSigners().iterator().next().getSID().getSerialNumber());
        assertEquals("找不到该用户对应的证书，请重新申请证书", BjcyUtils.PKCS7Sign(activity, "350100199001019999", "123456", true, "x", byId));

        String[] validity = new String[3];
        assertNull(BjcyUtils.getValidityDateSn(validity));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        assertEquals(f.format(cert.getNotBefore()), validity[0]);
        assertEquals(f.format(cert.getNotAfter()), validity[1]);
        // BigInteger.toString(16) is lower-case with no leading zeros, so getValidityDateSn must
        // format the serial the same way.
        assertEquals(cert.getSerialNumber().toString(16), validity[2]);

        // The sign SDK's PKCS#7: its data argument carries the text, its last one the PIN.
        caller.sdk = SignSDKInstance.getInstance(activity, "biz", "N1", "K1", "A1");
        caller.sdk.PKCS7Sign(caller, true, "pkcs7 数据", "123456");
        String p7 = await(caller.signed);
        // p7 is the code followed by the Base64 PKCS#7. "0000" marks success.
        assertTrue(p7, p7.startsWith("0000"));
        caller.sdk.PKCS7Verify(caller, p7.substring(4), "pkcs7 数据");
        assertEquals("0000", await(caller.verified));
        // Cleared so that the next await waits for the new verify result instead of returning the
        // old one.
        caller.verified.set(null);
        caller.sdk.PKCS7Verify(caller, p7.substring(4), "pkcs7 数据?");
        assertEquals("0001", await(caller.verified));
        // With sdk null and init cleared, the repeated initialize reports into caller.init again.
        // deleteKey must then return true, which leaves no key for the next run.
        caller.sdk = null;
        caller.init.set(null);
        mkey.setContext(caller).initialize("alice", "B001", "token-1");
        await(caller.init);
        assertTrue(mkey.deleteKey());
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 seconds). Each pass idles the main looper so
     * that callbacks posted there run. It returns null if nothing arrives.
     */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 250 && ref.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ref.get();
    }
}
