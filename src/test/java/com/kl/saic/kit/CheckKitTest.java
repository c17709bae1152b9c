package com.kl.saic.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.kl.saic.constant.SmfError;

import kl.cds.android.sdk.constant.TypePolicy;
import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.android.sdk.exception.ImplCdsSdkErrorCode;
import kl.cds.api.client.logic.exception.CdsApiException;
import kl.cds.api.client.logic.exception.LocalErrorCode;
import kl.cds.api.client.logic.exception.NetworkErrorCode;
import kl.certdevice.constant.SAR;
import kl.certdevice.exception.DeviceException;
import kl.certdevice.exception.WrongPINException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** How SDK failures become the (message, code) pairs the SMF results carry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CheckKitTest {

    @Test
    public void failuresMapToCodes() {
        // Device errors keep their SKF code; a wrong PIN is SAR_PIN_INCORRECT.
        assertEquals(SAR.SAR_PIN_INCORRECT, CheckKit.checkException(new WrongPINException(2)).code);
        assertEquals(SAR.SAR_NOTSUPPORTYETERR, CheckKit.checkException(new DeviceException(167772163)).code);
        // A code outside the SKF table is reported as SAR_UNKNOWNERR.
        assertEquals(SAR.SAR_UNKNOWNERR, CheckKit.checkException(new DeviceException(-1, "初始化")).code);

        // Expired CDS tokens and sessions both become the SMF CDS-auth error.
        assertEquals(SmfError.SMF_INVALIED_SMF_CDS_AUTH.getId(), CheckKit.checkException(NetworkErrorCode.API_SESSION_EXPIRED.toException()).code);
        assertEquals(SmfError.SMF_INVALIED_SMF_CDS_AUTH.getId(), CheckKit.checkException(NetworkErrorCode.API_TOKEN_VERIFY_FAILED.toException()).code);

        assertNull(CheckKit.checkException(new IllegalStateException()));
    }

    /** A failure raised with an extra description carries it; the shared code it came from keeps its own text. */
    @Test
    public void extraDescriptionStaysWithItsFailure() {
        CdsApiException failed = LocalErrorCode.LOCAL_NETWORK_FAILED.toException("(接口：/a)");
        assertEquals("network failed（额外描述：(接口：/a))", CheckKit.checkException(failed).description);
        assertEquals(LocalErrorCode.LOCAL_NETWORK_FAILED.getErrorCode(), CheckKit.checkException(failed).code);
        assertEquals("network failed", CheckKit.checkException(LocalErrorCode.LOCAL_NETWORK_FAILED.toException()).description);
    }

    /** Likewise for the CDS SDK's own codes, raised with a description or with a message of their own. */
    @Test
    public void sdkCodeRaisedWithTextKeepsItsOwnText() {
        ImplCdsSdkErrorCode code = ImplCdsSdkErrorCode.LOCAL_CERT_STATE_ERROR;
        code.toException("a");
        assertEquals("cert state（额外描述：b)", CheckKit.checkException(code.toException("b")).description);
        CdsSdkException unknown = assertThrows(CdsSdkException.class, () -> TypePolicy.valueOfEnum("x"));
        assertEquals("No enum constant kl.cds.android.sdk.constant.TypePolicy.enum.id=x", CheckKit.checkException(unknown).description);
        assertEquals("no policy enum", ImplCdsSdkErrorCode.LOCAL_NO_POLICY_ENUM_ERROR.getErrorMsg());
    }
}
