/*
 * Ties the certificate unlock endpoint to a parser that takes the Base64 sopin entry from the
 * business body map and returns it decoded as text.
 */
package kl.cds.android.sdk.httpBody.cert;

import java.util.Map;

import kl.cds.android.sdk.config.UserInfoCfg;
import kl.cds.android.sdk.httpBody.AbstractHttpBody;
import kl.cds.api.client.logic.constant.ApisURI;

import org.apache.commons.codec.binary.Base64;

/**
 * Cloud server: Cert unlocking
 */
public class CertUnlockBody extends AbstractHttpBody<String> {


    public CertUnlockBody(UserInfoCfg userInfoCfg) {
        super(userInfoCfg);
    }

    @Override
    public ApisURI getApisURI() {
        return ApisURI.CERT_UNLOCK;
    }

    /**
     * The sopin entry must be a String. A missing entry throws NullPointerException at getBytes.
     */
    @Override
    public String parseBizBody(Map<String, Object> reqBody) {
        // return data
        String sopin = (String) reqBody.get("sopin");
        // Both the byte conversion and the new String use the platform default charset. For
        // example, "YWJj" decodes to the bytes of "abc".
        String decodeSopin = new String(Base64.decodeBase64(sopin.getBytes()));
        return decodeSopin;
    }

}
