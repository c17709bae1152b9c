/*
 * Runs the two authentication steps against the server. authApply forwards chosen fields of the
 * caller's map to the apply endpoint, and auth posts the execute request. Each step builds a body
 * object bound to the shared userInfoCfg, sends it as JSON through networkOperator, then parses
 * the response with that same body. A successful auth may update the user ID and sets the token in
 * HeadParams.
 */
package kl.cds.android.sdk.impl.apiStub;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import kl.cds.android.sdk.bean.AuthFinalResults;
import kl.cds.android.sdk.bean.AuthInitResults;
import kl.cds.android.sdk.constant.TypeAuth;
import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.android.sdk.helper.IDHelper;
import kl.cds.android.sdk.httpBody.AbstractHttpBody;
import kl.cds.android.sdk.httpBody.auth.AuthApplyBody;
import kl.cds.android.sdk.httpBody.auth.AuthExecuteBody;
import kl.cds.android.sdk.impl.CdsSdkExImpl;
import kl.cds.api.client.logic.bean.HeadParams;
import kl.cds.api.client.logic.constant.ApisURI;
import kl.cds.api.client.logic.exception.CdsApiException;

public class AuthStub extends AbstractApi implements IAuth {
    public AuthStub(CdsSdkExImpl cdsSdkEx) {
        super(cdsSdkEx);
    }

    @Override
    public AuthFinalResults auth(TypeAuth authType, Map<String, Object> authInfo) throws CdsSdkException, CdsApiException {
        String username;
        // A non-empty auth_account replaces the user ID with one generated from it, so the new ID
        // is already in userInfoCfg when the body is built from it.
        if (!TextUtils.isEmpty(username = (String) authInfo.get("auth_account")))
            userInfoCfg.setUid(IDHelper.generateUid(username));

        // body序列化
        AbstractHttpBody<AuthFinalResults> httpBody = new AuthExecuteBody(userInfoCfg);
        Map<String,Object> resParams = httpBody.getReqMessages(authInfo, authType.getKey());

        Map<String,Object> respMap = networkOperator.requestWithJson(resParams, ApisURI.AUTH_EXCUTE);

        // 认证结果解析
        AuthFinalResults authFinalResults = httpBody.getRespMessages(respMap);
        // A UID returned by the server overrides the generated one. An empty UID leaves the
        // earlier value in place.
        if (!TextUtils.isEmpty(authFinalResults.getUid()))
            userInfoCfg.setUid(authFinalResults.getUid());

        // assign auth token to request.
        HeadParams.setCds_token(authFinalResults.getAuth_token());
        return authFinalResults;
    }

    @Override
    public AuthInitResults authApply(TypeAuth authType, Map<String, String> initMsg) throws CdsSdkException, CdsApiException {
        Map<String,Object> initMsgResp = new HashMap<>();
        // Only auth_request, plus auth_username when it is present, is forwarded. Any other
        // entries of initMsg are dropped.
        initMsgResp.put("auth_request", initMsg.get("auth_request"));
        if (initMsg.get("auth_username")!=null)
            initMsgResp.put("auth_username", initMsg.get("auth_username"));

        // auth_action is forwarded only for SMS authentication.
        if(authType.equals(TypeAuth.AUTH_SMS)){
            if(initMsg.get("auth_action")!=null)
                initMsgResp.put("auth_action", initMsg.get("auth_action"));
        }

        // body序列化
        AbstractHttpBody<AuthInitResults> httpBody = new AuthApplyBody(userInfoCfg);
        Map<String,Object> resParams = httpBody.getReqMessages(initMsgResp, authType.getKey());

        Map<String,Object> respMap = networkOperator.requestWithJson(resParams, ApisURI.AUTH_APPLY);

        // The same body object that built the request parses the response.
        return httpBody.getRespMessages(respMap);
    }
}
