/*
 * Ties the certificate update endpoint to a parser that returns the business body map as received,
 * without reading any entry.
 */
package kl.cds.android.sdk.httpBody.cert;

import java.util.Map;

import kl.cds.android.sdk.config.UserInfoCfg;
import kl.cds.android.sdk.httpBody.AbstractHttpBody;
import kl.cds.api.client.logic.constant.ApisURI;

/**
 * Cloud server: Cert updating
 */
public class CertUpdateBody extends AbstractHttpBody<Map<String, Object>> {


    public CertUpdateBody(UserInfoCfg userInfoCfg) {
        super(userInfoCfg);
    }

    @Override
    public ApisURI getApisURI() {
        return ApisURI.CERT_UPDATE;
    }

    /**
     * No key is required, so any body map, even an empty one, is returned as the result.
     */
    @Override
    public Map<String, Object> parseBizBody(Map<String, Object> reqBody) {
        // return data
        return reqBody;
    }

}
