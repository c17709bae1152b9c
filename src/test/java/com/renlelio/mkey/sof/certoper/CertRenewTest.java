package com.renlelio.mkey.sof.certoper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.renlelio.mkey.sof.factory.MKeyFactoryTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.renlelio.mkey.sof.business.logic.service.SignLogicService;
import com.renlelio.mkey.sof.business.provider.impl.ServiceProviderImpl;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.entity.Enterprise;
import com.renlelio.mkey.sof.entity.GenCSRResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.factory.MKeyFactory;
import com.renlelio.mkey.sof.interfaces.DelayCertCallBack;
import com.renlelio.mkey.sof.interfaces.InitializeCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertStatusCallBack;
import com.renlelio.mkey.sof.mkey.MKeyWithPin;
import com.renlelio.mkey.standin.CertServerStandIn;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;

/** Enterprise apply, renewal, extension, status change, holder-info update, re-issue by serial and threshold keys (apply, renewal) through the facade's cert instance (and holders of one business). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CertRenewTest {

    static class Caller extends ContextWrapper implements InitializeCallBack, UpdateCertStatusCallBack, DelayCertCallBack {
        final AtomicReference<ResultVo> init = new AtomicReference<>();
        final AtomicReference<ResultVo> status = new AtomicReference<>();
        final AtomicReference<ApplyCertResultVo> delayed = new AtomicReference<>();

        Caller() {
            super(ApplicationProvider.getApplicationContext());
        }

        @Override
        public void initializeCallBack(ResultVo resultVo) {
            init.set(resultVo);
        }

        @Override
        public void delayCertCallBack(ApplyCertResultVo r) {
            delayed.set(r);
        }

        @Override
        public void updateCertStatusCallBack(ResultVo resultVo) {
            status.set(resultVo);
        }
    }

    private static void assertOk(AtomicReference<ApplyCertResultVo> ref) throws InterruptedException {
        ApplyCertResultVo r = await(ref);
        assertEquals(r == null ? "no answer" : r.getResultDesc(), ResultCodeConstant.SAR_OK.getResultCode(), r == null ? -1 : r.getResultCode());
    }

    @Test
    public void issuedCertIsRenewedReissuedAndUpdated() throws Exception {
        CertServerStandIn server = CertServerStandIn.start();
        Caller caller = new Caller();
        MKeyWithPin mkey = MKeyFactory.getMKeyWithPinInstance().setContext(caller);
        mkey.initialize("bob", "B002", "token-2");
        assertEquals(ResultCodeConstant.SAR_OK.getResultCode(), await(caller.init).getResultCode());

        // An enterprise certificate.
        Enterprise ent = new Enterprise();
        ent.setEntName("Acme");
        ent.setEntCreditCode("91350100MA000000X1");
        CertOperWithPin oper = mkey.getCertOperInstance("APPLY-E", "Acme", "SM2_1", 256, false).setContext(caller);
        AtomicReference<ApplyCertResultVo> applied = new AtomicReference<>();
        oper.applyEnterpriseCert(ent, "123456", 12, "", applied::set);
        assertOk(applied);
        assertEquals("/mkey/applyEntCert.action", server.lastPath);

        // Renewal signs a new P10 and sends it to the server.
        AtomicReference<ApplyCertResultVo> renewed = new AtomicReference<>();
        oper.updateCert("123456", 1, "", new UpdateCertCallBack() {
            @Override
            public void updateCertCallBack(ApplyCertResultVo r) {
                renewed.set(r);
            }
        });
        assertOk(renewed);
        assertEquals("/mkey/updateCert.action", server.lastPath);
        assertTrue(server.lastRequest.getString("p10").length() > 0);
        // The renewed certificate replaces the applied one in the container and in the holder's
        // record on the server, for the same holder.
        assertNotEquals(applied.get().getSignCert(), renewed.get().getSignCert());
        assertEquals(renewed.get().getSignCert(), oper.exportUserCert());
        assertEquals("B002", server.lastRequest.getString("businessNo"));
        assertTrue(filed(server, renewed.get().getSignCert()) && !filed(server, applied.get().getSignCert()));
        assertEquals(subject(applied.get().getSignCert()), subject(renewed.get().getSignCert()));

        // The extension re-issues the certificate for 12 more months and imports it; the
        // container's key still signs for it.
        ((CertOper) oper).delayCert(12, "123456");
        assertOk(caller.delayed);
        assertEquals("/mkey/extendCert.action", server.lastPath);
        assertEquals(caller.delayed.get().getSignCert(), oper.exportUserCert());
        ServiceProviderImpl.getInstance(caller).getDeviceLogicService().newSignatureWithPin("APPLY-E", "Acme", "SM2_1", "SM3_SM2");
        SignLogicService signer = ServiceProviderImpl.getInstance().getUserLogicService();
        assertTrue(signer.verifySign(signer.signData("hello", "123456").getSignData(), "hello", oper.exportUserCert()));

        // The certificate's status change goes to the server.
        ((CertOper) oper).updateCertStatus(2, "123456");
        assertEquals(ResultCodeConstant.SAR_OK.getResultCode(), await(caller.status).getResultCode());
        assertEquals("/mkey/upadteCertStatus.action", server.lastPath);
        assertEquals(30, record(server, oper.exportUserCert()).status);

        // The new holder data goes to the server, and the certificate it issues for them
        // into the container.
        ent.setEntName("Acme Ltd");
        AtomicReference<ApplyCertResultVo> updated = new AtomicReference<>();
        oper.updateEntInfo(ent, "123456", "", updated::set);
        assertOk(updated);
        assertTrue(server.paths.contains("/mkey/getPubKeyType.action"));
        assertEquals("/mkey/updateCertEnt.action", server.lastPath);
        assertEquals("Acme Ltd", server.lastRequest.getJSONObject("enterprise").getString("entName"));
        assertEquals("CN=Acme Ltd,C=CN", subject(oper.exportUserCert()));

        // Re-issue is refused while the certificate is there, and once the key is gone runs
        // for a serial the server knows (not for an unknown one); the new key opens with the PIN given.
        String serial = new X509CertificateHolder(Base64.getDecoder().decode(oper.exportUserCert())).getSerialNumber().toString();
        AtomicReference<ApplyCertResultVo> refused = new AtomicReference<>();
        oper.reApplyEnterpriseCert(ent, "123456", serial, "", refused::set);
        assertEquals(ResultCodeConstant.SAR_CERT_EXIST.getResultCode(), await(refused).getResultCode());
        assertTrue(mkey.deleteKey());
        oper = mkey.getCertOperInstance("APPLY-E", "Acme", "SM2_1", 256, false).setContext(caller);
        AtomicReference<ApplyCertResultVo> unknown = new AtomicReference<>();
        oper.reApplyEnterpriseCert(ent, "123456", "NO-SUCH-SERIAL-77", "", unknown::set);
        assertEquals(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode(), await(unknown).getResultCode());
        AtomicReference<ApplyCertResultVo> reissued = new AtomicReference<>();
        oper.reApplyEnterpriseCert(ent, "123456", serial, "", reissued::set);
        assertOk(reissued);
        assertEquals("/mkey/reissueEntCert.action", server.lastPath);
        assertEquals(serial, server.lastRequest.getString("certNo"));
        assertEquals(reissued.get().getSignCert(), oper.exportUserCert());
        assertTrue(filed(server, reissued.get().getSignCert()));
        assertFalse(mkey.modifyPIN("12345678", "12345678"));
        assertTrue(mkey.modifyPIN("123456", "123456"));

        // A threshold key is made on the device with the server's part (p1) and its CSR
        // carries the new public key for the holder (the device holds only its share of the key, so
        // its signature of the CSR is no SM2 signature of that key).
        User user = new User();
        user.setUserName("bob");
        user.setCardNo("350100198501012345");
        AtomicReference<GenCSRResultVo> csr = new AtomicReference<>();
        mkey.getCertOperInstance("APPLY-T", "bob", "THRESHOLD", 256, false).setContext(caller).genUserCSR(user, "123456", csr::set);
        assertEquals(ResultCodeConstant.SAR_OK.getResultCode(), await(csr).getResultCode());
        assertTrue(server.paths.contains("/mkey/genPartPublickey.action"));
        PKCS10CertificationRequest p10 = new PKCS10CertificationRequest(Base64.getDecoder().decode(csr.get().getCsr()));
        assertEquals("CN=bob,C=CN", p10.getSubject().toString());
        assertTrue(ECNamedCurveTable.getParameterSpec("sm2p256v1").getCurve()
                .decodePoint(p10.getSubjectPublicKeyInfo().getPublicKeyData().getBytes()).isValid());

        // Threshold apply: the key is made with the server's part and the certificate issued for
        // its public key is imported.
        server.paths.clear();
        AtomicReference<ApplyCertResultVo> threshold = new AtomicReference<>();
        CertOperWithPin thresholdOper = mkey.getCertOperInstance("APPLY-T2", "bob", "THRESHOLD", 256, false).setContext(caller);
        thresholdOper.applyUserCert(user, "123456", 12, "", threshold::set);
        assertOk(threshold);
        assertTrue(server.paths.contains("/mkey/genPartPublickey.action"));
        assertEquals("/mkey/applyUserCert.action", server.lastPath);
        assertEquals("CN=bob,C=CN", subject(threshold.get().getSignCert()));
        assertEquals(threshold.get().getSignCert(), thresholdOper.exportUserCert());

        // Threshold renewal: a new key with the server's part, and a certificate for it for the same
        // holder (name and ID number) in the container and the holder's record; an extension after
        // it keeps that key.
        server.paths.clear();
        AtomicReference<ApplyCertResultVo> thresholdRenewed = new AtomicReference<>();
        thresholdOper.updateCert("123456", 1, "", new UpdateCertCallBack() {
            @Override
            public void updateCertCallBack(ApplyCertResultVo r) {
                thresholdRenewed.set(r);
            }
        });
        assertOk(thresholdRenewed);
        assertTrue(server.paths.contains("/mkey/genPartPublickey.action"));
        assertEquals("/mkey/updateCert.action", server.lastPath);
        String renewedCert = thresholdOper.exportUserCert();
        assertNotEquals(threshold.get().getSignCert(), renewedCert);
        assertEquals("CN=bob,C=CN", subject(renewedCert));
        assertEquals("350100198501012345", idNumber(renewedCert));
        assertTrue(filed(server, renewedCert) && !filed(server, threshold.get().getSignCert()));
        caller.delayed.set(null);
        ((CertOper) thresholdOper).delayCert(12, "123456");
        assertOk(caller.delayed);
        assertEquals(new X509CertificateHolder(Base64.getDecoder().decode(renewedCert)).getSubjectPublicKeyInfo(),
                new X509CertificateHolder(Base64.getDecoder().decode(thresholdOper.exportUserCert())).getSubjectPublicKeyInfo());
    }

    /** Holders of one business each renew (SM2, threshold) and extend their own certificate; a re-issue is for the serial's holder only. */
    @Test
    public void holdersOfOneBusinessRenewTheirOwnCertificates() throws Exception {
        CertServerStandIn server = CertServerStandIn.start();
        Caller caller = new Caller();
        MKeyWithPin mkey = MKeyFactory.getMKeyWithPinInstance().setContext(caller);
        User[] holders = {user("lena", "350100199202021111"), user("omar", "350100199303032222")};
        for (String alg : new String[]{"SM2_1", "THRESHOLD"}) {
            for (User h : holders) {
                AtomicReference<ApplyCertResultVo> applied = new AtomicReference<>();
                holderOper(mkey, caller, h, alg).applyUserCert(h, "123456", 12, "", applied::set);
                assertOk(applied);
            }
            for (User h : holders) {
                CertOperWithPin oper = holderOper(mkey, caller, h, alg);
                String old = oper.exportUserCert();
                AtomicReference<ApplyCertResultVo> renewed = new AtomicReference<>();
                oper.updateCert("123456", 1, "", new UpdateCertCallBack() {
                    @Override
                    public void updateCertCallBack(ApplyCertResultVo r) {
                        renewed.set(r);
                    }
                });
                assertOk(renewed);
                String cert = oper.exportUserCert();
                assertNotEquals(old, cert);
                assertEquals("CN=" + h.getUserName() + ",C=CN", subject(cert));
                assertEquals(h.getCardNo(), idNumber(cert));
                assertEquals(h.getUserName(), record(server, cert).holder.getString("userName"));
                assertFalse(filed(server, old));
                // The extension re-issues the renewed key: an SM2 key still signs for the container's certificate.
                caller.delayed.set(null);
                ((CertOper) oper).delayCert(12, "123456");
                assertOk(caller.delayed);
                assertEquals(key(cert), key(oper.exportUserCert()));
                if (alg.startsWith("SM2")) {
                    ServiceProviderImpl.getInstance(caller).getDeviceLogicService().newSignatureWithPin(h.getUserName() + "-" + alg, h.getUserName(), alg, "SM3_SM2");
                    SignLogicService signer = ServiceProviderImpl.getInstance().getUserLogicService();
                    assertTrue(signer.verifySign(signer.signData("hello", "123456").getSignData(), "hello", oper.exportUserCert()));
                }
            }
        }
        // Re-issuing lena's serial with omar's data is refused and leaves her record hers.
        String lenaCert = holderOper(mkey, caller, holders[0], "SM2_1").exportUserCert();
        assertTrue(mkey.deleteKey());
        AtomicReference<ApplyCertResultVo> reissued = new AtomicReference<>();
        holderOper(mkey, caller, holders[0], "SM2_1").reApplyUserCert(holders[1], "123456",
                new X509CertificateHolder(Base64.getDecoder().decode(lenaCert)).getSerialNumber().toString(), "", reissued::set);
        assertEquals(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode(), await(reissued).getResultCode());
        assertEquals("lena", record(server, lenaCert).holder.getString("userName"));
    }

    private static User user(String name, String cardNo) {
        User user = new User();
        user.setUserName(name);
        user.setCardNo(cardNo);
        return user;
    }

    /** The holder's cert instance in business BIZ-31, after initialising the key for them. */
    private static CertOperWithPin holderOper(MKeyWithPin mkey, Caller caller, User h, String alg) throws InterruptedException {
        caller.init.set(null);
        mkey.initialize(h.getUserName(), "BIZ-31", "token-31");
        assertEquals(ResultCodeConstant.SAR_OK.getResultCode(), await(caller.init).getResultCode());
        return mkey.getCertOperInstance(h.getUserName() + "-" + alg, h.getUserName(), alg, 256, false).setContext(caller);
    }

    private static Object key(String cert) throws Exception {
        return new X509CertificateHolder(Base64.getDecoder().decode(cert)).getSubjectPublicKeyInfo();
    }

    private static String subject(String cert) throws Exception {
        return new X509CertificateHolder(Base64.getDecoder().decode(cert)).getSubject().toString();
    }

    static String idNumber(String cert) throws Exception {
        Extension id = new X509CertificateHolder(Base64.getDecoder().decode(cert)).getExtension(new ASN1ObjectIdentifier("1.2.156.10260.4.1.1"));
        return id == null ? null : DERPrintableString.getInstance(id.getParsedValue()).getString();
    }

    /** Whether the certificate is the current one of a holder's record on the CA stand-in. */
    private static boolean filed(CertServerStandIn server, String cert) throws Exception {
        return record(server, cert) != null;
    }

    /** The holder's record on the CA stand-in whose current certificate this is. */
    private static CertServerStandIn.Record record(CertServerStandIn server, String cert) throws Exception {
        for (CertServerStandIn.Record r : server.records) {
            if (Base64.getEncoder().encodeToString(r.cert.getEncoded()).equals(cert)) {
                return r;
            }
        }
        return null;
    }
}
