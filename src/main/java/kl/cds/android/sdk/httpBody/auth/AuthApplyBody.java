/*
 * Turns the AUTH_APPLY reply into AuthInitResults, holding the auth response text and the decoded
 * captcha bytes. When no captcha is present, the bytes stay null.
 */
package kl.cds.android.sdk.httpBody.auth;

import android.text.TextUtils;

import java.util.Map;

import kl.cds.android.sdk.bean.AuthInitResults;
import kl.cds.android.sdk.config.UserInfoCfg;
import kl.cds.android.sdk.httpBody.AbstractHttpBody;
import kl.cds.api.client.logic.constant.ApisURI;

import org.apache.commons.codec.binary.Base64;

/**
 * 获取认证信息和验证码
 */
public class AuthApplyBody extends AbstractHttpBody<AuthInitResults> {

	public AuthApplyBody(UserInfoCfg User) {
		super(User);
	}

	@Override
	public ApisURI getApisURI() {
		return ApisURI.AUTH_APPLY;
	}

	@Override
	public AuthInitResults parseBizBody(Map<String, Object> bodyMap) {
		// The casts throw ClassCastException if the reply holds non-string values under these
		// keys.
		String auth_response = (String) bodyMap.get("auth_response");
		String captcha_code = (String) bodyMap.get("captcha_code");
		byte[] decodeBase64Data = null;
		if (!TextUtils.isEmpty(captcha_code)) {
			// commons-codec Base64 decodes the captcha text into raw bytes.
			decodeBase64Data = Base64.decodeBase64(captcha_code.getBytes());
		}
		return new AuthInitResults(auth_response, decodeBase64Data);
	}

}
