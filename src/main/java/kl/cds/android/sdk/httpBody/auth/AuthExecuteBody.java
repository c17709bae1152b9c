/*
 * Turns the AUTH_EXCUTE reply into AuthFinalResults, holding the uid, the auth token and its
 * validity.
 */
package kl.cds.android.sdk.httpBody.auth;

import java.util.Map;

import kl.cds.android.sdk.bean.AuthFinalResults;
import kl.cds.android.sdk.config.UserInfoCfg;
import kl.cds.android.sdk.httpBody.AbstractHttpBody;
import kl.cds.api.client.logic.constant.ApisURI;

/**
 * 执行认证，获取认证令牌
 */
public class AuthExecuteBody extends AbstractHttpBody<AuthFinalResults> {

	public AuthExecuteBody(UserInfoCfg User) {
		super(User);
	}

	@Override
	public ApisURI getApisURI() {
		return ApisURI.AUTH_EXCUTE;
	}

	@Override
	public AuthFinalResults parseBizBody(Map<String, Object> bizBody) {
		String uid = (String) bizBody.get("uid");
		String auth_token = (String) bizBody.get("auth_token");
		// The validity is passed on as a string, unparsed; a missing key gives null.
		String auth_token_validity = (String) bizBody.get("auth_token_validity");
		return new AuthFinalResults(uid, auth_token, auth_token_validity);
	}

}
