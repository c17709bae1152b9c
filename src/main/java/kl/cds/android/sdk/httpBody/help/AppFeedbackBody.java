/*
 * Ties the app feedback endpoint to a parser typed Void that ignores the business body and yields
 * null. Only the request outcome matters to the caller.
 */
package kl.cds.android.sdk.httpBody.help;

import java.util.Map;

import kl.cds.android.sdk.config.UserInfoCfg;
import kl.cds.android.sdk.httpBody.AbstractHttpBody;
import kl.cds.api.client.logic.constant.ApisURI;

/**
 * Cloud server: APP feedback
 */
public class AppFeedbackBody extends AbstractHttpBody<Void> {


    public AppFeedbackBody(UserInfoCfg userInfoCfg) {
        super(userInfoCfg);
    }

    @Override
    public ApisURI getApisURI() {
        return ApisURI.APP_FEEDBACK;
    }

    /**
     * Void has no instances, so null is the only value this parser can return, whatever the map
     * holds.
     */
    @Override
    public Void parseBizBody(Map<String, Object> reqBody) {
        // return data null
        return null;
    }

}
