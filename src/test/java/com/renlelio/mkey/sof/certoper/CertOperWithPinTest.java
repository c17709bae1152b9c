package com.renlelio.mkey.sof.certoper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.renlelio.mkey.sof.factory.MKeyFactoryTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.test.core.app.ApplicationProvider;

import com.renlelio.mkey.sof.activity.InputPinActivity;
import com.renlelio.mkey.sof.business.logic.service.AsymmetricLogicService;
import com.renlelio.mkey.sof.business.logic.service.DigitalEnvelopeLogicService;
import com.renlelio.mkey.sof.business.logic.service.SessionKeyLogicService;
import com.renlelio.mkey.sof.business.logic.service.impl.MKeyServiceImpl;
import com.renlelio.mkey.sof.business.logic.service.SignLogicService;
import com.renlelio.mkey.sof.business.logic.service.impl.CertOperLogicServiceImpl;
import com.renlelio.mkey.sof.business.logic.service.impl.GenCsrWithAppInfoNetResultCallBack;
import com.renlelio.mkey.sof.business.provider.impl.ServiceProviderImpl;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.entity.Enterprise;
import com.renlelio.mkey.sof.entity.GenCSRResultVo;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.SaveCertInfo;
import com.renlelio.mkey.sof.entity.SignResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.entity.UserCert;
import com.renlelio.mkey.sof.factory.MKeyFactory;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.InitializeCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertCallBack;
import com.renlelio.mkey.sof.mkey.MKeyWithPin;
import com.renlelio.mkey.standin.CertServerStandIn;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;
import java.util.Date;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** CertSDKInstance's apply through the facade, then list, sign/verify, encrypt/decrypt, envelopes, session keys, SM3, PIN change, delete, a new CSR and saving its cert (whose renewal the CA refuses). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CertOperWithPinTest {

    static class Caller extends ContextWrapper implements InitializeCallBack, ApplyUserCertCallBack {
        final AtomicReference<ResultVo> init = new AtomicReference<>();
        final AtomicReference<ApplyCertResultVo> applied = new AtomicReference<>();

        Caller() {
            super(ApplicationProvider.getApplicationContext());
        }

        @Override
        public void initializeCallBack(ResultVo resultVo) {
            init.set(resultVo);
        }

        @Override
        public void applyUserCertCallBack(ApplyCertResultVo resultVo) {
            applied.set(resultVo);
        }
    }

    private static Button key(View v, String label) {
        if (v instanceof Button && label.equals(((Button) v).getText().toString())) {
            return (Button) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = key(((ViewGroup) v).getChildAt(i), label);
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    @Test
    public void appliedCertIsListedSignsAndIsDeleted() throws Exception {
        CertServerStandIn server = CertServerStandIn.start();
        Caller caller = new Caller();
        MKeyWithPin mkey = MKeyFactory.getMKeyWithPinInstance().setContext(caller);
        mkey.initialize("alice", "B001", "token-1");
        assertEquals(ResultCodeConstant.SAR_OK.getResultCode(), await(caller.init).getResultCode());

        User user = new User();
        user.setUserName("alice");
        user.setCardNo("350100199001011234");
        user.setMobile("13800000000");
        CertOperWithPin certOper = mkey.getCertOperInstance("APPLY-1", "alice", "SM2_1", 256, false);
        certOper.setContext(caller).applyUserCert(user, "123456", 12, "");
        ApplyCertResultVo applied = await(caller.applied);
        assertNotNull(applied);
        assertEquals(applied.getResultDesc(), ResultCodeConstant.SAR_OK.getResultCode(), applied.getResultCode());
        assertEquals("/mkey/applyUserCert.action", server.lastPath);

        // The issued certificate is listed and exported.
        List<UserCert> certs = mkey.getAllUserList();
        assertEquals(1, certs.size());
        assertEquals("alice", certs.get(0).getCertList().get(0).getSubject().getCN());
        assertEquals(applied.getSignCert(), certOper.exportUserCert());

        // A signature instance for the container from the SDK's factory, then P1 sign and verify
        // against the issued certificate.
        assertNotNull(ServiceProviderImpl.getInstance(caller).getDeviceLogicService().newSignatureWithPin("APPLY-1", "alice", "SM2_1", "SM3_SM2"));
        SignLogicService signer = ServiceProviderImpl.getInstance().getUserLogicService();
        SignResultVo signed = signer.signData("hello", "123456");
        assertEquals(signed.getResultDesc(), ResultCodeConstant.SAR_OK.getResultCode(), signed.getResultCode());
        assertTrue(signer.verifySign(signed.getSignData(), "hello", applied.getSignCert()));
        assertFalse(signer.verifySign(signed.getSignData(), "hellO", applied.getSignCert()));

        // Public-key encryption to the issued certificate, private-key decryption with the PIN.
        assertNotNull(ServiceProviderImpl.getInstance(caller).getDeviceLogicService().newAsymmetricWithPin("APPLY-1", "alice", "SM2_1"));
        AsymmetricLogicService asym = ServiceProviderImpl.getInstance().getAsymmetricService();
        String plain = Base64.getEncoder().encodeToString("secret".getBytes());
        String cipher = asym.getKeyValue(applied.getSignCert(), plain);
        assertEquals(plain, asym.decryptKey(cipher, "123456"));

        // An envelope to the issued certificate opens with the PIN; an attached P7
        // signature parses back to its text and certificate.
        assertNotNull(ServiceProviderImpl.getInstance(caller).getDeviceLogicService().newPkcs7WithPin("APPLY-1", "alice", "SM2_1"));
        DigitalEnvelopeLogicService p7 = ServiceProviderImpl.getInstance().getHashService();
        String env = p7.digestEnvelope(applied.getSignCert(), "SM4_CBC", "sixteen byte txt");
        assertEquals("sixteen byte txt", p7.decryptEnvelope("123456", env));
        // A GB2312 text of 15 bytes, not a whole block, opens as well.
        assertEquals("数字信封测试abc", p7.decryptEnvelope("123456", p7.digestEnvelope(applied.getSignCert(), "SM4_CBC", "数字信封测试abc")));
        String attached = signer.signDataAlt("hello", "123456").getSignData();
        assertEquals("hello", p7.encryptEnvelope(attached, 1, 0));
        assertEquals(applied.getSignCert(), p7.encryptEnvelope(attached, 3, 0));
        // An attached signature of bytes carries those bytes: the SDK and BouncyCastle verify it.
        byte[] bytes = "签名字节".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        String attachedBytes = signer.signBytesAlt(bytes, "123456").getSignData();
        assertTrue(signer.isSigned(attachedBytes) && ThresholdKeyTest.bcP7(applied.getSignCert(), null, attachedBytes));

        // A session key wrapped to the issued certificate is imported with the PIN (not with
        // a wrong one); text encrypted under it (AES-CBC) decrypts after the key is imported again.
        assertNotNull(ServiceProviderImpl.getInstance(caller).getDeviceLogicService().newSymmetricWithPin("APPLY-1", "alice", "SM2_1", "AES_CBC"));
        SessionKeyLogicService sym = ServiceProviderImpl.getInstance().getSymmetricService();
        byte[] key = "0123456789abcdef".getBytes();
        String wrapped = asym.getKeyValue(applied.getSignCert(), new String(key));
        assertFalse(sym.checkSessionKey(wrapped, "000000"));
        assertTrue(sym.checkSessionKey(wrapped, "123456"));
        String enc = sym.getSessionKey("sixteen byte txt");
        Cipher aes = Cipher.getInstance("AES/CBC/NoPadding", new BouncyCastleProvider());
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec("asdqwerfdxcvasdf".getBytes()));
        assertEquals("sixteen byte txt", new String(aes.doFinal(Base64.getDecoder().decode(enc))));
        assertTrue(sym.checkSessionKey(wrapped, "123456"));
        assertEquals("sixteen byte txt", sym.exportSessionKey(enc));
        // The async import takes the PIN from its screen; the key had no PIN stored before.
        AtomicReference<ResultVo> imported = new AtomicReference<>();
        ServiceProviderImpl.getInstance().getNetLogicService().init(Robolectric.buildActivity(Activity.class).setup().get());
        sym.exportSessionKeyAsync(wrapped, imported::set);
        View pinRoot = Robolectric.buildActivity(InputPinActivity.class).setup().get().getWindow().getDecorView();
        for (char d : "123456".toCharArray()) key(pinRoot, String.valueOf(d)).performClick();
        assertEquals(ResultCodeConstant.SAR_OK.getResultCode(), await(imported).getResultCode());
        ServiceProviderImpl.getInstance().getNetLogicService().init(caller);

        // The SDK's SM3 (the digest in a 64-byte buffer, Base64 without '/').
        String sm3 = Base64.getEncoder().encodeToString(Arrays.copyOf(Hex.decode("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0"), 64));
        assertEquals(sm3.replace("/", ""), MKeyServiceImpl.computeHash("abc", null));
        // The hash of a PIN (the key's credential) is not written to the log.
        String pinHash = MKeyServiceImpl.computeHash("123456", null);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg, item.msg.contains(pinHash));

        // CertMoreSDKInstance's PIN change; the old PIN no longer opens the key.
        assertTrue(mkey.modifyPIN("123456", "654321"));
        assertFalse(mkey.modifyPIN("123456", "111111"));

        // An enterprise certificate of the same business carries no person's ID number.
        Enterprise ent = new Enterprise();
        ent.setEntName("Acme");
        ent.setEntCreditCode("91350100MA000000X1");
        AtomicReference<ApplyCertResultVo> entApplied = new AtomicReference<>();
        mkey.getCertOperInstance("APPLY-E1", "Acme", "SM2_1", 256, false).setContext(caller).applyEnterpriseCert(ent, "654321", 12, "", entApplied::set);
        assertEquals(ResultCodeConstant.SAR_OK.getResultCode(), await(entApplied).getResultCode());
        assertNull(CertRenewTest.idNumber(entApplied.get().getSignCert()));

        // Deleting the key leaves no certificate.
        assertTrue(mkey.deleteKey());
        assertNull(mkey.getAllUserList());

        // A CSR only, signed by a new container's key.
        AtomicReference<GenCSRResultVo> csr = new AtomicReference<>();
        CertOperWithPin csrOper = mkey.getCertOperInstance("APPLY-2", "alice", "SM2_1", 256, false).setContext(caller);
        csrOper.genUserCSR(user, "123456", csr::set);
        assertEquals(ResultCodeConstant.SAR_OK.getResultCode(), await(csr).getResultCode());
        PKCS10CertificationRequest p10 = new PKCS10CertificationRequest(Base64.getDecoder().decode(csr.get().getCsr()));
        assertEquals("CN=alice,C=CN", p10.getSubject().toString());

        // The certificate a CA issues for that CSR is saved into the new container.
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC", new BouncyCastleProvider());
        g.initialize(new ECGenParameterSpec("sm2p256v1"));
        String cert = Base64.getEncoder().encodeToString(new X509v3CertificateBuilder(new X500Name("CN=CA"), BigInteger.ONE,
                new Date(), new Date(System.currentTimeMillis() + 86400000L), p10.getSubject(), p10.getSubjectPublicKeyInfo())
                .build(new JcaContentSignerBuilder("SM3withSM2").setProvider(new BouncyCastleProvider()).build(g.generateKeyPair().getPrivate())).getEncoded());
        AtomicReference<SaveCertInfo> saved = new AtomicReference<>();
        csrOper.saveCert(cert, "", null, "", "123456", saved::set);
        assertEquals(ResultCodeConstant.SAR_OK.getResultCode(), await(saved).getResultCode());
        assertEquals(cert, csrOper.exportUserCert());
        // The new key opens with the PIN the CSR was made with, not with the default one.
        assertFalse(mkey.modifyPIN("12345678", "12345678"));
        assertTrue(mkey.modifyPIN("123456", "123456"));

        // Renewing it names no certificate the CA issued: refused, and the container keeps it.
        AtomicReference<ApplyCertResultVo> renewed = new AtomicReference<>();
        csrOper.updateCert("123456", 1, "", new UpdateCertCallBack() {
            @Override
            public void updateCertCallBack(ApplyCertResultVo r) {
                renewed.set(r);
            }
        });
        assertNotEquals(ResultCodeConstant.SAR_OK.getResultCode(), await(renewed).getResultCode());
        assertEquals(cert, csrOper.exportUserCert());
    }

    /** The app's server step before a CSR succeeds: the app is marked (status 1) and the CSR goes on. */
    @Test
    public void csrAfterAppStepMarksTheApp() throws Exception {
        CertServerStandIn.start();
        Caller caller = new Caller();
        MKeyWithPin mkey = MKeyFactory.getMKeyWithPinInstance().setContext(caller);
        mkey.initialize("erin", "B061", "token-61");
        assertEquals(ResultCodeConstant.SAR_OK.getResultCode(), await(caller.init).getResultCode());
        mkey.getCertOperInstance("CSR-61", "erin", "SM2_1", 256, false).setContext(caller);
        CertOperLogicServiceImpl service = (CertOperLogicServiceImpl) ServiceProviderImpl.getInstance().getCertLogicService();
        String appName = CertOperLogicServiceImpl.getAppName(service);
        AtomicReference<GenCSRResultVo> csr = new AtomicReference<>();
        new GenCsrWithAppInfoNetResultCallBack(service, ServiceProviderImpl.getInstance().getLocalStorage().findAppInfo(appName),
                "CN=erin,C=CN", "123456", csr::set, null).getSuccessResult(new NetResultVo());
        assertEquals(ResultCodeConstant.SAR_OK.getResultCode(), await(csr).getResultCode());
        assertEquals(1, ServiceProviderImpl.getInstance().getLocalStorage().findAppInfo(appName).getAppStatus());
    }
}
