/*
 * Checks that when the certificate server fails a step, the caller's callback gets a non-OK code
 * and the local container keeps that state. Caller is both the Android context and the target of
 * the initialize and delay callbacks, and each result is parked in an AtomicReference for the
 * imported await to read. oper() must initialize the key before it builds the cert instance, and
 * renew() wraps updateCert the same way. The first test forces an extension to fail by hiding the
 * certificate's server record, then checks that renewal stays blocked until an extension succeeds.
 * The second test feeds a failure result straight into the key-pair network callback.
 */
package com.renlelio.mkey.sof.certoper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static com.renlelio.mkey.sof.factory.MKeyFactoryTest.await;

import android.app.Application;
import android.content.ContextWrapper;

import androidx.test.core.app.ApplicationProvider;

import com.renlelio.mkey.sof.business.logic.service.impl.CertOperLogicServiceImpl;
import com.renlelio.mkey.sof.business.logic.service.impl.GenerateKeyPairNetResultCallBack;
import com.renlelio.mkey.sof.business.provider.impl.ServiceProviderImpl;
import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.entity.GenCSRResultVo;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.factory.MKeyFactory;
import com.renlelio.mkey.sof.interfaces.DelayCertCallBack;
import com.renlelio.mkey.sof.interfaces.InitializeCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertCallBack;
import com.renlelio.mkey.sof.mkey.MKeyWithPin;
import com.renlelio.mkey.standin.CertServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;

/** Cert flows whose server step fails: the caller hears of it and the container keeps the unfinished state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CertServerFailureTest {

    /**
     * Result code read once so that every assertion compares against the same success value.
     */
    private static final int OK = ResultCodeConstant.SAR_OK.getResultCode();

    /**
     * Wraps the Robolectric application context so it can be passed to setContext, and receives
     * the callbacks that are delivered to that context rather than passed as arguments.
     */
    static class Caller extends ContextWrapper implements InitializeCallBack, DelayCertCallBack {
        final AtomicReference<ResultVo> init = new AtomicReference<>();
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
    }

    /** The cert instance of a key for holder dora, in business B051. */
    private static CertOperWithPin oper(Caller caller, String applyNo) throws Exception {
        MKeyWithPin mkey = MKeyFactory.getMKeyWithPinInstance().setContext(caller);
        mkey.initialize("dora", "B051", "token-51");
        // Initialization has to succeed before getCertOperInstance is called, so the test fails
        // here instead of in a later step.
        assertEquals(OK, await(caller.init).getResultCode());
        // The cert instance gets the same caller as its context, so delayCert, which takes no
        // callback, reports through caller.delayed.
        return mkey.getCertOperInstance(applyNo, "dora", "SM2_1", 256, false).setContext(caller);
    }

    private static ApplyCertResultVo renew(CertOperWithPin oper) throws InterruptedException {
        // A fresh reference on each call, so a result from an earlier renewal can never be read as
        // this one.
        AtomicReference<ApplyCertResultVo> renewed = new AtomicReference<>();
        oper.updateCert("123456", 1, "", new UpdateCertCallBack() {
            @Override
            public void updateCertCallBack(ApplyCertResultVo r) {
                renewed.set(r);
            }
        });
        return await(renewed);
    }

    /** An extension the CA refuses leaves the certificate marked as extending (a renewal is refused) until an extension succeeds. */
    @Test
    public void failedExtensionIsKeptUntilOneSucceeds() throws Exception {
        CertServerStandIn server = CertServerStandIn.start();
        Caller caller = new Caller();
        CertOperWithPin oper = oper(caller, "APPLY-51");
        User user = new User();
        user.setUserName("dora");
        user.setCardNo("350100199404044444");
        AtomicReference<ApplyCertResultVo> applied = new AtomicReference<>();
        oper.applyUserCert(user, "123456", 12, "", applied::set);
        assertEquals(OK, await(applied).getResultCode());
        CertServerStandIn.Record rec = null;
        // Finds the server record whose certificate, Base64-encoded, equals the exported user
        // certificate; if several match, the last one wins, and if none match rec stays null.
        for (CertServerStandIn.Record r : server.records) {
            if (Base64.getEncoder().encodeToString(r.cert.getEncoded()).equals(oper.exportUserCert())) {
                rec = r;
            }
        }
        // With the record gone the server cannot find the certificate, so the extension's server
        // step fails, as the next assertion requires.
        server.records.remove(rec);
        ((CertOper) oper).delayCert(12, "123456");
        assertNotEquals(OK, await(caller.delayed).getResultCode());
        // The record is restored, so the refused renewal that follows is due to the container's
        // unfinished-extension mark and not to a missing server record.
        server.records.add(rec);
        assertEquals(ResultCodeConstant.SAR_CERT_DELAY_OPR_NOT_UNFIN.getResultCode(), renew(oper).getResultCode());

        // Cleared so that the await below can only return the second extension's result.
        caller.delayed.set(null);
        ((CertOper) oper).delayCert(12, "123456");
        assertEquals(OK, await(caller.delayed).getResultCode());
        // Once an extension has succeeded, the mark is gone and renewal passes.
        assertEquals(OK, renew(oper).getResultCode());
    }

    /** A user CSR whose server step fails reports the failure to the user's callback. */
    @Test
    public void failedCsrServerStepReachesUserCallBack() throws Exception {
        CertServerStandIn.start();
        // Called only for its initialization side effect, which sets up the provider singleton
        // that the service is read from next.
        oper(new Caller(), "CSR-51");
        CertOperLogicServiceImpl service = (CertOperLogicServiceImpl) ServiceProviderImpl.getInstance().getCertLogicService();
        NetResultVo failure = new NetResultVo();
        failure.setResultCode("0002");
        failure.setResultDesc("操作失败");
        AtomicReference<GenCSRResultVo> csr = new AtomicReference<>();
        // getFailureResult is invoked directly, so no network round trip is needed to reach the
        // failure path.
        new GenerateKeyPairNetResultCallBack(service, "CN=dora,C=CN", "123456", "", "", null, 0, csr::set, null).getFailureResult(failure);
        // csr is read without waiting, so the callback must already have run inside
        // getFailureResult; the expected code is the SOF mapping of the same failure result.
        assertEquals(NetResultConstant.transferSOFResultVo(failure).getResultCode(), csr.get().getResultCode());
    }
}
