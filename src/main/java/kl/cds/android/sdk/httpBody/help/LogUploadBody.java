/*
 * Ties the log upload endpoint to a parser typed Void that discards the business body. Callers get
 * null back once the call completes.
 */
package kl.cds.android.sdk.httpBody.help;

import java.util.Map;

import kl.cds.android.sdk.config.UserInfoCfg;
import kl.cds.android.sdk.httpBody.AbstractHttpBody;
import kl.cds.api.client.logic.constant.ApisURI;

/**
 * Cloud server: Upload logs
 */
public class LogUploadBody extends AbstractHttpBody<Void> {


    public LogUploadBody(UserInfoCfg userInfoCfg) {
        super(userInfoCfg);
    }

    @Override
    public ApisURI getApisURI() {
        return ApisURI.LOG_UPLOAD;
    }

    /**
     * The map is never read, so its contents, or an empty map, do not change the null result.
     */
    @Override
    public Void parseBizBody(Map<String, Object> reqBody) {
        // return data null
        return null;
    }

}
