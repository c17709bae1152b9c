/*
 * Ties the certificate state query endpoint to a parser that reduces the business body map to the
 * StatusRemoteCert named by its numeric cert_status entry.
 */
package kl.cds.android.sdk.httpBody.cert;

import java.util.Map;

import kl.cds.android.sdk.config.UserInfoCfg;
import kl.cds.android.sdk.constant.StatusRemoteCert;
import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.android.sdk.httpBody.AbstractHttpBody;
import kl.cds.api.client.logic.constant.ApisURI;

/**
 * Cloud server: Cert state query
 */
public class CertQueryStateBody extends AbstractHttpBody<StatusRemoteCert> {

    public CertQueryStateBody(UserInfoCfg userInfoCfg) {
        super(userInfoCfg);
    }

    @Override
    public ApisURI getApisURI() {
        return ApisURI.CERT_STATE_QUERY;
    }

    @Override
    public StatusRemoteCert parseBizBody(Map<String, Object> reqBody) throws CdsSdkException {
        // return data
        int certState = ((Number)reqBody.get("cert_status")).intValue();
        // StatusRemoteCert.valueOf chooses the state and may raise CdsSdkException for it. A
        // cert_status stored as 3.0 reaches valueOf as 3.
        return StatusRemoteCert.valueOf(certState);
    }

}
