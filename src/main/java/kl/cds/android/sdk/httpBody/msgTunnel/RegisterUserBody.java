/*
 * Registers a user through the INFO_QUERY endpoint and returns the uid string read from the top
 * level of the response, not from query_results.
 */
package kl.cds.android.sdk.httpBody.msgTunnel;

import java.util.Map;

import kl.cds.android.sdk.config.UserInfoCfg;
import kl.cds.android.sdk.httpBody.AbstractHttpBody;
import kl.cds.api.client.logic.constant.ApisURI;

/**
 * <pre>
 *     desc   : 注册
 * </pre>
 */
public class RegisterUserBody extends AbstractHttpBody<String> {
    public RegisterUserBody(UserInfoCfg userInfoCfg) {
        super(userInfoCfg);
    }

    @Override
    public ApisURI getApisURI() {
        return ApisURI.INFO_QUERY;
    }

    @Override
    public String parseBizBody(Map<String, Object> resp) {
        // Yields null when uid is absent.
        return (String) resp.get("uid");
    }
}
